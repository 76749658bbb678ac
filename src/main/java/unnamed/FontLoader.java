/*
 * Fetches the font described by request through FontsContractCompat on a background executor and
 * hands the Typeface and its font data to the callback. The executor is created lazily under lock,
 * so concurrent first calls share one thread. A non-OK status, missing fonts, unopenable data or
 * any thrown error all end in callback.onFailed instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads the emoji font from a font provider, on executor (a single background thread when none
 * was set before load).
 */
public final class FontLoader implements MetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public FontLoader(Context context, FontRequest request) {
        // The application context is kept rather than the one passed in.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(ColorMatrices callback) {
        Executor runOn;
        // Only the read and creation of executor are guarded; execute runs after the lock is
        // released.
        synchronized (this.lock) {
            if (this.executor == null) {
                this.executor = Executors.newSingleThreadExecutor();
            }
            runOn = this.executor;
        }
        runOn.execute(() -> fetch(callback));
    }

    private void fetch(ColorMatrices callback) {
        try {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(this.context, null, this.request);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            // Only the first font is checked and used; a nonzero result code on it counts as
            // failure.
            if (fonts == null || fonts.length == 0 || fonts[0].getResultCode() != 0) {
                throw new RuntimeException("fetchFonts result is not OK");
            }
            Typeface typeface = FontsContractCompat.buildTypeface(this.context, null, fonts);
            Map<android.net.Uri, ByteBuffer> buffers = FontsContractCompat.prepareFontData(this.context, fonts, null);
            // The data map is keyed by font uri; no entry for the first font means its file could
            // not be opened.
            ByteBuffer buffer = buffers.get(fonts[0].getUri());
            if (typeface == null || buffer == null) {
                throw new RuntimeException("Unable to open file.");
            }
            callback.onLoaded(typeface, buffer);
        } catch (Throwable t) {
            callback.onFailed(t);
        }
    }
}
