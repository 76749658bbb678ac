package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Paints and colors for drawing shape shadows. The shadow fades from startColor at the shape
 * through middleColor to endColor at the outer edge. The static color and position arrays are
 * scratch space the shadow commands fill before building each gradient.
 */
public final class ShadowPainter {
    public static final int[] EDGE_COLORS = new int[3];
    public static final float[] EDGE_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] cornerColors = new int[4];
    public static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};

    public final Paint shadowPaint = new Paint();
    public final Paint edgePaint;
    public final Paint transparentPaint;
    public final Path path = new Path();
    public int startColor;
    public int middleColor;
    public int endColor;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int color) {
        setShadowColor(color);
        transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint.setColor(Color.TRANSPARENT);
        edgePaint = new Paint(Paint.DITHER_FLAG);
        edgePaint.setStyle(Paint.Style.FILL);
    }

    public final void setShadowColor(int color) {
        startColor = ColorUtils.setAlphaComponent(color, 68);
        middleColor = ColorUtils.setAlphaComponent(color, 20);
        endColor = ColorUtils.setAlphaComponent(color, 0);
        shadowPaint.setColor(startColor);
    }
}
