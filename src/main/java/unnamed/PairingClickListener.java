package unnamed;

import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.PairingListActivity;

/**
 * Buttons of the pairing list. Action 0 asks to confirm removing every paired browser (the
 * answer goes to DispatchingCallbacks.onDeleteConfirmed). Action 1 opens the scanner that pairs a
 * new browser from its QR code.
 */
public final class PairingClickListener implements View.OnClickListener {
    public final PairingListActivity activity;
    public final int action;

    public PairingClickListener(PairingListActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            YesNoDialog.newInstance(activity.getString(R.string.browser_extension), activity.getString(R.string.remove_all_pairing), activity.getString(R.string.remove_all_pairing_message), new DispatchingCallbacks(0, activity)).show(activity.getSupportFragmentManager(), "GetYesNo");
        } else {
            ScannerDialogFragment scanner = new ScannerDialogFragment();
            ScannerDialogFragment.activity = activity;
            scanner.show(activity.getSupportFragmentManager(), "showAddBrowserDialog");
        }
    }
}
