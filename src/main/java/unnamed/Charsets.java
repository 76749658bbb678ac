/*
 * Holds ISO-8859-1 and UTF-8 as shared static Charset constants.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class Charsets {

    public static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    public static final Charset UTF8;

    static {
        Charset usAscii = StandardCharsets.US_ASCII;
        // UTF8 is assigned in the static block instead of at its declaration, so it is set during
        // class initialization.
        UTF8 = StandardCharsets.UTF_8;
        Charset utf16 = StandardCharsets.UTF_16;
        Charset utf16Be = StandardCharsets.UTF_16BE;
        Charset utf16Le = StandardCharsets.UTF_16LE;
    }
}
