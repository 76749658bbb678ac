/*
 * One click listener serves several preferences of a PreferencesFragment, and the index given at
 * construction picks the action. Indexes 0, 4 and 5 set the fragment's ActivityState and show a
 * progress dialog. Indexes 1 to 3 set static fields on a CancelFragment or ConfirmFragment and
 * show it. Indexes 6 to 11, and any other index, start an activity with the device's tag as the
 * "tag" extra. The return value tells Android whether the click was handled: false for 4 and 5,
 * true for everything else.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lorrobex.app.PreferencesActivity;
import com.lorrobex.app.preferences.BSSID.BSSIDActivity;
import com.lorrobex.app.preferences.DeleteData.DeleteLabelActivity;
import com.lorrobex.app.preferences.DeleteData.FormatTagActivity;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;
import com.lorrobex.app.preferences.ManageMemory.CloningActivity;
import com.lorrobex.app.preferences.PIN.AllowBiometricActivity;
import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    /**
     * Fixed for the listener's lifetime. Any value outside 0..11, including a negative one, takes
     * the default branch, which opens FormatTagActivity.
     */
    public final int index;
    public final PreferencesFragment owner;
    
    public PreferenceClickHandler(final PreferencesFragment owner, final int index) {
        this.index = index;
        this.owner = owner;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final int index = this.index;
        final PreferencesFragment owner = this.owner;
        switch (index) {
            case 0: {
                owner.state = ActivityState.DELETE;
                // Sets the DELETE state and shows a progress dialog that can be cancelled, passing
                // the owner's actionHandler to it.
                owner.preferencesActivity.showProgressDialogWithCancel(owner.actionHandler);
                return true;
            }
            case 1: {
                new CancelFragment();
                final PreferencesFragment self = owner.self;
                final BaseDialogFragment baseDialogFragment = new CancelFragment();
                // targetFragment and alternateMode are static, so they are written on the class
                // just before show. A dialog created later sees the most recent values. Index 1
                // sets alternateMode to false and index 2 sets it to true.
                CancelFragment.targetFragment = self;
                CancelFragment.alternateMode = false;
                // All three dialogs are shown with the same fragment tag, "ChangeNameDialog", in
                // the activity's support fragment manager.
                baseDialogFragment.show(owner.preferencesActivity.getSupportFragmentManager(), "ChangeNameDialog");
                return true;
            }
            case 2: {
                new CancelFragment();
                final PreferencesFragment self2 = owner.self;
                final BaseDialogFragment baseDialogFragment2 = new CancelFragment();
                CancelFragment.targetFragment = self2;
                CancelFragment.alternateMode = true;
                baseDialogFragment2.show(owner.preferencesActivity.getSupportFragmentManager(), "ChangeNameDialog");
                return true;
            }
            case 3: {
                new ConfirmFragment();
                final PreferencesFragment self3 = owner.self;
                final BaseDialogFragment baseDialogFragment3 = new ConfirmFragment();
                ConfirmFragment.targetFragment = self3;
                baseDialogFragment3.show(owner.preferencesActivity.getSupportFragmentManager(), "ChangeNameDialog");
                return true;
            }
            case 4: {
                owner.state = ActivityState.INFORMATION;
                owner.preferencesActivity.showProgressDialog();
                // Returning false reports the click as not handled, so Android's default handling
                // for the preference still runs after the state is set.
                return false;
            }
            case 5: {
                owner.state = ActivityState.GET_KEY;
                owner.preferencesActivity.showProgressDialog();
                return false;
            }
            case 6: {
                final PreferencesActivity preferencesActivity = owner.preferencesActivity;
                // Each launch builds the Intent from the activity's context field and passes
                // dataDevice.tag under the key "tag".
                final Intent intent = new Intent(preferencesActivity.context, AllowBiometricActivity.class);
                intent.putExtra("tag", preferencesActivity.dataDevice.tag);
                preferencesActivity.startActivity(intent);
                return true;
            }
            case 7: {
                final PreferencesActivity preferencesActivity2 = owner.preferencesActivity;
                final Intent intent2 = new Intent(preferencesActivity2.context, ChangePinCodeActivity.class);
                intent2.putExtra("tag", preferencesActivity2.dataDevice.tag);
                preferencesActivity2.startActivity(intent2);
                return true;
            }
            case 8: {
                final PreferencesActivity preferencesActivity3 = owner.preferencesActivity;
                final Intent intent3 = new Intent(preferencesActivity3.context, GeoLocationActivity.class);
                intent3.putExtra("tag", preferencesActivity3.dataDevice.tag);
                preferencesActivity3.startActivity(intent3);
                return true;
            }
            case 9: {
                final PreferencesActivity preferencesActivity4 = owner.preferencesActivity;
                final Intent intent4 = new Intent(preferencesActivity4.context, BSSIDActivity.class);
                intent4.putExtra("tag", preferencesActivity4.dataDevice.tag);
                preferencesActivity4.startActivity(intent4);
                return true;
            }
            case 10: {
                final PreferencesActivity preferencesActivity5 = owner.preferencesActivity;
                final Intent intent5 = new Intent(preferencesActivity5.context, CloningActivity.class);
                intent5.putExtra("tag", preferencesActivity5.dataDevice.tag);
                preferencesActivity5.startActivity(intent5);
                // Only the cloning branch also finishes the preferences activity, which removes it
                // from the back stack after the new screen starts.
                preferencesActivity5.finish();
                return true;
            }
            case 11: {
                final PreferencesActivity preferencesActivity6 = owner.preferencesActivity;
                final Intent intent6 = new Intent(preferencesActivity6.context, DeleteLabelActivity.class);
                intent6.putExtra("tag", preferencesActivity6.dataDevice.tag);
                preferencesActivity6.startActivity(intent6);
                return true;
            }
            default: {
                // Before FormatTagActivity opens, six preferences found by key are disabled. A key
                // with no preference returns null and is skipped.
                final Preference preference2 = owner.findPreference("tagPref_setPinUserWithBiometric");
                final Preference preference3 = owner.findPreference("tagPref_setPinUser");
                final Preference preference4 = owner.findPreference("tagPref_clearLabels");
                final Preference preference5 = owner.findPreference("tagPref_clone");
                final Preference preference6 = owner.findPreference("tagPref_geolocalisation");
                final Preference preference7 = owner.findPreference("tagPref_BSSID");
                if (preference2 != null) {
                    preference2.setEnabled(false);
                }
                if (preference3 != null) {
                    preference3.setEnabled(false);
                }
                if (preference4 != null) {
                    preference4.setEnabled(false);
                }
                if (preference5 != null) {
                    preference5.setEnabled(false);
                }
                if (preference6 != null) {
                    preference6.setEnabled(false);
                }
                if (preference7 != null) {
                    preference7.setEnabled(false);
                }
                final PreferencesActivity preferencesActivity7 = owner.preferencesActivity;
                final Intent intent7 = new Intent(preferencesActivity7.context, FormatTagActivity.class);
                intent7.putExtra("tag", preferencesActivity7.dataDevice.tag);
                preferencesActivity7.startActivity(intent7);
                return true;
            }
        }
    }
}
