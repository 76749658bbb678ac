package unnamed;

import android.view.View;

/**
 * Buttons of the asymmetric key dialog: 0 closes the message, 1 waits for a token tap to read and
 * show the public key, 2 shares the shown key, 3 waits for a tap to check that the token holds a
 * key pair, 4 (yes) starts the generation of a new key pair, any other value (no) closes the
 * confirmation.
 */
public final class AsymmetricKeyClickListener implements View.OnClickListener {
    public final AsymmetricKeyDialogFragment fragment;
    public final int action;

    public AsymmetricKeyClickListener(AsymmetricKeyDialogFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        AsymmetricKeyDialogFragment fragment = this.fragment;
        NfcMainActivity activity = AsymmetricKeyDialogFragment.hostActivity;
        switch (this.action) {
            case 0:
                fragment.messageLayout.setVisibility(View.GONE);
                return;
            case 1:
                activity.currentState = OperationMode.READ_PUBLIC_RSA;
                activity.showWaitingDialog();
                return;
            case 2:
                if (fragment.encodedKey != null) {
                    AesUtils.shareWithApps(activity, fragment.encodedKey);
                }
                return;
            case 3:
                activity.currentState = OperationMode.READ_IS_RSA;
                activity.showWaitingDialog();
                return;
            case 4:
                fragment.yesNoLayout.setVisibility(View.GONE);
                fragment.startKeyGeneration();
                return;
            default:
                fragment.yesNoLayout.setVisibility(View.GONE);
                return;
        }
    }
}
