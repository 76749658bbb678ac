/*
 * List row holder that passes taps on the row layout to the adapter's listeners together with the
 * bound item: a click sends the position and ENTER mode, a long click sends ONE mode and consumes
 * the event. An expansion update with state 2 reports the row position to the adapter's state
 * listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

public final class RowViewHolder extends ItemViewHolder implements View.OnLongClickListener, View.OnClickListener, ClickListener {

    public final RelativeLayout rowLayout;
    public final TextView labelName;
    public final TextView letter;
    public final ImageView typeIcon;
    public final FileListAdapter adapter;

    /**
     * Never assigned here; it must be set before a tap, or listeners receive null.
     */
    public FileEntry item;

    public RowViewHolder(FileListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setLongClickable(true);
        rowLayout = view.findViewById(R.id.RL_row);
        rowLayout.setOnClickListener(this);
        rowLayout.setOnLongClickListener(this);
        labelName = view.findViewById(R.id.TV_label_name);
        letter = view.findViewById(R.id.TV_letter);
        typeIcon = view.findViewById(R.id.IV_type);
    }


    @Override
    public void onExpansionUpdate(int state) {
        if (state == 2) {
            adapter.itemStateListener.onItemStateChanged(getBindingAdapterPosition());
        }
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(getBindingAdapterPosition(), ActivityMode.ENTER, item);
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.itemLongClickListener.onItemLongClick(ActivityMode.ONE, item);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
