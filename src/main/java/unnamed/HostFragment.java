/*
 * Dialog fragment that shows a stored card, with label, identifier, number, expiration and CVV, in
 * a read-only card form. newInstance copies the card values from a map into static fields, and
 * onCreateView reads them back to fill the form. Sharing buttons appear only when the host is a
 * UserActivity. If the map has a "time" entry, a circular countdown runs for that many seconds;
 * without one, the dialog dismisses itself right away. Dismissal cancels the countdown and resets
 * the host activity's mode.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.HashMap;
import java.util.Map;

public class HostFragment extends BaseDialogFragment {

    /**
     * The card values are static, so they are shared by all instances, and each newInstance call
     * overwrites them for every fragment.
     */
    public static Map cardData;
    public static String label;
    public static String number;
    public static String expMonth;
    public static String expYear;
    public static String cvv;
    public static String identifier;
    public BaseActivity host;
    public LabelCardForm cardForm;

    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer timer;

    /**
     * The map's values must be Strings or the casts throw; a missing key leaves the matching field
     * null, and the form later shows that null.
     */
    public static HostFragment newInstance(UserActivity host, HashMap cardData) {
        HostFragment fragment = new HostFragment();
        fragment.host = host;

        // Retrieve card form data
        HostFragment.cardData = cardData;
        HostFragment.label = (String) cardData.get("label");
        HostFragment.identifier = (String) HostFragment.cardData.get("identifier");
        HostFragment.number = (String) HostFragment.cardData.get("number");
        HostFragment.expMonth = (String) HostFragment.cardData.get("expMonth");
        HostFragment.expYear = (String) HostFragment.cardData.get("expYear");
        HostFragment.cvv = (String) HostFragment.cardData.get("cvv");
        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is restored before any views are built.
        restoreState(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }


        DialogUtils.setupDialog(this);

        View viewGetCardForm = inflater.inflate(R.layout.dialog_get_card_form, container);

        this.cardForm = viewGetCardForm.findViewById(R.id.card_form);

        // If newInstance did not supply a host, for example after the fragment is recreated, the
        // hosting activity is used when it is a BaseActivity.
        if (host == null && getActivity() instanceof BaseActivity) {
            host = (BaseActivity) getActivity();
        }

        // Label, identifier, card number, expiration and CVV are required; postal code and mobile
        // number are not requested.
        cardForm.labelRequired(true)
                .identifierRequired(true)
                .cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .postalCodeRequired(false)
                .mobileNumberRequired(false)
                .setup(host);

        // Disabling every field makes the form display-only.
        cardForm.getLabelEditText().setEnabled(false);
        cardForm.getIdentifierEditText().setEnabled(false);
        cardForm.getCardEditText().setEnabled(false);
        cardForm.getExpirationDateEditText().setEnabled(false);
        cardForm.getCvvEditText().setEnabled(false);

        // Hint animation is turned off, so hints do not animate when the text is filled in below.
        cardForm.getLabelLayout().setHintAnimationEnabled(false);
        cardForm.getIdentifierLayout().setHintAnimationEnabled(false);
        cardForm.getCardNumberLayout().setHintAnimationEnabled(false);
        cardForm.getExpirationLayout().setHintAnimationEnabled(false);
        cardForm.getCvvLayout().setHintAnimationEnabled(false);

        // The label is shown in its own TextView; the form's label field still gets the text but
        // is hidden along with its button.
        TextView textView = viewGetCardForm.findViewById(R.id.TET_label);

        textView.setText(label);

        cardForm.getLabelEditText().setText(label);
        cardForm.getLabelEditText().setVisibility(View.GONE);
        cardForm.getRootView().findViewById(R.id.bt_card_form_label).setVisibility(View.GONE);
        TypedValue primaryButtonValue = new TypedValue();
        // Resolves the theme's primary button color; the label field's hint, link and text colors
        // all use its data value.
        inflater.getContext().getTheme().resolveAttribute(R.attr.colorPrimaryButton, primaryButtonValue, true);
        cardForm.getLabelEditText().setHintTextColor(primaryButtonValue.data);
        cardForm.getLabelEditText().setLinkTextColor(primaryButtonValue.data);
        cardForm.getLabelEditText().setTextColor(primaryButtonValue.data);

        cardForm.getIdentifierEditText().setText(identifier);

        cardForm.getCardEditText().setText(number);

        // Month and year are joined with no separator, so month "03" and year "29" display as
        // "0329"; a null part prints as "null".
        String expireCard = String.format("%s%s", expMonth, expYear);

        cardForm.getExpirationDateEditText().setText(expireCard);

        cardForm.getCvvEditText().setText(cvv);

        // share buttons
        ImageButton BT_share = viewGetCardForm.findViewById(R.id.BT_share);

        ImageButton BT_share_blockchain = viewGetCardForm.findViewById(R.id.BT_share_blockchain);

        FrameLayout FL_0 = viewGetCardForm.findViewById(R.id.FL_0);

        // Sharing is only offered when hosted by UserActivity.
        if (host instanceof UserActivity) {

            // Both share buttons use the same listener class, told apart by index 0 for plain
            // sharing and 1 for blockchain sharing.
            BT_share.setOnClickListener(new CardShareClickListener(this, 0));

            // Whether blockchain sharing is offered depends on the host's tag type, used as an
            // index into the shareEnabled table.
            if (DialogUtils.shareEnabled[((UserActivity) host).tagType]) {
                BT_share_blockchain.setOnClickListener(new CardShareClickListener(this, 1));
            } else {
                FL_0.setVisibility(View.GONE);
                BT_share_blockchain.setVisibility(View.GONE);
            }


        } else {
            // Hosts other than UserActivity get no share menu at all.
            LinearLayout LL_menu = viewGetCardForm.findViewById(R.id.LL_menu);
            LL_menu.setVisibility(View.GONE);
        }



        // Without a "time" entry the dialog is dismissed as soon as its view is created.
        if (cardData.get("time") == null) {

            boolean showMenu = false;
            boolean showMessage = false;

            dismiss();

        } else {

            // "time" is a whole number of seconds in string form; non-numeric text throws
            // NumberFormatException.
            int timeValue = Integer.parseInt((String) cardData.get("time"));

            CircularProgressBar circularProgressBar = viewGetCardForm.findViewById(R.id.countdown);

            circularProgressBar.setMax(timeValue);

            // The timer runs for the time in milliseconds and ticks every 200 ms; for "30" it runs
            // 30000 ms against a bar whose maximum is 30.
            timer = new ProgressCountdownTimer(this, timeValue * 1000, 200, circularProgressBar, 2);
            timer.start();

        }

        return viewGetCardForm;
    }

    /**
     * The timer is cancelled before the dialog is torn down, so later ticks cannot touch a
     * dismissed dialog.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialog);

        // Each known host type has its mode reset to NONE so it leaves the state used while the
        // card was shown.
        if (host instanceof UserActivity) {
            ((UserActivity) host).setState(ActivityMode.NONE);
        }

        if (host instanceof NfcMainActivity) {
            ((NfcMainActivity) host).currentState = OperationMode.NONE;
        }

    }
}
