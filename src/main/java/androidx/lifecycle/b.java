package androidx.lifecycle;

import unnamed.ObserverWrapper;

/**
 * A value held for observers. c counts the active observers and d is set while that count is
 * being settled; c(wrapper) hands the current value to an active observer that has not seen it.
 */
public class b {
    public static final Object NOT_SET = new Object();
    public int c;
    public boolean d;
    public Object value = NOT_SET;
    // Raised with each new value; an observer whose lastVersion is lower has not seen it.
    public int version = -1;

    public void c(ObserverWrapper wrapper) {
        if (!wrapper.active) {
            return;
        }
        // The owner may have stopped without the wrapper having heard of it yet.
        if (!wrapper.shouldBeActive()) {
            wrapper.setActive(false);
            return;
        }
        if (wrapper.lastVersion >= version) {
            return;
        }
        wrapper.lastVersion = version;
        wrapper.observer.onChanged(value);
    }
}
