/*
 * Reformats phone number text as the user types, showing only the national part as formatted by
 * PhoneNumberFormatter for a calling code and ISO region. beforeTextChanged and onTextChanged set
 * deleting when a change removes or inserts a separator character, which pauses formatting until
 * the field is empty. Otherwise afterTextChanged runs extractNational and replaces the whole text
 * with its result. It raises selfChanging around the replace so formatting does not run again,
 * then moves the cursor to the matching digit position.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class PhoneNumberTextWatcher implements TextWatcher {
    public boolean deleting;
    public PhoneNumberFormatter formatter;
    public int countryCode;
    public boolean selfChanging;
    public Editable lastEditable;
    public boolean initializing;

    public PhoneNumberTextWatcher(int countryCode, Context ctx, String countryISO) {
        this.selfChanging = false;
        this.lastEditable = null;
        this.initializing = false;
        // A null or empty ISO code throws IllegalArgumentException.
        if (countryISO != null && countryISO.length() != 0) {
            PhoneNumberHelper pnh = PhoneNumberHelper.getInstance(ctx);
            this.countryCode = countryCode;
            this.formatter = new PhoneNumberFormatter(pnh, countryISO);
            ((PhoneNumberFormatter)this.formatter).clear();
            if (this.lastEditable != null) {
                this.initializing = true;
                String tempFormat = PhoneNumberHelper.normalizeDigits(this.lastEditable);
                this.lastEditable.replace(0, this.lastEditable.length(), tempFormat, 0, tempFormat.length());
                this.initializing = false;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final synchronized void afterTextChanged(Editable text) {
        // While deleting, no formatting happens; the flag clears only once the text is empty, e.g.
        // after the user wipes the field.
        if (this.deleting) {
            this.deleting = text.length() != 0;
        } else if (!this.selfChanging) {
            int selectionEnd = Selection.getSelectionEnd(text);
            boolean lastCharacter = selectionEnd == text.length();
            String allDigitsFormatted = this.extractNational(text);
            int desiredPos = selectionEnd;
            if (!allDigitsFormatted.equals(text.toString())) {
                // For a mid-text cursor, count the non-separators before it, then walk the
                // formatted text to just after as many; e.g. "12 34" with the cursor at 4 has 3,
                // and in "123 4" the walk stops at 3.
                if (!lastCharacter) {
                    int glyphCount = 0;

                    for (int i = 0; i < text.length() && i < selectionEnd; ++i) {
                        if (PhoneNumberUtils.isNonSeparator(text.charAt(i))) {
                            ++glyphCount;
                        }
                    }

                    int allDigitsIndex = 0;

                    for(desiredPos = 0; desiredPos < allDigitsFormatted.length(); ++desiredPos) {
                        if (allDigitsIndex == glyphCount) {
                            break;
                        }

                        if (PhoneNumberUtils.isNonSeparator(allDigitsFormatted.charAt(desiredPos))) {
                            ++allDigitsIndex;
                        }
                    }

                    // No matching position was found: the cursor goes back to the start
                    if (desiredPos == allDigitsFormatted.length()) {
                        desiredPos = 0;
                    }
                } else {
                    // A cursor at the end stays at the end of the new text.
                    desiredPos = allDigitsFormatted.length();
                }
            }

            // Steps a mid-text cursor back over separators so it follows a non-separator, never
            // going below 1.
            if (!lastCharacter) {
                while(desiredPos > 1 && !PhoneNumberUtils.isNonSeparator(allDigitsFormatted.charAt(desiredPos - 1))) {
                    --desiredPos;
                }
            }

            // replace fires this watcher's callbacks again; all three skip their work while
            // selfChanging is set.
            this.selfChanging = true;
            text.replace(0, text.length(), allDigitsFormatted, 0, allDigitsFormatted.length());
            this.selfChanging = false;
            this.lastEditable = text;
            Selection.setSelection(text, desiredPos);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        boolean deleteTest = false;
        // A change that replaces at least one separator character sets deleting and clears the
        // formatter, except while initializing.
        if (!this.selfChanging && !this.deleting && count > 0) {
            int i = start;

            while(true) {
                if (i >= start + count) {
                    deleteTest = false;
                    break;
                }

                if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                    deleteTest = true;
                    break;
                }

                ++i;
            }

            if (deleteTest && !this.initializing) {
                this.deleting = true;
                ((PhoneNumberFormatter)this.formatter).clear();
            }
        }

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean deleteTest = false;
        // Applies the same test to the newly inserted characters, so e.g. typing a space or dash
        // turns formatting off.
        if (!this.selfChanging && !this.deleting && count > 0) {
            int i = start;

            while(true) {
                if (i >= start + count) {
                    deleteTest = false;
                    break;
                }

                if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                    deleteTest = true;
                    break;
                }

                ++i;
            }

            if (deleteTest) {
                this.deleting = true;
                ((PhoneNumberFormatter)this.formatter).clear();
            }
        }

    }

    /**
     * Feeds "+code" and the text's non-separators one at a time to a cleared formatter and keeps
     * the last formatted string. It then strips "+code" and one following space; e.g. with code 33
     * and formatter output "+33 6 12", the result is "6 12".
     */
    public final String extractNational(CharSequence allText) {
        ((PhoneNumberFormatter)this.formatter).clear();
        String countryCodePrefix = "+" + this.countryCode;
        String nationalValue = "";
        String allDigits = countryCodePrefix + allText;
        String allDigitsFormatted = "";
        // Each character is passed one step late and the final one after the loop; 0 means none
        // seen yet.
        char last = 0;
        int i = 0;

        for(int l = allDigits.length(); i < l; ++i) {
            char c = allDigits.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (last != 0) {
                    allDigitsFormatted = ((PhoneNumberFormatter)this.formatter).inputDigit(last);
                }

                last = c;
            }
        }

        if (last != 0) {
            allDigitsFormatted = ((PhoneNumberFormatter)this.formatter).inputDigit(last);
        }

        allDigitsFormatted = allDigitsFormatted.trim();
        if (allDigitsFormatted.length() > countryCodePrefix.length()) {
            char nextChar = allDigitsFormatted.charAt(countryCodePrefix.length());
            nationalValue = allDigitsFormatted.substring(nextChar == ' ' ? countryCodePrefix.length() + 1 : countryCodePrefix.length());
        }

        // Output no longer than the prefix, e.g. only "+33", gives "".
        return !TextUtils.isEmpty(nationalValue) ? nationalValue : "";
    }
}
