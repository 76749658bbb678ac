package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Map;

/**
 * One decoded barcode: its text, the raw bytes the symbol held, its format and the metadata the
 * reader found (orientation, error correction level, byte segments...).
 */
public final class DataPacket {
    public final String text;
    public final byte[] rawBytes;
    public final BarcodeFormat format;
    public Map<ResultMetadataType, Object> metadata;

    public DataPacket(String text, byte[] rawBytes, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.format = format;
    }
}
