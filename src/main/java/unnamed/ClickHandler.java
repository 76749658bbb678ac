package unnamed;

import android.view.View;

import com.freemindtronic.EviPro.R;

import java.util.HashMap;

/**
 * Buttons of the bank dialog. Kind 0 (the BIC status icon) opens the information of a valid BIC
 * and ignores an invalid one. Kind 1 (info) shows or hides the dialog's help. Kind 2 (save)
 * saves: the label must be 1 to 15 characters and either a
 * valid IBAN (IBAN layout) or an account number (account layout) must be given; the "BANK" label
 * map then goes to the main screen, which writes it at the next tap of the token.
 */
public final class ClickHandler implements View.OnClickListener {
    public final BankInfoDialogFragment2 fragment;
    public final int kind;

    public ClickHandler(BankInfoDialogFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BankInfoDialogFragment2 fragment = this.fragment;
        BaseActivity activity = BaseDialogFragment2.hostActivity;
        if (this.kind == 0) {
            String bic = fragment.bicField.getText().toString();
            try {
                BankValidator.validateBic(bic);
            } catch (RuntimeException invalid) {
                return;
            }
            BankInfoDialog.bicCode = bic;
            new BankInfoDialog().show(activity.getSupportFragmentManager(), "GetBankInformationDialog");
            return;
        }
        if (this.kind == 1) {
            new DigitClickListener(6, fragment).onClick(view);
            return;
        }
        String label = fragment.labelField.getText().toString();
        String bic = fragment.bicField.getText().toString();
        int message;
        if (label.length() < 1 || label.length() > 15) {
            message = R.string.dialog_dal_errorLabel;
        } else if (activity instanceof NfcMainActivity && !label.equals(((NfcMainActivity) activity).editedLabel)
                && ((NfcMainActivity) activity).tagRepositoryAlt.hasLabel(label, ((NfcMainActivity) activity).dataDevice.tag.getId())) {
            message = R.string.toast_ma_err11;
        } else {
            HashMap<String, String> params = Hashing.newMap("type", "BANK");
            params.put("label", label);
            params.put("bic", bic);
            // The switch is checked for the account layout, unchecked for the IBAN layout.
            if (fragment.typeSwitch.isChecked()) {
                String account = fragment.accountField.getText().toString();
                String accountBis = fragment.accountBisField.getText().toString();
                if (account.length() == 0 || account.length() + accountBis.length() > 46) {
                    message = account.length() == 0 ? R.string.dialog_dal_errorEmpty : R.string.toast_ma_err6_too_much_data;
                    DialogUtils.createMessageDialog(0, activity, activity.getResources().getString(message)).show();
                    return;
                }
                params.put("account", account);
                params.put("account_bis", accountBis);
            } else {
                String iban = fragment.ibanField.getText().toString().replace(" ", "");
                String name = fragment.nameField.getText().toString();
                try {
                    IbanNumber.parse(iban);
                } catch (RuntimeException invalid) {
                    DialogUtils.createErrorDialog(activity, activity.getResources().getString(R.string.dialog_check_digit_error)).show();
                    return;
                }
                if (iban.length() + name.length() > 47) {
                    DialogUtils.createMessageDialog(0, activity, activity.getResources().getString(R.string.toast_ma_err6_too_much_data)).show();
                    return;
                }
                params.put("iban", iban);
                params.put("name", name);
            }
            if (activity instanceof NfcMainActivity) {
                NfcMainActivity main = (NfcMainActivity) activity;
                main.pendingMap = params;
                main.currentState = OperationMode.WRITE_TASK;
                main.payloadRecord = fragment.wallet;
                main.showWaitingDialog();
            }
            fragment.dismiss();
            return;
        }
        DialogUtils.createMessageDialog(0, activity, activity.getResources().getString(message)).show();
    }
}
