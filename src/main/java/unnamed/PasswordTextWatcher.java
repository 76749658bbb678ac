/*
 * Drives the pinConfirmMessage text and colour of an AddBlockchainDialog from edits to a watched
 * field; only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.freemindtronic.EviPro.R;

/**
 * Updates the owner's status text as a password field changes. Mode 0 only reacts to non-blank
 * text. Every other mode checks the field against pinInput and pinConfirmInput.
 */
public final class PasswordTextWatcher implements TextWatcher
{
    public final int mode;
    public final AddBlockchainDialog owner;
    
    public PasswordTextWatcher(final AddBlockchainDialog owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        switch (this.mode) {
            case 0: {
                // Whitespace-only text leaves the message untouched; other text sets the
                // empty-text message without changing its colour.
                if (!editable.toString().trim().equals("")) {
                    this.owner.pinConfirmMessage.setText(R.string.message_error_empty_text);
                }
                return;
            }
            default: {
                if (!editable.toString().trim().equals("")) {
                    // The length check uses the untrimmed text, so pinInput "1234" against "123"
                    // gives the length error in red before any content comparison.
                    if (InputUtils.textLength(this.owner.pinInput) != editable.toString().length()) {
                        this.owner.pinConfirmMessage.setText(R.string.message_error_not_the_same_length_text);
                    }
                    else if (this.owner.pinInput.getText().toString().equals(this.owner.pinConfirmInput.getText().toString())) {
                        this.owner.pinConfirmMessage.setText(R.string.message_match_text);
                        this.owner.pinConfirmMessage.setTextColor(this.owner.context.getResources().getColor(R.color.green));
                        this.owner.updateProtectionLevel();
                        return;
                    }
                    else {
                        this.owner.pinConfirmMessage.setText(R.string.message_error_not_a_match_text);
                    }
                }
                else if (InputUtils.textLength(this.owner.pinInput) > 0) {
                    this.owner.pinConfirmMessage.setText(R.string.message_error_empty_text);
                }
                else {
                    this.owner.pinConfirmMessage.setText("");
                    return;
                }
                this.owner.pinConfirmMessage.setTextColor(this.owner.context.getResources().getColor(R.color.Lava_red));
                return;
            }
        }
    }
    
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
