package unnamed;

import java.util.Map;

/**
 * Encodes the contents in the given barcode format into a width-by-height BitMatrix.
 */
public interface TransportFactory {
  BitMatrix createTransport(String contents, BarcodeFormat format, int width, int height,
                            Map hints) throws WriterException;
}
