/*
 * Routes clicks on a DataEntryActivity by an action number fixed at construction. Action 0 calls a
 * method on the activity, and any other number behaves like pressing back.
 */
package unnamed;

import android.view.View;

import io.card.payment.DataEntryActivity;

public final class DataEntryClickListener implements View.OnClickListener {
    public final int action;
    public final DataEntryActivity activity;

    public DataEntryClickListener(DataEntryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.c();
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
