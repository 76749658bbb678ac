/*
 * Draws a shadow strip along a straight path segment from (x, y) to the end point. The strip is
 * built flat along the x-axis, then rotated and moved into place.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientEdge extends EdgeShadowOp {
    public final PathLineTo point;
    public final float x;
    public final float y;

    public GradientEdge(PathLineTo pathLineTo, float x, float y) {
        this.point = pathLineTo;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPainter painter, int i, Canvas canvas) {
        // The strip length is the segment length: from (0, 0) to (3, 4) it is 5, and computeAngle
        // gives atan(4/3), about 53.13 degrees.
        float hypot = (float) Math.hypot((double) (this.point.y - this.y), (double) (this.point.x - this.x));
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix rotated = new Matrix(matrix);
        // Pre-applied steps act first on the strip, so it is rotated, then moved to (x, y), then
        // mapped by the caller's matrix.
        rotated.preTranslate(this.x, this.y);
        rotated.preRotate(computeAngle());
        rectF.bottom += (float) i;
        // The rectangle becomes (0, -i) to (length, 0), a band i wide on one side of the segment.
        rectF.offset(0.0f, (float) (-i));
        int[] colors = ShadowPainter.EDGE_COLORS;
        colors[0] = painter.endColor;
        colors[1] = painter.middleColor;
        colors[2] = painter.startColor;
        Paint paint = painter.edgePaint;
        float left = rectF.left;
        float top = rectF.top;
        // The gradient runs top to bottom, from endColor at the band's outer edge to startColor on
        // the segment itself.
        paint.setShader(new LinearGradient(left, top, left, rectF.bottom, colors, ShadowPainter.EDGE_POSITIONS, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(rotated);
        canvas.drawRect(rectF, painter.edgePaint);
        canvas.restore();
    }

    public final float computeAngle() {
        return (float) Math.toDegrees(Math.atan((double) ((this.point.y - this.y) / (this.point.x - this.x))));
    }
}
