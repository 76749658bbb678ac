/*
 * Click handler for paging through a RecyclerView of months. Mode 0 steps forward and any other
 * mode steps back. It reads a visible position from the layout manager and bounds-checks it
 * against the adapter. It then builds a UTC calendar from the date range's start plus that many
 * months and passes it to the host's setValue. Item positions are used directly as month offsets
 * from the range start.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

public final class MonthNavListener implements View.OnClickListener {
    public final ModeSwitcher host;
    public final RecyclerView.Adapter calendar;
    public final int mode;

    public MonthNavListener(ModeSwitcher host, RecyclerView.Adapter calendar, int mode) {
        this.host = host;
        this.calendar = calendar;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ModeSwitcher host = this.host;

        switch (this.mode) {
            case 0: {
                // Move to the month after the first visible one
                int fc = ((LinearLayoutManager) host.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int ln = fc + 1;
                // Keeps the target inside the adapter. With 12 items and first visible 11, the
                // target is 12 and the click does nothing.
                if (ln < host.recyclerView.getAdapter().getItemCount()) {
                    Calendar temp = UtcCalendars.calendarOf(host.dateRange.start.calendar);
                    // Position equals month offset, so target 3 from a January start gives April.
                    temp.add(Calendar.MONTH, ln);
                    host.setValue(new ParcelableValue(temp));
                }
                break;
            }
            default: {
                // Move to the month before the last visible one
                int fc = ((LinearLayoutManager) host.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int pm = fc - 1;
                // When the last visible item is position 0, pm is -1 and the click is ignored.
                if (pm >= 0) {
                    Calendar temp = UtcCalendars.calendarOf(host.dateRange.start.calendar);
                    temp.add(Calendar.MONTH, pm);
                    host.setValue(new ParcelableValue(temp));
                }
                break;
            }
        }
    }
}
