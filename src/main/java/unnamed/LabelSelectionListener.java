package unnamed;

/**
 * Told when the switch of a label type row is turned on or off.
 */
public interface LabelSelectionListener {

    void onSelectionChanged(int position, boolean checked);
}
