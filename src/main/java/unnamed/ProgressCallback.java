package unnamed;

/**
 * Selection callback of the FULLKEY list opened to remove a FullKey user: the chosen label is read
 * from the token at the next tap, and its read result then waits for the FullKey (pending action
 * 7, see NfcMainActivity.handleDeviceMap).
 */
public final class ProgressCallback implements AdapterCallbacks {
    public final NfcMainActivity activity;

    public ProgressCallback(NfcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(int size) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void setSelected(Label label, boolean selected) {
        NfcMainActivity activity = this.activity;
        activity.pendingLabel = label.name;
        activity.pendingAction = 7;
        activity.currentState = OperationMode.READ;
        activity.showWaitingDialog();
    }
}
