package unnamed;

import android.graphics.Typeface;

/**
 * Common base merged from several small abstract bases: the typeface request and font callbacks,
 * the biometric result callback, the task executor, the immutable list builder and the byte output.
 * Each subclass overrides the callbacks of its own role; the marker argument of the constructor only
 * tells the roles apart.
 */
public abstract class ApplicationBase2 {

    public ApplicationBase2(BaseDelegate unused) {
    }

    public ApplicationBase2(ApplicationBase unused) {
    }

    public ApplicationBase2(BuilderOptions unused) {
    }

    public ApplicationBase2(CallbackSource unused) {
    }

    // --- font callback (text appearance) ---

    /** The font could not be retrieved; reason is the font request status. */
    public void applyStyle(int reason) {
    }

    /** The font was retrieved; synchronous is true when it was resolved without waiting. */
    public void applyTypeface(Typeface typeface, boolean synchronous) {
    }

    /** Delivers a font failure posted to a handler. */
    public void onDispatch(int reason) {
        applyStyle(reason);
    }

    // --- typeface request callback ---

    public void onTypefaceRequestFailed(int reason) {
    }

    public void onTypefaceRetrieved(Typeface typeface, boolean fromCache) {
    }

    /** Delivers a typeface request failure posted to a handler. */
    public void onCode(int reason) {
        onTypefaceRequestFailed(reason);
    }

    // --- biometric authentication callback ---

    public void reset() {
    }

    public void release() {
    }

    public void cancel() {
    }

    public void execute(BarcodeCallback callback) {
    }

    // --- list builder ---

    /** Adds one element; builders override it. */
    public ApplicationBase2 add(Object entry) {
        throw new UnsupportedOperationException("add");
    }

    public ApplicationBase2 addAll(Iterable elements) {
        for (Object element : elements) {
            add(element);
        }
        return this;
    }

    /**
     * New capacity for a backing array of oldCapacity that must hold minCapacity: grows by half
     * plus one, at least to minCapacity, capped at Integer.MAX_VALUE.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        if (newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
        }
        return newCapacity;
    }

    // --- byte output ---

    /** Writes length bytes of bytes from offset; byte outputs override it. */
    public void write(int offset, byte[] bytes, int length) {
        throw new UnsupportedOperationException("write");
    }
}
