/*
 * Reads UPC/EAN bar runs from a BitRow and matches them against width patterns. findGuardPattern
 * slides a window of run counters along the row until the runs fit a guard. decodeDigit records a
 * fixed number of runs at an offset and returns the index of the closest pattern. Both judge
 * closeness with patternMatchVariance, which scales the pattern to the measured width. The caller
 * supplies the counters array, and both methods overwrite it.
 */
package unnamed;

import com.google.zxing.NotFoundException;

import java.util.Arrays;

/**
 * Shared steps of the UPC/EAN readers: the digit patterns (L patterns 0-9, then their mirrored G
 * patterns as 10-19), guard pattern search and digit matching by bar-width variance.
 */
public final class UpcEanSupport {
    /**
     * The first limit applies to the summed difference per pixel; the second applies to each
     * single run, in units of the unit bar width.
     */
    private static final float MAX_AVG_VARIANCE = 0.48f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

    private static final int[][] L_PATTERNS = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };

    public static final int[][] digitPatterns = new int[20][];

    static {
        System.arraycopy(L_PATTERNS, 0, digitPatterns, 0, 10);
        // Entries 10 to 19 are the L widths reversed: digit 0, {3,2,1,1}, becomes entry 10,
        // {1,1,2,3}.
        for (int i = 10; i < 20; i++) {
            int[] widths = L_PATTERNS[i - 10];
            int[] reversed = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversed[j] = widths[widths.length - j - 1];
            }
            digitPatterns[i] = reversed;
        }
    }

    private UpcEanSupport() {
    }

    /** Start and end of the first run matching pattern at or after rowOffset. */
    public static int[] findGuardPattern(BitRow row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws NotFoundException {
        int width = row.size;
        // Moves to the first pixel of the colour the pattern starts with, so patternStart is the
        // pattern's first edge.
        rowOffset = whiteFirst ? row.nextUnset(rowOffset) : row.nextSet(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset;
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        for (int x = rowOffset; x < width; x++) {
            // The current pixel continues the run of the expected colour, so its counter grows.
            if (row.get(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, x};
                    }
                    // The window did not match. The first bar and space are dropped so the colours
                    // still alternate, and patternStart moves past their pixels.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that broke the run is the first pixel of the next run.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // The end of the row was reached without a match.
        throw NotFoundException.getNotFoundInstance();
    }

    /** Index in patterns of the digit whose bar widths at rowOffset match best. */
    public static int decodeDigit(BitRow row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        recordPattern(row, rowOffset, counters);
        // Starting at the limit means only variances below it count; on a tie, the lower index
        // wins.
        float bestVariance = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        for (int i = 0; i < patterns.length; i++) {
            float variance = patternMatchVariance(counters, patterns[i]);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    private static void recordPattern(BitRow row, int start, int[] counters) throws NotFoundException {
        int numCounters = counters.length;
        Arrays.fill(counters, 0);
        int end = row.size;
        if (start >= end) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The first run takes the colour of the pixel at start.
        boolean isWhite = !row.get(start);
        int counterPosition = 0;
        int i = start;
        while (i < end) {
            if (row.get(i) != isWhite) {
                counters[counterPosition]++;
            } else {
                // Once all counters are full, the pixel at i belongs to a further run and is left
                // uncounted.
                if (++counterPosition == numCounters) {
                    break;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            i++;
        }
        // Runs are accepted only if every counter was filled, or if the last run was still open
        // when the row ended.
        if (!(counterPosition == numCounters || (counterPosition == numCounters - 1 && i == end))) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    private static float patternMatchVariance(int[] counters, int[] pattern) {
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < counters.length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        // Fewer pixels than pattern modules would make a module narrower than one pixel, so the
        // match is rejected.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        // For counters {6,4,2,2} and pattern {3,2,1,1}: the total is 14 over 7 modules, so the
        // unit is 2. The scaled pattern is {6,4,2,2}, which gives variance 0. The per-run limit is
        // 1.4.
        float unitBarWidth = (float) total / patternLength;
        float maxIndividualVariance = MAX_INDIVIDUAL_VARIANCE * unitBarWidth;
        float totalVariance = 0.0f;
        for (int x = 0; x < counters.length; x++) {
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = Math.abs(counters[x] - scaledPattern);
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }
}
