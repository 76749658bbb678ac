/*
 * Click handler that a LabelListFragment shares across its menu buttons, picking the action by
 * mode. Modes 0 to 3 act only while the fragment's expanded flag is set: 0 opens a yes/no dialog
 * whose answer goes to a ProxyHandler for the fragment, 1 queues the selection for copying, 2
 * clears the selection and shows the read-label dialog, and 3 queues the selection for deletion.
 * Any other mode just toggles the menu. Modes 1 to 3 pass work to the hosting UserActivity through
 * its queuedCommands, pendingCommand and state, then toggle the menu.
 */
package unnamed;

import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;

import java.util.ArrayList;

public final class LinkButtonClickListener implements View.OnClickListener
{
    public final int mode;
    public final LabelListFragment owner;
    
    public LinkButtonClickListener(final LabelListFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    public final void onClick(final View view) {
        final int mode = this.mode;
        final LabelListFragment owner = this.owner;
        switch (mode) {
            case 0: {
                if (owner.expanded) {
                    new YesNoDialog();
                    // Title, message and button texts come from string resources, and the dialog
                    // is shown under the fragment tag GetYesNo.
                    YesNoDialog.newInstance(owner.requireContext().getString(R.string.fingerprint_link), owner.requireContext().getString(R.string.delete_links_fingerprint), owner.requireContext().getString(R.string.delete_all_fingerprint), new ProxyHandler(owner)).show(owner.requireActivity().getSupportFragmentManager(), "GetYesNo");
                }
                return;
            }
            case 1: {
                if (owner.expanded) {
                    // An empty selection shows an error alert and changes nothing else.
                    if (owner.selectedList.isEmpty()) {
                        DialogUtils.createAlert(0, owner.requireActivity(), owner.requireActivity().getString(R.string.dialog_dal_errorEmpty)).show();
                    }
                    else {
                        ((UserActivity)owner.requireActivity()).pendingCommand = null;
                        final UserActivity userActivity = (UserActivity)owner.requireActivity();
                        final ArrayList queue = owner.selectedList;
                        userActivity.getClass();
                        // The queue is a new list copied from selectedList, so later edits to the
                        // selection leave the queued commands alone. pendingCommand is cleared
                        // first, and the COPY state is set before the copy dialog opens.
                        userActivity.queuedCommands = new ArrayList(queue);
                        ((UserActivity)owner.requireActivity()).setState(ActivityMode.COPY);
                        ((UserActivity)owner.requireActivity()).showReadInformationCopyDialog(0);
                        owner.toggleMenu();
                    }
                }
                return;
            }
            case 2: {
                if (owner.expanded) {
                    final SelectionController adapter = owner.adapter;
                    adapter.getClass();
                    // The adapter gets a fresh empty list and is notified; the selection is then
                    // cleared before being copied, so queuedCommands ends up empty.
                    adapter.items = new ArrayList();
                    owner.adapter.notifyDataSetChanged();
                    owner.selectedList.clear();
                    final UserActivity userActivity2 = (UserActivity)owner.requireActivity();
                    final ArrayList queue2 = owner.selectedList;
                    userActivity2.getClass();
                    // Here the read-label dialog opens before the DISPLAY state is set, the
                    // reverse of the copy and delete paths.
                    userActivity2.queuedCommands = new ArrayList(queue2);
                    ((UserActivity)owner.requireActivity()).pendingCommand = null;
                    ((UserActivity)owner.requireActivity()).showReadLabelDialog(0);
                    ((UserActivity)owner.requireActivity()).setState(ActivityMode.DISPLAY);
                    owner.toggleMenu();
                }
                return;
            }
            case 3: {
                if (owner.expanded) {
                    if (owner.selectedList.isEmpty()) {
                        DialogUtils.createAlert(0, owner.requireActivity(), owner.requireActivity().getString(R.string.dialog_dal_errorEmpty)).show();
                    }
                    else {
                        ((UserActivity)owner.requireActivity()).pendingCommand = null;
                        final UserActivity userActivity3 = (UserActivity)owner.requireActivity();
                        final ArrayList queue3 = owner.selectedList;
                        userActivity3.getClass();
                        // Same steps as the copy path, but with the DELETE state and the delete
                        // dialog.
                        userActivity3.queuedCommands = new ArrayList(queue3);
                        ((UserActivity)owner.requireActivity()).setState(ActivityMode.DELETE);
                        ((UserActivity)owner.requireActivity()).showDeleteLabelDialog(0);
                        owner.toggleMenu();
                    }
                }
                return;
            }
            default: {
                final int defaultMode = LabelListFragment.DEFAULT_MODE;
                // Unknown modes skip the expanded check and only toggle the menu.
                owner.toggleMenu();
                return;
            }
        }
    }
}
