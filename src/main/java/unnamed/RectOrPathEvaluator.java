package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * @noinspection rawtypes*/
public final class RectOrPathEvaluator implements TypeEvaluator {
    // 0 interpolates Rect bounds, any other value interpolates path data nodes
    public final int mode;
    public PathNode[] pathCache;

    public RectOrPathEvaluator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        switch (mode) {
            case 0:
                Rect rect = (Rect) obj;
                Rect rect2 = (Rect) obj2;
                int left = rect.left;
                int top = rect.top;
                int right = rect.right;
                // Each edge is interpolated linearly and the int cast truncates toward zero; left
                // 0 to 100 at f = 0.25 gives 25.
                int newLeft = left + ((int) (((float) (rect2.left - left)) * f));
                int newTop = top + ((int) (((float) (rect2.top - top)) * f));
                int newRight = right + ((int) (((float) (rect2.right - right)) * f));
                int bottom = rect.bottom;
                int newBottom = bottom + ((int) (f * ((float) (rect2.bottom - bottom))));
                Object cached = pathCache;
                if (cached == null) {
                    return new Rect(newLeft, newTop, newRight, newBottom);
                }
                ((Rect) cached).set(newLeft, newTop, newRight, newBottom);
                return pathCache;
            default:
                PathNode[] fromNodes = (PathNode[]) obj;
                PathNode[] toNodes = (PathNode[]) obj2;
                // Both node arrays must be morphable into each other, otherwise
                // IllegalArgumentException is thrown.
                if (DrawableCompat.canMorph(fromNodes, toNodes)) {
                    // The cache is rebuilt from fromNodes only when its shape no longer matches,
                    // so the same array is mutated and returned on every frame. Callers must not
                    // keep it.
                    if (!DrawableCompat.canMorph(pathCache, fromNodes)) {
                        pathCache = DrawableCompat.deepCopyNodes(fromNodes);
                    }
                    for (int i = 0; i < fromNodes.length; i++) {
                        PathNode path = pathCache[i];
                        PathNode startNode = fromNodes[i];
                        PathNode endNode = toNodes[i];
                        path.type = startNode.type;
                        int j = 0;
                        while (true) {
                            float[] params = startNode.params;
                            if (j >= params.length) {
                                break;
                            }
                            // Blends start and end by f; params 2 and 6 at f = 0.5 give 4.
                            path.params[j] = (params[j] * (1.0f - f)) + (endNode.params[j] * f);
                            j++;
                        }
                    }
                    return pathCache;
                }
                throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
    }
}
