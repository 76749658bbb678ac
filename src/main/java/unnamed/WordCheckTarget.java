package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;

/**
 * What the validate button of the BIP39 word list reports to: the word dialog the checked words
 * go back to, with its validate button and the row holding it.
 */
public final class WordCheckTarget {
    public final int kind;
    public final AddWordDialogFragment fragment;
    public final Button validateButton;
    public final LinearLayout validateLayout;

    public WordCheckTarget(int kind, AddWordDialogFragment fragment, Button validateButton, LinearLayout validateLayout) {
        this.kind = kind;
        this.fragment = fragment;
        this.validateButton = validateButton;
        this.validateLayout = validateLayout;
    }
}
