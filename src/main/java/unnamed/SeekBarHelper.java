/*
 * Extends the base helper's attribute loading for a SeekBar. It reads the thumb, a tick-mark
 * drawable and an optional tick tint from styled attributes, tints the tick mark, and draws it at
 * each step of the bar. The tint fields and their flags are filled in loadFromAttributes and used
 * by applyTickTint. applyTickTint may replace tickMark with a wrapped copy, which drawTickMarks
 * then draws.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.freemindtronic.EviPro.R;

public final class SeekBarHelper extends CompoundHelper {

    public ColorStateList tickTintList = null;

    public PorterDuff.Mode tickTintMode = null;

    /**
     * Tinting happens only when one of these flags is set, so a null tint list or mode on its own
     * changes nothing.
     */
    public boolean hasTickTintList = false;

    public boolean hasTickTintMode = false;

    public Drawable tickMark;

    public final SeekBar seekBar;

    public SeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, R.attr.seekBarStyle);

        final SeekBar seekBar = this.seekBar;
        final Context context = seekBar.getContext();
        final int[] styleableAttrs = AttributeIdTable.quadIdsG;
        // Attributes resolve against R.attr.seekBarStyle; the indices read below are 0 thumb, 1
        // tick mark, 2 tint list and 3 tint mode.
        final TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, styleableAttrs, R.attr.seekBarStyle, 0);
        ViewCompat.saveAttributeDataForStyleable(
            seekBar,
            seekBar.getContext(),
            styleableAttrs,
            attrs,
            attributes.getWrappedTypeArray(),
            R.attr.seekBarStyle,
            0
        );

        final Drawable thumb = attributes.getDrawable(0);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }

        final Drawable newTickMark = attributes.getDrawableIfKnown(1);
        final Drawable oldTickMark = this.tickMark;
        // The old drawable's callback is cleared so it no longer invalidates the seek bar. The new
        // one gets the seek bar as its callback and matches its layout direction and drawable
        // state.
        if (oldTickMark != null) {
            oldTickMark.setCallback(null);
        }
        this.tickMark = newTickMark;
        if (newTickMark != null) {
            newTickMark.setCallback(seekBar);
            DrawableCompat.setLayoutDirection(newTickMark, ViewCompat.getLayoutDirection(seekBar));
            if (newTickMark.isStateful()) {
                newTickMark.setState(seekBar.getDrawableState());
            }
            applyTickTint();
        }
        seekBar.invalidate();

        if (attributes.hasValue(3)) {
            this.tickTintMode = androidx.appcompat.widget.DrawableUtils.parseTintMode(
                attributes.getInt(3, -1),
                this.tickTintMode
            );
            this.hasTickTintMode = true;
        }

        if (attributes.hasValue(2)) {
            this.tickTintList = attributes.getColorStateList(2);
            this.hasTickTintList = true;
        }

        attributes.recycle();

        // Runs again after the tint attributes are read, since the earlier call on the new tick
        // mark only saw the previous flags.
        applyTickTint();
    }

    public final void applyTickTint() {
        final Drawable drawable = this.tickMark;
        if (drawable == null) {
            return;
        }
        if (!this.hasTickTintList) {
            if (!this.hasTickTintMode) {
                return;
            }
        }
        // The drawable is mutated before wrapping, so the tint stays on this copy instead of
        // reaching other drawables that share its state.
        final Drawable wrap = DrawableCompat.wrap(drawable.mutate());
        this.tickMark = wrap;
        if (this.hasTickTintList) {
            DrawableCompat.setTintList(wrap, this.tickTintList);
        }
        if (this.hasTickTintMode) {
            DrawableCompat.setTintMode(this.tickMark, this.tickTintMode);
        }
        if (this.tickMark.isStateful()) {
            this.tickMark.setState(this.seekBar.getDrawableState());
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            final SeekBar seekBar = this.seekBar;
            final int max = seekBar.getMax();
            // A max of 0 or 1 draws no ticks.
            if (max > 1) {
                final int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                final int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                // A negative intrinsic size, meaning the drawable has none, falls back to
                // half-size 1; e.g. a width of 10 gives horizontal bounds -5 to 5.
                final int halfWidth = (intrinsicWidth >= 0) ? (intrinsicWidth / 2) : 1;
                final int halfHeight = (intrinsicHeight >= 0) ? (intrinsicHeight / 2) : 1;
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);

                // Gap between ticks across the padded width, e.g. width 400 with padding 20 on
                // each side and max 4 gives 90, so five ticks sit at 0, 90, 180, 270 and 360 from
                // the left padding.
                final float spacing = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) max;
                final int save = canvas.save();
                canvas.translate((float) seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= max; ++i) {
                    this.tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }
}
