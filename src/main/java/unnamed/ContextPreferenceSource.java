package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

/**
 * Loads the emoji font named by a font request from its font provider.
 */
public final class ContextPreferenceSource implements MetadataLoader {
    public final Context context;
    public final FontRequest request;

    public ContextPreferenceSource(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    /**
     * Fetches the font family; a provider that is missing or answers with an error status fails
     * the load. A font found is reported as a failure too, because this build has no repository to
     * hold the emoji metadata read from it.
     */
    @Override
    public final void load(ColorMatrices callback) {
        try {
            AlertBuilderHolder result = CryptoPayload.fetchFontFamily(this.context, this.request);
            if (result.size != 0) {
                throw new RuntimeException("fetchFonts failed (" + result.size + ")");
            }
            FontFile[] fonts = (FontFile[]) result.delegate;
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            if (fonts[0].resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + fonts[0].resultCode + ")");
            }
            throw new RuntimeException("No emoji metadata repository for " + fonts[0].uri);
        } catch (Throwable t) {
            callback.onFailed(t);
        }
    }
}
