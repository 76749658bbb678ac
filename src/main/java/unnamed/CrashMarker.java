package unnamed;

/**
 * A marker file, named fileName, in the root of the crash file store.
 */
public final class CrashMarker {
    public final String fileName;
    public final WalletAddress store;

    public CrashMarker(String fileName, WalletAddress store) {
        this.fileName = fileName;
        this.store = store;
    }
}
