package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

/**
 * Numbered list of words (a seed phrase): each row shows the word's number and the word; a long
 * press copies the word.
 */
public final class EntryAdapter extends RecyclerAdapter {
    public final Context context;
    public String[] entries;

    public EntryAdapter(Context context, String[] entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public final int getItemCount() {
        return entries == null ? 0 : entries.length;
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        return new EntryViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item_simple, parent, false));
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        EntryViewHolder holder = (EntryViewHolder) viewHolder;
        holder.letterView.setText(String.valueOf(position + 1));
        holder.inputView.setText(entries[position]);
    }
}
