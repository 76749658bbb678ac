package unnamed;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.freemindtronic.EviPro.R;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * OK of the display-time dialog of the token settings: stores, for every token, how many seconds a
 * shown secret stays on screen (minutes and seconds pickers), or 0 when the box "always display"
 * is ticked. The per-token value of the IDN setting takes precedence over it.
 */
public final class TimerSaveListener implements View.OnClickListener {
    public final PreferencesFragment fragment;
    public final CheckBox allowDisplayBox;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final Dialog dialog;

    public TimerSaveListener(PreferencesFragment fragment, CheckBox allowDisplayBox, NumberPicker minutePicker, NumberPicker secondPicker, Dialog dialog) {
        this.fragment = fragment;
        this.allowDisplayBox = allowDisplayBox;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int seconds = this.allowDisplayBox.isChecked() ? 0 : this.minutePicker.getValue() * 60 + this.secondPicker.getValue();
        PreferenceManager.getDefaultSharedPreferences(this.fragment.activity).edit()
                .putInt(ThemeUtils.KEY_TIMER, seconds).apply();
        this.dialog.dismiss();
        Toast.makeText(this.fragment.activity, this.fragment.activity.getResources().getString(R.string.changes_saved), Toast.LENGTH_SHORT).show();
    }
}
