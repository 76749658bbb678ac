/*
 * Single click handler shared by the settings activity's controls, with action choosing what a
 * click does. Some codes open other screens, spinners or a folder picker; others open dialogs, and
 * one sets a stored flag. The activity supplies the spinners, folder picker, fragment manager and
 * package name that the branches use. Any code outside 0 to 12 falls to the default, which enables
 * autofill.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.Global.GlobalParameterActivity;
import com.shawnlin.numberpicker.NumberPicker;

public final class GlobalParameterClickListener implements View.OnClickListener
{
    /**
     * Codes 0 to 12 have their own branches; every other value reaches default.
     */
    public final int action;

    public final GlobalParameterActivity self;

    public GlobalParameterClickListener(final GlobalParameterActivity activity, final int action)
    {
        this.action = action;
        self = activity;
    }

    @Override
    public void onClick(final View pView)
    {
        switch (action)
        {
            case 0:

                try
                {
                    // The market scheme targets an installed store app. When no activity handles
                    // it, ActivityNotFoundException falls back to opening the web listing in a
                    // browser.
                    self.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.inputstick.apps.inputstickutility")));
                }
                catch (final ActivityNotFoundException anfe)
                {
                    self.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.inputstick.apps.inputstickutility")));
                }

                break;

            case 1:

                // Codes 1, 3 and 4 share the folder picker, passing 0, 1 and 2 respectively.
                self.showFolderPicker(0);

                break;

            case 2:

                // performClick opens the spinner's dropdown as if it were tapped; codes 9 and 11
                // do the same for other spinners.
                self.evikeyboardLangSpinner.performClick();

                break;

            case 3:

                self.showFolderPicker(1);

                break;

            case 4:

                self.showFolderPicker(2);

                break;

            case 5: //CHANGE EXTENSION NAME

                new ChangeNameDialog();
                final BaseDialogFragment changeExtensionNameDialog = new ChangeNameDialog();
                ChangeNameDialog.globalActivity = self.selfReference;
                changeExtensionNameDialog.show(self.selfReference.getSupportFragmentManager(), "ChangeExtensionNameDialog");

                break;

            case 6: //CHANGE EXTENSION PORT

                new ChangePortDialog();
                final BaseDialogFragment changePortDialog = new ChangePortDialog();
                // The static activity reference is assigned before show, because ChangePortDialog
                // reads it in onCreateView and applyPort. Case 5 assigns the name dialog's own
                // static field the same way.
                ChangePortDialog.activity = self.selfReference;
                changePortDialog.show(self.selfReference.getSupportFragmentManager(), "ChangeExtensionPortDialog");

                break;

            case 7:

                try
                {
                    // Builds a number-picker dialog preset from the stored value, which defaults
                    // to 1 when the key is absent. Case 8 repeats this for its own key and passes
                    // 0 instead of 1 to the validate listener.
                    final Dialog dialog = new Dialog(self.selfReference);
                    dialog.setContentView(R.layout.dialog_message_tab);
                    // If getWindow or findViewById returns null, a NullPointerException is thrown
                    // here or below; the catch swallows it and no dialog is shown.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final NumberPicker np = (NumberPicker) dialog.findViewById(R.id.NP_number);

                    np.setValue(PreferenceManager.getDefaultSharedPreferences(self.selfReference).getInt("inputstick_tab_time", 1));

                    final Button BT_Validate = (Button) dialog.findViewById(R.id.BT_Validate);
                    BT_Validate.setOnClickListener(new NumberPickerClickListener(self, np, dialog, 1));

                    dialog.show();
                }
                catch (final NullPointerException nPE)
                {
                }

                break;

            case 8:

                try
                {
                    final Dialog dialog = new Dialog(self.selfReference);
                    dialog.setContentView(R.layout.dialog_message_tab);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final NumberPicker np = (NumberPicker) dialog.findViewById(R.id.NP_number);

                    np.setValue(PreferenceManager.getDefaultSharedPreferences(self.selfReference).getInt("evikeyboard_tab_time", 1));

                    final Button BT_Validate = (Button) dialog.findViewById(R.id.BT_Validate);
                    BT_Validate.setOnClickListener(new NumberPickerClickListener(self, np, dialog, 0));

                    dialog.show();
                }
                catch (final NullPointerException nPE)
                {
                }

                break;

            case 9:

                self.langSpinner.performClick();

                break;

            case 10:

                // Writes true to show_info_edit_label, then confirms with a long toast.
                PreferenceManager.getDefaultSharedPreferences(self.selfReference).edit().putBoolean("show_info_edit_label", true).apply();
                final Toast message = DialogFactory.makeToast(Toast.LENGTH_LONG, self, self.getResources().getString(R.string.reset_success));
                message.show();

                break;

            case 11:

                self.inputStickLangSpinner.performClick();

                break;

            case 12:

                // A package URI built from this app's package name opens the system details page
                // for this app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", self.getPackageName(), null));
                self.startActivity(intent);

                break;

            default:

                self.setAutofillEnabled(true);
                break;
        }
    }
}
