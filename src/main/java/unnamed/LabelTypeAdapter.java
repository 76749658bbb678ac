/*
 * RecyclerView adapter that shows one row per label type string, each with a localized title, an
 * icon from DialogUtils.getIcon and a switch. Switch states are kept in the checked array, which
 * the constructor sizes once from the list. Binding reads its data through the adapter that owns
 * the holder and attaches a LabelCheckedListener that carries the row's position and the holder.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

public final class LabelTypeAdapter extends RecyclerAdapter {

    public final Context context;
    public final ArrayList types;
    public final LabelSelectionListener listener;
    /**
     * Boolean rather than boolean, so rows never bound hold null until their first bind sets them
     * to false.
     */
    public final Boolean[] checked;

    public LabelTypeAdapter(Context context, ArrayList types2, LabelSelectionListener label) {

        this.context = context;
        this.types = types2;
        // The size is fixed here, so list positions beyond the original size have no slot in this
        // array.
        checked = new Boolean[types2.size()];
        this.listener = label;
    }

    @Override
    public final int getItemCount() {
        return types.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        LabelTypeViewHolder holder = (LabelTypeViewHolder) viewHolder;
        // The binding adapter position, not the parameter i, indexes both the array and the list.
        int position = holder.getBindingAdapterPosition();

        // Reads state through holder.owner, the adapter that created the holder in
        // onCreateViewHolder.
        LabelTypeAdapter owner = holder.owner;
        Boolean[] checked2 = owner.checked;

        if (checked2[position] == null) {
            checked2[position] = false;
        }

        Switch switchView = holder.switchView;
        switchView.setChecked(checked2[position]);

        ArrayList<String> list = owner.types;

        String type = list.get(position);

        Context context = owner.context;
        String name;
        // Maps each type string to a localized title; any value with no match shows the error
        // string.
        if (type.equals("PASS")) {
            name = context.getResources().getString(R.string.credential);
        } else if (type.equals("SEGMENTED_KEY")) {
            name = context.getResources().getString(R.string.segmented_key);
        } else if (type.equals("CARD")) {
            name = context.getResources().getString(R.string.addcreditcard);
        } else if (type.equals("")) {
            name = context.getResources().getString(R.string.entry_IdentificationCard);
        } else if (type.equals("BANK")) {
            name = context.getResources().getString(R.string.bank_account);
        } else if (type.equals("PHONE")) {
            name = context.getResources().getString(R.string.phone_information);
        } else if (type.equals("CRYPTO")) {
            name = context.getResources().getString(R.string.dialog_hint_cryptocurrency);
        } else if (type.equals("")) {
            name = context.getResources().getString(R.string.bip39);
        } else if (type.equals("FULLKEY")) {
            name = context.getResources().getString(R.string.FullKey);
        } else if (type.equals("IOTA")) {
            name = context.getResources().getString(R.string.IOTA);
        } else if (type.equals("NOTE")) {
            name = context.getResources().getString(R.string.note);
        } else if (type.equals("EVPAIR")) {
            name = context.getResources().getString(R.string.evitoken_pairing);
        } else if (type.equals("ELPAIR")) {
            name = context.getResources().getString(R.string.evilock);
        } else if (type.equals("CLOUD")) {
            name = context.getResources().getString(R.string.cloud_key);
        } else if (type.equals("SYMMETRIC_ENCRYPTION")) {
            name = context.getResources().getString(R.string.keyAES);
        } else if (type.equals("")) {
            name = context.getResources().getString(R.string.otp_auth);
        } else {
            name = context.getResources().getString(R.string.error);
        }

        holder.title.setText(name);
        Drawable labelIcon = DialogUtils.getIcon(context, (String) list.get(position));
        holder.icon.setImageDrawable(labelIcon);
        // A new listener carrying this position replaces the one from the holder's previous
        // binding.
        switchView.setOnCheckedChangeListener(new LabelCheckedListener(position, 1, holder));
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_type_item, parent, false);
        return new LabelTypeViewHolder(this, view);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports -1, RecyclerView's NO_ID value.
        return -1;
    }
}
