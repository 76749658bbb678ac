/*
 * Stands between a font request and its callback, recording the outcome in a shared TypefaceCache
 * before forwarding it; success and failure both set fontResolved.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontCallbackWrapper extends TypefaceCallback {
    public final TypefaceCallback callback;

    public final TypefaceCache state;

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.state.fontResolved = true;
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TypefaceCache cache = this.state;
        // The fetched typeface is re-created in the cache's style, and that styled font, not the
        // raw one, is passed on with false.
        cache.font = Typeface.create(typeface, cache.style);
        cache.fontResolved = true;
        Typeface font = cache.font;
        TypefaceCallback target = this.callback;
        target.onTypefaceReady(font, false);
    }

    public FontCallbackWrapper(TypefaceCache state, TypefaceCallback callback) {
        super((ApplicationBase) null);
        this.state = state;
        this.callback = callback;
    }
}
