package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

/**
 * Row of a LabelTypeAdapter (R.layout.label_type_item): the type's icon and name and the switch
 * that selects it.
 */
public final class LabelTypeViewHolder extends ItemViewHolder {
    public final LabelTypeAdapter owner;
    public final ImageView icon;
    public final TextView title;
    public final Switch switchView;

    public LabelTypeViewHolder(LabelTypeAdapter owner, View view) {
        super(view);
        this.owner = owner;
        icon = view.findViewById(R.id.IV_type);
        title = view.findViewById(R.id.TV_label_name);
        switchView = view.findViewById(R.id.SW_type);
    }
}
