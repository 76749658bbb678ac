/*
 * Builds a Typeface from a family of fonts, loaded either from resource entries or from content
 * URIs opened read-only. Each font that loads joins one FontFamily, whose first font seeds the
 * builder. The requested style then comes from two bits: bit 1 picks weight 700 over 400, and bit
 * 2 picks italic. A font that fails with IOException is skipped. If no font loads, or any other
 * exception occurs, the result is null. The stream-based and best-font lookups throw instead of
 * returning a result.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class FontFallbackBuilder extends DispatchingCallbacks {
    public FontFallbackBuilder() {
        super(5);
    }

    @Override
    public final Typeface createTypeface(Context context, FontFamilyEntry family, Resources resources, final int res) {
        try {
            ItemMeasure[] fontArr = family.entries;
            FontFamily.Builder builder = null;
            for (ItemMeasure entry : fontArr) {
                try {
                    // Slant 1 is italic and 0 is upright. The variation settings string is passed
                    // through as it stands.
                    Font font = new Font.Builder(resources, entry.resourceId).setWeight(entry.weight).setSlant(entry.italic ? 1 : 0).setTtcIndex(entry.ttcIndex).setFontVariationSettings(entry.variationSettings).build();
                    // The first loaded font must seed FontFamily.Builder, because the builder has
                    // no empty constructor, and later fonts are added to it.
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException unused) {
                }
            }
            // A null builder means every entry failed or the array was empty, so no typeface can
            // be built.
            if (builder == null) {
                return null;
            }
            // For example, res = 3 gives weight 700 with italic, res = 2 gives 400 italic, and res
            // = 0 gives 400 upright.
            int weight = (res & 1) != 0 ? 700 : 400;
            boolean italic = (res & 2) != 0;
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle(weight, italic ? 1 : 0)).build();
        } catch (final Exception e) {
        }
        return null;
    }

    @Override
    public final Typeface createTypefaceFromProvider(Context context, FontFile[] fonts, final int res) {
        ParcelFileDescriptor openFileDescriptor;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontFile fontInfo : fonts) {
                try {
                    openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null);
                    // A provider can return null for a URI. That font is skipped, and the inner
                    // close check never runs because the descriptor is null.
                    if (openFileDescriptor == null) {
                        if (openFileDescriptor != null) {
                            openFileDescriptor.close();
                        }
                    } else {
                        try {
                            Font font = new Font.Builder(openFileDescriptor).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(font);
                            } else {
                                builder.addFont(font);
                            }
                        } catch (Throwable th) {
                            // On failure the descriptor is closed before the error is rethrown. A
                            // close error is attached as suppressed so the original cause is kept.
                            // An IOException is then absorbed by the per-font catch.
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        // The descriptor is closed once the font is built, on the success path
                        // too.
                        openFileDescriptor.close();
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle((res & 1) != 0 ? 700 : 400, (res & 2) != 0 ? 1 : 0)).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createTypefaceFromResources(Context context, Resources resources, int res, String str, int i) {
        try {
            Font font = new Font.Builder(resources, res).build();
            // Here the style is read from the single loaded font instead of from style bits.
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(font).build()).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final FontFile findBestFont(int res, FontFile[] fonts) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createTypefaceFromStream(Context context, final InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
