package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Editable text that can be locked while spans are changed in bulk; its text watchers are told of
 * the change once, when the last lock is released.
 */
public final class LockableSequence extends SpannableStringBuilder {
    public int locks;

    public LockableSequence(CharSequence text) {
        super(text);
    }

    public final void lock() {
        this.locks++;
    }

    public final void unlock() {
        if (this.locks > 0 && --this.locks == 0) {
            android.text.TextWatcher[] watchers = getSpans(0, length(), android.text.TextWatcher.class);
            for (android.text.TextWatcher watcher : watchers) {
                watcher.afterTextChanged(this);
            }
        }
    }
}
