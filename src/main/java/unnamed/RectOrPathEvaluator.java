/*
 * Animator type evaluator that blends two values by fraction f. Mode 0 blends Rect bounds, and any
 * other mode blends PathDataNode arrays, reusing a cached array between frames.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

import androidx.core.graphics.PathParser;

/**
 * @noinspection rawtypes*/
public final class RectOrPathEvaluator implements TypeEvaluator {
    // 0 interpolates Rect bounds, any other value interpolates path data nodes
    public final int mode;
    /**
     * Node array reused across calls in path mode; evaluate returns this same array, so a result
     * changes on the next frame.
     */
    public PathParser.PathDataNode[] pathCache;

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
                // Each edge moves f of the way, truncated toward zero: left going from 10 to 20 at
                // f = 0.25 gives 10 + (int) 2.5 = 12.
                int newLeft = left + ((int) (((float) (rect2.left - left)) * f));
                int newTop = top + ((int) (((float) (rect2.top - top)) * f));
                int newRight = right + ((int) (((float) (rect2.right - right)) * f));
                int bottom = rect.bottom;
                int newBottom = bottom + ((int) (f * ((float) (rect2.bottom - bottom))));
                Object cached = pathCache;
                // With no cache, a new Rect is returned on each call.
                if (cached == null) {
                    return new Rect(newLeft, newTop, newRight, newBottom);
                }
                ((Rect) cached).set(newLeft, newTop, newRight, newBottom);
                return pathCache;
            default:
                PathParser.PathDataNode[] fromNodes = (PathParser.PathDataNode[]) obj;
                PathParser.PathDataNode[] toNodes = (PathParser.PathDataNode[]) obj2;
                // Start and end arrays must match in shape as PathParser.canMorph judges it, or
                // the exception below is thrown.
                if (PathParser.canMorph(fromNodes, toNodes)) {
                    // The cache is rebuilt as a deep copy of the start nodes only when it cannot
                    // morph to them, so matching frames reuse one array.
                    if (!PathParser.canMorph(pathCache, fromNodes)) {
                        pathCache = PathParser.deepCopyNodes(fromNodes);
                    }
                    for (int i = 0; i < fromNodes.length; i++) {
                        PathParser.PathDataNode path = pathCache[i];
                        PathParser.PathDataNode startNode = fromNodes[i];
                        PathParser.PathDataNode endNode = toNodes[i];
                        path.mType = startNode.mType;
                        int j = 0;
                        while (true) {
                            float[] params = startNode.mParams;
                            if (j >= params.length) {
                                break;
                            }
                            // Linear blend per parameter: going from 0 to 10 at f = 0.3 gives 0 *
                            // 0.7 + 10 * 0.3 = 3.
                            path.mParams[j] = (params[j] * (1.0f - f)) + (endNode.mParams[j] * f);
                            j++;
                        }
                    }
                    return pathCache;
                }
                throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
    }
}
