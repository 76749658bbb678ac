/*
 * RecyclerView adapter that shows a list of Label items; each row shows the name, an uppercase
 * initial and, when enabled, an icon loaded for the label's type.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * Adapter pour la liste des labels.
 */
public final class LabelListAdapter extends RecyclerAdapter {

    public final Context context;
    public boolean showIcons = false;
    public final ResultCallback6 listener;
    public ArrayList items;

    public LabelListAdapter(final Context context, final ResultCallback6 listener) {
        this.context = context;
        this.items = new ArrayList();
        this.listener = listener;
        this.showIcons = false;
    }

    /**
     * showIcons is unboxed on assignment, so a null Boolean throws NullPointerException.
     */
    public LabelListAdapter(final Context context, final ResultCallback6 listener, Boolean showIcons) {
        this.context = context;
        this.items = new ArrayList();
        this.listener = listener;
        this.showIcons = showIcons;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(final int position) {
        // Every row reports -1, the RecyclerView value for no stable id.
        return -1;
    }

    @Override
    public final void onBindViewHolder(final ItemViewHolder holder, final int position) {
        LabelListViewHolder holderVal = (LabelListViewHolder) holder;
        // The row is taken from the holder's binding adapter position rather than the position
        // argument.
        final int getPos = holderVal.getBindingAdapterPosition();
        holderVal.container.setSelected(getPos == -1);
        Label currentItem = (Label) this.items.get(getPos);
        holderVal.label = currentItem;

        // When icons are off, the icon view's visibility is left as the layout sets it.
        if (this.showIcons) {
            holderVal.iconView.setVisibility(View.VISIBLE);
            holderVal.iconView.setImageDrawable(DialogUtils.loadIcon(this.context, holderVal.label.type));

        }
        holderVal.nameView.setText(holderVal.label.name);
        // An empty name gives an empty initial; otherwise the first character is uppercased, so
        // 'label' shows 'L'.
        String firstElementInUppercase = "";
        if (holderVal.label.name.length() > 0) {
            firstElementInUppercase = String.valueOf(holderVal.label.name.charAt(0)).toUpperCase();
        }
        holderVal.initialView.setText(firstElementInUppercase);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(final RecyclerView parent) {
        // Inflated with attachToRoot false, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item_simple, parent, false);
        return new LabelListViewHolder(this, view);
    }
}
