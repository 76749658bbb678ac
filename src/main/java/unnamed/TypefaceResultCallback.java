/*
 * Applies a typeface to the FontHolder in holder.target, unless this callback has been cancelled.
 * On success it applies the retrieved typeface. On failure it applies the typeface given at
 * construction. Each call cancels the holder's pending callback and calls applyTypeface only when
 * the holder's typeface actually changes.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceResultCallback extends ApplicationBase2 {
    public boolean cancelled;
    public final Typeface typeface;
    public final ReedSolomonWorker holder;

    public TypefaceResultCallback(ReedSolomonWorker holder, Typeface typeface) {
        // Passes a null CallbackSource to ApplicationBase2.
        super((CallbackSource) null);
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onTypefaceRequestFailed(int reason) {
        if (!this.cancelled) {
            FontHolder fontHolder = (FontHolder) this.holder.target;
            TypefaceResultCallback pendingCallback = fontHolder.pendingCallback;
            boolean changed = true;
            if (pendingCallback != null) {
                // Cancelling the holder's pending callback makes that callback ignore any later
                // result, because both methods check cancelled first.
                pendingCallback.cancelled = true;
            }
            // The comparison is by reference, so the same Typeface object skips applyTypeface,
            // while an equal but separate object still triggers it.
            if (fontHolder.currentTypeface == this.typeface) {
                changed = false;
            } else {
                fontHolder.currentTypeface = this.typeface;
            }
            if (changed) {
                fontHolder.applyTypeface();
            }
        }
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface, boolean fromCache) {
        if (!this.cancelled) {
            FontHolder fontHolder = (FontHolder) this.holder.target;
            TypefaceResultCallback pendingCallback = fontHolder.pendingCallback;
            boolean changed = true;
            if (pendingCallback != null) {
                pendingCallback.cancelled = true;
            }
            // The retrieved typeface replaces the holder's current one only when it is a different
            // object.
            if (fontHolder.currentTypeface == typeface) {
                changed = false;
            } else {
                fontHolder.currentTypeface = typeface;
            }
            if (changed) {
                fontHolder.applyTypeface();
            }
        }
    }
}
