package unnamed;

import android.net.Uri;

/**
 * One font file offered by a font provider: its content uri, index in a collection, weight and
 * slant, and the provider's result code for it (0 when the file is usable).
 */
public final class FontFile {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontFile(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
