/*
 * Layout parameters for a child view that add decoration insets, visible and selected flags, and a
 * reference to an ItemViewHolder. The three accessors read from that holder, so parent has to be
 * assigned before any of them is called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Every constructor starts with a new decorInsets, visible true and selected false. Even the copy
 * constructor does not carry over these fields or parent.
 */
public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Final, so callers change these insets in place rather than replacing the Rect.
     */
    public final Rect decorInsets;
    public ItemViewHolder parent;
    public boolean selected;
    public boolean visible;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
        this.decorInsets = new Rect();
        this.visible = true;
        this.selected = false;
    }

    public ChildLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.decorInsets = new Rect();
        this.visible = true;
        this.selected = false;
    }

    public ChildLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.decorInsets = new Rect();
        this.visible = true;
        this.selected = false;
    }

    public ChildLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.decorInsets = new Rect();
        this.visible = true;
        this.selected = false;
    }

    public ChildLayoutParams(ChildLayoutParams childLayoutParams) {
        // The cast selects the LayoutParams constructor of MarginLayoutParams, which copies only
        // width and height, so the source's margins are not carried over and start at zero.
        super((ViewGroup.LayoutParams) childLayoutParams);
        this.decorInsets = new Rect();
        this.visible = true;
        this.selected = false;
    }

    public final int getDepth() {
        // Reads the holder's layout position, so parent must be set before this is called.
        return this.parent.getLayoutPosition();
    }

    public final boolean hasWrapFlag() {
        // Tests the bit of value 2 in the holder's flags; other bits are ignored.
        return (this.parent.flags & 2) != 0;
    }

    public final boolean isDisplayed() {
        return this.parent.isRemoved();
    }
}
