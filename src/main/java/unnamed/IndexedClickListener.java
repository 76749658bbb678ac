package unnamed;

import android.os.Build;
import android.util.Base64;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;

/**
 * Click handler for the ChangeNameDialog buttons, selected by type, and for the buttons of the
 * RSA label dialog (LabelDisplayFragment).
 */
public final class IndexedClickListener implements android.view.View.OnClickListener {

    public final int type;

    public final ChangeNameDialog owner;

    public final LabelDisplayFragment fragment;

    public IndexedClickListener(ChangeNameDialog owner, int type) {
        this.type = type;

        this.owner = owner;
        this.fragment = null;
    }

    public IndexedClickListener(LabelDisplayFragment fragment, int type) {
        this.type = type;
        this.owner = null;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment != null) {
            onLabelDisplayClick();
            return;
        }
        ChangeNameDialog instance = this.owner;
        // Type 0 closes without saving, 1 saves, and any other value spins the view and prefills a
        // name.
        switch (this.type) {
            case 0:
                instance.dismiss();
                break;
            case 1:
                instance.saveName();
                break;
            default:
                // Subtracting 360 from the current rotation turns the view one full turn per
                // click, over one second.
                view.animate().rotation(view.getRotation() - 360).setDuration(1000).start();

                // Suggest a name based on the device model.
                instance.nameField.setText(Build.MODEL + "-");
                break;
        }
    }

    /**
     * RSA label dialog: 0, 1 and 2 switch to the AES, RSA and plain share of the same label, 3
     * restarts the live scan, 4 shares the encrypted package as text and any other type sends it
     * by NFC Beam.
     */
    public final void onLabelDisplayClick() {
        LabelDisplayFragment fragment = this.fragment;
        UserActivity activity = LabelDisplayFragment.activity;
        switch (this.type) {
            case 0:
                activity.showLabelDialog(4, LabelDisplayFragment.labelData);
                fragment.dismiss();
                break;
            case 1:
                activity.showLabelDialog(5, LabelDisplayFragment.labelData);
                fragment.dismiss();
                break;
            case 2:
                activity.showLabelDialog(3, LabelDisplayFragment.labelData);
                fragment.dismiss();
                break;
            case 3:
                fragment.barcodeScanner.resume();
                break;
            case 4:
                if (fragment.keyBytes != null) {
                    fragment.dismiss();
                    ShareUtils.shareText(activity, Base64.encodeToString(fragment.keyBytes, 11),
                            activity.getResources().getString(R.string.SubjectTextEviPro));
                } else {
                    DialogUtils.makeToast(0, activity.getApplicationContext(), activity.getString(R.string.toast_Evicryt_no_send)).show();
                }
                break;
            default:
                activity.pendingBytes = fragment.keyBytes;
                activity.setState(ActivityMode.BEAM);
                activity.nextScreenState = 1;
                activity.showWriteBeamDialog();
                fragment.dismiss();
                break;
        }
    }
}
