package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braintreepayments.cardform.utils.ExpirationDateDialogTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The month or year cells of the expiry date sheet. The picked cell is drawn on the theme's
 * selection background; disabled cells (months already past in the current year, or the current
 * year once such a month is picked) are greyed and cannot be picked. A click selects the cell and
 * reports it to callback.
 */
public final class NumberAdapter extends ArrayAdapter<String> {
    public final ExpirationDateDialogTheme theme;
    public final GradientDrawable selectedBackground;
    public AdapterView.OnItemClickListener callback;
    public int selectedPosition = -1;
    public List<Integer> disabledPositions = new ArrayList<>();

    public NumberAdapter(Context context, ExpirationDateDialogTheme theme, List<String> values) {
        super(context, android.R.layout.simple_list_item_1, values);
        this.theme = theme;
        this.selectedBackground = new GradientDrawable();
        this.selectedBackground.setColor(theme.getSelectedItemBackground());
        this.selectedBackground.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
    }

    /** Greys the given positions; the others become pickable again. */
    public final void setDisabled(List<Integer> positions) {
        this.disabledPositions = positions;
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        boolean enabled = !this.disabledPositions.contains(position);
        view.setEnabled(enabled);
        if (this.selectedPosition == position) {
            view.setBackground(this.selectedBackground);
            view.setTextColor(this.theme.getItemInvertedTextColor());
        } else {
            view.setBackground(null);
            view.setTextColor(enabled ? this.theme.getItemTextColor() : this.theme.getItemDisabledTextColor());
        }
        view.setOnClickListener(enabled ? new CellClickListener(position) : null);
        return view;
    }

    /**
     * A click on a cell (what SwitchClickListener's kind 0 does, which stays out of the build):
     * selects it, hides the keyboard and reports it to callback.
     */
    private final class CellClickListener implements View.OnClickListener {
        private final int position;

        CellClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            selectedPosition = position;
            notifyDataSetChanged();
            KeyboardHelper.hideKeyboard(getContext());
            if (callback != null) {
                callback.onItemClick(null, view, position, position);
            }
        }
    }
}
