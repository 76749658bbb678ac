/*
 * Combines the child drawables that a subclass returns from createChildren into one drawable that
 * draws, colors, sizes, starts and stops them together. The constructor builds the children,
 * registers this composite as each child's callback, and passes the array to the setChildren hook.
 * The composite draws nothing of its own and has no animator of its own, so what it shows and how
 * it runs come from the children plus the base class. A null children array is allowed, and every
 * member treats it as having no children.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class CompositeDrawable extends AnimatedDrawable {

    public final AnimatedDrawable[] children;
    public int color;

    public CompositeDrawable() {
        // createChildren runs inside the superclass constructor chain, before any subclass field
        // initializers, so it must not read subclass fields.
        children = createChildren();
        if (children != null) {
            int count = children.length;
            for (int i = 0; i < count; i++) {
                children[i].setCallback(this);
            }
        }
        setChildren(children);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The base draw runs first, so the children paint over whatever it draws.
        super.draw(canvas);
        drawChildren(canvas);
    }

    @Override
    public final void setColor(int color) {
        // The color is cached here, and getColor returns this cached value rather than asking the
        // children.
        this.color = color;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            AnimatedDrawable child = getChild(i);
            child.setColor(color);
        }
    }

    @Override
    public final int getColor() {
        return color;
    }

    public void drawChildren(Canvas canvas) {
        if (children == null) {
            return;
        }
        for (AnimatedDrawable child : children) {
            // Saving before each child and restoring after it keeps one child's transforms and
            // clips from reaching the next child.
            int saveCount = canvas.save();
            child.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final void drawOwn(Canvas canvas) {
    }

    public final AnimatedDrawable getChild(int index) {
        // With children present, an index outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException, and null is returned only when there are no children.
        return children == null ? null : children[index];
    }

    @Override
    public final boolean isRunning() {
        // The children are checked first, then the base animation, so either one running makes the
        // composite report running.
        return (children != null && DialogUtils.isAnyRunning(children)) || super.isRunning();
    }

    public abstract AnimatedDrawable[] createChildren();

    public final int getChildCount() {
        return children == null ? 0 : children.length;
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }

    // Hook called once with the created children; does nothing by default.
    public void setChildren(AnimatedDrawable... children) {
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (children == null) {
            return;
        }
        for (AnimatedDrawable child : children) {
            // Every child gets exactly the composite's bounds, so children lay themselves out over
            // the same area.
            child.setBounds(bounds);
        }
    }

    @Override
    public final void start() {
        // The base start runs before the children start, and stop keeps the same order.
        super.start();
        if (children != null) {
            DialogUtils.startAll(children);
        }
    }

    @Override
    public final void stop() {
        super.stop();
        if (children != null) {
            DialogUtils.stopAll(children);
        }
    }
}
