package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * The "add a label" menu of the main screen. Each row opens the add dialog or starts the tap
 * that NfcMainActivity.onMenuOptionSelected runs for its option number (1-based). Rows whose
 * type the token model does not hold are left out.
 */
public class SelectLabelMainDialog extends BaseDialogFragment {

    /** The main screen the chosen option is sent to; set before the menu is shown. */
    public static NfcMainActivity mainActivity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NfcMainActivity activity = mainActivity;
        int model = activity.position;
        ArrayList<String> names = new ArrayList<>();
        final ArrayList<Integer> options = new ArrayList<>();
        add(activity, names, options, DialogUtils.hasCredential[model], R.string.credential, 4);
        add(activity, names, options, true, R.string.segmented_key, 5);
        add(activity, names, options, true, R.string.cloud_key, 6);
        add(activity, names, options, DialogUtils.hasCreditCard[model], R.string.addcreditcard, 8);
        add(activity, names, options, DialogUtils.hasFdlt[model], R.string.entry_IdentificationCard, 9);
        add(activity, names, options, DialogUtils.hasBank[model], R.string.bank_account, 14);
        add(activity, names, options, DialogUtils.hasPhone[model], R.string.phone_information, 15);
        add(activity, names, options, DialogUtils.hasNote[model], R.string.note, 11);
        add(activity, names, options, true, R.string.otp_auth, 12);
        add(activity, names, options, DialogUtils.hasCrypto[model], R.string.dialog_hint_cryptocurrency, 18);
        add(activity, names, options, DialogUtils.hasCrypto[model], R.string.cryptocurrency_information, 19);
        add(activity, names, options, DialogUtils.hasCrypto[model], R.string.bip39, 20);
        add(activity, names, options, DialogUtils.hasIota[model], R.string.IOTA, 21);
        add(activity, names, options, DialogUtils.hasCipher[model], R.string.keyAES, 22);
        add(activity, names, options, true, R.string.FullKey, 13);
        add(activity, names, options, true, R.string.evitoken_pairing, 7);
        add(activity, names, options, true, R.string.evilock, 16);
        add(activity, names, options, true, R.string.menu_ama_read_label, 3);
        return new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), (dialog, which) -> activity.onMenuOptionSelected(options.get(which)))
                .create();
    }

    static void add(NfcMainActivity activity, ArrayList<String> names, ArrayList<Integer> options,
                    boolean enabled, int nameId, int option) {
        if (enabled) {
            names.add(activity.getResources().getString(nameId));
            options.add(option);
        }
    }
}
