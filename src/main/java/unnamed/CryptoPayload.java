package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * Font provider queries.
 */
public final class CryptoPayload {

    private CryptoPayload() {
    }

    /**
     * Asks the provider named by the request for its fonts. The result holds the provider status
     * (0 ok, 1 wrong certificates, 2 unexpected data) and the FontFile array, which is null unless
     * the status is 0.
     */
    public static AlertBuilderHolder fetchFontFamily(Context context, FontRequest request) throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        FontsContractCompat.FontInfo[] infos = result.getFonts();
        FontFile[] files = null;
        if (infos != null) {
            files = new FontFile[infos.length];
            for (int i = 0; i < infos.length; i++) {
                FontsContractCompat.FontInfo info = infos[i];
                files[i] = new FontFile(info.getUri(), info.getTtcIndex(), info.getWeight(), info.isItalic(), info.getResultCode());
            }
        }
        return new AlertBuilderHolder(result.getStatusCode(), (Object) files);
    }
}
