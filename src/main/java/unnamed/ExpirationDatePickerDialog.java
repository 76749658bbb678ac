/*
 * Shows a bottom-sheet dialog for picking a card expiry month and year from two grids, one of the
 * twelve month strings and one of twenty years from the current year, each adapter linked to the
 * other by a PickerCallback. dateEditText must be set before onCreate, which preselects whatever
 * month and year it already holds. updateDateText writes the picks back into it and, once both are
 * picked during this showing, moves focus on after the short animation time. show only posts
 * DispatchRunnable3 after that delay; showImmediately is what reaches Dialog.show. A touch outside
 * closes the dialog and passes focus or a click to the view underneath.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.braintreepayments.cardform.utils.ExpirationDateDialogTheme;
import com.braintreepayments.cardform.view.ExpirationDateEditText;
import com.freemindtronic.EviPro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class ExpirationDatePickerDialog extends Dialog implements DialogInterface.OnShowListener {

  public static final List MONTHS = Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12");
  /**
   * Calendar field 2 is MONTH, counted from 0, so adding 1 gives 1 to 12; field 1 below is YEAR.
   */
  public final int currentMonth = Calendar.getInstance().get(2) + 1;
  public final int currentYear = Calendar.getInstance().get(1);
  public final ArrayList years = new ArrayList();
  public ExpirationDateEditText dateEditText;
  public GridView yearGridView;
  public ExpirationDateDialogTheme listener;
  public int animationDuration;
  public boolean monthSelected;
  public boolean yearSelected;
  /**
   * Indexes into MONTHS and years, not the values themselves; -1 means nothing is picked yet.
   */
  public int selectedMonth = -1;
  public int selectedYear = -1;

  public ExpirationDatePickerDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static void showImmediately(ExpirationDatePickerDialog datePickerDialog) {
    datePickerDialog.callSuperShow();
  }

  public static void updateDateText(ExpirationDatePickerDialog datePickerDialog) {
    String month = datePickerDialog.selectedMonth == -1 ? "  " : (String) MONTHS.get(datePickerDialog.selectedMonth);
    // A missing part is padded with spaces: month index 2 with no year gives "03" plus four
    // spaces, and month index 11 with year index 0 gives "12" followed by the current year.
    String text = datePickerDialog.selectedYear == -1 ? TextBuilders.newBuilder(month).append("    ").toString() : TextBuilders.newBuilder(month).append((String) datePickerDialog.years.get(datePickerDialog.selectedYear)).toString();
    datePickerDialog.dateEditText.setText(text);
    // Both flags are reset to false in onShow, so focus only moves once month and year have both
    // been picked since the dialog last appeared.
    if (datePickerDialog.monthSelected && datePickerDialog.yearSelected) {
      View nextView = datePickerDialog.dateEditText.focusNextView();
      if (nextView != null) {
        (new Handler()).postDelayed(new DelayedFocusRunnable(datePickerDialog, nextView, 0), (long) datePickerDialog.animationDuration);
      }
    }
  }

  /**
   * Returns the view under the given screen coordinates, looking into child groups first.
   */
  public static View findViewAt(ViewGroup group, int x, int y) {
    for (int index = 0; index < group.getChildCount(); index++) {
      View child = group.getChildAt(index);
      if (child instanceof ViewGroup) {
        View found = findViewAt((ViewGroup) child, x, y);
        // Children are searched in index order, depth first; a hit inside a nested group counts
        // only if it is shown, while a leaf hit is not checked for that.
        if (found != null && found.isShown()) {
          return found;
        }
      } else {
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = child.getWidth() + left;
        int bottom = child.getHeight() + location[1];
        // Rect.contains excludes the right and bottom edges: a 50 by 40 child at (100, 200)
        // contains (149, 239) but not (150, 240).
        if (new Rect(left, top, right, bottom).contains(x, y)) {
          return child;
        }
      }
    }
    return null;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.bt_expiration_date_sheet);
    this.animationDuration = this.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and 80 is Gravity.BOTTOM, giving a
    // full-width sheet at the bottom.
    this.getWindow().setLayout(-1, -2);
    this.getWindow().setGravity(80);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.setOnShowListener(this);
    for (int i = 0; i < 20; ++i) {
      this.years.add(Integer.toString(this.currentYear + i));
    }
    NumberAdapter monthAdapter = new NumberAdapter(this.getContext(), this.listener, MONTHS);
    NumberAdapter yearAdapter = new NumberAdapter(this.getContext(), this.listener, this.years);
    GridView monthGridView = (GridView) this.findViewById(R.id.bt_expiration_month_grid_view);
    monthGridView.setAdapter(monthAdapter);
    monthAdapter.callback = new PickerCallback(this, yearAdapter, 0);
    this.yearGridView = (GridView) this.findViewById(R.id.bt_expiration_year_grid_view);
    this.yearGridView.setAdapter(yearAdapter);
    yearAdapter.callback = new PickerCallback(this, monthAdapter, 1);
    // indexOf gives -1 for a month not in the list, leaving no preselection; "07" gives index 6.
    this.selectedMonth = MONTHS.indexOf(this.dateEditText.getMonth());
    if (this.selectedMonth >= 0) {
      monthAdapter.selectedPosition = this.selectedMonth;
      monthAdapter.notifyDataSetChanged();
    }

    this.selectedYear = this.years.indexOf(this.dateEditText.getYear());
    if (this.selectedYear >= 0) {
      yearAdapter.selectedPosition = this.selectedYear;
      yearAdapter.notifyDataSetChanged();
    }

  }

  @Override
  public final void onShow(DialogInterface dialog) {
    int position = this.selectedYear;
    // Only a year beyond the first is scrolled to; index 0 is already at the top and -1 means no
    // year.
    if (position > 0) {
      this.yearGridView.smoothScrollToPosition(position);
    }

    this.monthSelected = false;
    this.yearSelected = false;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    boolean outside = false;
    if (event.getAction() == 0) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      int slop = ViewConfiguration.get(this.getContext()).getScaledWindowTouchSlop();
      View decorView = this.getWindow().getDecorView();
      // Only a down event can count as outside: beyond the decor view bounds by more than the
      // touch slop, e.g. with width 1080 and slop 16, x = 1096 is inside and x = 1097 outside.
      outside = !(x >= -slop && y >= -slop && x <= decorView.getWidth() + slop && y <= decorView.getHeight() + slop)
          && this.getWindow().peekDecorView() != null;
    }

    if (this.isShowing() && outside) {
      View decorView = this.getOwnerActivity().getWindow().getDecorView();
      View ownerActivityRoot = decorView.getRootView();
      View touchedView = null;
      if (ownerActivityRoot instanceof ViewGroup) {
        touchedView = findViewAt((ViewGroup) ownerActivityRoot, (int) event.getRawX(), (int) event.getRawY());
      }

      // A touch on nothing closes the dialog; a touch on dateEditText keeps it open; both consume
      // the event.
      if (touchedView == null || touchedView == this.dateEditText) {
        if (touchedView == null) {
          this.dismiss();
        }

        return true;
      }

      // Any other view closes the dialog, then an EditText takes focus again after the delay and a
      // Button gets its click.
      this.dismiss();
      if (touchedView instanceof EditText) {
        touchedView.requestFocus();
        (new Handler()).postDelayed(new DelayedFocusRunnable(this, touchedView, 1), (long) this.animationDuration);
      } else if (touchedView instanceof Button) {
        touchedView.callOnClick();
      }
      return true;
    }

    return false;
  }

  @Override
  public final void show() {
    (new Handler()).postDelayed(new DispatchRunnable3(10, this), (long) this.animationDuration);
  }

  /**
   * Private and non-overriding, so it reaches Dialog.show directly instead of the delayed show
   * above.
   */
  private void callSuperShow() {
    super.show();
  }

}
