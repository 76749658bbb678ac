package unnamed;

/**
 * Name of the Cardano native library file for this platform, as CardanoNative looks it up (in the
 * directory of the system property "cardano.lib.path", or at the root of the class path).
 */
public final class nb1 {

    private nb1() {
    }

    /** The platform file name of the library, e.g. "libcardano.so" on Linux and Android. */
    public static String D() {
        return System.mapLibraryName("cardano");
    }
}
