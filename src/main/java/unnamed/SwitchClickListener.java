/*
 * One click listener serves three adapters, picked by kind: 0 marks a number row and forwards the
 * click, and 1 turns the clicked value into a date clamped to a range and switches mode. Any other
 * kind selects a country in a picker and closes its dialog. The holder is cast to the matching
 * type, so kind and holder must agree.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.hbb20.CountryCodePicker;

import java.util.Calendar;

public final class SwitchClickListener implements View.OnClickListener {
	public final Object holder;
	public final int index;
	public final int kind;

	public SwitchClickListener(int index, int kind, Object object) {
		this.kind = kind;
		this.holder = object;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		final int kind = this.kind;
		int index = this.index;
		final Object holder = this.holder;
		switch (kind) {

			default:
				CountryListAdapter adapter = (CountryListAdapter) holder;
				if (adapter.countries != null && adapter.countries.size() > index) {
					CountryItem selectedCountry = (CountryItem) adapter.countries.get(index);
					CountryCodePicker picker = adapter.picker;
					// When picker.P.h0 is true, the chosen code is also saved with apply, which
					// writes asynchronously, before the picker's selection changes.
					if (picker.P.h0) {
						String selectedCode = selectedCountry.code;
						SharedPreferences.Editor editor = picker.P.C.getSharedPreferences(picker.P.i, 0).edit();
						editor.putString(picker.P.l0, selectedCode);
						editor.apply();
					}

					picker.setSelectedCountry(selectedCountry);
				}

				// Hiding the keyboard needs a non-null view for its window token, and both steps
				// need a non-null entry at index.
				if (view != null && adapter.countries != null && adapter.countries.size() > index) {
					if (adapter.countries.get(index) != null) {
						InputMethodManager manager = (InputMethodManager) adapter.context.getSystemService("input_method");
						manager.hideSoftInputFromWindow(view.getWindowToken(), 0);

						adapter.dialog.dismiss();
					}
				}

				return;
			case 1:
				DateSelector dateSelector = (DateSelector) holder;
				// Clamped into dateRange by Calendar comparison: a value before start becomes
				// start and a value after end becomes end itself.
				ParcelableValue selectedDateFrom = ParcelableValue.of(index, dateSelector.modeSwitcher.limits.timeZone);

				ModeSwitcher modeSwitcher = dateSelector.modeSwitcher;
				ParcelableTriple dateRange = modeSwitcher.dateRange;
				ParcelableValue min = dateRange.start;
				Calendar minCalendar = min.calendar;
				Calendar selectedFromCalendar = selectedDateFrom.calendar;
				if (selectedFromCalendar.compareTo(minCalendar) < 0) {
					selectedDateFrom = min;
				} else {
					ParcelableValue max = dateRange.end;
					Calendar maxCalendar = max.calendar;
					if (selectedFromCalendar.compareTo(maxCalendar) > 0) {
						selectedDateFrom = max;
					}
				}

				modeSwitcher.setValue(selectedDateFrom);
				modeSwitcher.setMode(1);
				return;

			case 0:
				NumberAdapter numberAdapter = (NumberAdapter) holder;
				numberAdapter.selectedPosition = index;
				numberAdapter.notifyDataSetChanged();
				AesUtils.hideKeyboard(numberAdapter.getContext());
				AdapterView.OnItemClickListener itemClickListener = numberAdapter.itemClickListener;
				if (itemClickListener != null) {
					int position = this.index;
					// Passes no parent view and uses the clicked index as both position and id.
					itemClickListener.onItemClick(null, view, position, position);
				}
		}
	}

}
