/*
 * Text watcher for BankInfoDialogFragment2 whose behaviour is picked by the kind given at
 * construction. Kinds 0 and 2 act after each change, showing a character count and switching
 * confirm by a length rule. Kind 1 checks a BIC while it is typed; any other kind handles the IBAN
 * field: country from its prefix, a length cap, a space after each group of four and a full check
 * once the length fits.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;
import java.util.Locale;

public final class TextInputWatcher implements TextWatcher {
    public final int kind;
    public final BankInfoDialogFragment2 fragment;

    public TextInputWatcher(BankInfoDialogFragment2 bankInfoDialogFragment2, int i) {
        this.kind = i;
        this.fragment = bankInfoDialogFragment2;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.kind;
        BankInfoDialogFragment2 bankInfoDialogFragment2 = this.fragment;
        switch (i) {
            case 0:
                // Kind 0 counts accountField and accountBisField together against 34; confirm
                // stays enabled only below it, so 20 + 13 enables and 20 + 14 disables.
                bankInfoDialogFragment2.bodyText.setText(String.format(Locale.US, "", Integer.valueOf(EnumNames.inputTextLength(bankInfoDialogFragment2.accountField) + bankInfoDialogFragment2.accountBisField.getText().toString().length()), 34));
                bankInfoDialogFragment2.confirmButton.setEnabled(EnumNames.inputTextLength(bankInfoDialogFragment2.accountField) + bankInfoDialogFragment2.accountBisField.getText().toString().length() < 34);
                return;
            case 1:
            default:
                return;
            case 2:
                // Kind 2 shows the BIC field's length against 15 and leaves the confirm decision
                // to NetUtils.isValidLength.
                bankInfoDialogFragment2.cptLabelText.setText(String.format(Locale.US, "", Integer.valueOf(bankInfoDialogFragment2.bicField.getText().toString().length()), 15));
                bankInfoDialogFragment2.confirmButton.setEnabled(NetUtils.isValidLength(bankInfoDialogFragment2.bicField));
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Per TextWatcher, i is the change start, i2 the count of characters replaced and i3 the
        // count inserted, so i3 < i2 marks a deletion.
        int kind = this.kind;
        BankInfoDialogFragment2 bankInfoDialogFragment2 = this.fragment;
        switch (kind) {
            case 0:
                break;
            case 1:
                // BIC field: validate once the short form is complete
                if (charSequence.toString().length() == 8) {
                    int flags = BankInfoDialogFragment2.DEFAULT_FLAG;
                    bankInfoDialogFragment2.confirmButton.setEnabled(true);
                    try {
                        String bic = charSequence.toString();
                        BankValidator.validateBic(bic);
                        BankInfoDialogFragment2.updateBicStatus(bankInfoDialogFragment2, true);
                        // Characters 4 and 5 give the country, safe since the length is exactly 8;
                        // exceptions from any of these calls land in the catch.
                        bankInfoDialogFragment2.bicCountryPicker.setCountryForNameCode(CountryCode.fromCode(bic.substring(4, 6)).toString());
                        if (bankInfoDialogFragment2.bicCountryPicker.getSelectedCountryCode().equals("672")) {
                            bankInfoDialogFragment2.bicCountryPicker.setVisibility(8);
                            break;
                        }
                        bankInfoDialogFragment2.bicCountryPicker.setVisibility(0);
                        break;
                    } catch (Exception e) {
                        BankInfoDialogFragment2.updateBicStatus(bankInfoDialogFragment2, false);
                        bankInfoDialogFragment2.bicCountryPicker.setVisibility(8);
                        break;
                    }
                }
                // Longer input is only revalidated and its status updated; picker and confirm stay
                // as they were. Shorter input changes nothing here.
                if (charSequence.toString().length() > 8) {
                    try {
                        BankValidator.validateBic(charSequence.toString());
                        BankInfoDialogFragment2.updateBicStatus(bankInfoDialogFragment2, true);
                    } catch (Exception e) {
                        BankInfoDialogFragment2.updateBicStatus(bankInfoDialogFragment2, false);
                    }
                }
                break;
            case 2:
                return;
            default: {
                // IBAN field: country lookup, grouping by four and final check
                int length = charSequence.toString().length();
                int[] ibanLengths = DialogUtils.IBAN_LENGTHS;
                String[] ibanCountries = DialogUtils.IBAN_COUNTRIES;
                int notFound = -1;
                // Country handling starts once two characters exist and reruns on every later
                // change, so picker and length limit follow edits to the prefix.
                if (length >= 2) {
                    try {
                        bankInfoDialogFragment2.ibanCountryPicker.setVisibility(0);
                        bankInfoDialogFragment2.ibanCountryPicker.setCountryForNameCode(charSequence.toString().substring(0, 2));
                        if (bankInfoDialogFragment2.ibanCountryPicker.getSelectedCountryCode().equals("672")) {
                            bankInfoDialogFragment2.ibanCountryPicker.setVisibility(8);
                        } else {
                            bankInfoDialogFragment2.ibanCountryPicker.setVisibility(0);
                        }
                        String countryCode = charSequence.toString().substring(0, 2);
                        int flags = BankInfoDialogFragment2.DEFAULT_FLAG;
                        // binarySearch needs IBAN_COUNTRIES sorted ascending and IBAN_LENGTHS
                        // aligned with it index by index; a negative result means the prefix is
                        // not listed, and such prefixes are capped at 34.
                        int index = Arrays.binarySearch(ibanCountries, countryCode);
                        int ibanLength;
                        if (index > -1) {
                            ibanLength = ibanLengths[index] & 0xff;
                        } else {
                            ibanLength = -1;
                        }
                        if (ibanLength == -1) {
                            ibanLength = 34;
                        }
                        // The cap adds the first element of
                        // NetUtils.divideAndRemainder(ibanLength, 4) to leave room for separators;
                        // if that is the quotient, 34 becomes 34 + 8 = 42 and 27 becomes 33.
                        int maxLength = ibanLength + NetUtils.divideAndRemainder(ibanLength, 4)[0];
                        bankInfoDialogFragment2.ibanField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    } catch (Exception e) {
                        // Any failure above hides and unchecks cepaCheckBox, hides the picker and
                        // warns; this repeats on each later change while the prefix still fails.
                        bankInfoDialogFragment2.cepaCheckBox.setVisibility(8);
                        bankInfoDialogFragment2.cepaCheckBox.setChecked(false);
                        bankInfoDialogFragment2.ibanCountryPicker.setVisibility(8);
                        BaseActivity activity = BaseDialogFragment2.hostActivity;
                        DialogUtils.createWarningDialog(0, activity, activity.getResources().getString(R.string.dialog_bank_invalid_country)).show();
                    }
                }
                int digitCount = charSequence.toString().replaceAll("", "").length();
                // Grouping compares digitCount's groups of four with groupCount, which the
                // fragment keeps between calls as the last count of complete groups.
                if (charSequence.toString().length() >= 4) {
                    int[] groups = NetUtils.divideAndRemainder(digitCount, 4);
                    int groupCount = bankInfoDialogFragment2.groupCount;
                    int fullGroups = groups[0];
                    // groupCount is raised before the edit because appending or deleting fires
                    // this watcher again, and the nested call must see the new count.
                    if (groupCount < fullGroups) {
                        bankInfoDialogFragment2.groupCount = fullGroups;
                        int remainder = groups[1];
                        String separator = " ";
                        TextView ibanField;
                        // With a remainder of 1 the last typed character already belongs to the
                        // next group, so it is removed and re-appended after the space.
                        if (remainder == 1) {
                            bankInfoDialogFragment2.ibanField.getText().delete(bankInfoDialogFragment2.ibanField.getText().length() - 1, bankInfoDialogFragment2.ibanField.getText().length());
                            ibanField = bankInfoDialogFragment2.ibanField;
                            separator = " " + charSequence.charAt(charSequence.length() - 1);
                        } else {
                            ibanField = bankInfoDialogFragment2.ibanField;
                        }
                        ibanField.append(separator);
                    } else if (i3 < i2 & groups[1] == 0) {
                        bankInfoDialogFragment2.groupCount = groupCount - 1;
                        bankInfoDialogFragment2.ibanField.getText().delete(bankInfoDialogFragment2.ibanField.getText().length() - 1, bankInfoDialogFragment2.ibanField.getText().length());
                    }
                    TextInputEditText ibanInput = bankInfoDialogFragment2.ibanField;
                    ibanInput.setSelection(ibanInput.getText().length());
                    // substring(2, 4) is safe because this branch needs at least four characters;
                    // confirm follows whether those two characters match the pattern.
                    bankInfoDialogFragment2.confirmButton.setEnabled(charSequence.toString().substring(2, 4).matches(""));
                    boolean matches = charSequence.toString().substring(2, 4).matches("");
                    String countryCode = charSequence.toString().substring(0, 2);
                    int flags = BankInfoDialogFragment2.DEFAULT_FLAG;
                    int index = Arrays.binarySearch(ibanCountries, countryCode);
                    // Full validation needs that match and digitCount equal to the listed length;
                    // an unlisted prefix gives -1, which no count equals, so it never gets here.
                    if (matches & digitCount == (index > -1 ? ibanLengths[index] & 0xff : notFound)) {
                        try {
                            IbanNumber iban = IbanNumber.parse(charSequence.toString().replaceAll("", ""));
                            BankValidator.validateIban(charSequence.toString().replaceAll("", ""));
                            // Only a mod-97 result of 1 counts as valid; then cepaCheckBox takes
                            // the parsed flag and an info dialog is shown.
                            if (IbanChecksum.mod97(iban.toString()) == 1) {
                                bankInfoDialogFragment2.cepaCheckBox.setChecked(iban.cepa);
                                BaseActivity activity = BaseDialogFragment2.hostActivity;
                                DialogUtils.createInfoDialog(0, activity, activity.getResources().getString(R.string.dialog_bank)).show();
                                BankInfoDialogFragment2.updateIbanStatus(bankInfoDialogFragment2, true);
                            } else {
                                BankInfoDialogFragment2.updateIbanStatus(bankInfoDialogFragment2, false);
                                BaseActivity activity = BaseDialogFragment2.hostActivity;
                                DialogUtils.createErrorDialog(activity, activity.getResources().getString(R.string.dialog_check_digit_error)).show();
                            }
                        } catch (Exception e) {
                            BankInfoDialogFragment2.updateIbanStatus(bankInfoDialogFragment2, false);
                            bankInfoDialogFragment2.cepaCheckBox.setChecked(false);
                            BaseActivity activity = BaseDialogFragment2.hostActivity;
                            DialogUtils.createErrorDialog(activity, activity.getResources().getString(R.string.dialog_check_digit_error)).show();
                        }
                    } else {
                        // Until the input is complete and matching, the status stays false and
                        // cepaCheckBox is hidden and unchecked.
                        BankInfoDialogFragment2.updateIbanStatus(bankInfoDialogFragment2, false);
                        bankInfoDialogFragment2.cepaCheckBox.setVisibility(8);
                        bankInfoDialogFragment2.cepaCheckBox.setChecked(false);
                    }
                } else {
                    // Below four characters no separators are touched and groupCount is just
                    // resynchronised from digitCount, so later grouping starts from the current
                    // text.
                    bankInfoDialogFragment2.groupCount = NetUtils.divideAndRemainder(digitCount, 4)[0];
                }
                return;
            }
        }
    }
}
