/*
 * Wraps raw image bytes together with row and pixel strides, an optional crop rectangle and a
 * cropped flag.
 */
package unnamed;

import android.graphics.Rect;

public final class ImageFrame {

    public final BitReader buffer;
    public final int rowStride;

    public final int pixelStride;

    public Rect cropRect;

    public boolean cropped;

    public ImageFrame(byte[] buffer, int width, int height, int pixelStride, int rowStride) {
        this.buffer = new BitReader(buffer, width, height, 2);
        this.rowStride = rowStride;
        this.pixelStride = pixelStride;
        // Requires at least one byte per pixel; for example, 100x100 needs a buffer of at least
        // 10000 bytes, and the strides play no part in this check.
        if (width * height > buffer.length)
            throw new IllegalArgumentException("Image data does not match the resolution. " +
                    width + "x" + height + " > " + buffer.length);
    }

}
