/*
 * Reads up to five digits after the extension start range and rebuilds a check digit from which of
 * them matched the alternate parity. The row is accepted only if that digit equals the checksum
 * computed from the digits themselves. An accepted result carries two end points and, when
 * parsePrice yields a value, a suggested-price metadata entry. The counters array and digit buffer
 * are fields reused on every call.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the five-digit UPC/EAN extension (a suggested retail price): five digits whose L/G
 * pattern parities encode the check digit.
 */
public final class ExtensionDecoder {
    /**
     * Index d holds the five-bit parity pattern that stands for check digit d; determineCheckDigit
     * searches it in order.
     */
    private static final int[] CHECK_DIGIT_ENCODINGS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    private final int[] counters = new int[4];
    private final StringBuilder digits = new StringBuilder();

    public final Result decodeRow(int rowNumber, BitRow row, int[] extensionStartRange) throws NotFoundException {
        // Both buffers are cleared first so nothing from an earlier row carries over.
        StringBuilder result = this.digits;
        result.setLength(0);
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.size;
        int rowOffset = extensionStartRange[1];
        int lgPatternFound = 0;
        // Stops early if the row runs out; the length check below then rejects the shorter result.
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = UpcEanSupport.decodeDigit(row, counters, rowOffset, UpcEanSupport.digitPatterns);
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            // A match of 10 or more is a digit of the other parity. The first digit sets bit 4 and
            // the fifth digit sets bit 0.
            if (bestMatch >= 10) {
                lgPatternFound |= 1 << (4 - x);
            }
            // Between digits, moves to the next set bit and then past it to the next unset one,
            // where the next digit starts.
            if (x != 4) {
                rowOffset = row.nextUnset(row.nextSet(rowOffset));
            }
        }
        if (result.length() != 5 || extensionChecksum(result) != determineCheckDigit(lgPatternFound)) {
            throw NotFoundException.getNotFoundInstance();
        }
        String resultString = result.toString();
        // The first point is the middle of the start range; the second is the offset just after
        // the last digit.
        Result extensionResult = new Result(resultString, null, new ResultPoint[]{
                new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                new ResultPoint(rowOffset, rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
        String price = parsePrice(resultString);
        if (price != null) {
            Map<ResultMetadataType, Object> metadata = new EnumMap<>(ResultMetadataType.class);
            metadata.put(ResultMetadataType.SUGGESTED_PRICE, price);
            extensionResult.putAllMetadata(metadata);
        }
        return extensionResult;
    }

    /**
     * Example for 52495: the digits at indices 3 and 1 (9 and 2) sum to 11, and times 3 gives 33.
     * Adding 5, 4 and 5 gives 47, and times 3 gives 141, so the result is 1.
     */
    private static int extensionChecksum(CharSequence s) {
        int length = s.length();
        int sum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        return sum % 10;
    }

    /**
     * A parity pattern missing from the table means no valid extension, so this throws instead of
     * returning a default.
     */
    private static int determineCheckDigit(int lgPatternFound) throws NotFoundException {
        for (int d = 0; d < 10; d++) {
            if (lgPatternFound == CHECK_DIGIT_ENCODINGS[d]) {
                return d;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /** The price the five digits give: first digit 0 pounds, 5 dollars, 9 special codes. */
    private static String parsePrice(String raw) {
        String currency;
        switch (raw.charAt(0)) {
            case '0':
                currency = "\u00a3";
                break;
            case '5':
                currency = "$";
                break;
            case '9':
                switch (raw) {
                    case "90000":
                        return null;
                    case "99991":
                        return "0.00";
                    case "99990":
                        return "Used";
                }
                currency = "";
                break;
            default:
                currency = "";
                break;
        }
        // Example: 52495 gives currency $ and rawAmount 2495, that is 24 whole units and 95
        // hundredths, so $24.95. For 50105 the 5 hundredths are padded, giving $1.05.
        int rawAmount = Integer.parseInt(raw.substring(1));
        int hundredths = rawAmount % 100;
        return currency + (rawAmount / 100) + '.' + (hundredths < 10 ? "0" + hundredths : String.valueOf(hundredths));
    }
}
