package unnamed;

/**
 * Receives the BSSID typed in BssidDialogFragment (6 bytes) when the dialog closes, or null when
 * it was closed without one.
 */
public interface BssidCallback {
    void onResult(byte[] bssid);
}
