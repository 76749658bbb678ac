/*
 * Callback for dialog outcomes: a selected label, a changed choice, or dismissal.
 */
package unnamed;

public interface ChoiceCallback {
	void onLabelSelected(Label label, boolean cancelled);

	void onChoiceChanged(boolean choice);

	void onDismissed();
}
