package unnamed;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * Adapter for the browser list. At most one row, the one at selectedPosition, is drawn as
 * selected.
 */
public final class BrowserAdapter extends RecyclerAdapter {
    public ArrayList<DataRecord> items  = new ArrayList<>();
    public final ResultCallback6 listener;
    /**
     * NO_POSITION means that no row starts selected.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public final RecyclerView recyclerView;

    public BrowserAdapter(RecyclerView recyclerView, UserRef listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Every row returns NO_ID, so items cannot be tracked by stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {

        LayoutInflater from = LayoutInflater
                .from(parent.getContext());

        return new RowViewHolder2(this, from.inflate(R.layout.browser_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder1, int position) {
        // cast to proper view holder type
        RowViewHolder2 holder = (RowViewHolder2) holder1;
        int adapterPosition = holder.getBindingAdapterPosition();
        BrowserAdapter adapter = holder.adapter;
        // if  item is selected
        boolean isSelected = adapterPosition == adapter.selectedPosition;
        ActionClickListener9 onClickListener = new ActionClickListener9(0, holder);
        // Register onClickListener for item
        holder.deleteButton.setOnClickListener(onClickListener);
        // Set selected state to the layout in the row
        holder.rowLayout.setSelected(isSelected);
        // Set expandable layout state to match selected state
        holder.expandableLayout.setExpanded(isSelected, false);
        // get item from list
        holder.item = adapter.items.get(adapterPosition);
        // Display name in the Name label
        String itemName = holder.item.name;
        holder.nameLabel.setText(itemName);

        // Display the first letter in upper case in the Letter label

        itemName = "";
        // An empty name leaves the letter label blank. toUpperCase() uses the default locale.
        if (holder.item.name.length() > 0)
            itemName = String.valueOf(holder.item.name.charAt(0)).toUpperCase();

        holder.letterLabel.setText(itemName);
    }

}
