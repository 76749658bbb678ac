package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the focus to the next BSSID field once two characters have been
 * typed.
 */
public final class PinFocusWatcher implements TextWatcher {

    /**
     * The index of the watched field.
     */
    public final int index;

    /**
     * The BssidDialogFragment.
     */
    public final BssidDialogFragment fragment;

    /**
     * default constructor.
     *
     * @param fragment the fragment
     * @param index    the index of the watched field
     */
    public PinFocusWatcher(final BssidDialogFragment fragment,
                    final int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(final Editable text) {
        // not used
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int i1,
                                  final int after, final int count) {
        // not used
    }

    /**
     * Moves the focus when the watched field is full.
     *
     * @param text   the text
     * @param start  the start
     * @param before the before
     * @param count  the count
     */
    @Override
    public void onTextChanged(final CharSequence text, final int start,
                              final int before, final int count) {

        // The index is not the field number. Indexes 0 to 3 watch fields 1 to 4, index 4 watches
        // field 0, and any other index watches field 5.
        switch (index) {
            case 0:
                // Focus moves only at exactly two characters, so deleting back to one character
                // keeps focus here.
                if (EnumNames.textLength(fragment.bssidField1) == 2) {
                    fragment.bssidField2.requestFocus();
                }
                break;
            case 1:
                if (EnumNames.textLength(fragment.bssidField2) == 2) {
                    fragment.bssidField3.requestFocus();
                }
                break;
            case 2:
                if (EnumNames.textLength(fragment.bssidField3) == 2) {
                    fragment.bssidField4.requestFocus();
                }
                break;
            case 3:
                if (EnumNames.textLength(fragment.bssidField4) == 2) {
                    fragment.bssidField5.requestFocus();
                }
                break;
            case 4:
                // Field 0 is handled under index 4 and passes focus to field 1.
                if (EnumNames.textLength(fragment.bssidField0) == 2) {
                    fragment.bssidField1.requestFocus();
                }
                break;
            default:
                // The last field wraps focus to field 0, but only while field 0 holds fewer than
                // two characters, so a completed address does not jump back. Both operands of &
                // are always evaluated.
                if ((EnumNames.textLength(fragment.bssidField5) == 2)
                        & (EnumNames.textLength(fragment.bssidField0) < 2)) {
                    fragment.bssidField0.requestFocus();
                }
                break;
        }

    }
}
