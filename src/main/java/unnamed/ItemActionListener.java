package unnamed;

import com.lorrobex.app.UserActivity;

/**
 * Row actions of the label list of LabelListFragment. A click outside selection mode (ONE) sets
 * the label up to be read at the next tap of the token. In selection mode, ADD and REMOVE (and a
 * long press, NONE) change the selection the menu's copy and delete act on. The row buttons act on
 * their label alone: FINGERPRINT links the label's factors to the fingerprint (its header is read at
 * the next tap, DEVICE_READ) or forgets that link when there is one, COPY and DELETE queue it for
 * the copy and delete operations, EDIT reads it for the main screen to write again.
 */
public final class ItemActionListener implements ResultCallback6, ItemLongClickListener {
    public final LabelListFragment fragment;

    public ItemActionListener(LabelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int position, ActivityMode mode, Object item) {
        Label label = (Label) item;
        UserActivity activity = (UserActivity) fragment.requireActivity();
        switch (mode) {
            case ONE:
                activity.pendingCommand = label;
                activity.setState(ActivityMode.EXECUTE_PASSWORD);
                activity.showReadLabelDialog(0);
                break;
            case ADD:
                select(label);
                break;
            case REMOVE:
                fragment.selectedList.remove(label);
                fragment.adapter.selectedItems.remove(label);
                break;
            case FINGERPRINT: {
                byte[] pid = activity.currentTag.getId();
                if (activity.backupTagStore.getLabelExtra(label.name, pid) == null) {
                    activity.pendingCommand = label;
                    activity.setState(ActivityMode.DEVICE_READ);
                    activity.showReadLabelDialog(0);
                    break;
                }
                activity.backupTagStore.setLabelPin(label.name, pid, null);
                activity.backupTagStore.deleteKeystoreLabel(label.name, pid);
                fragment.adapter.notifyItemChanged(position);
                break;
            }
            case COPY:
                activity.pendingCommand = label;
                activity.setState(ActivityMode.COPY);
                activity.showReadInformationCopyDialog(0);
                break;
            case EDIT:
                activity.pendingCommand = label;
                activity.setState(ActivityMode.READ_LABEL);
                activity.showReadLabelDialog(0);
                break;
            case DELETE:
                activity.pendingCommand = label;
                activity.setState(ActivityMode.DELETE);
                activity.showDeleteLabelDialog(0);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onItemLongClick(ActivityMode mode, Object item) {
        select((Label) item);
    }

    public final void select(Label label) {
        if (!fragment.selectedList.contains(label)) {
            fragment.selectedList.add(label);
        }
        if (!fragment.adapter.selectedItems.contains(label)) {
            fragment.adapter.selectedItems.add(label);
        }
    }
}
