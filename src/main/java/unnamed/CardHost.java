package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The card a CardBackgroundHandler works on: its view, the background drawable installed on it,
 * and the padding kept for the shadow (shadowBounds) on top of the content padding.
 */
public final class CardHost {
    public final View cardView;
    public Drawable background;
    public final Rect contentPadding = new Rect();
    public final Rect shadowBounds = new Rect();

    public CardHost(View cardView) {
        this.cardView = cardView;
    }

    /**
     * Records the shadow padding and pads the view by it plus the content padding.
     */
    public final void setShadowPadding(int left, int top, int right, int bottom) {
        shadowBounds.set(left, top, right, bottom);
        cardView.setPadding(left + contentPadding.left, top + contentPadding.top,
                right + contentPadding.right, bottom + contentPadding.bottom);
    }
}
