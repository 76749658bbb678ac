package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

/**
 * Row of a LabelListAdapter (R.layout.label_item_simple): the label's name, its initial and,
 * when the adapter shows icons, its icon. A click on the row hands the label to the adapter's
 * listener as a ONE selection.
 */
public final class LabelListViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final LabelListAdapter adapter;
    public final RelativeLayout container;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView initialView;
    public Label label;

    public LabelListViewHolder(LabelListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = view.findViewById(R.id.RL_row);
        container.setOnClickListener(this);
        iconView = view.findViewById(R.id.IV_type);
        nameView = view.findViewById(R.id.TV_label_name);
        initialView = view.findViewById(R.id.TV_letter);
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onResult(getBindingAdapterPosition(), ActivityMode.ONE, label);
    }
}
