/*
 * RecyclerView adapter that lists the labels held in items. Each row shows the name, its
 * upper-cased first letter, a type icon and a favorite mark, and it expands when its position
 * equals selectedPosition. Rows are bound through LabelViewHolder, whose delete and favorite
 * buttons get fresh listeners on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

public final class LabelAdapter extends RecyclerAdapter {
    /**
     * -1 means no row is selected; onBindViewHolder marks and expands only the row whose position
     * matches.
     */
    public int selectedPosition = -1;
    public int highlightedPosition = -1;
    public final Context context;
    /**
     * Starts empty and holds Label objects; the bind code casts each element, so anything else
     * fails there.
     */
    public ArrayList items;
    public final RecyclerView recyclerView;
    public final ResultCallback6 clickListener;
    public final LabelRecord selectionListener;

    public LabelAdapter(Context context, LabelRecord selectionListener, RecyclerView recyclerView, UserRef clickListener) {
        this.context = context;
        this.items = new ArrayList();
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
        this.selectionListener = selectionListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports -1 as its id.
        return -1L;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        // The holder's current binding position, not the position argument, indexes items and is
        // compared with the stored positions.
        int adapterPosition = labelViewHolder.getBindingAdapterPosition();
        LabelAdapter adapter = labelViewHolder.adapter;
        boolean selected = adapterPosition == adapter.selectedPosition;

        // Listeners are recreated on each bind so they act on this holder; the delete button gets
        // mode 0 and the favorite button gets mode 1.
        labelViewHolder.deleteButton.setOnClickListener(new LabelItemClickListener(labelViewHolder, 0));
        labelViewHolder.faveButton.setOnClickListener(new LabelItemClickListener(labelViewHolder, 1));
        labelViewHolder.rowLayout.setSelected(selected);
        labelViewHolder.expandableLayout.setExpanded(selected, false);

        labelViewHolder.clickListener = (Label) adapter.items.get(adapterPosition);
        labelViewHolder.labelNameView.setText(labelViewHolder.clickListener.name);

        // An empty name leaves the letter blank instead of reaching charAt(0), which would throw;
        // otherwise "bob" shows "B", upper-cased in the default locale.
        String firstLetter = "";
        if (labelViewHolder.clickListener.name.length() > 0) {
            firstLetter = String.valueOf(labelViewHolder.clickListener.name.charAt(0)).toUpperCase();
        }
        labelViewHolder.letterView.setText(firstLetter);

        boolean highlighted = ((Label) adapter.items.get(adapterPosition)).link.favorite;
        ImageView favoriteIcon = labelViewHolder.favoriteIcon;
        if (highlighted) {
            favoriteIcon.setVisibility(View.VISIBLE);
            // Keeps the last highlighted row that was bound. Later bindings overwrite it, and
            // rebinding that row once it is no longer highlighted resets it to -1.
            adapter.highlightedPosition = adapterPosition;
        } else {
            favoriteIcon.setVisibility(View.INVISIBLE);
            if (adapter.highlightedPosition == adapterPosition) {
                adapter.highlightedPosition = -1;
            }
        }

        // The icon follows the type string; a type not in this list sets no image, so the view
        // keeps whatever image it had.
        ImageView typeIcon = labelViewHolder.typeIcon;
        if (labelViewHolder.clickListener.type.equals("SYMMETRIC_ENCRYPTION")) {
            typeIcon.setImageResource(R.drawable.ic_aes_key_grey_final);
            // With data present the method ends and the favorite mark keeps the state set above;
            // with data null the mark is shown even for a non-favorite, without touching
            // highlightedPosition.
            if (labelViewHolder.clickListener.data != null) {
                return;
            }
            favoriteIcon.setVisibility(View.VISIBLE);
        } else if (labelViewHolder.clickListener.type.equals("PASS")) {
            typeIcon.setImageResource(R.drawable.ic_login_v2_grey);
        } else if (labelViewHolder.clickListener.type.equals("SEGMENTED_KEY")) {
            typeIcon.setImageResource(R.drawable.ic_segmented_key_grey);
        } else if (labelViewHolder.clickListener.type.equals("CARD")) {
            typeIcon.setImageResource(R.drawable.ic_credit_card_grey);
        } else if (labelViewHolder.clickListener.type.equals("FDLT")) {
            typeIcon.setImageResource(R.drawable.ic_loyalty_card_grey);
        } else if (labelViewHolder.clickListener.type.equals("BANK")) {
            typeIcon.setImageResource(R.drawable.ic_label_bank_base_grey);
        } else if (labelViewHolder.clickListener.type.equals("PHONE")) {
            typeIcon.setImageResource(R.drawable.ic_phone_grey);
        } else if (labelViewHolder.clickListener.type.equals("CRYPTO")) {
            typeIcon.setImageResource(R.drawable.ic_cryptocurrency_logo_grey);
        } else if (labelViewHolder.clickListener.type.equals("NOTE")) {
            typeIcon.setImageResource(R.drawable.ic_note_grey);
        } else if (labelViewHolder.clickListener.type.equals("OTP")) {
            typeIcon.setImageResource(R.drawable.ic_otp);
        } else if (labelViewHolder.clickListener.type.equals("CLOUD")) {
            typeIcon.setImageResource(R.drawable.ic_cloud_grey);
        } else if (labelViewHolder.clickListener.type.equals("FULLKEY")) {
            typeIcon.setImageResource(R.drawable.ic_logo_evitoken_grey);
            // Same rule as the symmetric key case: null data forces the favorite mark visible.
            if (labelViewHolder.clickListener.data != null) {
                return;
            }
            favoriteIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        // attachToRoot is false so the RecyclerView can attach the row itself, while the parent
        // still supplies layout parameters.
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.label_www_item, recyclerView, false);
        return new LabelViewHolder(this, itemView);
    }
}
