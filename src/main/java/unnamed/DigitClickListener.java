/*
 * Turns clicks in entry dialogs, PIN keypads and text fields into actions: kind, fixed at
 * construction, picks the branch of onClick, and target is cast to the type that branch expects.
 * Most branches check a form's label and lengths. On a failure they show an error dialog and
 * return with the form still open; on success they build a string map tagged with "type" and hand
 * it to NfcMainActivity through currentState, payloadRecord and pendingMap before calling
 * showWaitingDialog. State flows through static fields, above all
 * BaseDialogFragment2.hostActivity, and through public dialog fields that must be filled before
 * the click. Other branches feed PIN keypads, toggle views and encrypt an existing entry for
 * sharing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;
import com.lorrobex.app.FullKey.FullKeyActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bitcoinj.core.Base58;

/**
 * One instance serves one view and one job. If the class of target does not match the cast made in
 * the branch that kind selects, that cast throws ClassCastException when the view is clicked.
 */
public final class DigitClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the onClick branch. Each value from 0 to 28 has its own case, and any other value,
     * negative ones included, falls to the default, which treats target as an EditText and empties
     * it.
     */
    public final int kind;
    /**
     * Typed as Object so that one listener class can serve every branch. Each branch casts it to
     * the dialog, activity, field or helper it works on, and reads that object's public and static
     * fields.
     */
    public final Object target;

    /**
     * Both fields are final, so the branch and its target stay fixed for the life of the listener.
     */
    public DigitClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Validates the ELPAIR form and hands a write task to NfcMainActivity. The label must be 1 to
     * 15 characters, must not already exist on the tag (unless it is the label being edited), and
     * keyBytes must be set.
     */
    private void submitElPair() {
        ElPairFragment fragment_loc = (ElPairFragment) target;
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            CredentialStore store_loc = nfc_loc.tagRepositoryAlt;
            // The duplicate test is skipped when the typed label equals nfc_loc.editedLabel, so an
            // edit may keep its own label. hasLabel is looked up under the id of dataDevice.tag,
            // and that tag must be non-null here because getId is called on it.
            if (!fragment_loc.labelInput.getText().toString().equals(nfc_loc.editedLabel) && store_loc.hasLabel(fragment_loc.labelInput.getText().toString(), nfc_loc.dataDevice.tag.getId())) {
                BaseActivity act_loc = BaseDialogFragment2.hostActivity;
                DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
        }
        // The empty check runs before the length check, so an empty label reports errorEmpty
        // rather than errorLabel. A null keyBytes also counts as empty input, even when the label
        // is filled.
        if (InputUtils.textLength(fragment_loc.labelInput) == 0 || fragment_loc.keyBytes == null) {
            BaseActivity act_loc = BaseDialogFragment2.hostActivity;
            DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.dialog_dal_errorEmpty)).show();
            return;
        }
        // Example: a 16-character label passes the empty check and stops here with errorLabel,
        // while a 15-character label goes on to the map.
        if (InputUtils.textLength(fragment_loc.labelInput) > 15) {
            BaseActivity act_loc = BaseDialogFragment2.hostActivity;
            DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.dialog_dal_errorLabel)).show();
            return;
        }
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            CredentialStore store_loc = nfc_loc.tagRepositoryAlt;
            if (store_loc.hasLabel(fragment_loc.labelInput.toString(), nfc_loc.dataDevice.tag.getId())) {
                DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
        }
        HashMap<String, String> params_loc = Hashing.newMap("type", "ELPAIR");
        params_loc.put("label", fragment_loc.labelInput.getText().toString());
        // Android Base64 flag 11 combines URL_SAFE, NO_WRAP and NO_PADDING, so the key uses '-'
        // and '_', has no line breaks and no '=' padding. For example, 16 key bytes give 22
        // characters instead of 24.
        params_loc.put("key", Base64.encodeToString(fragment_loc.keyBytes, 11));
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            // The request reaches NfcMainActivity only through these shared fields, and a later
            // request overwrites them. When the host is not NfcMainActivity, no request is queued,
            // yet the fragment is still dismissed below.
            nfc_loc.currentState = OperationMode.WRITE_TASK;
            nfc_loc.payloadRecord = fragment_loc.wallet;
            nfc_loc.pendingMap = params_loc;
            nfc_loc.showWaitingDialog();
        }
        // Dismissal happens only on the success path. Each error path above returns earlier and
        // leaves the form open so the user can correct it.
        fragment_loc.dismiss();
    }

    /**
     * Checks an EVPAIR form in this order: duplicate label, then an empty label or a missing
     * decoded key, then a label over 15 characters, then data over 24 characters. The first
     * failure sets message_loc, and one dialog at the end shows it. On success the map also
     * carries the data text and the id taken from uuidText.
     */
    private void submitEvPair() {
        PairingFragment fragment_loc = (PairingFragment) target;
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            if (!fragment_loc.labelInput.getText().toString().equals(nfc_loc.editedLabel) && nfc_loc.tagRepositoryAlt.hasLabel(fragment_loc.labelInput.getText().toString(), nfc_loc.dataDevice.tag.getId())) {
                BaseActivity act_loc = BaseDialogFragment2.hostActivity;
                DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
        }
        int message_loc;
        // A decodedKey that is still null is reported with the same errorEmpty message as a blank
        // label.
        if (InputUtils.textLength(fragment_loc.labelInput) != 0 && fragment_loc.decodedKey != null) {
            if (InputUtils.textLength(fragment_loc.labelInput) > 15) {
                message_loc = R.string.dialog_dal_errorLabel;
            } else if (InputUtils.textLength(fragment_loc.dataInput) <= 24) {
                HashMap<String, String> params_loc = Hashing.newMap("type", "EVPAIR");
                params_loc.put("label", fragment_loc.labelInput.getText().toString());
                params_loc.put("key", Base64.encodeToString(fragment_loc.decodedKey, 11));
                params_loc.put("data", fragment_loc.dataInput.getText().toString());
                // Only the id is upper-cased, so "ab-12" becomes "AB-12". Label and data keep
                // their case.
                params_loc.put("id", fragment_loc.uuidText.getText().toString().toUpperCase());
                if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                    NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                    nfc_loc.currentState = OperationMode.WRITE_TASK;
                    nfc_loc.payloadRecord = fragment_loc.wallet;
                    nfc_loc.pendingMap = params_loc;
                    nfc_loc.showWaitingDialog();
                }
                fragment_loc.dismiss();
                return;
            } else {
                // Reached for data of 25 characters or more. Exactly 24 is still accepted above.
                message_loc = R.string.Value_too_long;
            }
        } else {
            message_loc = R.string.dialog_dal_errorEmpty;
        }
        // This is the shared exit for every validation failure. The success path has already
        // returned, so this dialog never follows a queued write.
        BaseActivity act_loc = BaseDialogFragment2.hostActivity;
        DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(message_loc)).show();
    }

    /**
     * Checks an FDLT form. The duplicate label test runs first; then label, number and card type
     * must all be set, the label may have at most 15 characters and the number at most 47. The map
     * carries cardTypeCode as a decimal string under "typeCode", and the number as typed.
     */
    private void submitFdlt() {
        FdltFragment fragment_loc = (FdltFragment) target;
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            if (!fragment_loc.labelInput.getText().toString().equals(nfc_loc.editedLabel) && nfc_loc.tagRepositoryAlt.hasLabel(fragment_loc.labelInput.getText().toString(), nfc_loc.dataDevice.tag.getId())) {
                BaseActivity act_loc = BaseDialogFragment2.hostActivity;
                DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
        }
        int message_loc;
        // A cardTypeCode of -1 gets the same errorEmpty message as a blank label or number, so the
        // user sees no separate message for an unchosen type.
        if (InputUtils.textLength(fragment_loc.labelInput) != 0 && InputUtils.textLength(fragment_loc.numberInput) != 0 && fragment_loc.cardTypeCode != -1) {
            if (InputUtils.textLength(fragment_loc.numberInput) != 0) {
                if (InputUtils.textLength(fragment_loc.labelInput) > 15) {
                    message_loc = R.string.dialog_dal_errorLabel;
                } else if (InputUtils.textLength(fragment_loc.numberInput) <= 47) {
                    // The fragment is dismissed below even when the host is not NfcMainActivity,
                    // and in that case nothing is queued.
                    if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                        HashMap<String, String> params_loc = Hashing.newMap("type", "FDLT");
                        params_loc.put("label", fragment_loc.labelInput.getText().toString());
                        params_loc.put("typeCode", String.valueOf(fragment_loc.cardTypeCode));
                        params_loc.put("number", fragment_loc.numberInput.getText().toString());
                        NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                        nfc_loc.pendingMap = params_loc;
                        nfc_loc.currentState = OperationMode.WRITE_TASK;
                        nfc_loc.payloadRecord = fragment_loc.wallet;
                        nfc_loc.showWaitingDialog();
                    }
                    fragment_loc.dismiss();
                    return;
                } else {
                    // Reached for a number of 48 characters or more.
                    message_loc = R.string.dialog_dal_errorCardTooLong;
                }
            } else {
                message_loc = R.string.dialog_dal_errorEmpty;
            }
        } else {
            message_loc = R.string.dialog_dal_errorEmpty;
        }
        BaseActivity act_loc = BaseDialogFragment2.hostActivity;
        DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(message_loc)).show();
    }

    /**
     * Checks a FULLKEY form. Label, PIN and pairing code must all be filled, the label may have at
     * most 15 characters, the PIN must have exactly 4 and the pairing code exactly 8. The map
     * fixes typeCode to "0", stores the admin box as "true" or "false", and upper-cases both the
     * pairing code and the uid label text.
     */
    private void submitFullKey() {
        AddFullKeyDialog dialog_loc = (AddFullKeyDialog) target;
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            if (!dialog_loc.labelInput.getText().toString().equals(nfc_loc.editedLabel) && nfc_loc.tagRepositoryAlt.hasLabel(dialog_loc.labelInput.getText().toString(), nfc_loc.dataDevice.tag.getId())) {
                BaseActivity act_loc = BaseDialogFragment2.hostActivity;
                DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
        }
        int message_loc;
        if (InputUtils.textLength(dialog_loc.labelInput) != 0 && InputUtils.textLength(dialog_loc.pinInput) != 0 && InputUtils.textLength(dialog_loc.pairingInput) != 0) {
            if (InputUtils.textLength(dialog_loc.labelInput) > 15) {
                message_loc = R.string.dialog_dal_errorLabel;
            } else if (InputUtils.textLength(dialog_loc.pinInput) > 4 | InputUtils.textLength(dialog_loc.pairingInput) > 8) {
                // Reached when the PIN is longer than 4 or the pairing code longer than 8. The
                // non-short-circuit | evaluates both lengths but gives the same result as ||.
                message_loc = R.string.Value_too_long;
            } else if (InputUtils.textLength(dialog_loc.pinInput) != 4 | InputUtils.textLength(dialog_loc.pairingInput) != 8) {
                // Reached only when neither value is too long, so any remaining mismatch means a
                // value is too short. Example: a PIN of 3 with a pairing code of 8 passes the
                // too-long test and stops here, while a PIN of 5 would have stopped above.
                message_loc = R.string.Value_too_small;
            } else {
                HashMap<String, String> params_loc = Hashing.newMap("type", "FULLKEY");
                params_loc.put("label", dialog_loc.labelInput.getText().toString());
                params_loc.put("typeCode", String.valueOf(0));
                params_loc.put("password", dialog_loc.pinInput.getText().toString());
                // String.valueOf on the checkbox state gives the text "true" or "false".
                params_loc.put("account_type", String.valueOf(dialog_loc.isAdmin.isChecked()));
                // Example: a pairing code typed as "ab12cd34" is sent as "AB12CD34".
                params_loc.put("number", dialog_loc.pairingInput.getText().toString().toUpperCase());
                params_loc.put("id", dialog_loc.uidLabel.getText().toString().toUpperCase());
                if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                    NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                    nfc_loc.currentState = OperationMode.WRITE_TASK;
                    nfc_loc.payloadRecord = dialog_loc.wallet;
                    nfc_loc.pendingMap = params_loc;
                    nfc_loc.showWaitingDialog();
                }
                dialog_loc.dismiss();
                return;
            }
        } else {
            message_loc = R.string.dialog_dal_errorEmpty;
        }
        BaseActivity act_loc = BaseDialogFragment2.hostActivity;
        DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(message_loc)).show();
    }

    /**
     * Checks a NOTE form. The label length test (1 to 15) runs before the duplicate test, so an
     * over-long label that also exists reports toast_ma_err4. The data must then have 1 to 48
     * characters, and empty data is refused with message_error_empty_text rather than being stored
     * as an empty note.
     */
    private void submitNote() {
        EditNoteDialogFragment fragment_loc = (EditNoteDialogFragment) target;
        int message_loc;
        // EditText.length() counts the characters of the current text. The | evaluates both
        // bounds, so lengths of 0 and 16 both fail.
        if (fragment_loc.labelInput.length() < 1 | fragment_loc.labelInput.length() > 15) {
            message_loc = R.string.toast_ma_err4;
        } else {
            if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                if (!fragment_loc.labelInput.getText().toString().equals(nfc_loc.editedLabel) && nfc_loc.tagRepositoryAlt.hasLabel(fragment_loc.labelInput.getText().toString(), nfc_loc.dataDevice.tag.getId())) {
                    // This duplicate message is built with the application context rather than the
                    // activity.
                    DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err11)).show();
                    return;
                }
            }
            // Example: 48 characters of data pass, and 49 give toast_ma_err6_too_much_data.
            if (InputUtils.textLength(fragment_loc.dataInput) > 48) {
                message_loc = R.string.toast_ma_err6_too_much_data;
            } else if (InputUtils.textLength(fragment_loc.dataInput) != 0) {
                HashMap<String, String> params_loc = Hashing.newMap("type", "NOTE");
                params_loc.put("label", fragment_loc.labelInput.getText().toString());
                params_loc.put("data", fragment_loc.dataInput.getText().toString());
                if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                    NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                    nfc_loc.currentState = OperationMode.WRITE_TASK;
                    nfc_loc.payloadRecord = fragment_loc.wallet;
                    nfc_loc.pendingMap = params_loc;
                    nfc_loc.showWaitingDialog();
                }
                fragment_loc.dismiss();
                return;
            } else {
                message_loc = R.string.message_error_empty_text;
            }
        }
        BaseActivity act_loc = BaseDialogFragment2.hostActivity;
        DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(message_loc)).show();
    }

    /**
     * Checks an OTP form whose secret and settings come from static preset fields on
     * AddOtpDialogFragment, which must be filled before this click. The label must be non-empty
     * and at most 15 characters, and the account name must fit the budget below. The map carries
     * those presets under password, otp_type, algo, digits and period.
     */
    private void submitOtp() {
        AddOtpDialogFragment fragment_loc = (AddOtpDialogFragment) target;
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            if (!fragment_loc.labelInput.getText().toString().equals(nfc_loc.editedLabel) && nfc_loc.tagRepositoryAlt.hasLabel(fragment_loc.labelInput.getText().toString(), nfc_loc.dataDevice.tag.getId())) {
                BaseActivity act_loc = BaseDialogFragment2.hostActivity;
                DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
        }
        int message_loc;
        // A null presetType means no OTP has been configured, and it is reported as empty input.
        if (InputUtils.textLength(fragment_loc.labelInput) != 0 && AddOtpDialogFragment.presetType != null) {
            if (InputUtils.textLength(fragment_loc.labelInput) > 15) {
                message_loc = R.string.dialog_dal_errorLabel;
            } else {
                // The account is measured in UTF-8 bytes, not characters, so a letter such as "é"
                // uses 2 of the allowance, and the allowed number of characters shrinks for
                // non-ASCII text.
                int length_loc = fragment_loc.accountInput.getText().toString().getBytes(StandardCharsets.UTF_8).length;
                // The account name shares 48 with presetValue plus 3. For example, with
                // presetValue 10 the account may be up to 35 characters.
                if (length_loc <= 48 - AddOtpDialogFragment.presetValue - 3) {
                    // The fragment is dismissed below even when the host is not NfcMainActivity,
                    // and in that case no write is queued.
                    if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                        HashMap<String, String> params_loc = Hashing.newMap("type", "OTP");
                        params_loc.put("label", fragment_loc.labelInput.getText().toString());
                        params_loc.put("id", fragment_loc.accountInput.getText().toString());
                        params_loc.put("password", AddOtpDialogFragment.presetSecret);
                        params_loc.put("otp_type", AddOtpDialogFragment.presetType);
                        params_loc.put("algo", AddOtpDialogFragment.presetAlgorithm);
                        params_loc.put("digits", AddOtpDialogFragment.presetDigits);
                        params_loc.put("period", AddOtpDialogFragment.presetPeriod);
                        NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                        nfc_loc.pendingMap = params_loc;
                        nfc_loc.currentState = OperationMode.WRITE_TASK;
                        nfc_loc.payloadRecord = fragment_loc.wallet;
                        nfc_loc.showWaitingDialog();
                    }
                    fragment_loc.dismiss();
                    return;
                }
                // Reached only when the account byte length exceeds the allowance. A zero-length
                // account is accepted.
                message_loc = R.string.dialog_dal_accountTooLong;
            }
        } else {
            message_loc = R.string.dialog_dal_errorEmpty;
        }
        BaseActivity act_loc = BaseDialogFragment2.hostActivity;
        DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(message_loc)).show();
    }

    /**
     * Checks a PHONE form. The duplicate label test runs first, then the label length test (1 to
     * 15), then the data length test (up to 36 characters). The number comes from
     * phonePicker.getFullNumber and is not checked here, and an empty data field is accepted.
     */
    private void submitPhone() {
        AddPhoneInfoFragment fragment_loc = (AddPhoneInfoFragment) target;
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            if (!fragment_loc.labelInput.getText().toString().equals(nfc_loc.editedLabel) && nfc_loc.tagRepositoryAlt.hasLabel(fragment_loc.labelInput.getText().toString(), nfc_loc.dataDevice.tag.getId())) {
                BaseActivity act_loc = BaseDialogFragment2.hostActivity;
                DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
        }
        int message_loc;
        // The | evaluates both bounds, so an empty label and a 16-character label both get
        // toast_ma_err4.
        if (fragment_loc.labelInput.length() < 1 | fragment_loc.labelInput.length() > 15) {
            message_loc = R.string.toast_ma_err4;
        } else if (InputUtils.textLength(fragment_loc.dataInput) <= 36) {
            HashMap<String, String> params_loc = Hashing.newMap("type", "PHONE");
            params_loc.put("label", fragment_loc.labelInput.getText().toString());
            // The full number from the picker is stored as returned, with no length or format test
            // in this method.
            params_loc.put("number", fragment_loc.phonePicker.getFullNumber());
            params_loc.put("data", fragment_loc.dataInput.getText().toString());
            if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                nfc_loc.currentState = OperationMode.WRITE_TASK;
                nfc_loc.payloadRecord = fragment_loc.wallet;
                nfc_loc.pendingMap = params_loc;
                nfc_loc.showWaitingDialog();
            }
            fragment_loc.dismiss();
            return;
        } else {
            // Reached for data of 37 characters or more.
            message_loc = R.string.toast_ma_err6_too_much_data;
        }
        BaseActivity act_loc = BaseDialogFragment2.hostActivity;
        DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(message_loc)).show();
    }

    /**
     * Accepts a phone number of 1 to 13 characters. Only then is it stored on the shared
     * PreferencesFragment and the tag awaited.
     */
    private void confirmPhoneNumber() {
        ConfirmFragment fragment_loc = (ConfirmFragment) target;
        boolean valid_loc;
        // Empty input is caught first, so it gets its own message instead of Value_too_long.
        if (fragment_loc.phoneInput.getText().length() == 0) {
            Activity activity_loc = ConfirmFragment.targetFragment.getActivity();
            DialogUtils.createErrorDialog(activity_loc, ConfirmFragment.targetFragment.getResources().getString(R.string.phone_number_cannot_be_empty)).show();
            valid_loc = false;
        } else if (fragment_loc.phoneInput.getText().length() <= 13) {
            // Example: a 13-character entry is accepted, and a 14-character one reaches the
            // Value_too_long branch.
            valid_loc = true;
        } else {
            Activity activity_loc = ConfirmFragment.targetFragment.getActivity();
            DialogUtils.createErrorDialog(activity_loc, ConfirmFragment.targetFragment.getResources().getString(R.string.Value_too_long)).show();
            valid_loc = false;
        }
        if (valid_loc) {
            PreferencesFragment session_loc = ConfirmFragment.targetFragment;
            // The number is stored in tagName on the PreferencesFragment reached through
            // ConfirmFragment.targetFragment, so that static field must be set before this click.
            // actionHandler is handed to the progress dialog that follows.
            session_loc.tagName = fragment_loc.phoneInput.getText().toString();
            session_loc.preferencesActivity.showProgressDialogWithCancel(session_loc.actionHandler);
            // The state is set to NAME after the progress dialog has been shown.
            session_loc.state = ActivityState.NAME;
            fragment_loc.dismiss();
        }
    }

    /**
     * Copies the chosen try count and the static option flag into the session, then waits for
     * the tag with state CHANGETRY.
     */
    private void confirmTryCount() {
        PreferencesFragment session_loc = CancelFragment.targetFragment;
        CancelFragment fragment_loc = (CancelFragment) target;
        int value_loc = fragment_loc.tryPicker.getValue();
        boolean option_loc = CancelFragment.alternateMode;
        session_loc.selectedIndex = value_loc;
        // optionChecked takes the static CancelFragment.alternateMode flag, not a view on this
        // fragment, so it reflects whatever that flag holds at the moment of the click.
        session_loc.optionChecked = option_loc;
        session_loc.preferencesActivity.showProgressDialogWithCancel(session_loc.actionHandler);
        session_loc.state = ActivityState.CHANGETRY;
        fragment_loc.dismiss();
    }

    /**
     * Numeric keypad of ChangePinCodeActivity. Each digit key appends its fixed value to the list
     * being typed, either the first entry or the confirmation, the back key removes the last
     * digit, and updatePinDisplay redraws from that list.
     */
    private void onPinKey(View view) {
        ChangePinCodeActivity activity_loc = (ChangePinCodeActivity) target;
        // backKey serves as the delete key. Like the digit keys, it is matched by reference.
        LinearLayout deleteButton_loc = activity_loc.backKey;
        // The first entry and the confirmation are collected in separate lists.
        ArrayList<Integer> pin_loc = activity_loc.isEnteringFirst ? activity_loc.firstPin : activity_loc.confirmPin;
        // Keys are compared by identity, so each view must be the exact instance stored in the
        // activity's fields. A view that matches none of them adds or removes nothing.
        if (view == activity_loc.digitKey0) {
            pin_loc.add(0);
        } else if (view == activity_loc.digitKey1) {
            pin_loc.add(1);
        } else if (view == activity_loc.digitKey2) {
            pin_loc.add(2);
        } else if (view == activity_loc.digitKey3) {
            pin_loc.add(3);
        } else if (view == activity_loc.digitKey4) {
            pin_loc.add(4);
        } else if (view == activity_loc.digitKey5) {
            pin_loc.add(5);
        } else if (view == activity_loc.digitKey6) {
            pin_loc.add(6);
        } else if (view == activity_loc.digitKey7) {
            pin_loc.add(7);
        } else if (view == activity_loc.digitKey8) {
            pin_loc.add(8);
        } else if (view == activity_loc.digitKey9) {
            pin_loc.add(9);
        } else if (view == deleteButton_loc && pin_loc.size() > 0) {
            pin_loc.remove(pin_loc.size() - 1);
        }
        // updatePinDisplay is called on every click, including views that changed nothing. No length cap
        // is applied here.
        ChangePinCodeActivity.updatePinDisplay(activity_loc, pin_loc);
    }

    /**
     * Queues a SYMMETRIC_ENCRYPTION write. When the static prefillLabel is set, the four prefilled
     * byte arrays on SymmetricFragment are reused; otherwise fresh random arrays are drawn. Each
     * array is Base64-encoded into its own map entry. In this method the label gets only the
     * duplicate test.
     */
    private void submitSymmetric() {
        SymmetricFragment fragment_loc = (SymmetricFragment) target;
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            if (!fragment_loc.labelInput.getText().toString().equals(nfc_loc.editedLabel) && nfc_loc.tagRepositoryAlt.hasLabel(fragment_loc.labelInput.getText().toString(), nfc_loc.dataDevice.tag.getId())) {
                BaseActivity act_loc = BaseDialogFragment2.hostActivity;
                DialogUtils.createMessageDialog(0, act_loc, act_loc.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
        }
        byte[] blockChain_loc;
        byte[] id_loc;
        byte[] key_loc;
        byte[] salt_loc;
        // prefillLabel alone decides the path, so all four prefill arrays are expected to be set
        // together with it.
        if (SymmetricFragment.prefillLabel != null) {
            blockChain_loc = SymmetricFragment.prefillBlockChain;
            id_loc = SymmetricFragment.prefillId;
            key_loc = SymmetricFragment.prefillKey;
            salt_loc = SymmetricFragment.prefillSalt;
        } else {
            // Fresh sizes in bytes: blockChain 8, id 8, key 21, salt 11.
            blockChain_loc = new byte[8];
            id_loc = new byte[8];
            key_loc = new byte[21];
            salt_loc = new byte[11];
            // Each array gets its own SecureRandom instance, and all four are filled before any of
            // them is encoded.
            new SecureRandom().nextBytes(blockChain_loc);
            new SecureRandom().nextBytes(id_loc);
            new SecureRandom().nextBytes(key_loc);
            new SecureRandom().nextBytes(salt_loc);
        }
        // Both the write request and the dismissal sit inside this host check, so with another
        // host the fragment stays open and nothing is queued.
        if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
            HashMap<String, String> params_loc = Hashing.newMap("type", "SYMMETRIC_ENCRYPTION");
            params_loc.put("label", fragment_loc.labelInput.getText().toString());
            params_loc.put("id", AesUtils.encodeBase64(11, id_loc));
            params_loc.put("salt", AesUtils.encodeBase64(11, salt_loc));
            params_loc.put("key", AesUtils.encodeBase64(11, key_loc));
            params_loc.put("blockChain", AesUtils.encodeBase64(11, blockChain_loc));
            NfcMainActivity nfc_loc = (NfcMainActivity) BaseDialogFragment2.hostActivity;
            nfc_loc.currentState = OperationMode.WRITE_TASK;
            nfc_loc.payloadRecord = fragment_loc.wallet;
            nfc_loc.pendingMap = params_loc;
            nfc_loc.showWaitingDialog();
            fragment_loc.dismiss();
        }
    }

    /**
     * Keypad of PinCodeConfirmDialog. A digit key appends the number printed on its label, delete
     * removes the last digit, and the dots follow the list length. When the list reaches pinLength
     * digits it is compared with expectedDigits, and onPinMatched or onPinMismatch is called.
     */
    private void onConfirmPinKey(View view) {
        PinCodeConfirmDialog dialog_loc = (PinCodeConfirmDialog) target;
        // This is decided before any change: every view other than deleteButton takes the "added"
        // path below, whether or not a digit was appended.
        boolean added_loc = view != dialog_loc.deleteButton;
        TextView key_loc = null;
        if (view == dialog_loc.keyButton0) {
            key_loc = dialog_loc.keyLabel0;
        } else if (view == dialog_loc.keyButton1) {
            key_loc = dialog_loc.keyLabel1;
        } else if (view == dialog_loc.keyButton2) {
            key_loc = dialog_loc.keyLabel2;
        } else if (view == dialog_loc.keyButton3) {
            key_loc = dialog_loc.keyLabel3;
        } else if (view == dialog_loc.keyButton4) {
            key_loc = dialog_loc.keyLabel4;
        } else if (view == dialog_loc.keyButton5) {
            key_loc = dialog_loc.keyLabel5;
        } else if (view == dialog_loc.keyButton6) {
            key_loc = dialog_loc.keyLabel6;
        } else if (view == dialog_loc.keyButton7) {
            key_loc = dialog_loc.keyLabel7;
        } else if (view == dialog_loc.keyButton8) {
            key_loc = dialog_loc.keyLabel8;
        } else if (view == dialog_loc.keyButton9) {
            key_loc = dialog_loc.keyLabel9;
        } else if (view == dialog_loc.deleteButton && dialog_loc.enteredDigits.size() > 0) {
            // A delete on an empty list changes nothing, but the else branch below still runs and
            // hides dot 0.
            dialog_loc.enteredDigits.remove(dialog_loc.enteredDigits.size() - 1);
        }
        // The digit shown on a key is read from its label.
        if (key_loc != null) {
            // Example: a key whose label reads "7" appends the Integer 7.
            dialog_loc.enteredDigits.add(Integer.valueOf(Integer.parseInt(key_loc.getText().toString())));
        }
        if (added_loc) {
            // Every non-delete view counts as an addition here. Nothing in this method checks for
            // room, so a key press past index adds a digit before the dot index is computed.
            dialog_loc.pinDots[dialog_loc.enteredDigits.size() - 1].setVisibility(View.VISIBLE);
            // The comparison runs only when the count equals pinLength exactly, which happens when
            // the last slot is filled.
            if (dialog_loc.enteredDigits.size() == PinCodeConfirmDialog.pinLength) {
                try {
                    // Objects.equals calls enteredDigits.equals, so for two Lists the digits must
                    // match in both value and order. A null expectedDigits gives a mismatch.
                    if (Objects.equals(dialog_loc.enteredDigits, dialog_loc.expectedDigits)) {
                        dialog_loc.onPinMatched();
                    } else {
                        dialog_loc.onPinMismatch();
                    }
                } catch (Exception e) {
                    // Any exception thrown by the comparison or by animateSuccess() is treated as a
                    // mismatch.
                    dialog_loc.onPinMismatch();
                }
            }
        } else {
            // After a delete the list is already one shorter, so its new size is the index of the
            // dot to hide. Example: with 3 digits, delete leaves 2 and hides dot 2, the third dot.
            dialog_loc.pinDots[dialog_loc.enteredDigits.size()].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keypad of PinDialog. It works like the confirm keypad above but is bounded: digit keys count
     * only while fewer than pinLength digits are held. The dots and the comparison with
     * expectedDigits follow the list size, and refreshView runs last when liveUpdate is set.
     */
    private void onPinKeyPressed(View view) {
        PinDialog dialog_loc = (PinDialog) target;
        boolean added_loc = view != dialog_loc.deleteButton;
        // Measured before any change, so the press that fills the last slot is accepted and later
        // digit presses are ignored.
        boolean hasRoom_loc = dialog_loc.enteredDigits.size() < PinDialog.pinLength;
        TextView key_loc = null;
        // Once the list is full, every digit key leaves key_loc null, and nothing is added.
        if (hasRoom_loc && view == dialog_loc.keyButton0) {
            key_loc = dialog_loc.keyLabel0;
        } else if (hasRoom_loc && view == dialog_loc.keyButton1) {
            key_loc = dialog_loc.keyLabel1;
        } else if (hasRoom_loc && view == dialog_loc.keyButton2) {
            key_loc = dialog_loc.keyLabel2;
        } else if (hasRoom_loc && view == dialog_loc.keyButton3) {
            key_loc = dialog_loc.keyLabel3;
        } else if (hasRoom_loc && view == dialog_loc.keyButton4) {
            key_loc = dialog_loc.keyLabel4;
        } else if (hasRoom_loc && view == dialog_loc.keyButton5) {
            key_loc = dialog_loc.keyLabel5;
        } else if (hasRoom_loc && view == dialog_loc.keyButton6) {
            key_loc = dialog_loc.keyLabel6;
        } else if (hasRoom_loc && view == dialog_loc.keyButton7) {
            key_loc = dialog_loc.keyLabel7;
        } else if (hasRoom_loc && view == dialog_loc.keyButton8) {
            key_loc = dialog_loc.keyLabel8;
        } else if (hasRoom_loc && view == dialog_loc.keyButton9) {
            key_loc = dialog_loc.keyLabel9;
        } else if (view == dialog_loc.deleteButton && dialog_loc.enteredDigits.size() > 0) {
            // Delete works even when the list is full, which frees a slot for the next digit.
            dialog_loc.enteredDigits.remove(dialog_loc.enteredDigits.size() - 1);
        }
        if (key_loc != null) {
            dialog_loc.enteredDigits.add(Integer.valueOf(Integer.parseInt(key_loc.getText().toString())));
        }
        if (added_loc) {
            // A digit press while the list is full adds nothing but still takes this path. Example
            // with pinLength 4: after 4 digits, another digit press sets dot 3 visible again and
            // repeats the comparison with the same 4 digits.
            dialog_loc.pinDots[dialog_loc.enteredDigits.size() - 1].setVisibility(View.VISIBLE);
            // Unlike the confirm keypad, no try wraps this comparison, so an exception from
            // onPinMatched or onPinMismatch propagates out of onClick.
            if (dialog_loc.enteredDigits.size() == PinDialog.pinLength) {
                if (Objects.equals(dialog_loc.enteredDigits, dialog_loc.expectedDigits)) {
                    dialog_loc.onPinMatched();
                } else {
                    dialog_loc.onPinMismatch();
                }
            }
        } else {
            // The same index rule as the confirm keypad applies: the size after the delete is the
            // index of the dot to hide.
            dialog_loc.pinDots[dialog_loc.enteredDigits.size()].setVisibility(View.INVISIBLE);
        }
        // When shuffleEachTime is set, the keys are shuffled again after every key, including ignored ones.
        if (dialog_loc.liveUpdate) {
            // refreshView runs after the digit list and the dots have been updated, so it sees the
            // new state.
            dialog_loc.refreshView();
        }
    }

    /**
     * Flips ModeSwitcher between modes 1 and 2 through setMode. Any other mode value is left as it
     * is; for example, mode 0 stays 0.
     */
    private void toggleMode() {
        ModeSwitcher switcher_loc = (ModeSwitcher) target;
        int mode_loc = switcher_loc.mode;
        if (mode_loc == 2) {
            switcher_loc.setMode(1);
        } else if (mode_loc == 1) {
            switcher_loc.setMode(2);
        }
    }

    /**
     * Empties the field inside textInputLayout, then refreshes the layout's end icon drawable
     * state so it matches the changed text.
     */
    private void clearText() {
        IconFieldDelegate delegate_loc = (ClearableField) target;
        // A null Editable is skipped. getEditText itself must return a field, because getText is
        // called on its result directly.
        Editable text_loc = delegate_loc.textInputLayout.getEditText().getText();
        if (text_loc != null) {
            text_loc.clear();
        }
        TextInputLayout layout_loc = delegate_loc.textInputLayout;
        layout_loc.refreshEndIconDrawableState();
    }

    /**
     * Hands the layout's field to DropdownHelper.toggleDropdown. The field must be an
     * AutoCompleteTextView, or the cast throws.
     */
    private void toggleDropdown() {
        DropdownHelper helper_loc = (DropdownHelper) target;
        DropdownHelper.toggleDropdown(helper_loc, (AutoCompleteTextView) helper_loc.textInputLayout.getEditText());
    }

    /**
     * Switches the field between hidden and shown text. If the password transformation is active
     * it is removed, otherwise PasswordTransformationMethod is applied. A layout without an
     * EditText is ignored.
     */
    private void togglePasswordVisibility() {
        PasswordToggle toggle_loc = (PasswordToggle) target;
        EditText editText_loc = toggle_loc.textInputLayout.getEditText();
        if (editText_loc == null) {
            return;
        }
        // Read before the transformation changes. A value of -1 means there is no selection, and
        // then no cursor position is restored.
        int selectionEnd_loc = editText_loc.getSelectionEnd();
        editText_loc.setTransformationMethod(PasswordToggle.hasPasswordTransformation(toggle_loc) ? null : PasswordTransformationMethod.getInstance());
        // Keep the cursor where it was after the text is redrawn.
        if (selectionEnd_loc >= 0) {
            editText_loc.setSelection(selectionEnd_loc);
        }
        TextInputLayout layout_loc = toggle_loc.textInputLayout;
        // The end icon drawable state is refreshed after the transformation change, so it follows
        // the new visibility.
        layout_loc.refreshEndIconDrawableState();
    }

    /**
     * Empties target, which the default branch of onClick treats as an EditText.
     */
    private void clearField() {
        ((EditText) target).setText("");
    }

    /**
     * Dispatches on kind. Every case ends in a return, so no case falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        // Used only by the write paths of cases 8 and 9, which store it as
        // NfcMainActivity.currentState.
        OperationMode op_loc = OperationMode.WRITE_TASK;
        switch (kind) {
            case 0: {
                // Collapses the expanded action view, if there is one.
                ((Toolbar) target).collapseActionView();
                return;
            }
            case 1: {
                ScannerDialogFragment fragment_loc = (ScannerDialogFragment) target;
                // A click on the scanner view restarts scanning.
                fragment_loc.scannerView.resume();
                return;
            }
            case 2: {
                AddBlockchainDialog controller_loc = (AddBlockchainDialog) target;
                // The switch selects full-secure mode (own geolocation and BSSID); unticked, the
                // token zones (geoOption1..3, bssidOption1..3) are used.
                boolean basicMode_loc = !controller_loc.inputSwitch.isChecked();
                // All error dialogs in this case are built with the controller's own context.
                Context context_loc = controller_loc.context;
                String password_loc;
                // & evaluates both sides. A ticked password box with text needs pinInput and
                // pinConfirmInput to match exactly, case included, or the error dialog shows and
                // nothing is saved.
                if (controller_loc.uniquePasswordCheck.isChecked() & InputUtils.textLength(controller_loc.pinInput) > 0) {
                    if (!controller_loc.pinInput.getText().toString().equals(controller_loc.pinConfirmInput.getText().toString())) {
                        DialogUtils.createErrorDialog(context_loc, context_loc.getResources().getString(R.string.message_error_text)).show();
                        return;
                    }
                    password_loc = controller_loc.pinInput.getText().toString();
                } else {
                    // A ticked box with an empty PIN is an error. An unticked box gives a null
                    // password, whatever text was typed.
                    if (controller_loc.uniquePasswordCheck.isChecked()) {
                        DialogUtils.createMessageDialog(0, context_loc, context_loc.getResources().getString(R.string.message_error_empty_text)).show();
                        return;
                    }
                    password_loc = null;
                }
                // A ticked scan lock needs a scanned code to be set already.
                if (controller_loc.scanCheck.isChecked() && controller_loc.scanData == null) {
                    DialogUtils.createMessageDialog(0, context_loc, context_loc.getResources().getString(R.string.message_error_numeric_lock)).show();
                    return;
                }
                byte[] deviceId_loc = null;
                // The device id is fetched only when the box is ticked. A null result stops the
                // click before any options are built.
                if (controller_loc.imeiCheck.isChecked()) {
                    deviceId_loc = NetUtils.getDeviceId(context_loc);
                    if (deviceId_loc == null) {
                        DialogUtils.createErrorDialog(context_loc, context_loc.getResources().getString(R.string.message_error_id_lock)).show();
                        return;
                    }
                }
                BlockchainEntry options_loc;
                if (basicMode_loc) {
                    // The basic-mode options take the six zone options.
                    options_loc = new BlockchainEntry(controller_loc.geoOption1, controller_loc.geoOption2, controller_loc.geoOption3, controller_loc.bssidOption1, controller_loc.bssidOption2, controller_loc.bssidOption3, password_loc, controller_loc.scanData, deviceId_loc);
                } else {
                    if (!controller_loc.geoCheck.isChecked()) {
                        // The geolocation and BSSID are cleared on the dialog itself when
                        // unticked, so they stay null until set again.
                        controller_loc.location = null;
                    }
                    if (!controller_loc.bssidCheck.isChecked()) {
                        controller_loc.bssid = null;
                    }
                    // Full-secure options carry location, radiusIndex and bssid, each possibly
                    // cleared just above, instead of the six zone options.
                    options_loc = new BlockchainEntry(password_loc, controller_loc.scanData, deviceId_loc, controller_loc.location, controller_loc.radiusIndex, controller_loc.bssid);
                }
                // The options become those of the add dialog that opened this one, and its
                // choices are kept to prefill the next opening.
                BaseDialogFragment2 owner_loc = (BaseDialogFragment2) controller_loc.resultCallback.owner;
                // The owner reached through resultCallback receives the options as its wallet
                // field. The submit methods of this class pass a fragment's wallet as
                // payloadRecord.
                owner_loc.wallet = options_loc;
                BlockchainConfig config_loc = owner_loc.config;
                // fullSecure is the inverse of basicMode_loc.
                config_loc.fullSecure = !basicMode_loc;
                // geoEnabled and bssidEnabled follow the stored values, not the boxes. In basic
                // mode they reflect whatever location and bssid the controller still holds.
                config_loc.geoEnabled = controller_loc.location != null;
                config_loc.location = controller_loc.location;
                config_loc.radius = controller_loc.radiusIndex;
                config_loc.bssidEnabled = controller_loc.bssid != null;
                config_loc.bssid = controller_loc.bssid;
                config_loc.geoOption1 = controller_loc.geoOption1;
                config_loc.geoOption2 = controller_loc.geoOption2;
                config_loc.geoOption3 = controller_loc.geoOption3;
                config_loc.bssidOption1 = controller_loc.bssidOption1;
                config_loc.bssidOption2 = controller_loc.bssidOption2;
                config_loc.bssidOption3 = controller_loc.bssidOption3;
                // imeiEnabled copies the box; a ticked box without a device id has already stopped
                // the click above.
                config_loc.imeiEnabled = controller_loc.imeiCheck.isChecked();
                config_loc.scanData = controller_loc.scanData;
                // The config keeps the password as typed, or null when the box was unticked.
                config_loc.password = password_loc;
                // The dialog is dismissed only after the add dialog has received the options.
                if (controller_loc.dialog.isShowing()) {
                    controller_loc.dialog.dismiss();
                }
                return;
            }
            case 3: {
                // Wraps an existing entry in lock options, encrypts it by type and passes the
                // result to UserActivity.showLabelDialog.
                ResultSaver saver_loc = (ResultSaver) target;
                // When no lock box is ticked, the click does nothing and the dialog stays open.
                if (!saver_loc.numericCheck.isChecked() & !saver_loc.deviceIdCheck.isChecked() & !saver_loc.passwordCheck.isChecked() & !saver_loc.deviceIdCheck.isChecked()
                        & !saver_loc.geoCheck.isChecked() & !saver_loc.timeCheck.isChecked()) {
                    return;
                }
                Context context_loc = saver_loc.context;
                String password_loc;
                // Same password rule as case 2: a ticked box needs non-empty text that matches
                // confirmInput, and an unticked box gives null.
                if (saver_loc.passwordCheck.isChecked() & InputUtils.textLength(saver_loc.passwordInput) > 0) {
                    if (!saver_loc.passwordInput.getText().toString().equals(saver_loc.confirmInput.getText().toString())) {
                        DialogUtils.createErrorDialog(context_loc, context_loc.getResources().getString(R.string.message_error_text)).show();
                        return;
                    }
                    password_loc = saver_loc.passwordInput.getText().toString();
                } else {
                    if (saver_loc.passwordCheck.isChecked()) {
                        DialogUtils.createMessageDialog(0, context_loc, context_loc.getResources().getString(R.string.message_error_empty_text)).show();
                        return;
                    }
                    password_loc = null;
                }
                // A ticked numeric lock needs saver data already set.
                if (saver_loc.numericCheck.isChecked() && saver_loc.data == null) {
                    DialogUtils.createMessageDialog(0, context_loc, context_loc.getResources().getString(R.string.message_error_numeric_lock)).show();
                    return;
                }
                byte[] deviceId_loc = null;
                if (saver_loc.deviceIdCheck.isChecked()) {
                    deviceId_loc = NetUtils.getDeviceId(context_loc);
                    if (deviceId_loc == null) {
                        DialogUtils.createErrorDialog(context_loc, context_loc.getResources().getString(R.string.message_error_id_lock)).show();
                        return;
                    }
                }
                // Unticked geo and time locks are cleared on the saver itself, so those values are
                // gone for later clicks as well.
                if (!saver_loc.geoCheck.isChecked()) {
                    saver_loc.geoLock = null;
                }
                if (!saver_loc.timeCheck.isChecked()) {
                    saver_loc.timeLock = null;
                }
                // The options go into the map twice: encoded on their own under "encryption", and
                // as the lock settings passed to each encryptEntry call below.
                BlockchainEntry options_loc = new BlockchainEntry(password_loc, saver_loc.data, deviceId_loc, saver_loc.geoLock, saver_loc.lockSettings, saver_loc.timeLock);
                UserActivity activity_loc = (UserActivity) saver_loc.owner;
                Map<String, String> entry_loc = saver_loc.entry;
                HashMap<String, String> params_loc = Hashing.newMap("type", "DIRECT");
                params_loc.put("encryption", AesUtils.encodeBase64(11, HeaderCodec.encode(options_loc)));
                params_loc.put("label", entry_loc.get("label"));
                // The entry must hold a "type" value, because equals is called on it. Each branch
                // turns the entry's own fields into bytes, encrypts them with a per-type code, the
                // label and the options, and stores the Base64 result under "data".
                String type_loc = entry_loc.get("type");
                // Each entry type is serialized and encrypted with its own type code.
                if (type_loc.equals("SYMMETRIC_ENCRYPTION")) {
                    // The decoded Base64 values are packed in the order key, salt, id, blockChain.
                    byte[] bytes_loc = RecordPacker.pack(AesUtils.decodeBase64(entry_loc.get("key")), AesUtils.decodeBase64(entry_loc.get("salt")),
                            AesUtils.decodeBase64(entry_loc.get("id")), AesUtils.decodeBase64(entry_loc.get("blockChain")));
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 0, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("CARD")) {
                    // Card fields are joined in the order identifier, number, expMonth, expYear,
                    // cvv. getBytes uses the platform default charset, which is UTF-8 on Android.
                    // Each key must be present, because getBytes is called on its value.
                    ArrayList<byte[]> chunks_loc = new ArrayList<>();
                    chunks_loc.add(entry_loc.get("identifier").getBytes());
                    chunks_loc.add(entry_loc.get("number").getBytes());
                    chunks_loc.add(entry_loc.get("expMonth").getBytes());
                    chunks_loc.add(entry_loc.get("expYear").getBytes());
                    chunks_loc.add(entry_loc.get("cvv").getBytes());
                    byte[] bytes_loc = DialogUtils.joinChunks(chunks_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 3, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("PASS")) {
                    ArrayList<byte[]> chunks_loc = new ArrayList<>();
                    // A PASS entry joins the id first and the password second. Both keys must be
                    // present in the entry.
                    chunks_loc.add(entry_loc.get("id").getBytes());
                    chunks_loc.add(entry_loc.get("password").getBytes());
                    byte[] bytes_loc = DialogUtils.joinChunks(chunks_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 2, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("SEGMENTED_KEY")) {
                    ArrayList<byte[]> chunks_loc = new ArrayList<>();
                    // The first and second keys are joined in that order, each taken as the bytes
                    // of its string.
                    chunks_loc.add(entry_loc.get("first_key").getBytes());
                    chunks_loc.add(entry_loc.get("second_key").getBytes());
                    byte[] bytes_loc = DialogUtils.joinChunks(chunks_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 18, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("FDLT")) {
                    String number_loc = entry_loc.get("number");
                    // Byte.parseByte needs typeCode to be in the range -128 to 127. Example:
                    // typeCode "5" with number "1234" gives the byte 5 followed by the four bytes
                    // of "1234".
                    byte[] bytes_loc = DialogUtils.concat(new byte[]{Byte.parseByte(entry_loc.get("typeCode"))}, number_loc.getBytes());
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 4, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("BANK")) {
                    byte[] bytes_loc = AesUtils.encodeBank(entry_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 7, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("PHONE")) {
                    byte[] bytes_loc = AesUtils.encodePhone(entry_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 8, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("CRYPTO")) {
                    byte[] bytes_loc = AesUtils.encodeCrypto(entry_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 9, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("CLOUD")) {
                    byte[] bytes_loc = AesUtils.encodeCloud(entry_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 16, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("FULLKEY")) {
                    byte[] bytes_loc = ByteBufferCompat.encodeFullKey(entry_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 10, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("NOTE")) {
                    // The note text is encrypted from its raw bytes, with no packing step.
                    params_loc.put("data", AesUtils.encodeBase64(11,
                            EntryCipher.encryptEntry((byte) 11, entry_loc.get("label"), entry_loc.get("data").getBytes(), options_loc)));
                } else if (type_loc.equals("OTP")) {
                    byte[] bytes_loc = AesUtils.encodeOtp(entry_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 17, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("BIP39")) {
                    byte[] bytes_loc = Bip39Payload.fromMap(entry_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 12, entry_loc.get("label"), bytes_loc, options_loc)));
                } else if (type_loc.equals("EVPAIR")) {
                    byte[] bytes_loc = AesUtils.encodeEvPair(entry_loc);
                    params_loc.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 14, entry_loc.get("label"), bytes_loc, options_loc)));
                }
                // The protected label is shown with the simple share dialog (3), even when no "data"
                // was added.
                activity_loc.showLabelDialog(3, params_loc);
                // entry is cleared after the dialog call, so the saver does not keep the entry
                // map.
                saver_loc.entry = null;
                if (saver_loc.dialog.isShowing()) {
                    saver_loc.dialog.dismiss();
                }
                return;
            }
            case 4: {
                QrScanDialog dialog_loc = (QrScanDialog) target;
                dialog_loc.scannerView.resume();
                return;
            }
            case 5: {
                TimerFragment dialog_loc = (TimerFragment) target;
                // All three pickers at zero with standby unticked is refused. When standby is
                // ticked, the pickers are ignored.
                if (!dialog_loc.standbyCheck.isChecked() && dialog_loc.hoursPicker.getValue() == 0 && dialog_loc.minutesPicker.getValue() == 0
                        && dialog_loc.secondsPicker.getValue() == 0) {
                    FullKeyActivity activity_loc = TimerFragment.activity;
                    DialogUtils.createMessageDialog(0, activity_loc, activity_loc.getResources().getString(R.string.change_power_sleep_not_empty)).show();
                } else {
                    int delay_loc;
                    if (!dialog_loc.standbyCheck.isChecked()) {
                        // The delay is built in seconds as ((hours * 60) + minutes) * 60 +
                        // seconds. Example: 1 h 2 min 3 s gives 60, then (2 + 60) * 60 = 3720,
                        // then 3723.
                        int hours_loc = dialog_loc.hoursPicker.getValue() * 60;
                        int minutes_loc = (dialog_loc.minutesPicker.getValue() + hours_loc) * 60;
                        delay_loc = dialog_loc.secondsPicker.getValue() + minutes_loc;
                    } else {
                        // A delay of 0 stands for the no-sleep choice. That is why an all-zero
                        // picker is rejected above unless standbyCheck is ticked.
                        delay_loc = 0;
                    }
                    FullKeyActivity activity_loc = TimerFragment.activity;
                    // The delay is stored before the FullKey is asked for; the tap runs the command.
                    activity_loc.intParameter = delay_loc;
                    activity_loc.action = 45;
                    activity_loc.showPresentFullKeyDialog();
                    dialog_loc.dismiss();
                }
                return;
            }
            case 6: {
                BaseDialogFragment2 state_loc = (BaseDialogFragment2) target;
                // Only GONE counts as hidden: a VISIBLE or INVISIBLE details view becomes GONE,
                // and a GONE one becomes VISIBLE.
                int visibility_loc = state_loc.detailsView.getVisibility();
                View details_loc = state_loc.detailsView;
                if (visibility_loc == View.GONE) {
                    details_loc.setVisibility(View.VISIBLE);
                } else {
                    details_loc.setVisibility(View.GONE);
                }
                return;
            }
            case 7:
                try {
                    // The BIC that is checked is the one stored under "bic" in the static bankInfo
                    // map, while the dialog opened below receives the text of bicText. When
                    // validation throws BankCodeException, nothing opens and the click is dropped
                    // silently.
                    AesUtils.validateSwiftBic((String) BankInfoDialogFragment.bankInfo.get("bic"));
                    String bicString_loc = ((BankInfoDialogFragment) target).bicText.getText().toString();
                    BaseDialogFragment bankInfoDialog_loc = new BankInfoDialog();
                    // The BIC text is handed over through the static BankInfoDialog.bicCode, which
                    // is set before show is called.
                    BankInfoDialog.bicCode = bicString_loc;
                    bankInfoDialog_loc.show(BankInfoDialogFragment.activity.getSupportFragmentManager(), "GetBankInformationDialog");
                } catch (BankCodeException bankCodeException_loc) {}
                return;
            case 8: {
                int length_loc;
                // 60 is the limit for the sum of the label, id and password lengths checked just
                // below.
                int vid_loc = 60;
                String vlabel_loc = ((CardFragment) target).labelInput.getText().toString();
                String vnumber_loc = ((CardFragment) target).idInput.getText().toString();
                String vdata_loc = ((CardFragment) target).passwordInput.getText().toString();
                int len1_loc = ((CardFragment) target).labelInput.length();
                int len2_loc = ((CardFragment) target).idInput.length();

                try {
                    // The password counts as the length of its Base64 decode when it decodes, and
                    // otherwise as its character count. Example: a valid 4-character Base64 text
                    // counts 3, while "a!b" does not decode and counts its 3 characters.
                    length_loc = Base64.decode(((CardFragment) target).passwordInput.getText().toString(), Base64.DEFAULT).length;
                } catch (Exception e1_loc) {
                    length_loc = ((CardFragment) target).passwordInput.length();
                }

                // Example: a label of 10, an id of 20 and a password counting 31 sum to 61, which
                // is over 60, so the data-size message shows.
                if ((len1_loc + len2_loc + length_loc) > vid_loc) {
                    DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err6_too_much_data)).show();
                    return;
                }

                // A label already on the current tag, other than the one being edited, falls through
                // to the duplicate message below.
                if (!(BaseDialogFragment2.hostActivity instanceof NfcMainActivity) || vlabel_loc.equals(((NfcMainActivity) BaseDialogFragment2.hostActivity).editedLabel) || !((NfcMainActivity) BaseDialogFragment2.hostActivity).tagRepositoryAlt.hasLabel(vlabel_loc, ((NfcMainActivity) BaseDialogFragment2.hostActivity).dataDevice.tag.getId())) {
                    HashMap<String, String> cloudParams_loc = new HashMap<>();
                    cloudParams_loc.put("type", "CLOUD");
                    cloudParams_loc.put("label", vlabel_loc);
                    cloudParams_loc.put("password", vdata_loc);
                    cloudParams_loc.put("id", vnumber_loc);
                    // fitsRecord is a second size test on the encoded record, run after the 60 sum
                    // has passed. Both tests must pass before anything is queued.
                    if (!AesUtils.fitsRecord(vlabel_loc, AesUtils.encodeCloud(cloudParams_loc))) {
                        DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err6_too_much_data)).show();
                        return;
                    }
                    // Two host types can take this write: NfcMainActivity through pendingMap, and
                    // RemoteConnectionActivity through remoteParams with ListTaskType.WRITE_TASK.
                    // Any other host returns without dismissing the fragment.
                    if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                        ((NfcMainActivity) BaseDialogFragment2.hostActivity).currentState = op_loc;
                        ((NfcMainActivity) BaseDialogFragment2.hostActivity).payloadRecord = ((CardFragment) target).wallet;
                        ((NfcMainActivity) BaseDialogFragment2.hostActivity).pendingMap = cloudParams_loc;
                        ((NfcMainActivity) BaseDialogFragment2.hostActivity).showWaitingDialog();
                    }
                    else if (BaseDialogFragment2.hostActivity instanceof RemoteConnectionActivity) {
                        ((RemoteConnectionActivity) BaseDialogFragment2.hostActivity).requestState = ListTaskType.WRITE_TASK;
                        ((RemoteConnectionActivity) BaseDialogFragment2.hostActivity).remoteTask = ((CardFragment) target).wallet;
                        ((RemoteConnectionActivity) BaseDialogFragment2.hostActivity).remoteParams = cloudParams_loc;
                        ((RemoteConnectionActivity) BaseDialogFragment2.hostActivity).showProgressDialog();
                    }
                    else {
                        return;
                    }
                    ((CardFragment) target).dismiss();
                    return;
                }
                // Reached only when the host is NfcMainActivity, the label differs from
                // editedLabel and the tag already holds that label.
                DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err11)).show();
                return;
            }
            case 9: {
                try {
                    // The whole CRYPTO branch sits in one try, so any exception, such as a
                    // malformed Base58 address thrown by Base58.decode, ends in the invalid-data
                    // dialog with the fragment left open.
                    if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity && !((AddCryptoFragment) target).labelInput.getText().toString().equals(((NfcMainActivity) BaseDialogFragment2.hostActivity).editedLabel) && ((NfcMainActivity) BaseDialogFragment2.hostActivity).tagRepositoryAlt.hasLabel(((AddCryptoFragment) target).labelInput.getText().toString(), ((NfcMainActivity) BaseDialogFragment2.hostActivity).dataDevice.tag.getId())) {
                        DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err11)).show();
                        return;
                    }
                    // Both label and number must be non-empty, even on the pendingParams path
                    // where the typed number is not used.
                    if (((AddCryptoFragment) target).labelInput.getText().toString().length() == 0 || ((AddCryptoFragment) target).numberInput.getText().toString().length() == 0) {
                        DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.dialog_dal_errorEmpty)).show();
                        return;
                    }

                    if (((AddCryptoFragment) target).labelInput.getText().toString().length() > 15) {
                        DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.dialog_dal_errorLabel)).show();
                        return;
                    }

                    if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity && ((NfcMainActivity) BaseDialogFragment2.hostActivity).tagRepositoryAlt.hasLabel(((AddCryptoFragment) target).labelInput.toString(), ((NfcMainActivity) BaseDialogFragment2.hostActivity).dataDevice.tag.getId())) {
                        DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err11)).show();
                        return;
                    }

                    HashMap<String, String> params_loc = new HashMap<>();
                    params_loc.put("type", "CRYPTO");
                    params_loc.put("label", ((AddCryptoFragment) target).labelInput.getText().toString());

                    // With pendingParams set, "number" is copied from it only when present, and
                    // the typed number is ignored. Without pendingParams, the number is derived
                    // from the typed text according to dataType.
                    if (BaseDialogFragment2.pendingParams != null) {
                        if (BaseDialogFragment2.pendingParams.get("number") != null)
                            params_loc.put("number", (String) BaseDialogFragment2.pendingParams.get("number"));

                        // "data" carries dataType as a decimal string on both paths.
                        params_loc.put("data", String.valueOf(((AddCryptoFragment) target).dataType));
                    }
                    else {
                        params_loc.put("data", String.valueOf(((AddCryptoFragment) target).dataType));
                        // A dataType of -1 hands the typed number to validateAndSetInput and
                        // returns, so nothing is queued on this click.
                        if (((AddCryptoFragment) target).dataType == -1) {
                            AddCryptoFragment.validateAndSetInput(((AddCryptoFragment) target), ((AddCryptoFragment) target).numberInput.getText().toString());
                            return;
                        }

                        // EVM keys, hex addresses (16777215) and type 20 are stored as typed. Type 13 is converted from
                        // its characters. Other non-negative types go through a Base58 decode and
                        // re-encode, which rejects malformed input.
                        if (WalletAddress.isEvmType(((AddCryptoFragment) target).dataType) || ((AddCryptoFragment) target).dataType == 16777215)
                            params_loc.put("number", ((AddCryptoFragment) target).numberInput.getText().toString());
                        else if (((AddCryptoFragment) target).dataType == 13)
                            params_loc.put("number", Base58Codec.encode(ByteCodec.toBytes(((AddCryptoFragment) target).numberInput.getText().toString().toCharArray())));
                        else if (((AddCryptoFragment) target).dataType == 20)
                            params_loc.put("number", ((AddCryptoFragment) target).numberInput.getText().toString());
                        else if (((AddCryptoFragment) target).dataType < 0) {
                            // Negative types that reach this point are refused with the
                            // invalid-data message.
                            DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
                            return;
                        }
                        else
                            params_loc.put("number", Base58Codec.encode(Base58.decode(((AddCryptoFragment) target).numberInput.getText().toString())));
                    }

                    // fitsRecord checks the label together with the encoded crypto record. An
                    // oversize record stops here, before any state is changed on the host.
                    if (!AesUtils.fitsRecord(params_loc.get("label"), AesUtils.encodeCrypto(params_loc))) {
                        DialogUtils.createMessageDialog(0, BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err6_too_much_data)).show();
                        return;
                    }
                    // Only NfcMainActivity receives the request. With another host the fragment is
                    // still dismissed and nothing is queued.
                    if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                        ((NfcMainActivity) BaseDialogFragment2.hostActivity).currentState = op_loc;
                        ((NfcMainActivity) BaseDialogFragment2.hostActivity).payloadRecord = ((AddCryptoFragment) target).wallet;
                        ((NfcMainActivity) BaseDialogFragment2.hostActivity).pendingMap = params_loc;
                        ((NfcMainActivity) BaseDialogFragment2.hostActivity).showWaitingDialog();
                    }
                    ((AddCryptoFragment) target).dismiss();
                } catch (Exception e1_loc) {
                    // The stack trace is printed before the dialog, so the cause stays in the log
                    // while the user sees only the generic message.
                    e1_loc.printStackTrace();
                    DialogUtils.createErrorDialog(BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
                }
                return;
            }
            case 10:
                submitElPair();
                return;
            case 11:
                submitEvPair();
                return;
            case 12:
                // Swaps between two layouts. When mainLayout is visible, it and keyImage hide and
                // fillLayout and keyFillImage show; when fillLayout is visible, the reverse
                // happens. If neither is visible, the click does nothing.
                if (((FidelityCardDialog) target).mainLayout.getVisibility() == View.VISIBLE) {
                    ((FidelityCardDialog) target).mainLayout.setVisibility(View.GONE);
                    ((FidelityCardDialog) target).keyImage.setVisibility(View.GONE);
                    ((FidelityCardDialog) target).fillLayout.setVisibility(View.VISIBLE);
                    ((FidelityCardDialog) target).keyFillImage.setVisibility(View.VISIBLE);
                }
                else if (((FidelityCardDialog) target).fillLayout.getVisibility() == View.VISIBLE) {
                    ((FidelityCardDialog) target).mainLayout.setVisibility(View.VISIBLE);
                    ((FidelityCardDialog) target).keyImage.setVisibility(View.VISIBLE);
                    ((FidelityCardDialog) target).fillLayout.setVisibility(View.GONE);
                    ((FidelityCardDialog) target).keyFillImage.setVisibility(View.GONE);
                }
                return;
            case 13:
                submitFdlt();
                return;
            case 14:
                submitFullKey();
                return;
            case 15:
                submitNote();
                return;
            case 16:
                submitOtp();
                return;
            case 17:
                submitPhone();
                return;
            case 18:
                confirmPhoneNumber();
                return;
            case 19:
                confirmTryCount();
                return;
            case 20:
                onPinKey(view);
                return;
            case 21: {
                AsymmetricKeyDialogFragment fragment_loc = (AsymmetricKeyDialogFragment) target;
                // With no key shown yet, the confirmation for a new key pair is asked. Once a key
                // is shown, the share layout replaces the display.
                if (fragment_loc.encodedKey == null) {
                    // Only yesNoLayout is changed here; the display layout is left as it is.
                    fragment_loc.yesNoLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment_loc.displayLayout.setVisibility(View.GONE);
                    fragment_loc.shareDisplayLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 22:
                submitSymmetric();
                return;
            case 23:
                onConfirmPinKey(view);
                return;
            case 24:
                onPinKeyPressed(view);
                return;
            case 25:
                toggleMode();
                return;
            case 26:
                clearText();
                return;
            case 27:
                toggleDropdown();
                return;
            case 28:
                togglePasswordVisibility();
                return;
            // Any kind above 28 clears the CountryCodeAdapter search field it was given.
            default:
                clearField();
                return;
        }
    }
}
