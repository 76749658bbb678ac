package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A card view as its background helper sees it: the card, its rounded background, and the padding
 * the shadow needs around the content.
 */
public final class CardHolder {
    public final View card;
    public Drawable background;
    public final Rect contentPadding = new Rect();
    public final Rect shadowPadding = new Rect();

    public CardHolder(View card) {
        this.card = card;
    }

    /**
     * Keeps room for the shadow on each side, added to the content padding.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        this.shadowPadding.set(left, top, right, bottom);
        this.card.setPadding(left + this.contentPadding.left, top + this.contentPadding.top,
                right + this.contentPadding.right, bottom + this.contentPadding.bottom);
    }
}
