package unnamed;

import java.io.IOException;

/**
 * Writes a ReportList as the JSON array of its items.
 */
public final class ReportListEncoder implements ValueEncoder {
    public static final ReportListEncoder INSTANCE = new ReportListEncoder();

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((JsonValueWriter) context).encodeValue(((ReportList) value).items);
    }
}
