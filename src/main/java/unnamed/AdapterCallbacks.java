/*
 * Hooks through which an adapter reports size changes, resets, finishing and label selection.
 */
package unnamed;

public interface AdapterCallbacks {
    void onSizeChanged(int size);

    void onReset();

    void onFinish();

    void setSelected(Label label, boolean selected);
}
