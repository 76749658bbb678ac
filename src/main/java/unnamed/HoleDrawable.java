/*
 * Shape background that can cut a transparent rectangle out of its own content. setHoleBounds
 * stores the rectangle; drawContent draws the shape offscreen, erases the rectangle with a DST_OUT
 * paint and copies the result. draw makes the erase land on a separate layer, not on what is
 * already on the canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;

public final class HoleDrawable extends ShapeBackgroundDrawable {
    public final RectF holeRect;
    /**
     * 1 is ANTI_ALIAS_FLAG; the opaque white color matters only for its full alpha, which under
     * DST_OUT clears the covered pixels completely.
     */
    public final Paint holePaint = new Paint(1);
    public int saveCount;

    public HoleDrawable( ShapeAppearanceModel shapeModel) {
        super(shapeModel == null ? new ShapeAppearanceModel() : shapeModel);
        this.holePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.holePaint.setColor(-1);
        this.holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.holeRect = new RectF();
    }

    @Override
    public final void draw( Canvas canvas) {
        Drawable.Callback callback = getCallback();
        if (callback instanceof View) {
            View view = (View) callback;
            // 2 is LAYER_TYPE_HARDWARE, which gives the host view its own layer.
            if (view.getLayerType() != 2) {
                view.setLayerType(2, null);
            }
        } else {
            // Without a host view, a layer the size of the canvas is saved and later restored
            // through saveCount; 31 is ALL_SAVE_FLAG.
            if (Build.VERSION.SDK_INT >= 21) {
                this.saveCount = CanvasLayers.saveLayer(canvas, (float) canvas.getWidth(), (float) canvas.getHeight());
            } else {
                this.saveCount = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), null, 31);
            }
        }
        super.draw(canvas);
        // Restores only in the non-View case, the one that saved a layer.
        if (!(getCallback() instanceof View)) {
            canvas.restoreToCount(this.saveCount);
        }
    }

    @Override
    public final void drawContent( Canvas canvas) {
        // An empty rectangle, the initial state, draws the shape normally without the bitmap.
        if (this.holeRect.isEmpty()) {
            super.drawContent(canvas);
            return;
        }

        // Draw into an offscreen bitmap so the hole only clears this drawable's content
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(bitmap);
        super.drawContent(layerCanvas);
        layerCanvas.drawRect(this.holeRect, this.holePaint);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    public final void setHoleBounds(float f, float f2, float f3, float f4) {
        // Arguments are left, top, right and bottom; a redraw is requested only when one of them
        // changes.
        if (f != this.holeRect.left || f2 != this.holeRect.top || f3 != this.holeRect.right || f4 != this.holeRect.bottom) {
            this.holeRect.set(f, f2, f3, f4);
            invalidateSelf();
        }
    }
}
