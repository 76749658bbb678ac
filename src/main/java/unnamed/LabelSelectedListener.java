package unnamed;

/**
 * Keeps the label types switched on in the search dialog's selectionStates, one slot per listed
 * type.
 */
public final class LabelSelectedListener implements LabelSelectionListener {
    public final LabelSearchDialogFragment fragment;

    public LabelSelectedListener(LabelSearchDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectionChanged(int position, boolean checked) {
        fragment.selectionStates[position] = checked;
    }
}
