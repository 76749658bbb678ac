/*
 * Keeps a month label in step with a scrolling month list owned by a ModeSwitcher. Each scroll
 * picks an edge item and turns its position into a month offset from the range start. That month
 * is stored in the owner's currentMonth, and its month and year are written to the button. Once
 * scrolling stops, the label is announced for accessibility.
 */
package unnamed;

import android.text.format.DateUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.TimeZone;

public final class MonthScrollListener extends RecyclerView.OnScrollListener {

    public final ModeSwitcher owner;
    public final RecyclerView.Adapter source;
    public final MaterialButton monthDisplay;

    public MonthScrollListener(ModeSwitcher monthAdapter, RecyclerView.Adapter ch, MaterialButton button) {
        super();
        owner = monthAdapter;
        source = ch;
        monthDisplay = button;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {

        int position;
        ModeSwitcher monthAdapter = this.owner;
        // A scroll toward the start reads the first visible item and any other scroll the last
        // one, so the label follows the edge where new months appear.
        if (dx < 0) {
            position = ((LinearLayoutManager) monthAdapter.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            position = ((LinearLayoutManager) monthAdapter.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

        // Position is a month offset from the start month of the calendar's range. For example,
        // start January and position 3 gives April.
        Calendar calendar = UtcCalendars.calendarOf(this.owner.dateRange.start.calendar);

        calendar.add(2, position);

        monthAdapter.currentMonth = new ParcelableValue(calendar);
        Calendar monthStart = UtcCalendars.calendarOf(this.owner.dateRange.start.calendar);

        monthStart.add(2, position);
        // Field 5 is DAY_OF_MONTH, so the label is built from the first day of that month.
        monthStart.set(5, 1);

        Calendar monthCalendar = UtcCalendars.calendarOf(monthStart);

        monthCalendar.get(2);

        monthCalendar.get(1);

        monthCalendar.getMaximum(7);

        monthCalendar.getActualMaximum(5);

        monthCalendar.getTimeInMillis();

        long timeInMillis = monthCalendar.getTimeInMillis();

        // Moves the instant back by the default zone's offset at that moment; in a +2 h zone it
        // becomes two hours earlier.
        long utcMillis = timeInMillis - TimeZone.getDefault().getOffset(timeInMillis);

        // Flags 36 are FORMAT_SHOW_YEAR (4) plus FORMAT_NO_MONTH_DAY (32), giving month and year
        // without the day.
        String text = DateUtils.formatDateTime(this.monthDisplay.getContext(), utcMillis, 36);

        this.monthDisplay.setText(text);
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // State 0 is SCROLL_STATE_IDLE, so the label is announced once per settled scroll, not on
        // every frame.
        if (newState == 0) {
            recyclerView.announceForAccessibility(this.monthDisplay.getText());
        }
    }
}
