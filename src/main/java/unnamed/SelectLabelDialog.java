package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.freemindtronic.EviPro.R;

/**
 * The "add a label" menu of the main screen: one entry per kind of label the token can store,
 * plus loading a shared label and creating a wallet. The chosen entry's menu value goes to
 * mainActivity.handleMenuOption, which opens the matching dialog or waits for the matching tap.
 */
public class SelectLabelDialog extends BaseDialogFragment {

    /** Screen the chosen entry is handed to; set before the menu is shown. */
    public static NfcMainActivity mainActivity;

    /** Menu values, as handleMenuOption numbers them, in the order the entries are listed. */
    public static final int[] OPTIONS = {4, 5, 6, 8, 9, 11, 12, 14, 15, 18, 19, 20, 21, 22, 13, 7, 16, 3};

    /** Text of each entry of OPTIONS. */
    public static final int[] TITLES = {
            R.string.credential,
            R.string.segmented_key,
            R.string.cloud_key,
            R.string.addcreditcard,
            R.string.entry_IdentificationCard,
            R.string.note,
            R.string.otp_auth,
            R.string.bank_account,
            R.string.phone_information,
            R.string.dialog_hint_cryptocurrency,
            R.string.create_wallet,
            R.string.bip39,
            R.string.IOTA,
            R.string.keyAES,
            R.string.FullKey,
            R.string.evitoken_pairing,
            R.string.evilock,
            R.string.load_label
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] items = new CharSequence[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            items[i] = getString(TITLES[i]);
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (dialog, which) -> mainActivity.handleMenuOption(OPTIONS[which]))
                .create();
    }
}
