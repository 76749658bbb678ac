package unnamed;

/**
 * The scan result callback under the name DispatchingCallbacks implements; it is MessageCallback.
 */
public interface ScanResultCallback extends MessageCallback {
}
