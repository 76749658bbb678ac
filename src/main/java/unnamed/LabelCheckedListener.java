package unnamed;

import android.widget.CompoundButton;

/**
 * Switch of a label type row. Kind 1 records the new state in the adapter's checked array and
 * passes it on to the adapter's listener.
 */
public final class LabelCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int position;
    public final int kind;
    public final LabelTypeViewHolder holder;

    public LabelCheckedListener(int position, int kind, LabelTypeViewHolder holder) {
        this.position = position;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (this.kind == 1) {
            LabelTypeAdapter owner = holder.owner;
            owner.checked[position] = checked;
            owner.listener.onSelectionChanged(position, checked);
        }
    }
}
