package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * A custom ViewGroup.MarginLayoutParams subclass that introduces the {@code gravity} attribute,
 * allowing dynamic configuration of how child views are positioned relative to their parent.
 */
public abstract class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * A gravity of 0 means no gravity bits are set. The copy and attribute constructors keep or
     * read a value instead.
     */
    public int gravity;

    public GravityLayoutParams() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Default: leading edge horizontally, centered vertically.
        this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    }

    public GravityLayoutParams(GravityLayoutParams other) {
        super(other);
        this.gravity = other.gravity;
    }

    public GravityLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 0;

        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIdTable.singleIdB);
        // Index 0 of the styled attribute array, falling back to 0 when unset. The array must be
        // recycled afterwards.
        this.gravity = a.getInt(0, 0);
        a.recycle();
    }

    public GravityLayoutParams(ViewGroup.LayoutParams source) {
        // Gravity is not copied from a plain LayoutParams source, so it stays 0.
        super(source);
    }
}
