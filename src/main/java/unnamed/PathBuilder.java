/*
 * Builds a path from straight segments while recording shadow commands: a corner arc wherever the
 * heading turns, then an edge along each segment. The last point and the current heading carry
 * over from one addLine to the next; drawTo replays only the segments.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {

    public float lastX;
    public float lastY;
    public float startAngle;
    public float currentAngle;
    public float centerX;
    public float centerY;
    public final ArrayList segments = new ArrayList();
    public final ArrayList commands = new ArrayList();

    public PathBuilder() {
        // Starts at (0, 0) with heading 270 and startAngle (270 + 0) % 360 = 270.
        this.reset(0.0F, 270.0F, 0.0F);
    }

    public final void addRotation(float angle) {
        float lastAngle = this.currentAngle;
        if (lastAngle == angle) {
            return;
        }
        // Only turns of 180 or less add an arc; from 270 to 0 gives (0 - 270 + 360) % 360 = 90, an
        // arc of 90, while from 0 to 270 gives 270 and nothing changes.
        float delta = (angle - lastAngle + 360.0F) % 360.0F;
        if (delta <= 180.0F) {
            float lastX = this.lastX;
            float lastY = this.lastY;
            ArcPathSegment arcPathSegment = new ArcPathSegment(lastX, lastY, lastX, lastY);
            arcPathSegment.startAngle = this.currentAngle;
            arcPathSegment.sweepAngle = delta;
            this.commands.add(new RadialShadowOperation(arcPathSegment));
            this.currentAngle = angle;
        }
    }

    public final void drawTo(Matrix matrix, Path path) {
        int size = this.segments.size();
        for (int i = 0; i < size; ++i) {
            PathOperation segment = (PathOperation) this.segments.get(i);
            segment.applyToPath(matrix, path);
        }
    }

    public final void addLine(float x, float y) {
        PathLineTo pathLineTo = new PathLineTo();
        pathLineTo.x = x;
        pathLineTo.y = y;
        this.segments.add(pathLineTo);
        GradientEdge edgeShadowOperation = new GradientEdge(pathLineTo, this.lastX, this.lastY);
        float previousAngle = (edgeShadowOperation.computeAngle() + 270.0F);
        float nextAngle = (edgeShadowOperation.computeAngle() + 270.0F);
        // The corner arc is recorded before the edge so the commands stay in drawing order.
        this.addRotation(previousAngle);
        this.commands.add(edgeShadowOperation);
        this.currentAngle = nextAngle;
        this.lastX = x;
        this.lastY = y;
    }

    public final void reset(float bottom, float angle, float rotation) {
        this.centerX = 0.0F;
        this.centerY = bottom;
        this.lastX = 0.0F;
        this.lastY = bottom;
        this.currentAngle = angle;
        this.startAngle = (angle + rotation) % 360.0F;
        this.segments.clear();
        this.commands.clear();
    }
}
