/*
 * Re-runs text formatting over a TextView's whole text when the ScheduledTask fires, keeping the
 * caret or selection. The view and filter are held only through weak references, so the task does
 * nothing once either has been collected. It acts only while that exact filter instance is still
 * installed on the view and the view is attached to a window.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FilterReapplier extends ScheduledTask {
	public final WeakReference viewRef;
	public final WeakReference filterRef;

	public FilterReapplier(
		TextView view,
		SmartInputFilter filter
	) {
		super();
		viewRef = new WeakReference<>(view);
		filterRef = new WeakReference<>(filter);
	}

	@Override
	public final void reapplyFilter() {
		TextView view = (TextView) viewRef.get();
		InputFilter filter = (InputFilter) filterRef.get();
		boolean isFilterActive = false;
		if ((filter != null)
			&& (view != null)
		) {
			InputFilter[] filters = view.getFilters();
			if (filters != null) {
				for (int i = 0; i < filters.length; ++i) {
					InputFilter inputFilter = filters[i];
					// Identity comparison: an equal but distinct filter object does not count as
					// installed.
					if (inputFilter == filter) {
						isFilterActive = true;
						break;
					}
				}
			}
			if (isFilterActive) {
				if (view.isAttachedToWindow()) {
					TextFormatter formatter = TextFormatter.getInstance();
					CharSequence currentText = view.getText();
					int textLength = 0;
					if (currentText != null) {
						textLength = currentText.length();
					}
					// The whole text, from 0 to its length, passes through the shared
					// TextFormatter; null text gives a length of 0.
					CharSequence filteredText = formatter.filter(0, textLength, currentText);
					// Read before setText replaces the text. Selection returns -1 when there is no
					// selection, and the branches below skip negative ends.
					int selectionStart = Selection.getSelectionStart(currentText);
					int selectionEnd = Selection.getSelectionEnd(currentText);
					view.setText(filteredText);
					CharSequence newText = view.getText();
					if (newText instanceof Spannable) {
						Spannable spannable = (Spannable) newText;
						// Clamped to the new length because formatting may shorten the text: a
						// caret at 12 in text that becomes 10 long lands at 10.
						selectionStart = Math.min(selectionStart, spannable.length());
						selectionEnd = Math.min(selectionEnd, spannable.length());
						if (selectionStart >= 0
							&& selectionEnd >= 0
						) {
							Selection.setSelection(spannable, selectionStart, selectionEnd);
						} else if (selectionStart >= 0) {
							Selection.setSelection(spannable, selectionStart);
						} else if (selectionEnd >= 0) {
							Selection.setSelection(spannable, selectionEnd);
						}
					}
				}
			}
		}
	}
}
