package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * The options menu of the main screen: the EviKeyboard, EviCrypt, EviFile and InputStick screens,
 * the token's RSA key, the FullKey operations and Beam. Each row sends its option number
 * (1-based) to NfcMainActivity.handleMenuOption. Rows the token model cannot use are left
 * out, and with none left the menu is not offered (isOptionEnabled).
 */
public class TagFragment extends BaseDialogFragment {

    /** The main screen the chosen option is sent to; set before the menu is shown. */
    public static NfcMainActivity mainActivity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NfcMainActivity activity = mainActivity;
        ArrayList<String> names = new ArrayList<>();
        final ArrayList<Integer> options = new ArrayList<>();
        collect(activity, activity.currentPosition, names, options);
        return new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), (dialog, which) -> activity.handleMenuOption(options.get(which)))
                .create();
    }

    /** Whether the options menu has at least one row for this token model. */
    public static boolean isOptionEnabled(NfcMainActivity activity, int model) {
        ArrayList<Integer> options = new ArrayList<>();
        collect(null, model, null, options);
        return !options.isEmpty();
    }

    static void collect(NfcMainActivity activity, int model, ArrayList<String> names, ArrayList<Integer> options) {
        add(activity, names, options, DialogUtils.hasCredential[model], R.string.eviKeyboard, 27);
        add(activity, names, options, DialogUtils.hasCredential[model], R.string.data_evikeyboard, 39);
        add(activity, names, options, DialogUtils.hasCipher[model], R.string.evicrypt_only, 28);
        add(activity, names, options, DialogUtils.hasCipher[model], R.string.cipher_request, 29);
        add(activity, names, options, DialogUtils.hasCipher[model], R.string.menu_ama_read_rsa, 23);
        add(activity, names, options, DialogUtils.needsUnlock[model], R.string.menu_ama_waiting_fullkey, 25);
        add(activity, names, options, DialogUtils.needsUnlock[model], R.string.find_by_list, 26);
        add(activity, names, options, DialogUtils.needsUnlock[model], R.string.delete_user, 38);
        add(activity, names, options, DialogUtils.shareSupported[model], R.string.menu_read_writing_beam, 17);
    }

    static void add(NfcMainActivity activity, ArrayList<String> names, ArrayList<Integer> options,
                    boolean enabled, int nameId, int option) {
        if (enabled) {
            if (names != null) {
                names.add(activity.getResources().getString(nameId));
            }
            options.add(option);
        }
    }
}
