package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pick in the expiry date sheet. Kind 0, a month: it is written to the field, and the current
 * year is disabled when that month is already past this year. Any other kind, a year: it is
 * written to the field, and the months already past are disabled when it is the current year.
 */
public final class PickerCallback implements AdapterView.OnItemClickListener {
    public final ExpirationDatePickerDialog dialog;
    /** The other grid's adapter, whose cells a pick may disable. */
    public final NumberAdapter otherAdapter;
    public final int kind;

    public PickerCallback(ExpirationDatePickerDialog dialog, NumberAdapter otherAdapter, int kind) {
        this.dialog = dialog;
        this.otherAdapter = otherAdapter;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExpirationDatePickerDialog dialog = this.dialog;
        if (this.kind == 0) {
            dialog.monthSelected = true;
            dialog.selectedMonth = position;
            ExpirationDatePickerDialog.updateDateText(dialog);
            if (Integer.parseInt((String) ExpirationDatePickerDialog.MONTHS.get(position)) < dialog.currentMonth) {
                this.otherAdapter.setDisabled(Collections.singletonList(0));
            } else {
                this.otherAdapter.setDisabled(new ArrayList<Integer>());
            }
        } else {
            dialog.yearSelected = true;
            dialog.selectedYear = position;
            ExpirationDatePickerDialog.updateDateText(dialog);
            if (Integer.parseInt((String) dialog.years.get(position)) == dialog.currentYear) {
                List<Integer> pastMonths = new ArrayList<>();
                for (int i = 0; i < ExpirationDatePickerDialog.MONTHS.size(); i++) {
                    if (Integer.parseInt((String) ExpirationDatePickerDialog.MONTHS.get(i)) < dialog.currentMonth) {
                        pastMonths.add(i);
                    }
                }
                this.otherAdapter.setDisabled(pastMonths);
            } else {
                this.otherAdapter.setDisabled(new ArrayList<Integer>());
            }
        }
    }
}
