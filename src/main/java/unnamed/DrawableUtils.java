/*
 * Static wrappers for inflating drawables from XML with a theme, reading a typed array's
 * changing-configuration mask and sizing a drawable's bounds.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableUtils {

    public static void inflateDrawable(Drawable drawable,
                                       Resources res,
                                       XmlPullParser parser,
                                       AttributeSet attrs,
                                       Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // The drawable reads its own attributes from attrs and resolves theme attributes against
        // theme; parse and I/O errors propagate to the caller.
        drawable.inflate(res, parser, attrs, theme);
    }

    public static Drawable createFromXml(Resources res, XmlPullParser parser,
                                         AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // The parser must already be positioned on the drawable's start tag; the drawable is
        // created from that tag rather than by scanning the document.
        return Drawable.createFromXmlInner(res, parser, attrs, theme);
    }

    public static int getChangingConfigurations(TypedArray typedArray) {
        // Returns the bitmask of configuration changes that can alter the array's values.
        return typedArray.getChangingConfigurations();
    }

    /**
     * Sets the drawable's bounds to width x height at the origin.
     */
    public static void setBounds(Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
    }
}
