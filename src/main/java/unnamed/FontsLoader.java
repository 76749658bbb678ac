package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;

import androidx.collection.LruCache;

/**
 * Typeface loading shared by the font helpers: the implementation for this API level and a cache
 * of the typefaces built from font resources.
 */
public final class FontsLoader {

    /**
     * Cache of typefaces keyed by cacheKey.
     */
    public static final class TypefaceCache extends LruCache<String, Typeface> {
        public TypefaceCache(int maxSize) {
            super(maxSize);
        }

        public void store(String key, Typeface typeface) {
            put(key, typeface);
        }
    }

    public static final DispatchingCallbacks impl = Build.VERSION.SDK_INT >= 29 ? new FontFallbackBuilder() : new DispatchingCallbacks(5);
    public static final TypefaceCache cache = new TypefaceCache(16);

    private FontsLoader() {
    }

    /**
     * Key of a typeface built from a font resource in a given style, e.g. "com.example-2131230720-1".
     */
    public static String cacheKey(Resources resources, int id, int style) {
        return resources.getResourcePackageName(id) + '-' + id + '-' + style;
    }
}
