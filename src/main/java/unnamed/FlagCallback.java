package unnamed;

/**
 * Told when a content flag changes.
 */
public interface FlagCallback {
    void onFlagChanged(boolean hasContent);
}
