package unnamed;

import android.view.View;

/**
 * Buttons of a label row listed under a site: action 0 is the delete button, 1 the favourite
 * button. The row's label and position go to the adapter's listener, DELETE for the first and ONE
 * for the second.
 */
public final class LabelItemClickListener implements View.OnClickListener {
    public final LabelViewHolder holder;
    public final int action;

    public LabelItemClickListener(LabelViewHolder holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        holder.adapter.clickListener.onResult(position, this.action == 0 ? ActivityMode.DELETE : ActivityMode.ONE, holder.clickListener);
    }
}
