package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * Lists the sites (web table rows) of one label type, "PASS" or "CARD", that labels of the token
 * are linked to. Opening a row lists those labels. At most one row, selectedPosition, is open;
 * -1 when none is.
 */
public final class WebListAdapter extends RecyclerAdapter {
    public final Context context;
    public final RecyclerView recycler;
    public final CredentialStore labelStore;
    public final CredentialStore linkStore;
    public ArrayList<LabelRecord> items = new ArrayList<>();
    /** Type of the listed sites and of the labels shown under them. */
    public String type;
    /** UID of the token whose labels are shown. */
    public byte[] iv;
    public int selectedPosition = -1;

    public WebListAdapter(Context context, RecyclerView recycler) {
        this.context = context;
        this.recycler = recycler;
        this.labelStore = new CredentialStore(context, 1);
        this.linkStore = new CredentialStore(context, 2);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        return new ExpandableRowHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.label_www_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        ExpandableRowHolder holder = (ExpandableRowHolder) viewHolder;
        boolean selected = position == selectedPosition;
        holder.rowLayout.setSelected(selected);
        holder.expandLayout.setExpanded(selected, false);
        holder.item = items.get(position);
        // A row is bound anew, so its labels are read again when it is next opened.
        holder.children = null;
        String link = holder.item.path == null ? "" : holder.item.path;
        holder.labelView.setText(link);
        holder.linkView.setText(link);
        holder.letterView.setText(link.length() > 0 ? String.valueOf(link.charAt(0)).toUpperCase() : "");
        byte[] icon = holder.item.icon;
        if (icon != null) {
            holder.typeIcon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        } else if ("CARD".equals(type)) {
            holder.typeIcon.setImageResource(R.drawable.ic_credit_card_grey);
        } else {
            holder.typeIcon.setImageResource(R.drawable.ic_login_v2_grey);
        }
    }
}
