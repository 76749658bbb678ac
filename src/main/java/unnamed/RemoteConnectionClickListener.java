/*
 * Click listener for two buttons of RemoteConnectionActivity, chosen by the index given at
 * construction: 0 asks for the full list and any other value asks for the favorites. Both hide the
 * menu and clear hasLabelList, then show reading progress and set a requestState for the activity
 * to act on. The exception is favorites with exactly one filtered entry and hasFilteredList false,
 * which loads the pending list directly.
 */
package unnamed;

import android.view.View;

import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;

public final class RemoteConnectionClickListener implements View.OnClickListener {

    public final int listener;
    public final RemoteConnectionActivity activity;


    public RemoteConnectionClickListener(RemoteConnectionActivity inst, int index) {
        this.listener = index;
        this.activity = inst;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.listener) {
            case 0:
                // display full list
                activity.menuLayout.setVisibility(View.GONE);
                activity.hasLabelList = false;
                activity.showReadingProgress(0);
                activity.requestState = ListTaskType.LOAD_LIST;
                break;
            default:
                // display favorites
                activity.menuLayout.setVisibility(View.GONE);
                activity.hasLabelList = false;
                // pendingLoad is set only on this favorites path, not when the full list is
                // requested.
                if (activity.filteredList.size() == 1 && !activity.hasFilteredList) {
                    activity.loadPendingList();
                } else {
                    activity.showReadingProgress(0);
                    activity.requestState = ListTaskType.LOAD_LIST_FAVORITE;
                    activity.pendingLoad = true;
                }
                break;
        }
    }
}
