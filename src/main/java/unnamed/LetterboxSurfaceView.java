/*
 * Centers one SurfaceView inside this group at a fixed 480 by 640 aspect ratio, leaving equal bars
 * at the sides or above and below; onDraw paints the canvas opaque red.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class LetterboxSurfaceView extends ViewGroup {

    public final SurfaceView surfaceView;
    public final int designWidth = 480;
    public final int designHeight = 640;

    public LetterboxSurfaceView(Context context) {
        super(context, null);

        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = View.resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is redone only when this group's bounds change.
        if (changed && getChildCount() > 0) {
            int containerWidth = right - left;
            int containerHeight = bottom - top;

            // Cross-multiplying compares aspect ratios without division: for 1080 by 1920, 691200
            // is not above 921600, so height becomes 640*1080/480 = 1440 and the view spans 240 to
            // 1680 vertically.
            if ((containerWidth * designHeight) > (containerHeight * designWidth)) {
                int width = designWidth * containerHeight / designHeight;
                surfaceView.layout((containerWidth - width) / 2, 0, (containerWidth + width) / 2, containerHeight);
            } else {
                int height = designHeight * containerWidth / designWidth;
                surfaceView.layout(0, (containerHeight - height) / 2, containerWidth, (containerHeight + height) / 2);

            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawARGB(0xff, 0xff, 0, 0);
    }

}
