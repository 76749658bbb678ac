/*
 * Click listener for one menu button of an entry row.
 */
package unnamed;

import android.view.View;

/**
 * Manage the menu buttons action (fingerprint, copy, edit, delete)
 **/

public final class MenuActionListener implements View.OnClickListener {

    /**
     * Fixed per listener, so each button gets its own instance: 0 fingerprint, 1 copy, 2 edit, any
     * other value delete.
     */
    public final int actionType;
    public final EntryRowHolder owner;

    public MenuActionListener(EntryRowHolder owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionType) {
            case 0: {
                // While the adapter's selectedFlag is set, clicks on these buttons do nothing: no
                // report, no collapse.
                if (!this.owner.adapter.selectedFlag) {
                    // Reports the row's current binding position, the action and the row's label
                    // to the adapter's clickListener, then closes the row's menu and deselects it.
                    this.owner.adapter.clickListener.onResult(this.owner.getBindingAdapterPosition(), ActivityMode.FINGERPRINT, this.owner.label);
                    this.owner.expandableLayout.collapse();
                    this.owner.rowLayout.setSelected(false);
                }
                break;
            }
            case 1: {
                if (!this.owner.adapter.selectedFlag) {
                    this.owner.adapter.clickListener.onResult(this.owner.getBindingAdapterPosition(), ActivityMode.COPY, this.owner.label);
                    this.owner.expandableLayout.collapse();
                    this.owner.rowLayout.setSelected(false);
                }
                break;
            }
            case 2: {
                if (!this.owner.adapter.selectedFlag) {
                    this.owner.adapter.clickListener.onResult(this.owner.getBindingAdapterPosition(), ActivityMode.EDIT, this.owner.label);
                    this.owner.expandableLayout.collapse();
                    this.owner.rowLayout.setSelected(false);
                }
                break;
            }
            // Any actionType other than 0, 1 or 2, for example 3 or -1, is treated as delete.
            default: {
                if (!this.owner.adapter.selectedFlag) {
                    this.owner.adapter.clickListener.onResult(
                            this.owner.getBindingAdapterPosition(), ActivityMode.DELETE, this.owner.label);
                    this.owner.expandableLayout.collapse();
                    this.owner.rowLayout.setSelected(false);
                }
                break;
            }
        }
    }
}
