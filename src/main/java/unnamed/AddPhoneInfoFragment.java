/*
 * Dialog for entering a label, a phone number and a note, where the number is typed into a carrier
 * field tied to a CountryCodePicker. onCreateView restores state, prepares the window, inflates
 * and binds the layout, sets a default country, wires watchers and listeners, and disables
 * confirm. A non-null pendingParams then prefills the inputs from its "label", "number" and "data"
 * keys.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import java.util.Map;

public class AddPhoneInfoFragment extends BaseDialogFragment2 {
    public static final int DEFAULT_FLAGS;
    public TextInputEditText labelInput;
    public TextView labelText;
    public CountryCodePicker phonePicker;
    public EditText carrierNumberInput;
    public TextInputEditText dataInput;
    public TextView noteText;
    public ImageView validateIcon;
    /**
     * Built once per fragment and attached to the confirm button in onCreateView.
     */
    public final DigitClickListener onClickListener = new DigitClickListener(17, this);
    /**
     * The label and note watchers differ only in the int passed with this fragment.
     */
    public final PhoneInfoWatcher labelWatcher = new PhoneInfoWatcher(this, 1);
    public final PhoneInfoWatcher noteWatcher = new PhoneInfoWatcher(this, 0);

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        this.carrierNumberInput = (EditText) view.findViewById(R.id.ET_getCarrierNumber);
        this.phonePicker = (CountryCodePicker) view.findViewById(R.id.CCP_getFullNumber);
        this.labelInput = (TextInputEditText) view.findViewById(R.id.TET_label);
        this.labelText = (TextView) view.findViewById(R.id.cptLabelText);
        this.validateIcon = (ImageView) view.findViewById(R.id.IV_validate);
        this.noteText = (TextView) view.findViewById(R.id.TV_cptNoteText);
        this.dataInput = (TextInputEditText) view.findViewById(R.id.TET_note);
        // 8 is View.GONE; the icon starts hidden and nothing in this file makes it visible.
        this.validateIcon.setVisibility(8);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        restoreState(bundle);
        DialogUtils.prepareDialog(this);
        if (getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }
        View inflate = layoutInflater.inflate(R.layout.dialog_add_phone_info, viewGroup);
        bindViews(inflate);
        CountryCodePicker countryCodePicker = this.phonePicker;
        BaseActivity activity = hostActivity;
        String country;
        // Prefer the device's country, fall back to the locale's
        try {
            // A null result and any exception both fall back to the locale's country, so country
            // is always assigned before setCountryPreference.
            country = DeviceCountry.getCountryIso(activity);
            if (country == null) {
                country = activity.getResources().getConfiguration().locale.getCountry();
            }
        } catch (Exception e) {
            country = activity.getResources().getConfiguration().locale.getCountry();
        }
        countryCodePicker.setCountryPreference(country);
        this.dataInput.addTextChangedListener(this.noteWatcher);
        this.phonePicker.registerCarrierNumberEditText(this.carrierNumberInput);
        this.phonePicker.setPhoneNumberValidityChangeListener(new UserRef(5, this));
        this.labelInput.addTextChangedListener(this.labelWatcher);
        this.confirmButton.setOnClickListener(this.onClickListener);
        // Nothing in this method re-enables the button.
        this.confirmButton.setEnabled(false);
        Map map = pendingParams;
        // Each key is checked on its own, so a map holding only some keys prefills only those
        // inputs; a value of another type than the cast expects throws ClassCastException.
        if (map != null) {
            if (map.get("label") != null) {
                this.labelInput.setText((CharSequence) pendingParams.get("label"));
            }
            if (pendingParams.get("number") != null) {
                this.phonePicker.setFullNumber((String) pendingParams.get("number"));
            }
            // Runs whenever the map exists, whatever keys it holds.
            this.phonePicker.setEnabled(true);
            if (pendingParams.get("data") != null) {
                this.dataInput.setText((CharSequence) pendingParams.get("data"));
            }
        }
        return inflate;
    }
}
