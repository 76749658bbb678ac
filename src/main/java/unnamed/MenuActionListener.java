package unnamed;

import android.view.View;

/**
 * Manage the menu buttons action (fingerprint, copy, edit, delete)
 **/

public final class MenuActionListener implements View.OnClickListener {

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
                if (!this.owner.labelAdapter.selectedFlag) {
                    this.owner.labelAdapter.clickListener.onAction(this.owner.getItemPosition(), ActivityMode.FINGERPRINT, this.owner.item);
                    this.owner.menuLayout.collapse();
                    this.owner.menuButton.setSelected(false);
                }
                break;
            }
            case 1: {
                if (!this.owner.labelAdapter.selectedFlag) {
                    this.owner.labelAdapter.clickListener.onAction(this.owner.getItemPosition(), ActivityMode.COPY, this.owner.item);
                    this.owner.menuLayout.collapse();
                    this.owner.menuButton.setSelected(false);
                }
                break;
            }
            case 2: {
                if (!this.owner.labelAdapter.selectedFlag) {
                    this.owner.labelAdapter.clickListener.onAction(this.owner.getItemPosition(), ActivityMode.EDIT, this.owner.item);
                    this.owner.menuLayout.collapse();
                    this.owner.menuButton.setSelected(false);
                }
                break;
            }
            default: {
                if (!this.owner.labelAdapter.selectedFlag) {
                    this.owner.labelAdapter.clickListener.onAction(
                            this.owner.getItemPosition(), ActivityMode.DELETE, this.owner.item);
                    this.owner.menuLayout.collapse();
                    this.owner.menuButton.setSelected(false);
                }
                break;
            }
        }
    }
}
