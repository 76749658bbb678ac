/*
 * Contract for rendering text as a BitMatrix of given format and size; errors surface as
 * WriterException.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public interface TransportFactory {
  BitMatrix createTransport(String contents, BarcodeFormat format, int width, int height,
                            Map hints) throws WriterException;
}
