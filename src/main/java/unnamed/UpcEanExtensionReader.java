/*
 * Decodes the two-digit supplement that follows a UPC or EAN barcode in one row. It finds the
 * 1-1-2 guard pattern from rowOffset and first asks ExtensionDecoder. Only if that throws
 * NotFoundException does it decode the two digits itself, using the StringBuilder and counters
 * held in state, which are cleared at the start of each attempt.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.util.AbstractMap;
import java.util.EnumMap;

/**
 * <p>Decodes extensions to UPC and EAN barcodes.</p>
 */
public final class UpcEanExtensionReader {

    public final BackgroundTracker state = new BackgroundTracker(28);
    public final ExtensionDecoder extensionReader    = new ExtensionDecoder();
    public static final int[] GUARD_PATTERN = {1, 1, 2};

    public UpcEanExtensionReader() {}

    public final Result decodeExtension(int rowNumber, int rowOffset, BitRow row) throws NotFoundException {
        int[] guardRange = UpcEanSupport.findGuardPattern(row, rowOffset, false, GUARD_PATTERN, new int[GUARD_PATTERN.length]);

        try {
            return extensionReader.decodeRow(rowNumber, row, guardRange);
        } catch (NotFoundException ignored) {
            StringBuilder builder = (StringBuilder) state.second;
            builder.setLength(0);
            int[] counters = (int[]) this.state.first;
            counters[0] = 0;
            counters[1] = 0;
            counters[2] = 0;
            counters[3] = 0;
            int end = row.size;
            int offset = guardRange[1];
            int checkParity = 0;

            // The loop stops early at the row end, leaving fewer than two characters, which then
            // fails the length check below.
            for (int digitIndex = 0; digitIndex < 2 && offset < end; digitIndex++) {
                int digit = UpcEanSupport.decodeDigit(row, counters, offset, UpcEanSupport.digitPatterns);
                // digit % 10 plus 48 gives the ASCII character, so 13 becomes '3'; values of 10 or
                // more also set a parity bit below.
                builder.append((char) ((digit % 10) + 48));
                for (int counter : counters) {
                    offset += counter;
                }
                if (digit >= 10) {
                    // The first digit sets bit 2 and the second sets bit 1.
                    checkParity |= 1 << (1 - digitIndex);
                }
                if (digitIndex != 1) {
                    // After the first digit, moves to the next set run and past it, landing where
                    // the second digit starts.
                    offset = row.nextUnset(row.nextSet(offset));
                }
            }
            // The parity bits must equal the number mod 4; for 25, 25 % 4 is 1, so only the second
            // digit may have a value of 10 or more.
            if (builder.length() == 2 && Integer.parseInt(builder.toString()) % 4 == checkParity) {
                String resultText = builder.toString();
                EnumMap map = null;
                if (resultText.length() == 2) {
                    EnumMap enumMap = new EnumMap(ResultMetadataType.class);
                    ((AbstractMap) enumMap).put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(resultText));
                    map = enumMap;
                }
                // The result points run from the guard's midpoint to the end offset, both at the
                // row number as y.
                float f = (guardRange[0] + guardRange[1]) / 2.0f;
                float f2 = rowNumber;
                Result result = new Result(resultText, null, new FloatPoint[]{new FloatPoint(f, f2), new FloatPoint(offset, f2)}, BarcodeFormat.UPC_EAN_EXTENSION);
                if (map != null) {
                    result.putAllMetadata(map);
                }
                return result;
            }
            throw NotFoundException.getNotFoundInstance();
        }
    }

}
