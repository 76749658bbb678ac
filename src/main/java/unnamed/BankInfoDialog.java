package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.freemindtronic.EviPro.R;

import java.util.Locale;

/**
 * Shows what a BIC (SWIFT code) says: bank, country, location and branch. bicCode is static and
 * is set by the opener before the dialog is shown.
 */
public class BankInfoDialog extends BaseDialogFragment {
    public static String bicCode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_bank)
                .setMessage(describe(bicCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * A BIC is 4 letters of bank, 2 of country, 2 of location and an optional 3-character branch;
     * "XXX" or no branch is the head office. For example "DEUTDEFF500" gives bank DEUT, country
     * DE (Germany), location FF, branch 500.
     */
    public static String describe(String bic) {
        String code = bic == null ? "" : bic.trim().toUpperCase(Locale.ROOT);
        if (code.length() != 8 && code.length() != 11) {
            return code;
        }
        String country = code.substring(4, 6);
        String countryName = new Locale("", country).getDisplayCountry();
        String branch = code.length() == 11 ? code.substring(8, 11) : "XXX";
        StringBuilder text = new StringBuilder();
        text.append("BIC: ").append(code).append('\n');
        text.append("Bank: ").append(code, 0, 4).append('\n');
        text.append("Country: ").append(country);
        if (!countryName.isEmpty() && !countryName.equals(country)) {
            text.append(" (").append(countryName).append(')');
        }
        text.append('\n');
        text.append("Location: ").append(code, 6, 8).append('\n');
        text.append("Branch: ").append(branch.equals("XXX") ? "head office" : branch);
        return text.toString();
    }
}
