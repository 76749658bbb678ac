package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * The options menu of the main screen: the EviBeam, InputStick, EviCrypt and EviFile screens, the
 * token's RSA key pair, its free space, the FullKey operations and receiving a label by Beam. A row
 * with an option number sends it (1-based) to NfcMainActivity.handleMenuOption; the RSA key pair
 * and free space rows open their dialog or task here. Rows the token model cannot use are left
 * out, and with none left the menu is not offered (isOptionEnabled).
 */
public class TagFragment extends BaseDialogFragment {

    /** Rows the menu runs itself: the RSA key pair dialog and the free space read. */
    static final int RSA_KEY = -1;
    static final int FREE_SPACE = -2;

    /** The main screen the chosen option is sent to; set before the menu is shown. */
    public static NfcMainActivity mainActivity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NfcMainActivity activity = mainActivity;
        ArrayList<String> names = new ArrayList<>();
        final ArrayList<Integer> options = new ArrayList<>();
        collect(activity, activity.currentPosition, names, options);
        return new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), (dialog, which) -> choose(activity, options.get(which)))
                .create();
    }

    static void choose(NfcMainActivity activity, int option) {
        if (option == RSA_KEY) {
            AsymmetricKeyDialogFragment keyDialog = new AsymmetricKeyDialogFragment();
            AsymmetricKeyDialogFragment.hostActivity = activity;
            activity.keyDetailFragment = keyDialog;
            keyDialog.show(activity.getSupportFragmentManager(), "showAsymmetricKeyDialog");
        } else if (option == FREE_SPACE) {
            new DynamicSpaceTask(activity).execute();
        } else {
            activity.handleMenuOption(option);
        }
    }

    /** Whether the options menu has at least one row for this token model. */
    public static boolean isOptionEnabled(NfcMainActivity activity, int model) {
        ArrayList<Integer> options = new ArrayList<>();
        collect(null, model, null, options);
        return !options.isEmpty();
    }

    static void collect(NfcMainActivity activity, int model, ArrayList<String> names, ArrayList<Integer> options) {
        add(activity, names, options, DialogUtils.supportsEviKeyboard(model), R.string.eviKeyboard, 27);
        add(activity, names, options, DialogUtils.supportsInputStick(model), R.string.menu_inputstick, 39);
        add(activity, names, options, DialogUtils.hasCipher[model], R.string.menu_evicrypt, 28);
        add(activity, names, options, DialogUtils.hasCipher[model], R.string.menu_evifile, 29);
        add(activity, names, options, DialogUtils.rsaSlots[model], R.string.menu_rsa_key, RSA_KEY);
        add(activity, names, options, DialogUtils.rsaSlots[model], R.string.menu_ama_read_private_rsa, 23);
        add(activity, names, options, DialogUtils.flags[model], R.string.menu_free_space, FREE_SPACE);
        add(activity, names, options, DialogUtils.needsUnlock[model], R.string.menu_fullkey_unlock, 25);
        add(activity, names, options, DialogUtils.needsUnlock[model], R.string.menu_fullkey_list, 26);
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
