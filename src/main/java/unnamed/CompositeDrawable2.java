/*
 * Draws a list of child nodes onto the same canvas, in list order. Each child gets this node's own
 * transform rather than parentTransform, along with the unchanged draw context and outerAlpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite node.
 */
public final class CompositeDrawable2 extends DrawableNode {
    public final List<DrawableNode> children;
    public final Matrix transform;

    public CompositeDrawable2(ArrayList<DrawableNode> children, Matrix transform) {
        super();
        this.children = children;
        this.transform = transform;
    }

    @Override
    public void draw(Matrix parentTransform, DrawContext drawContext, int outerAlpha, Canvas canvas) {
        for (DrawableNode node : children) {
            node.draw(transform, drawContext, outerAlpha, canvas);
        }
    }
}
