/*
 * Immutable FloatPoint that adds a radius and an integer color, both set once in the constructor.
 */
package unnamed;

public final class CircleStyle extends FloatPoint {
    public final int color;
    public final float radius;

    public CircleStyle(float x, float y, float radius, int color) {
        super(x, y);
        this.radius = radius;
        this.color = color;
    }
}
