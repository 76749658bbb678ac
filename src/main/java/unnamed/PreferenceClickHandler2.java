/*
 * Handles clicks on preference entries, with the int type choosing which dialog opens. Type 0
 * opens a message timer read from ThemeUtils, type 1 a crypto display switch, type 2 a timer
 * stored per tag in a CredentialStore, and any other value an admin PIN change dialog. Each branch
 * inflates a layout, makes the window background transparent, hands its buttons to listener
 * classes that apply the choice, and shows the dialog. The owning PreferencesFragment supplies the
 * activity context and, for type 2, the current tag's id.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.freemindtronic.EviPro.R;
import com.shawnlin.numberpicker.NumberPicker;

public final class PreferenceClickHandler2 implements Preference.OnPreferenceClickListener {
    /**
     * Selects the branch in onPreferenceClick; every value other than 0, 1 and 2 reaches the PIN
     * dialog.
     */
    public final int type;
    public final PreferencesFragment owner;

    public PreferenceClickHandler2(PreferencesFragment preferencesFragment, int type) {
        this.type = type;
        this.owner = preferencesFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Types 0, 1 and 2 break out of the switch and return false. Only the default branch
        // returns true, so the click is reported as handled for the PIN dialog alone.
        boolean handled = true;
        switch (this.type) {
            case 0:
                new CredentialStore(this.owner.activity, 3);
                Dialog timerDialog = new Dialog(this.owner.activity);
                timerDialog.setContentView(R.layout.dialog_message_timer);
                // ColorDrawable(0) is fully transparent, so only the layout's own background
                // shows.
                timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                NumberPicker secondPicker = (NumberPicker) timerDialog.findViewById(R.id.NP_second);
                NumberPicker minutePicker = (NumberPicker) timerDialog.findViewById(R.id.NP_minute);
                CheckBox allowDisplayBox = (CheckBox) timerDialog.findViewById(R.id.CB_allow_display);
                int timerSeconds = ThemeUtils.getTimerSeconds(this.owner.activity);
                LinearLayout choiceLayout = (LinearLayout) timerDialog.findViewById(R.id.linear_layout_choice);
                // A positive stored value is split into minutes and seconds for the pickers; for
                // example, 125 gives 2 minutes and 5 seconds. In that case the pickers are shown
                // (VISIBLE) and the box is cleared. Zero or a negative value hides the pickers
                // (GONE) and checks the box instead.
                if (timerSeconds > 0) {
                    int timerMinutes = timerSeconds / 60;
                    secondPicker.setValue(timerSeconds % 60);
                    minutePicker.setValue(timerMinutes);
                    allowDisplayBox.setChecked(false);
                    choiceLayout.setVisibility(0);
                } else {
                    choiceLayout.setVisibility(8);
                    allowDisplayBox.setChecked(true);
                }
                Button validateButton = (Button) timerDialog.findViewById(R.id.BT_Validate);
                allowDisplayBox.setOnCheckedChangeListener(new CheckedChangeListener(choiceLayout, 0));
                // TimerSaveListener receives the checkbox and both pickers so it can read the
                // chosen values when Validate is pressed.
                validateButton.setOnClickListener(new TimerSaveListener(this.owner, allowDisplayBox, minutePicker, secondPicker, timerDialog));
                timerDialog.show();
                break;
            case 1:
                this.owner.getClass();
                Dialog cryptoDialog = new Dialog(this.owner.activity);
                cryptoDialog.setContentView(R.layout.dialog_crypto_settings);
                cryptoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                SwitchCompat showCryptoSwitch = (SwitchCompat) cryptoDialog.findViewById(R.id.switch_show_crypto);
                // The switch starts from the saved show_crypto_private preference, or false when
                // none is stored.
                showCryptoSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this.owner.activity).getBoolean("show_crypto_private", false));
                ((Button) cryptoDialog.findViewById(R.id.BT_Validate)).setOnClickListener(new ActionClickListener(2, showCryptoSwitch, this.owner, cryptoDialog));
                cryptoDialog.show();
                break;
            case 2:
                CredentialStore tagTimerStore = new CredentialStore(this.owner.activity, 3);
                Dialog tagTimerDialog = new Dialog(this.owner.activity);
                tagTimerDialog.setContentView(R.layout.dialog_message_timer);
                tagTimerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                NumberPicker tagSecondPicker = (NumberPicker) tagTimerDialog.findViewById(R.id.NP_second);
                NumberPicker tagMinutePicker = (NumberPicker) tagTimerDialog.findViewById(R.id.NP_minute);
                CheckBox tagAllowDisplayBox = (CheckBox) tagTimerDialog.findViewById(R.id.CB_allow_display);
                // The value stored for this tag's id is read through getTryCount and then split
                // and displayed exactly as in case 0.
                int tryCount = tagTimerStore.getTryCount(this.owner.settings.tag.getId());
                byte[] id = this.owner.settings.tag.getId();
                LinearLayout tagChoiceLayout = (LinearLayout) tagTimerDialog.findViewById(R.id.linear_layout_choice);
                if (tryCount > 0) {
                    int tagMinutes = tryCount / 60;
                    tagSecondPicker.setValue(tryCount % 60);
                    tagMinutePicker.setValue(tagMinutes);
                    tagAllowDisplayBox.setChecked(false);
                    tagChoiceLayout.setVisibility(0);
                } else {
                    tagChoiceLayout.setVisibility(8);
                    tagAllowDisplayBox.setChecked(true);
                }
                Button tagValidateButton = (Button) tagTimerDialog.findViewById(R.id.BT_Validate);
                tagAllowDisplayBox.setOnCheckedChangeListener(new CheckedChangeListener(tagChoiceLayout, 1));
                // Validate passes the same store and tag id to UpdateSettingsClickListener, so the
                // value is saved against the tag it was read from.
                tagValidateButton.setOnClickListener(new UpdateSettingsClickListener(tagAllowDisplayBox, tagMinutePicker, tagSecondPicker, tagTimerStore, id, tagTimerDialog));
                tagTimerDialog.show();
                break;
            default:
                this.owner.getClass();
                Dialog pinDialog = new Dialog(this.owner.activity);
                pinDialog.setContentView(R.layout.dialog_change_admin_pin);
                pinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Button okButton = (Button) pinDialog.findViewById(R.id.BT_ok);
                Button cancelButton = (Button) pinDialog.findViewById(R.id.BT_cancel);
                // The OK and Cancel buttons each get their own listener, and both listeners
                // receive pinDialog.
                okButton.setOnClickListener(new ActionClickListener5(8, this.owner, pinDialog));
                cancelButton.setOnClickListener(new DialogCancelListener(pinDialog, 1));
                pinDialog.show();
                return handled;
        }
        handled = false;
        return handled;
    }
}
