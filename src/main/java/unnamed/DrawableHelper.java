/*
 * Static helpers for drawables and resources: a themed color-state-list lookup, a per-layer copy
 * of placement settings between two LayerDrawables, and a bounds setter.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public abstract class DrawableHelper {
	/**
	 * Resolves color resource i against the given theme, so theme attributes inside the list take
	 * that theme's values.
	 */
	public static final ColorStateList getColorStateList(Resources resources, int i, Resources.Theme theme) {
		return resources.getColorStateList(i, theme);
	}

	/**
	 * Copies gravity, width, height and all six insets (absolute and start/end) of layer idx from
	 * src to dst; idx must name an existing layer in both drawables.
	 */
	public static final void copyLayerInsets(LayerDrawable src, LayerDrawable dst, int idx) {
		dst.setLayerGravity(idx, src.getLayerGravity(idx));
		dst.setLayerWidth(idx, src.getLayerWidth(idx));
		dst.setLayerHeight(idx, src.getLayerHeight(idx));
		dst.setLayerInsetLeft(idx, src.getLayerInsetLeft(idx));
		dst.setLayerInsetRight(idx, src.getLayerInsetRight(idx));
		dst.setLayerInsetTop(idx, src.getLayerInsetTop(idx));
		dst.setLayerInsetBottom(idx, src.getLayerInsetBottom(idx));
		dst.setLayerInsetStart(idx, src.getLayerInsetStart(idx));
		dst.setLayerInsetEnd(idx, src.getLayerInsetEnd(idx));
	}

	/**
	 * Sets the drawable's bounds to width x height at the origin.
	 */
	public static final void setSize(Drawable drawable, int width, int height) {
		drawable.setBounds(0, 0, width, height);
	}
}
