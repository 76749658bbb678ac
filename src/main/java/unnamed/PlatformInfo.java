package unnamed;

/** Facts about the runtime the TLS code runs on. */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    /** True on an Android runtime (the Dalvik/ART virtual machine). */
    public static boolean isAndroid() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }
}
