/*
 * Callback pair: one receives an int value, the other only signals a change.
 */
package unnamed;

public interface ChangeListener {
    void onValueChanged(int value);
    void onChange();
}
