/*
 * RecyclerView adapter for a list of Label rows. Each row shows the label's name, its capitalized
 * first letter and an icon for its type. A row is highlighted when it is at selectedIndex or is
 * contained in selectedItems, and only the row at selectedIndex is expanded. Rows of type UNKNOWN
 * get a generic name and no edit, copy or delete buttons; other rows get action listeners and, for
 * key types without data, a visible alert button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

public final class SelectionController extends RecyclerAdapter {
    public final ResultCallback6 clickListener;
    public final ItemLongClickListener longClickListener;
    public ArrayList items;
    public final ArrayList selectedItems;
    public boolean flagL, flagM, selectedFlag, hasChanged;
    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * NO_POSITION means no row is expanded or selected by index.
     */
    public int selectedIndex = RecyclerView.NO_POSITION;

    public SelectionController(Context context, RecyclerView recyclerView, ResultCallback6 clickListener, ItemLongClickListener longClickListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.hasChanged = false;
        this.selectedItems = new ArrayList();
    }


    @Override
    public final long getItemId(int position) {
        return RecyclerView.NO_ID;
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        // The row is inflated without attaching it to the parent; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item, parent, false);

        EntryRowHolder viewHolder = new EntryRowHolder(this, view);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        EntryRowHolder LabelViewHolder2 = (EntryRowHolder) holder;
        // The holder's binding adapter position replaces the position argument, and the label is
        // read from items at that index.
        position = LabelViewHolder2.getBindingAdapterPosition();
        LabelViewHolder2.label = (Label) items.get(position);

        // A row counts as selected either by index or by membership in selectedItems, so several
        // rows can be highlighted while at most one is expanded.
        boolean isSelected = (position == selectedIndex) || selectedItems.contains(LabelViewHolder2.label);
        LabelViewHolder2.rowLayout.setSelected(isSelected);

        boolean expanded = (selectedIndex == position);
        // Passing false sets the expanded state without animation, so recycled rows do not animate
        // when they are rebound.
        LabelViewHolder2.expandableLayout.setExpanded(expanded, false);

        LabelViewHolder2.labelNameView.setText(LabelViewHolder2.label.name);

        // An empty name leaves the letter blank; "bank" shows "B".
        String alphabet = "";

        if (LabelViewHolder2.label.name.length() > 0) {
            alphabet = String.valueOf(LabelViewHolder2.label.name.charAt(0)).toUpperCase();
        }

        LabelViewHolder2.letterView.setText(alphabet);

        LabelViewHolder2.encAlertButton.setVisibility(View.INVISIBLE);
        LabelViewHolder2.typeIcon.setImageDrawable(DialogUtils.getIconDrawable(context, LabelViewHolder2.label.type));

        // UNKNOWN labels display a fixed string in place of their name and are collapsed, not
        // clickable, and without edit, copy or delete buttons.
        if (LabelViewHolder2.label.type.equals("UNKNOWN")) {

            LabelViewHolder2.labelNameView.setText(context.getResources().getString(R.string.unknown_label));
            LabelViewHolder2.expandableLayout.setClickable(false);
            LabelViewHolder2.expandableLayout.collapse();

            LabelViewHolder2.editButton.setVisibility(View.GONE);
            LabelViewHolder2.copyButton.setVisibility(View.GONE);
            LabelViewHolder2.deleteButton.setVisibility(View.GONE);


        } else {

            // The alert appears only for SYMMETRIC_ENCRYPTION or FULLKEY labels whose data is
            // null.
            boolean flagKey = (LabelViewHolder2.label.type.equals("SYMMETRIC_ENCRYPTION") && LabelViewHolder2.label.data == null)
                    ||
                    (LabelViewHolder2.label.type.equals("FULLKEY") && LabelViewHolder2.label.data == null);

            if (flagKey) {
                // The alert was hidden above, so a recycled row does not keep an earlier label's
                // alert.
                LabelViewHolder2.encAlertButton.setVisibility(View.VISIBLE);
            }

            // Visibility and clickability are set again in this branch because a recycled holder
            // may have been an UNKNOWN row before.
            LabelViewHolder2.expandableLayout.setClickable(true);
            LabelViewHolder2.editButton.setVisibility(View.VISIBLE);
            LabelViewHolder2.copyButton.setVisibility(View.VISIBLE);
            LabelViewHolder2.deleteButton.setVisibility(View.VISIBLE);
            // The action listeners share one class and are told apart by code: 1 copy, 2 edit, 3
            // delete; a long press on edit uses a separate listener with code 4.
            LabelViewHolder2.editButton.setOnClickListener(new MenuActionListener(LabelViewHolder2, 2));
            LabelViewHolder2.editButton.setOnLongClickListener(new ClickActionWithTarget(4, LabelViewHolder2));
            LabelViewHolder2.copyButton.setOnClickListener(new MenuActionListener(LabelViewHolder2, 1));
            LabelViewHolder2.deleteButton.setOnClickListener(new MenuActionListener(LabelViewHolder2, 3));

        }

        // The fingerprint button gets a listener (code 0) on every row, UNKNOWN rows included.
        LabelViewHolder2.fingerprintButton.setOnClickListener(new MenuActionListener(LabelViewHolder2, 0));

    }


    @Override
    public final int getItemCount() {

        return items.size();

    }

}
