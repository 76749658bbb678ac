/*
 * Reads the indeterminate and progress drawables from a progress bar's attributes and sets each
 * one that the attributes give. A drawable the attributes leave unset does not replace the bar's
 * current one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;

/**
 * Applies a progress bar's indeterminate and progress drawables from its attributes.
 */
public class CompoundHelper {
    public static final int[] TINT_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    public final ProgressBar view;

    public CompoundHelper(ProgressBar view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(this.view.getContext(), attrs, TINT_ATTRS, defStyleAttr, 0);
        // Indices 0 and 1 follow the order of TINT_ATTRS; a null result means the attribute was
        // not given.
        Drawable indeterminate = attributes.getDrawableIfKnown(0);
        if (indeterminate != null) {
            this.view.setIndeterminateDrawable(indeterminate);
        }
        Drawable progress = attributes.getDrawableIfKnown(1);
        if (progress != null) {
            this.view.setProgressDrawable(progress);
        }
        // Called after both reads, since the typed array must not be read once recycled.
        attributes.recycle();
    }
}
