package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Character set used to turn text into bytes and back.
 */
public final class Charsets2 {
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    private Charsets2() {
    }
}
