/*
 * Binds one list row for a label entry and handles its clicks, long clicks and expansion
 * animation, sharing state with the SelectionController adapter. The adapter's selectedIndex
 * records the single expanded row, or -1 for none. With selectedFlag clear, clicks report ONE and
 * long clicks expand or collapse a row; with it set, clicks toggle selection and report ADD or
 * REMOVE. flagL gates clicks and flagM gates long clicks.
 */
package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class EntryRowHolder extends ItemViewHolder implements View.OnLongClickListener, View.OnClickListener, ClickListener {
    public final SelectionController adapter;
    /**
     * Not set by the constructor; it must be assigned before a click, since onClick dereferences
     * label.type and a null label throws.
     */
    public Label label;
    public final ExpandableLayout expandableLayout;
    public final RelativeLayout rowLayout;
    public final TextView labelNameView;
    public final TextView letterView;
    public final View encAlertButton;
    public final ImageView typeIcon;
    public final ImageButton fingerprintButton;
    public final ImageButton copyButton;
    public final ImageButton editButton;
    public final ImageButton deleteButton;
    public static final int DEFAULT_VALUE = 0;

    public EntryRowHolder(SelectionController adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setLongClickable(true);
        expandableLayout = view.findViewById(R.id.EL_row);
        expandableLayout.setInterpolator(new OvershootInterpolator());
        // This holder receives the expansion updates itself; see onExpansionUpdate(int).
        expandableLayout.setOnExpansionUpdateListener(this);
        rowLayout = view.findViewById(R.id.RL_row);
        rowLayout.setOnClickListener(this);
        rowLayout.setOnLongClickListener(this);
        labelNameView = view.findViewById(R.id.TV_label_name);
        letterView = view.findViewById(R.id.TV_letter);
        encAlertButton = view.findViewById(R.id.encAlertButton);
        typeIcon = view.findViewById(R.id.IV_type);
        fingerprintButton = view.findViewById(R.id.BT_fingerprint);
        FrameLayout FLL = view.findViewById(R.id.FL_fingerprint);
        // The fingerprint button and its frame stay hidden unless hasChanged is set; the flag is
        // read only here, so changing it later does not affect rows already built.
        if (!adapter.hasChanged) {
            fingerprintButton.setVisibility(View.GONE);
            FLL.setVisibility(View.GONE);
        }
        copyButton = view.findViewById(R.id.BT_copy);
        editButton = view.findViewById(R.id.BT_edit);
        deleteButton = view.findViewById(R.id.BT_delete);
    }

    @Override
    public void onExpansionUpdate(int state) {
        // scroll the row into view when the expansion reaches state 3
        if (state == 3) {
            adapter.recyclerView.smoothScrollToPosition(getBindingAdapterPosition());
        }
    }

    @Override
    public void onClick(View v) {
        ActivityMode ACTION;
        // Collapses the previously expanded row first; findViewHolderForAdapterPosition returns
        // null when no attached row has that position, such as an off-screen row, hence the null
        // check.
        if (adapter.flagL && !label.type.equals("UNKNOWN")) {
            EntryRowHolder row = (EntryRowHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedIndex);
            if (row != null) {
                row.expandableLayout.collapse();
                if (!adapter.selectedFlag) {
                    row.rowLayout.setSelected(false);
                }
            }
            int position = getBindingAdapterPosition();
            // With selectedFlag set the click toggles this row's selection; in both cases the
            // expanded index is reset to -1.
            if (adapter.selectedFlag) {
                adapter.selectedIndex = -1;
                rowLayout.setSelected(!rowLayout.isSelected());
            } else {
                adapter.selectedIndex = -1;
            }
            // Single mode reports ONE; with selectedFlag set the toggled state decides, so ADD if
            // the row is now selected and REMOVE if not.
            if (!adapter.selectedFlag) {
                position = getBindingAdapterPosition();
                ACTION = ActivityMode.ONE;
            } else if (rowLayout.isSelected()) {
                position = getBindingAdapterPosition();
                ACTION = ActivityMode.ADD;
            } else {
                if (rowLayout.isSelected()) return;
                position = getBindingAdapterPosition();
                ACTION = ActivityMode.REMOVE;
            }
            adapter.clickListener.onResult(position, ACTION, label);
        }

    }


    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed when flagM is off.
        if (!adapter.flagM) return false;
        // With selectedFlag set, a long click reports NONE and marks this row selected without
        // expanding it.
        if (adapter.selectedFlag) {
            adapter.longClickListener.onItemLongClick(ActivityMode.NONE, label);
            adapter.selectedIndex = -1;
            rowLayout.setSelected(true);
        } else {
            EntryRowHolder prevRow = (EntryRowHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedIndex);
            if (prevRow != null) {
                prevRow.expandableLayout.collapse();
                prevRow.rowLayout.setSelected(false);
            }
            int position = getBindingAdapterPosition();
            // Long-pressing the already expanded row has just collapsed it above and clears
            // selectedIndex; any other row expands with animation and is recorded, e.g. with row 2
            // expanded, long-pressing row 5 collapses 2 and sets selectedIndex to 5.
            if (position == adapter.selectedIndex) {
                adapter.selectedIndex = -1;
            } else {
                expandableLayout.setExpanded(true, true);
                rowLayout.setSelected(true);
                adapter.selectedIndex = position;
            }
        }
        return true;
    }
}
