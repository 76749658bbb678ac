/*
 * Rows are built from label_item_simple into a RowViewHolder, which gets this adapter and so can
 * reach the public listeners. Binding stores the FileEntry in the holder, so a click can report
 * which folder it hit. The owner replaces items and then calls refresh.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * Rows of the folder picker: the folder name and its initial. The click listener also hears the
 * row state changes.
 */
public final class FileListAdapter extends RecyclerAdapter {
    public final RecyclerView recyclerView;
    public final PickFolderListener itemClickListener;
    public final PickFolderListener itemLongClickListener;
    public final PickFolderListener itemStateListener;
    public ArrayList<FileEntry> items = new ArrayList<>();

    public FileListAdapter(RecyclerView recyclerView, PickFolderListener clickListener, PickFolderListener longClickListener) {
        this.recyclerView = recyclerView;
        this.itemClickListener = clickListener;
        this.itemLongClickListener = longClickListener;
        // The state listener is the same object as the click listener.
        this.itemStateListener = clickListener;
    }

    /** Shows items again after the list was replaced. */
    public final void refresh() {
        // Redraws every row, since no finer change is known.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item_simple, parent, false);
        return new RowViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        RowViewHolder row = (RowViewHolder) holder;
        FileEntry entry = this.items.get(position);
        row.item = entry;
        row.labelName.setText(entry.name);
        // The initial is the first character upper-cased, e.g. "music" shows "M"; an empty name
        // shows nothing instead of failing in charAt.
        row.letter.setText(entry.name.length() > 0 ? String.valueOf(entry.name.charAt(0)).toUpperCase() : "");
    }
}
