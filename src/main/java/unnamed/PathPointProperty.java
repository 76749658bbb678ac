/*
 * Animatable float property that turns a fraction of a path's length into a point on that path and
 * sets that point on a wrapped point property.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

public final class PathPointProperty extends Property {
    public final Property target;
    public final PathMeasure measure;
    public final float[] posTan = new float[2];
    /**
     * One PointF is reused, so the target receives the same instance on every set.
     */
    public final PointF point = new PointF();
    public float fraction;
    public final float length;

    public PathPointProperty(TargetProperty targetProperty, Path path) {
        super(Float.class, targetProperty.getName());
        this.target = targetProperty;
        this.measure = new PathMeasure(path, false);
        this.length = this.measure.getLength();
    }

    @Override
    public final Object get(Object object) {
        // Returns the last fraction set here; the object itself is not read.
        return Float.valueOf(this.fraction);
    }

    @Override
    public final void set(Object object, Object value) {
        this.fraction = ((Float) value).floatValue();
        // The fraction scales the measured length: with a length of 200, a fraction of 0.25
        // samples the point 50 along the path.
        this.measure.getPosTan(this.length * this.fraction, this.posTan, null);
        this.point.x = this.posTan[0];
        this.point.y = this.posTan[1];
        this.target.set(object, this.point);
    }
}
