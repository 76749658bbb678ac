/*
 * Shows the bank details held in the static bankInfo map in a dialog that closes itself when a
 * countdown runs out. onCreateView reads the label, bic, iban, name, account, account_bis and time
 * entries, fills the matching views and hides the rows whose entry is absent or empty. The bic and
 * iban values are checked, and setBicStatus or setIbanStatus sets an icon that marks each one as
 * valid or not. The static activity decides whether the share buttons are wired. bankInfo must be
 * set before the view is created, because it is read without a null check. The timer started from
 * the time entry is cancelled in onDismiss.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.hbb20.CountryCodePicker;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

public class BankInfoDialogFragment extends BaseDialogFragment {

    /**
     * Static, so every instance shares it. Its values are cast to String or CharSequence when
     * read, so a value of another type throws ClassCastException.
     */
    public static Map bankInfo;
    /**
     * Only a UserActivity gets the share menu; any other activity, or null, hides LL_menu.
     */
    public static BaseActivity activity;

    public TextView bicText;
    public TextView accountText;
    public TextView accountBisText;
    public ImageView bicStatusIcon;

    public TextView ibanText;
    public TextView labelText;
    public TextView nameText;
    public TextView nameLabel;
    public TextView accountBisLabel;
    public TextView accountLabel;
    public ImageView ibanStatusIcon;

    public LinearLayout bicLayout;
    public RelativeLayout ibanLayout;

    public CheckBox cepaCheckBox;
    public CountryCodePicker ibanCountryPicker;
    public CountryCodePicker bicCountryPicker;

    public final DigitClickListener bicInfoListener = new DigitClickListener(7, this);
    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer timer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        restoreState(savedInstanceState);
        DialogUtils.prepareDialog(this);
        if (getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }
        final View v = inflater.inflate(R.layout.dialog_get_bank_info, container);

        accountLabel = v.findViewById(R.id.TV_Account);
        accountBisLabel = v.findViewById(R.id.TV_Account_bis);
        bicLayout = v.findViewById(R.id.LL_BIC);
        ibanLayout = v.findViewById(R.id.RL_IBAN);
        RelativeLayout accountLayout = v.findViewById(R.id.RL_Account);
        bicStatusIcon = v.findViewById(R.id.IV_BIC);
        ibanStatusIcon = v.findViewById(R.id.IV_IBAN);
        cepaCheckBox = v.findViewById(R.id.CB_IsCepa);
        ibanCountryPicker = v.findViewById(R.id.FV_country_IBAN);
        bicCountryPicker = v.findViewById(R.id.FV_country_BIC);
        bicText = v.findViewById(R.id.TET_BIC);
        ibanText = v.findViewById(R.id.TET_IBAN);
        accountText = v.findViewById(R.id.TET_Account);
        accountBisText = v.findViewById(R.id.TET_Account_bis);
        labelText = v.findViewById(R.id.TET_label);
        nameText = v.findViewById(R.id.TET_NAME);
        nameLabel = v.findViewById(R.id.TV_NAME);

        // Lets long IBAN and account text scroll inside its TextView instead of being cut off.
        ibanText.setMovementMethod(new ScrollingMovementMethod());
        accountText.setMovementMethod(new ScrollingMovementMethod());
        accountBisText.setMovementMethod(new ScrollingMovementMethod());

        // The IBAN picker starts hidden and is shown again only for a non-empty IBAN whose
        // selected country code is not "672".
        ibanCountryPicker.setVisibility(View.GONE);

        ImageButton buttonShareLocalPC = v.findViewById(R.id.BT_share);
        ImageButton buttonShareBlockchain = v.findViewById(R.id.BT_share_blockchain);
        FrameLayout separatorShareBlockchain = v.findViewById(R.id.FL_0);

        if (activity instanceof UserActivity) {
            buttonShareLocalPC.setOnClickListener(new BankInfoClickListener(this, 0));
            // tagType indexes blockchainShareEnabled, so it must lie inside that array's bounds.
            int actualTagType = ((UserActivity) activity).tagType;

            if (DialogUtils.blockchainShareEnabled[actualTagType]) {
                buttonShareBlockchain.setOnClickListener(new BankInfoClickListener(this, 1));
            } else {
                // When blockchain sharing is off for this tag type, the button and its separator
                // FL_0 are both hidden, so no gap is left.
                separatorShareBlockchain.setVisibility(View.GONE);
                buttonShareBlockchain.setVisibility(View.GONE);
            }

        } else {
            LinearLayout menuLayout = v.findViewById(R.id.LL_menu);
            menuLayout.setVisibility(View.GONE);
        }


        bicStatusIcon.setOnClickListener(bicInfoListener);

        // label set
        labelText.setText((CharSequence) bankInfo.get("label"));

        // BIC SET

        if (bankInfo.get("bic") != null && ((String) bankInfo.get("bic")).length() > 0) {
            // Reached only for a non-null, non-empty bic.
            bicLayout.setVisibility(View.VISIBLE);
            bicText.setText((CharSequence) bankInfo.get("bic"));
            try {
                if (bankInfo.get("bic") != null) {
                    try {
                        String bic = (String) bankInfo.get("bic");
                        // A PayloadException thrown here or later is caught by the outer catch,
                        // which marks the BIC invalid and hides its picker.
                        BankValidator.validateBic(bic);
                        setBicStatus(true);
                        // The two characters at positions 4 and 5 are taken as the country; for
                        // "ABCDFRPP" this gives "FR".
                        bicCountryPicker.setCountryForNameCode(CountryCode.fromCode(bic.substring(4, 6)).toString());
                        if (bicCountryPicker.getSelectedCountryCode().equals("672")) {
                            bicCountryPicker.setVisibility(View.GONE);
                        } else {
                            bicCountryPicker.setVisibility(View.VISIBLE);
                        }
                    } catch (CountryNotSupportedException e) {
                        // The status set above stays valid here; only the picker is shown, with
                        // whatever country it already held.
                        bicCountryPicker.setVisibility(View.VISIBLE);
                    }
                } else {
                    setBicStatus(false);
                    bicCountryPicker.setVisibility(View.GONE);
                }

            } catch (PayloadException e) {
                setBicStatus(false);
                bicCountryPicker.setVisibility(View.GONE);
            }
        } else {
            bicLayout.setVisibility(View.GONE);
        }

        // IBAN SET
        if (bankInfo.get("iban") != null) {

            // The name row depends on the iban entry: it is filled or hidden only when iban
            // exists, and otherwise keeps its layout defaults.
            if (bankInfo.get("name") != null) {
                nameText.setText((CharSequence) bankInfo.get("name"));
            } else {
                nameText.setVisibility(View.GONE);
                nameLabel.setVisibility(View.GONE);
            }

            if (((String) bankInfo.get("iban")).length() > 0) {
                // The first two characters after removing spaces are used as the country, e.g.
                // "FR76 3000 …" gives "FR".
                String cc = ((String) bankInfo.get("iban")).replaceAll(" ", "").substring(0, 2);
                ibanCountryPicker.setCountryForNameCode(cc);
                if (ibanCountryPicker.getSelectedCountryCode().equals("672")) {
                    ibanCountryPicker.setVisibility(View.GONE);
                } else {
                    ibanCountryPicker.setVisibility(View.VISIBLE);
                }

                ibanLayout.setVisibility(View.VISIBLE);
                // PUT SPACES

                String ibanNoSpaces = ((String) bankInfo.get("iban")).replaceAll(" ", "");
                // num[0] is used as the count of full four-character groups, with the tail
                // starting at 4 * num[0].
                final int[] num = NetUtils.divideAndRemainder(ibanNoSpaces.length(), 4);

                for (int i = 0; i < num[0]; i++) {
                    // append builds the text up group by group. A 27-character IBAN gives six
                    // groups, each followed by a space, and the last three characters are added
                    // after the loop; when the length is a multiple of 4, the tail is empty and a
                    // trailing space remains.
                    ibanText.append(ibanNoSpaces.substring(4 * i, 4 * (i + 1)) + " ");
                }
                ibanText.append(ibanNoSpaces.substring(4 * (num[0])));

                //Show or not the CEPA option
                try {
                    // Any exception from parsing, validation or the checksum falls into the catch,
                    // which marks the IBAN invalid and clears the CEPA box.
                    IbanNumber irbAN = IbanNumber.parse(ibanNoSpaces);
                    BankValidator.validateIban(ibanNoSpaces);
                    // This follows the IBAN check-digit rule: the mod-97 remainder of a valid IBAN
                    // is 1.
                    boolean validIban = (IbanChecksum.mod97(irbAN.toString()) == 1);
                    if (validIban) {
                        // The CEPA box mirrors the parsed cepa flag only for a valid IBAN; a
                        // failed checksum with no exception leaves the box untouched.
                        cepaCheckBox.setChecked(irbAN.cepa);
                        setIbanStatus(true);
                    } else {
                        setIbanStatus(false);
                    }

                } catch (Exception e) {
                    setIbanStatus(false);
                    cepaCheckBox.setChecked(false);
                }
            } else {
                ibanLayout.setVisibility(View.GONE);
            }

        } else {
            ibanLayout.setVisibility(View.GONE);
        }

        if (bankInfo.get("account") != null && ((String) bankInfo.get("account")).length() > 0) {
            accountText.setText((CharSequence) bankInfo.get("account"));
        } else {
            // The account and account_bis rows are shown only for non-null, non-empty values;
            // otherwise the label and the text are both hidden.
            accountLabel.setVisibility(View.GONE);
            accountText.setVisibility(View.GONE);
        }
        if (bankInfo.get("account_bis") != null && ((String) bankInfo.get("account_bis")).length() > 0) {
            accountBisText.setText((CharSequence) bankInfo.get("account_bis"));
        } else {
            accountBisLabel.setVisibility(View.GONE);
            accountBisText.setVisibility(View.GONE);
        }

        if (bankInfo.get("time") == null) {
            // Without a time entry, the dialog dismisses itself as soon as it is built.
            dismiss();
        } else {
            // time is in seconds and must parse as an int, or NumberFormatException is thrown.
            int time = Integer.parseInt((String) bankInfo.get("time"));
            CircularProgressBar circularProgressBar = v.findViewById(R.id.countdown);
            circularProgressBar.setMax(time);
            // Converted to milliseconds with 200 ms ticks, so "30" gives a bar maximum of 30, a
            // countdown of 30000 ms and 150 ticks.
            timer = new ProgressCountdownTimer(BankInfoDialogFragment.this, time * 1000, 200L, circularProgressBar, 0);
            timer.start();
        }

        return v;
    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Makes the BIC icon visible and shows the done icon or the error icon. requireActivity throws
     * if the fragment is not attached.
     */
    public final void setBicStatus(boolean ok) {
        bicStatusIcon.setVisibility(View.VISIBLE);
        if (ok) {
            bicStatusIcon.setImageDrawable(PermissionCompat.getDrawableCompat(requireActivity(), R.drawable.ic_done_grey_24dp));
        } else {
            bicStatusIcon.setImageDrawable(PermissionCompat.getDrawableCompat(requireActivity(), R.drawable.ic_error_outline_grey_24dp));
        }
    }

    /**
     * Same as setBicStatus, for the IBAN icon.
     */
    public final void setIbanStatus(boolean ok) {
        ibanStatusIcon.setVisibility(View.VISIBLE);
        if (ok) {
            ibanStatusIcon.setImageDrawable(PermissionCompat.getDrawableCompat(requireActivity(), R.drawable.ic_done_grey_24dp));
        } else {
            ibanStatusIcon.setImageDrawable(PermissionCompat.getDrawableCompat(requireActivity(), R.drawable.ic_error_outline_grey_24dp));
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Cancelling before super stops the countdown from ticking against a dismissed dialog;
        // clearing the field makes a repeated dismiss skip the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialog);
    }
}
