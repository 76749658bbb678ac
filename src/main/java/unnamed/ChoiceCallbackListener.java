package unnamed;

/**
 * Told which label the user chose in a label list. first is true for the first choice made
 * since the list was shown.
 */
public interface ChoiceCallbackListener {
    void onItemSelected(Label label, boolean first);

    void onSelected(Label label, boolean first);
}
