package unnamed;

/**
 * Told of the answer of a confirmation dialog: a label chosen (or the choice cancelled), and the
 * yes or no of the question that asked to delete the fingerprint links.
 */
public interface DialogResultListener {
    void onStateChanged(Label label, boolean cancelled);

    void deleteBiometricTags(boolean confirmed);
}
