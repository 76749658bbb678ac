package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants of the crash report files (Firebase Crashlytics report persistence): files are
 * written in UTF-8, and event file names start with "event" and a 10-digit counter, so that
 * prefix orders them.
 */
public final class FileStore {
    public static final Charset charset = StandardCharsets.UTF_8;
    public static final int prefixLength = "event".length() + 10;
}
