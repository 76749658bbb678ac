/*
 * Binds one row of a list whose rows expand to show details, keeping at most one row selected and
 * expanded through the adapter's shared selectedPosition. Tapping a row collapses the previously
 * selected row and then either expands this row or, if it was already selected, clears the
 * selection. An expansion update with state 2 scrolls the list to this row.
 */
package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class RowViewHolder2 extends ItemViewHolder implements View.OnClickListener, ExpansionListener
{
    public final ExpandableLayout expandableLayout;
    public final TextView nameLabel;
    public final TextView letterLabel;
    public final ImageButton deleteButton;
    public final RelativeLayout rowLayout;
    public final BrowserAdapter adapter;
    public DataRecord item;

    public RowViewHolder2(BrowserAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        view.setLongClickable(true);
        expandableLayout = (ExpandableLayout) view.findViewById(R.id.EL_row);
        expandableLayout.setInterpolator(new OvershootInterpolator());
        expandableLayout.setOnExpansionUpdateListener(this);

        rowLayout = (RelativeLayout) view.findViewById(R.id.RL_row);
        rowLayout.setOnClickListener(this);
        nameLabel = (TextView) view.findViewById(R.id.TV_label_name);
        letterLabel = (TextView) view.findViewById(R.id.TV_letter);
        deleteButton = (ImageButton) view.findViewById(R.id.BT_delete);
    }

    @Override
    public final void onExpansionUpdate(int state)
    {
        if (state == 2)
        {
            adapter.recyclerView.scrollToPosition(getBindingAdapterPosition());
        }
    }

    @Override
    public final void onClick(View view)
    {
        final BrowserAdapter currentAdapter = adapter;
        // findViewHolderForAdapterPosition gives null when the selected row is not laid out or
        // selectedPosition is -1, so only a row on screen is collapsed here.
        final RowViewHolder2 holder = (RowViewHolder2) currentAdapter.recyclerView.findViewHolderForAdapterPosition(currentAdapter.selectedPosition);

        if (holder != null)
        {
            holder.rowLayout.setSelected(false);
            holder.expandableLayout.collapse();
        }

        int itemPosition = this.getBindingAdapterPosition();
        // Example: with row 3 selected, tapping row 3 collapses it and stores -1, while tapping
        // row 5 collapses row 3, expands row 5 and stores 5.
        if (itemPosition == adapter.selectedPosition)
        {
            itemPosition = -1;
        }
        else
        {
            rowLayout.setSelected(true);
            expandableLayout.setExpanded(true, true);
        }

        adapter.selectedPosition = itemPosition;
    }
}
