package unnamed;

import android.graphics.Typeface;

/**
 * Callback of an asynchronous font load: the retrieved font, or the reason it failed.
 */
public abstract class TypefaceCallback {

    public TypefaceCallback(ApplicationBase unused) {
    }

    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface);

    /**
     * A typeface is ready for use; synchronous is true when it was resolved without waiting. By
     * default it is handled as a retrieved font.
     */
    public void onTypefaceReady(Typeface typeface, boolean synchronous) {
        onFontRetrieved(typeface);
    }
}
