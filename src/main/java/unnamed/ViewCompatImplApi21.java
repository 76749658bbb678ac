/*
 * Builds a matrix that maps between a view's local coordinates and window coordinates. Each method
 * recurses to the topmost View parent first and then applies each level's parent scroll, its
 * position and its own transform on the way back down. toGlobalMatrix pre-multiplies these steps,
 * and toLocalMatrix post-multiplies their inverses in mirrored order.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * Adds the conversions between a view's coordinates and the window's, walking up the parents.
 */
public class ViewCompatImplApi21 extends ViewCompatImpl {

    /** Turns matrix from view-local into window coordinates. */
    public void toGlobalMatrix(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // Recursing first puts the ancestors' steps to the left, so a mapped point gets this
            // view's transform, then its offset, then each ancestor's.
            toGlobalMatrix(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            // preConcat makes the view's own transform apply to a point before its left/top
            // offset.
            matrix.preConcat(viewMatrix);
        }
    }

    /** Turns matrix from window into view-local coordinates. */
    public void toLocalMatrix(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            toLocalMatrix(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            Matrix inverted = new Matrix();
            // A transform that can't be inverted (such as scale 0) is skipped, leaving only the
            // translations.
            if (viewMatrix.invert(inverted)) {
                matrix.postConcat(inverted);
            }
        }
    }
}
