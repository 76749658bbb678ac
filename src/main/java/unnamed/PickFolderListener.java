package unnamed;

/**
 * Rows of the folder picker: a tap opens the folder, a long press chooses it.
 */
public final class PickFolderListener implements ItemLongClickListener {
    public final FilePickerDialogFragment fragment;

    public PickFolderListener(FilePickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(int position, ActivityMode mode, Object item) {
        this.fragment.loadDirectory((FileEntry) item);
    }

    @Override
    public final void onItemLongClick(ActivityMode mode, Object item) {
        this.fragment.savePath((FileEntry) item);
    }

    /** A row changed its state: it is drawn again. */
    public final void onItemStateChanged(int position) {
        if (position >= 0) {
            this.fragment.adapter.notifyItemChanged(position);
        }
    }
}
