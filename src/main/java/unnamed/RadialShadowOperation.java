/*
 * Draws the shadow for one arc segment as a radial gradient shaped as a pie wedge. A negative
 * sweep counts as the inside case: the colors run from end to start and the wedge is drawn without
 * clipping. Otherwise the rectangle grows by the elevation and the shape's own wedge is clipped
 * out, so the shadow shows only outside it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialShadowOperation extends ShadowOperation {
    public final ArcPathSegment params;

    public RadialShadowOperation(ArcPathSegment pathArcSegment) {
        this.params = pathArcSegment;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int elevation, Canvas canvas) {
        ArcPathSegment pathArcSegment = this.params;
        float startAngle = pathArcSegment.startAngle;
        float sweepAngle = pathArcSegment.sweepAngle;
        RectF rectF = new RectF(pathArcSegment.left, pathArcSegment.top, pathArcSegment.right, pathArcSegment.bottom);
        boolean insideBounds = sweepAngle < 0.0f;
        Path path = shadowPainter.path;
        // cornerColors and cornerPositions are static arrays shared through ShadowPainter and
        // overwritten on every call.
        int[] colors = ShadowPainter.cornerColors;
        if (insideBounds) {
            colors[0] = 0;
            colors[1] = shadowPainter.endColor;
            colors[2] = shadowPainter.middleColor;
            colors[3] = shadowPainter.startColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            float inset = (float) -elevation;
            // A negative inset grows the rectangle by elevation on each side.
            rectF.inset(inset, inset);
            colors[0] = 0;
            colors[1] = shadowPainter.startColor;
            colors[2] = shadowPainter.middleColor;
            colors[3] = shadowPainter.endColor;
        }
        float radius = rectF.width() / 2.0f;
        if (!(radius <= 0.0f)) {
            // Example: a grown width of 40 gives radius 20; with elevation 4, startRatio is 0.8
            // and positions[2] is 0.9, so the first and middle shadow colors sit at 0.8 and 0.9 of
            // the radius.
            float startRatio = 1.0f - (((float) elevation) / radius);
            float[] positions = ShadowPainter.cornerPositions;
            positions[1] = startRatio;
            positions[2] = ((1.0f - startRatio) / 2.0f) + startRatio;
            RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), radius, colors, positions, Shader.TileMode.CLAMP);
            Paint paint = shadowPainter.shadowPaint;
            paint.setShader(radialGradient);
            canvas.save();
            canvas.concat(matrix);
            // Scaling by height over width stretches the circular gradient to match oval bounds.
            canvas.scale(1.0f, rectF.height() / rectF.width());
            if (!insideBounds) {
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawPath(path, shadowPainter.transparentPaint);
            }
            canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
            canvas.restore();
        }
    }
}
