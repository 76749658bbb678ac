package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.braintreepayments.cardform.OnCardFormSubmitListener;
import com.braintreepayments.cardform.OnCardFormValidListener;
import com.braintreepayments.cardform.utils.CardType;
import com.braintreepayments.cardform.view.CardEditText;
import com.braintreepayments.cardform.view.SupportedCardTypesView;
import com.freemindtronic.EviPro.R;

import io.card.payment.CardIOActivity;

/**
 * <p><b>Fragment qui permet la saisie de données d'une carte de crédit.</b></p>
 */
public class AddCardFormFragment extends BaseDialogFragment2
        implements OnCardFormValidListener, CardEditText.OnCardTypeChangedListener, OnCardFormSubmitListener {


    /**
     * Types shown in the card-type strip. onCardTypeChanged shows this full set again when the
     * number matches no type.
     */
    public static final CardType[] supportedCardTypes =
            {CardType.VISA, CardType.MASTERCARD, CardType.DISCOVER, CardType.AMEX, CardType.DINERS_CLUB, CardType.JCB, CardType.MAESTRO, CardType.UNIONPAY};
    /**
     * Static, so values set before the fragment is created are applied in onCreateView. This class
     * never clears them, so later instances are prefilled the same way.
     */
    public static String prefilledLabel;
    public static String prefilledIdentifier;
    public static String prefilledCardNumber;
    public static String prefilledExpirationMonth;
    public static String prefilledExpirationYear;
    public static String prefilledCvv;
    public SupportedCardTypesView cardTypesView;
    public LabelCardForm cardForm;
    public ImageButton saveButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        restoreState(savedInstanceState);

        // getWindow() can return null, and then window setup is skipped.
        if (getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }

        // Le layout du dialogue.
        View view = inflater.inflate(R.layout.dialog_add_card_form, container);
        bindViews(view);

        // Mise en place du gestionnaire de type de la carte de crédit.
        cardTypesView = (SupportedCardTypesView) view.findViewById(R.id.supported_card_types);
        cardTypesView.setSupportedCardTypes(supportedCardTypes);

        // Mise en place du composant de saisie.
        cardForm = (LabelCardForm) view.findViewById(R.id.card_form);

        // Configuration des champs du formulaire.
        cardForm.labelRequired(true)
                .identifierRequired(true)
                .cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .postalCodeRequired(false)
                .mobileNumberRequired(false)
                .setup(hostActivity);

        cardForm.setOnCardFormSubmitListener(this);
        cardForm.setOnCardTypeChangedListener(this);
        cardForm.setOnCardFormValidListener(this);

        DialogUtils.prepareDialog(this);

        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.card_form_toolbar);
        // Le menu de scan n'est proposé que si la caméra peut lire la carte.
        boolean canScan = false;
        // card.io classes may be absent at runtime. The NoClassDefFoundError is swallowed, canScan
        // stays false, and the scan menu is not added.
        try {
            canScan = CardIOActivity.canReadCardWithCamera();
        } catch (NoClassDefFoundError e) {
        }
        if (canScan) {
            toolbar.inflateMenu(R.menu.card_io);
            toolbar.setOnMenuItemClickListener(new ClickRelay(this));
        }

        // Bouton d'enregistrement du dialog.
        saveButton = view.findViewById(R.id.BT_SaveRecord);
        saveButton.setOnClickListener(new ActionClickListener9(10, this));

        wallet = new BlockchainEntry();


        // Pré-remplissage des champs du formulaire si les données ont été reçues.
        if (prefilledLabel != null) {
            cardForm.getLabelEditText().setText(prefilledLabel);
        }
        if (prefilledIdentifier != null) {
            cardForm.getIdentifierEditText().setText(prefilledIdentifier);
        }
        if (prefilledCardNumber != null) {
            cardForm.getCardEditText().setText(prefilledCardNumber);
        }
        // Expiry is prefilled only when both month and year are set. A one-digit month gets a
        // leading zero, e.g. month "3" and year "27" give "0327".
        if ((prefilledExpirationMonth != null) && (prefilledExpirationYear != null)) {
            if (prefilledExpirationMonth.length() == 1) {
                cardForm.getExpirationDateEditText().setText(String.format("0%s%s", prefilledExpirationMonth, prefilledExpirationYear));
            } else {
                cardForm.getExpirationDateEditText().setText(String.format("%s%s", prefilledExpirationMonth, prefilledExpirationYear));
            }
        }
        if (prefilledCvv != null) {
            cardForm.getCvvEditText().setText(prefilledCvv);
        }

        // Suppression du logo de la carte de crédit.
        view.findViewById(R.id.card_form)
                .findViewById(R.id.bt_card_form_card_number_icon)
                .setVisibility(View.INVISIBLE);
        // Both visibility and alpha are cleared. INVISIBLE keeps the icon's layout space, unlike
        // GONE.
        view.findViewById(R.id.card_form)
                .findViewById(R.id.bt_card_form_card_number_icon)
                .setAlpha(0);

        return view;
    }

    @Override
    public final void onCardTypeChanged(CardType cardType) {
        // EMPTY means there is no number to match, so all supported types are shown again.
        // Otherwise only the detected type is marked selected.
        if (cardType == CardType.EMPTY) {
            cardTypesView.setSupportedCardTypes(supportedCardTypes);
        } else {
            cardTypesView.setSelected(new CardType[]{cardType});
        }
    }

    /**
     * The save button validates the form itself, so a form turning valid or invalid changes
     * nothing here.
     */
    @Override
    public final void onCardFormValid(boolean valid) {
    }

    /**
     * The keyboard's action on the last field saves, as the save button does.
     */
    @Override
    public final void onCardFormSubmit() {
        saveButton.performClick();
    }

}
