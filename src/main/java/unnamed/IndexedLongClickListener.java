package unnamed;

import android.view.View;

import com.freemindtronic.EviPro.R;

/**
 * Long press on the share button of the asymmetric key dialog (kind 5): the shown key is sent by
 * mail.
 */
public final class IndexedLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final AsymmetricKeyDialogFragment fragment;

    public IndexedLongClickListener(int kind, AsymmetricKeyDialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        String key = this.fragment.encodedKey;
        if (key == null) {
            return false;
        }
        NfcMainActivity activity = AsymmetricKeyDialogFragment.hostActivity;
        AesUtils.shareByMail(activity, key, activity.getString(R.string.SubjectText));
        return true;
    }
}
