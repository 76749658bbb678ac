package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braintreepayments.cardform.view.CardForm;
import com.braintreepayments.cardform.view.ErrorEditText;
import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The card form of the card dialogs: braintree's CardForm with two more fields above the card
 * number, the label the card is stored under on the token and an identifier (e.g. the holder's
 * name or the bank). Both take part in validate()/isValid() while they are required.
 */
public class LabelCardForm extends CardForm {

    private TextInputLayout labelLayout;
    private RequiredEditText labelEditText;
    private TextInputLayout identifierLayout;
    private RequiredEditText identifierEditText;
    private boolean labelRequired;
    private boolean identifierRequired;

    public LabelCardForm(Context context) {
        super(context);
        addLabelFields();
    }

    public LabelCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLabelFields();
    }

    public LabelCardForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLabelFields();
    }

    /** Puts the label and identifier rows first; they stay hidden until required. */
    private void addLabelFields() {
        this.labelEditText = new RequiredEditText(getContext(), "Label required");
        this.labelEditText.setSingleLine(true);
        this.labelLayout = wrap(this.labelEditText, "Label");
        this.labelLayout.setId(R.id.bt_card_form_label);
        this.identifierEditText = new RequiredEditText(getContext(), "Identifier required");
        this.identifierEditText.setSingleLine(true);
        this.identifierLayout = wrap(this.identifierEditText, "Identifier");
        addView(this.labelLayout, 0);
        addView(this.identifierLayout, 1);
        this.labelLayout.setVisibility(GONE);
        this.identifierLayout.setVisibility(GONE);
    }

    private TextInputLayout wrap(ErrorEditText editText, String hint) {
        TextInputLayout layout = new TextInputLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setFieldHint(hint);
        return layout;
    }

    /** Shows the label field and makes it part of the validation. */
    public LabelCardForm labelRequired(boolean required) {
        this.labelRequired = required;
        this.labelLayout.setVisibility(required ? VISIBLE : GONE);
        return this;
    }

    /** Shows the identifier field and makes it part of the validation. */
    public LabelCardForm identifierRequired(boolean required) {
        this.identifierRequired = required;
        this.identifierLayout.setVisibility(required ? VISIBLE : GONE);
        return this;
    }

    public ErrorEditText getLabelEditText() {
        return this.labelEditText;
    }

    public ErrorEditText getIdentifierEditText() {
        return this.identifierEditText;
    }

    public TextInputLayout getLabelLayout() {
        return this.labelLayout;
    }

    public TextInputLayout getIdentifierLayout() {
        return this.identifierLayout;
    }

    public TextInputLayout getCardNumberLayout() {
        return getCardEditText().getTextInputLayoutParent();
    }

    public TextInputLayout getExpirationLayout() {
        return getExpirationDateEditText().getTextInputLayoutParent();
    }

    public TextInputLayout getCvvLayout() {
        return getCvvEditText().getTextInputLayoutParent();
    }

    /** The label typed, trimmed. */
    public String getCardLabel() {
        return this.labelEditText.getText().toString().trim();
    }

    /** The identifier typed, trimmed. */
    public String getCardIdentifier() {
        return this.identifierEditText.getText().toString().trim();
    }

    @Override
    public boolean isValid() {
        boolean valid = super.isValid();
        if (this.labelRequired) {
            valid &= this.labelEditText.isValid();
        }
        if (this.identifierRequired) {
            valid &= this.identifierEditText.isValid();
        }
        return valid;
    }

    @Override
    public void validate() {
        super.validate();
        if (this.labelRequired) {
            this.labelEditText.validate();
        }
        if (this.identifierRequired) {
            this.identifierEditText.validate();
        }
    }

    /** A field that is valid once it holds more than blanks. */
    public static class RequiredEditText extends ErrorEditText {

        private final String errorMessage;

        public RequiredEditText(Context context, String errorMessage) {
            super(context);
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean isValid() {
            return getText() != null && getText().toString().trim().length() > 0;
        }

        @Override
        public String getErrorMessage() {
            return this.errorMessage;
        }
    }
}
