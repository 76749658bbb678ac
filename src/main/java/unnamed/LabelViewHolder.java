/*
 * Row holder for LabelAdapter that tracks one selected, expanded row through the adapter's
 * selectedPosition. The constructor binds the row views and registers itself for row clicks and
 * expansion updates. onClick collapses the previously selected row and toggles this one.
 * onExpansionUpdate scrolls the adapter's list to this row when the reported state is 2.
 */
package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class LabelViewHolder
	extends ItemViewHolder
	implements View.OnClickListener,
	ClickListener {
	public final ImageButton deleteButton;
	public final ImageButton faveButton;
	public final RelativeLayout rowLayout;
	public final ExpandableLayout expandableLayout;
	public final TextView labelNameView;
	public final TextView letterView;
	public final ImageView favoriteIcon;
	public final ImageView typeIcon;
	public final LabelAdapter adapter;
	public Label clickListener;

	public LabelViewHolder(LabelAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		view.setLongClickable(true);
		expandableLayout = view.findViewById(com.freemindtronic.EviPro.R.id.EL_row);
		// The overshoot interpolator makes the expand animation run slightly past its end before
		// it settles.
		expandableLayout.setInterpolator(new OvershootInterpolator());
		expandableLayout.setOnExpansionUpdateListener(this);
		rowLayout = view.findViewById(com.freemindtronic.EviPro.R.id.RL_row);
		rowLayout.setOnClickListener(this);
		labelNameView = view.findViewById(com.freemindtronic.EviPro.R.id.TV_label_name);
		letterView = view.findViewById(com.freemindtronic.EviPro.R.id.TV_letter);
		favoriteIcon = view.findViewById(com.freemindtronic.EviPro.R.id.IV_favorite);
		typeIcon = view.findViewById(com.freemindtronic.EviPro.R.id.IV_type);
		deleteButton = view.findViewById(com.freemindtronic.EviPro.R.id.BT_delete);
		faveButton = view.findViewById(com.freemindtronic.EviPro.R.id.BT_fave);
	}

	@Override
	public final void onExpansionUpdate(int state) {
		if (state == 2) {
			adapter.recyclerView.smoothScrollToPosition(getBindingAdapterPosition());
		}
	}

	@Override
	public final void onClick(View view) {
		// Collapse the previously selected row, then toggle this one
		LabelViewHolder holder = (LabelViewHolder)
				adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
		// The lookup returns null when no row is selected (-1) or when the selected row is not
		// currently laid out, and then nothing is collapsed.
		if (holder != null) {
			holder.rowLayout.setSelected(false);
			holder.expandableLayout.collapse();
		}
			int pos = getBindingAdapterPosition();
			// Clicking the selected row again clears the selection; it was already collapsed
			// above, because the lookup returned this holder. Example: with row 3 selected,
			// clicking row 5 collapses 3, expands 5 and stores 5, and clicking 5 again collapses
			// it and stores -1.
			if (pos == adapter.selectedPosition) {
				pos = -1;
			} else {
				rowLayout.setSelected(true);
				expandableLayout.setExpanded(true, true);
			}
			adapter.selectedPosition = pos;
	}
}
