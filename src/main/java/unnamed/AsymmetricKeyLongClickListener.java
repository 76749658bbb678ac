package unnamed;

import android.view.View;

/**
 * Long presses on the shown public key (0: the share button, 1: the QR code): the key is copied
 * to the clipboard.
 */
public final class AsymmetricKeyLongClickListener implements View.OnLongClickListener {
    public final AsymmetricKeyDialogFragment fragment;
    public final int action;

    public AsymmetricKeyLongClickListener(AsymmetricKeyDialogFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View v) {
        String key = this.fragment.encodedKey;
        if (key == null) {
            return false;
        }
        AesUtils.copyToClipboard(AsymmetricKeyDialogFragment.hostActivity, key);
        return true;
    }
}
