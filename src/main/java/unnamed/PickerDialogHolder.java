package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * The coin picker of the add-crypto dialog: its dialog, list and adapter, and the callback told
 * which coin was picked.
 */
public final class PickerDialogHolder {
    public static Activity context;
    public Dialog dialog;
    public SwipeMenuListView listView;
    public CryptoCurrencyAdapter adapter;
    public ResultCallback6 callback;
}
