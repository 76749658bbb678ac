package unnamed;

import android.view.View;

/**
 * View operations used by transitions, for the oldest API levels: public setters only.
 */
public class ViewCompatImpl {
    /**
     * Sets the view's frame directly, without a layout pass.
     */
    public void setBoundsLtrb(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
