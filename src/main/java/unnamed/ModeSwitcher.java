package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A month calendar that switches between two modes: the day view (mode 1), a list of months
 * (recyclerView) that is scrolled to currentMonth, and the year view (mode 2), a grid of years.
 * Month positions count from the first month of dateRange.
 */
public final class ModeSwitcher {
    /** Years per row of the year grid. */
    public static final int SPAN_COUNT = 3;
    /** Up to this many months away, the list scrolls smoothly; farther, it jumps first. */
    public static final int SMOOTH_SCROLL_MAX = 3;
    public static final int MODE_DAY = 1;
    public static final int MODE_YEAR = 2;

    public final ParcelableTriple dateRange;
    public ParcelableValue currentMonth;
    public int mode;
    public final RecyclerView recyclerView;
    public final RecyclerView yearGrid;
    public final View dayFrame;
    public final View yearFrame;

    public ModeSwitcher(ParcelableTriple dateRange, ParcelableValue currentMonth, RecyclerView recyclerView, RecyclerView yearGrid, View dayFrame, View yearFrame) {
        this.dateRange = dateRange;
        this.currentMonth = currentMonth;
        this.recyclerView = recyclerView;
        this.yearGrid = yearGrid;
        this.dayFrame = dayFrame;
        this.yearFrame = yearFrame;
    }

    /** The list position of month: months since the start of dateRange. */
    public final int positionOf(ParcelableValue month) {
        ParcelableValue start = dateRange.start;
        return (month.year - start.year) * 12 + (month.month - start.month);
    }

    /**
     * Makes moveTo the current month and scrolls the month list to it. A far target is jumped to
     * first, SMOOTH_SCROLL_MAX months short of it, so the smooth scroll stays short.
     */
    public final void setValue(ParcelableValue moveTo) {
        final int moveToPosition = positionOf(moveTo);
        int distance = moveToPosition - positionOf(currentMonth);
        boolean jump = Math.abs(distance) > SMOOTH_SCROLL_MAX;
        currentMonth = moveTo;
        if (jump && distance > 0) {
            recyclerView.scrollToPosition(moveToPosition - SMOOTH_SCROLL_MAX);
        } else if (jump) {
            recyclerView.scrollToPosition(moveToPosition + SMOOTH_SCROLL_MAX);
        }
        recyclerView.post(() -> recyclerView.smoothScrollToPosition(moveToPosition));
    }

    /**
     * Shows the year grid (scrolled to the current year) or the month list (scrolled to the
     * current month).
     */
    public final void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_YEAR) {
            yearGrid.getLayoutManager().scrollToPosition(currentMonth.year - dateRange.start.year);
            yearFrame.setVisibility(View.VISIBLE);
            dayFrame.setVisibility(View.GONE);
        } else if (mode == MODE_DAY) {
            yearFrame.setVisibility(View.GONE);
            dayFrame.setVisibility(View.VISIBLE);
            setValue(currentMonth);
        }
    }
}
