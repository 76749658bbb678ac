/*
 * Feeds beam events and toggle choices into an EviBeamActivity. In onBeamEvent, status 3 or 11
 * stores amount as the new total in attemptCount, and 11 also resets retryCount to 0. Other
 * positive amounts become a percentage of that total in retryCount, and status 2 or -1 closes the
 * progress dialog. onToggled stores two flags, switches to READ mode and opens the read-label
 * dialog.
 */
package unnamed;

import com.lorrobex.beam.activity.EviBeamActivity;

public final class BeamActivityCallback implements ToggleListener {
    public final EviBeamActivity activity;

    public BeamActivityCallback(EviBeamActivity activity) {
        this.activity = activity;
    }

    public void onBeamEvent(int status, int amount) {
        int code = EviBeamActivity.defaultCode;
        EviBeamActivity eviBeamActivity = activity;
        eviBeamActivity.getClass();
        if (amount > 0 && status != 2 && status != 3 && status != 11) {
            int previousPercent = eviBeamActivity.retryCount;
            // Integer percentage of the stored total, e.g. amount 50 of a total of 200 gives 25; a
            // total of 0 makes this division throw ArithmeticException.
            int percent = (amount * 100) / eviBeamActivity.attemptCount;
            if (previousPercent != percent) {
                eviBeamActivity.retryCount = percent;
            }
        }
        if (status != 3) {
            if (status == 2 || status == -1) {
                eviBeamActivity.dismissProgressDialog();
                return;
            } else if (status != 11) {
                return;
            } else {
                eviBeamActivity.retryCount = 0;
            }
        }
        eviBeamActivity.attemptCount = amount;
    }

    @Override
    public void onToggled(boolean keyboardPrivate, boolean compress) {
        EviBeamActivity eviBeamActivity = activity;
        eviBeamActivity.keyboardPrivate = keyboardPrivate;
        eviBeamActivity.compress = compress;
        eviBeamActivity.mode = OperationMode.READ;
        eviBeamActivity.showReadLabelDialog(0);
    }
}
