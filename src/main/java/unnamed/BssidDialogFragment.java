/*
 * Shows a dialog with six two-character uppercase fields for a BSSID, a validate button and a
 * current-BSSID button, and reports the outcome through resultCallback when the dialog closes. The
 * per-field watchers and the two click listeners are built with this fragment and an index, so
 * they can reach its fields. onDismiss passes savedBssid when hasResult is true and null
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

public class BssidDialogFragment extends BaseDialogFragment
{
    public EditText bssidField0;
    public EditText bssidField1;
    public EditText bssidField2;
    public EditText bssidField3;
    public EditText bssidField4;
    public EditText bssidField5;
    public byte[] savedBssid;
    public Button currentBssidButton;
    public Button validateButton;
    /**
     * Static, so it is shared by every instance and overwritten by each onCreateView; it is read
     * there to load the validate button's text.
     */
    public static Context appContext;
    public final PinFocusWatcher watcher1 = new PinFocusWatcher(this, 0);
    public final PinFocusWatcher watcher2 = new PinFocusWatcher(this, 1);
    public final PinFocusWatcher watcher3 = new PinFocusWatcher(this, 2);
    public final PinFocusWatcher watcher4 = new PinFocusWatcher(this, 3);
    public final BssidClickListener currentBssidClick = new BssidClickListener(this, 0);
    public final PinFocusWatcher watcher0 = new PinFocusWatcher(this, 4);
    public final PinFocusWatcher watcher5 = new PinFocusWatcher(this, 5);
    /**
     * Starts false, so a dismissal that happens before anything sets it reports null.
     */
    public boolean hasResult = false;
    /**
     * Must be set before the dialog is dismissed, since onDismiss calls it in both branches.
     */
    public BssidCallback resultCallback;
    public final BssidClickListener validateClick = new BssidClickListener(this, 1);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        appContext = getContext();
        final View rootView = inflater.inflate(R.layout.dialog_blockchain_bssid, container, false);

        // Background styling is skipped when the dialog has no window.
        if (getDialog().getWindow() != null)
        {
            WindowStyler.applyBackground(0, getDialog().getWindow());
        }

        bssidField0 = (EditText) rootView.findViewById(R.id.ET_BSSID_0);
        bssidField1 = (EditText) rootView.findViewById(R.id.ET_BSSID_1);
        bssidField2 = (EditText) rootView.findViewById(R.id.ET_BSSID_2);
        bssidField3 = (EditText) rootView.findViewById(R.id.ET_BSSID_3);
        bssidField4 = (EditText) rootView.findViewById(R.id.ET_BSSID_4);
        bssidField5 = (EditText) rootView.findViewById(R.id.ET_BSSID_5);

        final LinearLayout currentBssidChoiceLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_choice_input_current_bssid);
        final TextView currentBssidTextView = (TextView) rootView.findViewById(R.id.current_bssid);

        // The current-BSSID choice row and its text view start hidden.
        currentBssidChoiceLayout.setVisibility(View.GONE);
        currentBssidTextView.setVisibility(View.GONE);
        currentBssidButton = (Button) rootView.findViewById(R.id.BTN_getCurrentBSSID);

        validateButton = (Button) rootView.findViewById(R.id.BTN_ValidateBSSID);

        final InputFilter capNameFilter = new InputFilter.AllCaps();
        // One filter array is shared by all six fields: input is upper-cased and capped at two
        // characters, so "a" becomes "A" and a third typed character is dropped.
        final InputFilter[] filterArray = {capNameFilter, new InputFilter.LengthFilter(2)};
        bssidField0.setFilters(filterArray);
        bssidField1.setFilters(filterArray);
        bssidField2.setFilters(filterArray);
        bssidField3.setFilters(filterArray);
        bssidField4.setFilters(filterArray);
        bssidField5.setFilters(filterArray);

        // Each field gets its own watcher; for fields 0 to 5 the watcher indexes are 4, 0, 1, 2, 3
        // and 5.
        bssidField0.addTextChangedListener(watcher0);
        bssidField1.addTextChangedListener(watcher1);
        bssidField2.addTextChangedListener(watcher2);
        bssidField3.addTextChangedListener(watcher3);
        bssidField4.addTextChangedListener(watcher4);
        bssidField5.addTextChangedListener(watcher5);

        validateButton.setText(appContext.getResources().getString(R.string.Valid));
        validateButton.setOnClickListener(validateClick);
        currentBssidButton.setOnClickListener(currentBssidClick);
        // Key presses on the dialog are routed to a KeyDismissListener bound to this fragment.
        getDialog().setOnKeyListener(new KeyDismissListener(0, this));
        return rootView;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        // The base dismissal runs first, and then the result is reported once per dismissal.
        super.onDismiss(dialog);
        if (hasResult)
            resultCallback.onResult(savedBssid);
        else resultCallback.onResult(null);
    }

    @Override
    public final void onLowMemory()
    {
        super.onLowMemory();
    }
}
