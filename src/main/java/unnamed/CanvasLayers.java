package unnamed;

import android.graphics.Canvas;

/**
 * Offscreen layer helper for drawables.
 */
public final class CanvasLayers {
    private CanvasLayers() {
    }

    /**
     * Saves an offscreen layer covering (0, 0, width, height) and returns the count to restore to.
     */
    public static int saveLayer(Canvas canvas, float width, float height) {
        return canvas.saveLayer(0.0f, 0.0f, width, height, null);
    }
}
