/*
 * Implements the ViewTransitionImpl operations by calling straight through to the matching View
 * methods, holding no state: transition alpha and visibility, setting all four bounds at once, and
 * mapping a matrix between local and global coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class ViewTransitionAccessor extends ViewTransitionImpl {

    @Override
    public final float getAlphaValue(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setAlphaValue(View view, float f) {
        view.setTransitionAlpha(f);
    }

    @Override
    public final void setBoundsLtrb(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setVisibilityValue(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void toGlobalMatrix(View view, Matrix matrix) {
        // The matrix passed in is changed in place rather than returned.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void toLocalMatrix(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
