package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ExpandableRowHolder extends ItemViewHolder implements View.OnLongClickListener, View.OnClickListener, ExpansionListener {
    public static final int NO_SELECTION = 0;
    public final WebListAdapter adapter;
    public final TextView labelView;
    /**
     * The Recycler view.
     */
    public final RecyclerView childRecyclerView;
    public final ExpandableLayout expandLayout;
    public LabelAdapter nestedAdapter; // Adapter to hold the child list
    public LabelRecord item;
    /**
     * The row layout.
     */
    public final RelativeLayout rowLayout;
    /**
     * The Letter view.
     */
    public final TextView letterView;
    /**
     * The Link view.
     */
    public final TextView linkView;
    /**
     * The Type icon.
     */
    public final ImageView typeIcon;
    /**
     * The Children.
     */
    public ArrayList<Label> children = null; // List that holds the child nodes of the parent node

    /**
     * Instantiates a new Expandable row holder.
     *
     * @param adapter the adapter
     * @param v       the v
     */
    public ExpandableRowHolder(WebListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        // pour "fermer" la ligne
        expandLayout = v.findViewById(R.id.EL_row);
        expandLayout.setInterpolator(new OvershootInterpolator());
        expandLayout.setOnExpansionUpdateListener(this);

        rowLayout = v.findViewById(R.id.RL_row);
        rowLayout.setOnClickListener(this);

        labelView = v.findViewById(R.id.TV_label_name);
        letterView = v.findViewById(R.id.TV_letter);
        linkView = v.findViewById(R.id.TV_link);
        typeIcon = v.findViewById(R.id.IV_type);

        childRecyclerView = v.findViewById(R.id.adapter_recycler_view);
    }

    @Override
    public void onExpansionUpdate(int state) {
        // Only state 2 passes this row's position to the recycler.
        if (state == 2) adapter.recycler.smoothScrollToPosition(getBindingAdapterPosition());
    }

    /**
     * On click of web row.
     *
     * @param v the v
     **/
    @Override
    public void onClick(View v) {
        // Children are loaded on the first click and reused afterwards.
        if (children == null) {
            CredentialStore crypto = adapter.labelStore;
            children = crypto.filterLabelsByName(adapter.type,
                                                 adapter.linkStore.getLinksOfWeb(item), adapter.iv);
        }
        final int adapterPos = getBindingAdapterPosition();
        // A row with no children is removed from the list instead of being expanded.
        if (children.size() == 0) {
            adapter.items.remove(adapterPos);
            adapter.notifyItemRangeRemoved(adapterPos, 1);
            return;
        }
        // keep only the first favorite link; if none is favorite, make the first one favorite
        int next = 1;
        for (int i = 0; i < children.size(); i++) {
            if (adapter.linkStore.getLink(children.get(i).id, item.id).favorite) {
                if (next == 0) {
                    adapter.linkStore.setLinkFav(children.get(i).id, item.id, false);
                    children.get(i).link.favorite = false;
                } else {
                    next = 0;
                }
            }
        }
        if (next == 1) {
            adapter.linkStore.setLinkFav(children.get(0).id, item.id, true);
            children.get(0).link.favorite = true;
        }

        // nested adapter
        nestedAdapter = new LabelAdapter(adapter.context, item, childRecyclerView, new UserRef(7, this)); // creates the nested adapter

        childRecyclerView.setAdapter(nestedAdapter);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(adapter.context, 1, false));

        // children is never null here; the lazy load above already ran.
        if (children != null) {
            nestedAdapter.items = new ArrayList<>(children);
        }

        RecyclerAdapter baseAdapter = nestedAdapter;
        baseAdapter.notifyDataSetChanged();

        // fermer / ouvrir la bonne ligne
        final int selectedPos = adapter.selectedPosition;
        // The previously selected row may be off-screen, in which case there is no holder to
        // collapse.
        ExpandableRowHolder oldSelectedRow = (ExpandableRowHolder) adapter.recycler.findViewHolderForAdapterPosition(selectedPos);
        if (oldSelectedRow != null) {
            oldSelectedRow.rowLayout.setSelected(false);
            oldSelectedRow.expandLayout.collapse();

        }

        // The position is read again after the list changes above.
        int newRow = getBindingAdapterPosition();
        int nextSelected;
        // Clicking the selected row only collapses it and sets the selection to -1.
        if (newRow == selectedPos) {
            nextSelected = -1; // "clear" selectedRowPos if the currently selected row is being closed
        } else {
            nextSelected = newRow;
            rowLayout.setSelected(true);
            expandLayout.setExpanded(true, true);
        }
        adapter.selectedPosition = nextSelected;
    }

    @Override
    public boolean onLongClick(View v) {
        // long clicks are not handled
        return false;
    }
}
