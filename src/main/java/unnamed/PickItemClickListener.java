package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a coin of the picker: closes the picker and hands the coin to the picker's callback.
 */
public final class PickItemClickListener implements AdapterView.OnItemClickListener {
    public final PickerDialogHolder holder;

    public PickItemClickListener(PickerDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        holder.dialog.dismiss();
        if (holder.callback != null) {
            holder.callback.onResult(position, ActivityMode.ONE, holder.adapter.getItem(position));
        }
    }
}
