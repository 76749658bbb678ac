/*
 * Wraps another LuminanceSource and reports each luminance as 255 minus the original. It reads the
 * whole matrix or a single row from the wrapped source and inverts a copy or the row array.
 * Cropping and inverting delegate to the wrapped source and wrap the result again, so the
 * inversion carries over to derived sources.
 */
package unnamed;

import com.google.zxing.LuminanceSource;

/**
 * A wrapper implementation of {@link LuminanceSource} which inverts the luminances it returns -- black becomes
 * white and vice versa, and each value becomes (255-value).
 */
public final class InvertedLuminanceSource extends LuminanceSource {

  public final LuminanceSource source;

  public InvertedLuminanceSource(LuminanceSource source) {
    super(source.getWidth(), source.getHeight());
    this.source = source;
  }

  @Override
  public final byte[] getMatrix() {
    byte[] matrix = source.getMatrix();
    // The length comes from this wrapper's own dimensions, which were copied from the source at
    // construction.
    int length = getWidth() * getHeight();
    byte[] invertedMatrix = new byte[length];
    for (int i = 0; i < length; i++) {
      // The mask reads the byte as unsigned before subtracting, so 0x10 (16) becomes 0xEF (239)
      // and 0x00 becomes 0xFF.
      invertedMatrix[i] = (byte) (0xFF - (matrix[i] & 0xFF));
    }
    return invertedMatrix;
  }

  @Override
  public final byte[] getRow(int y, byte[] row) {
    // The source may fill and return the caller's row array, and that array is then inverted in
    // place.
    row = source.getRow(y, row);
    for (int i = 0; i < getWidth(); i++) {
      row[i] = (byte) (0xFF - (row[i] & 0xFF));
    }
    return row;
  }

  @Override
  public final boolean isCropSupported() {
    return source.isCropSupported();
  }

  @Override
  public final LuminanceSource crop(int left, int top, int width, int height) {
    return new InvertedLuminanceSource(source.crop(left, top, width, height));
  }

  @Override
  public final LuminanceSource invert() {
    // The source's own inversion is inverted once more, so luminances come back to the source's
    // values whenever source.invert() inverts them.
    return new InvertedLuminanceSource(source.invert());
  }
}
