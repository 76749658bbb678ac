/*
 * Resolves a typeface for a font request, returning a cached one by id when present; otherwise it
 * fetches the font family, folds the fetch code and the per-font codes into one status, and only
 * on status 0 builds the typeface from the font files and caches it. Any failure returns a
 * TypefaceResult holding the non-zero status.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Helper for loading {@link android.graphics.Typeface} from a font provider.
 */
public abstract class TypefaceLoader {
    public static final Object lock = new Object();

    public static final SimpleArrayMap<String, ArrayList> callbackRegistry =
            new SimpleArrayMap<>();


    /**
     * At most one thread, created on demand because the core size is 0; with
     * allowCoreThreadTimeOut set below, it ends after 10 seconds idle.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000,
            TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new FontThreadFactory());




    /**
     * Only successfully created typefaces are put here, so a failed id is fetched again on the
     * next call.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    public static TypefaceResult loadTypeface(final String id, final Context context,
            final FontRequest request, int style) {

        Typeface cached = (Typeface) typefaceCache.get(id);
        if (cached != null) {
            return new TypefaceResult(cached);
        }

        final AlertBuilderHolder result;
        try {
            result = CryptoPayload.fetchFontFamily(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing provider package ends the load with status -1.
            return new TypefaceResult(-1);
        }
        final int resultCode = result.size;
        final int statusCode;

        // Fetch code 0 with font codes 0, 0, 2 gives 2; with 0, -5 gives -3; with no fonts gives
        // 1; fetch code 1 gives -2, and any other code -3.
        switch (resultCode) {
            case 0:
                final FontFile[] fonts = (FontFile[]) result.delegate;
                if (fonts == null || fonts.length == 0) {
                    statusCode = 1;
                    break;
                }
                int resultStatusCode = 0;
                // Only the first non-zero font code counts; the loop stops there.
                for (final FontFile font: fonts) {
                    if (font.resultCode != 0) {
                        int status = font.resultCode;
                        if (status < 0) {
                            resultStatusCode = -3;
                        } else {
                            resultStatusCode = status;
                        }
                        break;
                    }
                }
                statusCode = resultStatusCode;
                break;
            case 1:
                statusCode = -2;
                break;
            default:
                statusCode = -3;
        }

        if (statusCode != 0) {
            return new TypefaceResult(statusCode);
        }

        final FontFile[] fonts = (FontFile[]) result.delegate;
        final Typeface typeface = FontsLoader.impl.createTypefaceFromProvider(context, fonts, style);
        // A null typeface from the provider is reported as -3 and is not cached.
        if (typeface != null) {
            typefaceCache.put(id, typeface);
            return new TypefaceResult(typeface);
        }

        return new TypefaceResult(-3);
    }
}
