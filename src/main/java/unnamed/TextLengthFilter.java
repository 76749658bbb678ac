package unnamed;

import android.text.Editable;
import android.text.Spanned;

public final class TextLengthFilter implements ValidatedTextWatcher {

	public String text;
	public int maxLength;

	/**
	 * Instantiates a new TextLengthFilter.
	 *
	 * @param maxLength max number of characters in the TextView
	 */
	public TextLengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// nothing to do before input updated
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// nothing to do while text is updated
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// only needed method to get the text updated

		// in order to keep count of the length of text in input.

		this.text = s.toString();
	}

	/**
	 * Returning null keeps the input as typed, and returning "" drops the whole insertion rather
	 * than truncating it.
	 */
	@Override
	public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
		CharSequence result = null;

		// When end is 0 nothing is inserted, so the change is always accepted. For example, with
		// dest "abc", replacing one character (dend - dstart = 1) with end 2 gives 2 + 3 - 1 = 4,
		// which is rejected when maxLength is 3.
		if (end > 0) {

			// new sequence length add current text length removing old text length
			int newLength = end + dest.length() - (dend - dstart);

            /* check id the new sequence length will not be more than max length then we won't change the
            input */
			if (newLength > maxLength) {
				// return empty string
				result = "";
			}
		}
		return result;
	}

	@Override
	public boolean isSatisfied() {
		return this.isFull();
	}


	@Override
	public boolean isFull() {
		// True only at exactly maxLength. False while text is still null, before the first
		// afterTextChanged.
		return (this.text != null) && (this.text.length() == this.maxLength);
	}

	@Override
	public String getValue() {
		return this.text;
	}

}
