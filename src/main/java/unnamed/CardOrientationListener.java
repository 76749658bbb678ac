/*
 * Passes each orientation reading from the system sensor to the card scanning activity's b method.
 * The listener is registered with sensor delay 2, the UI rate.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import io.card.payment.CardIOActivity;

/**
 * Forwards orientation changes to the card scanning activity.
 */
public final class CardOrientationListener extends OrientationEventListener {
    public final CardIOActivity activity;

    public CardOrientationListener(final CardIOActivity cardIOActivity, final Context context) {
        super(context, 2);
        activity = cardIOActivity;
    }

    @Override
    public void onOrientationChanged(final int n) {
        String extraNosupported_camera = CardIOActivity.EXTRA_NO_CAMERA;
        // n is forwarded unchanged: degrees 0 to 359, or ORIENTATION_UNKNOWN (-1) when the device
        // lies near flat.
        activity.b(n);
    }
}
