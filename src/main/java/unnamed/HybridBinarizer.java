/*
 * Turns a grayscale LuminanceSource into black and white bits for barcode decoding. getBlackMatrix
 * computes one BitMatrix and caches it. Images at least 40 pixels on each side get a local
 * threshold per 8×8 block, averaged over a 5×5 neighbourhood of block black points. Smaller images
 * use one global threshold estimated from a 32-bucket histogram of sampled rows. getBlackRow
 * always applies the histogram method to a single row, with a sharpening filter. The luminances
 * buffer and the buckets array are reused across calls, so all calls on one instance share them.
 */
package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public final class HybridBinarizer extends Binarizer {
    /**
     * Requiring 40 pixels also guarantees at least 5 blocks per side (40 / 8), which the 5×5
     * window in calculateBlackMatrix needs.
     */
    private static final int MINIMUM_DIMENSION = 40;
    /**
     * Initial zero-length row buffer, replaced by a width-sized array the first time a row is
     * read.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public BitMatrix matrix;
    public byte[] luminances;
    /**
     * 32 buckets, each 8 luminance levels wide (256 / 32), cleared before every histogram.
     */
    public final int[] buckets;

    public HybridBinarizer(LuminanceSource source) {
        super(source);
        this.luminances = EMPTY_BYTES;
        this.buckets = new int[32];
    }

    /**
     * Chooses a global black point from the histogram. The tallest bucket is one peak. The second
     * peak maximizes count times squared distance from the first. Between the peaks, the valley
     * with the best combined score wins, and its bucket index is scaled back to a luminance value.
     */
    public static int estimateThreshold(int[] buckets) {
        try {
            int numBuckets = buckets.length;
            int maxBucketCount = 0;
            int firstPeak = 0;
            int firstPeakSize = 0;
            for (int x = 0; x < numBuckets; x++) {
                // The strict comparison keeps the lowest index when several buckets share the
                // tallest count.
                if (buckets[x] > firstPeakSize) {
                    firstPeak = x;
                    firstPeakSize = buckets[x];
                }
                if (buckets[x] > maxBucketCount) {
                    maxBucketCount = buckets[x];
                }
            }

            int secondPeak = 0;
            int secondPeakScore = 0;
            for (int x = 0; x < numBuckets; x++) {
                int distanceToBiggest = x - firstPeak;
                // Squaring the distance favours a far second peak: with the first peak at bucket
                // 4, a count of 10 at bucket 20 scores 10×16×16 = 2560 and beats a count of 50 at
                // bucket 8, which scores 50×4×4 = 800.
                int score = buckets[x] * distanceToBiggest * distanceToBiggest;
                if (score > secondPeakScore) {
                    secondPeak = x;
                    secondPeakScore = score;
                }
            }

            // Orders the peaks so that the valley search below runs between a low and a high
            // index.
            if (firstPeak > secondPeak) {
                int temp = firstPeak;
                firstPeak = secondPeak;
                secondPeak = temp;
            }

            // Peaks no more than 32 / 16 = 2 buckets apart count as one peak, so a histogram
            // without two separated modes throws NotFoundException.
            if (secondPeak - firstPeak <= numBuckets / 16) {
                throw NotFoundException.getNotFoundInstance();
            }

            int bestValley = secondPeak - 1;
            int bestValleyScore = -1;
            for (int x = secondPeak - 1; x > firstPeak; x--) {
                int fromFirst = x - firstPeak;
                // Favours buckets far from the first peak, still short of the second, and much
                // emptier than the tallest bucket.
                int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
                if (score > bestValleyScore) {
                    bestValley = x;
                    bestValleyScore = score;
                }
            }

            // Shifting by 3 turns the bucket index back into luminance; for example, valley 12
            // gives threshold 96.
            return bestValley << 3;
        } catch (Throwable thrown) {
            // This lets NotFoundException reach the caller unwrapped even though the method has no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }


    @Override
    public final HybridBinarizer createBinarizer(LuminanceSource source) {
        return new HybridBinarizer(source);
    }

    @Override
    public final BitMatrix getBlackMatrix() {
        // The matrix is computed once per instance, and the same object is returned afterwards.
        if (matrix != null) {
            return matrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        BitMatrix newMatrix;
        if (width >= MINIMUM_DIMENSION && height >= MINIMUM_DIMENSION) {
            byte[] source2 = source.getMatrix();
            // Block counts round up: width 100 gives 12 full blocks plus a partial one, so 13.
            int subWidth = width >> 3;
            if ((width & 7) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & 7) != 0) {
                subHeight++;
            }
            int[][] blockMeans = calculateBlackPoints(source2, subWidth, subHeight, width, height);
            newMatrix = calculateBlackMatrix(source2, blockMeans, subWidth, subHeight, width, height);
        } else {
            newMatrix = new BitMatrix(width, height);
            if (luminances.length < width) {
                luminances = new byte[width];
            }
            for (int it = 0; it < 32; ++it) {
                buckets[it] = 0;
            }
            // Samples the rows at 1/5, 2/5, 3/5 and 4/5 of the height, using only the middle
            // three-fifths of each row; for width 100, that is columns 20 through 79.
            for (int y = 1; y < 5; y++) {
                int row = height * y / 5;
                byte[] localLuminances = source.getRow(row, luminances);
                for (int x = width / 5; x < (width << 2) / 5; x++) {
                    // The & 255 reads the signed byte as 0 to 255, and the shift by 3 selects one
                    // of the 32 buckets.
                    int pixel = localLuminances[x] & 255;
                    ++buckets[pixel >> 3];
                }
            }
            int blackPoint = estimateThreshold(buckets);
            // The whole image is then compared with the single global threshold; pixels strictly
            // below it become black.
            byte[] localLuminances = source.getMatrix();
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    int pixel = localLuminances[offset + x] & 255;
                    if (pixel < blackPoint) {
                        newMatrix.set(x, y);
                    }
                }
            }
        }
        matrix = newMatrix;
        return newMatrix;
    }

    @Override
    public final BitArray getBlackRow(int y, BitArray row) {
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        BitArray newMatrix;
        // Reuses the caller's BitArray when it is large enough, clearing it first so no bits from
        // a previous row remain.
        if (row == null || row.getSize() < width) {
            newMatrix = new BitArray(width);
        } else {
            newMatrix = row;
            newMatrix.clear();
        }

        if (luminances.length < width) {
            luminances = new byte[width];
        }
        for (int it = 0; it < 32; ++it) {
            buckets[it] = 0;
        }
        byte[] localLuminances = source.getRow(y, luminances);
        for (int x = 0; x < width; x++) {
            int pixel = localLuminances[x] & 255;
            ++buckets[pixel >> 3];
        }
        // The threshold comes from this row alone, so each row is binarized independently.
        int blackPoint = estimateThreshold(buckets);
        // Rows narrower than 3 pixels have no neighbours for the filter, so raw luminance is
        // compared instead.
        if (width < 3) {
            for (int x = 0; x < width; x++) {
                int valueDifference = localLuminances[x] & 255;
                if (valueDifference < blackPoint) {
                    newMatrix.set(x);
                }
            }
        } else {
            int left = localLuminances[0] & 255;
            int center = localLuminances[1] & 255;

            for (int x = 1; x < width - 1; x++) {
                int right = localLuminances[x + 1] & 255;
                // The filter sharpens each pixel against its neighbours: left 100, centre 80,
                // right 100 gives (320 − 200) / 2 = 60, darker than 80. The first and last pixels
                // are never set on this path.
                if ((center * 4 - left - right) / 2 < blackPoint) {
                    newMatrix.set(x);
                }

                left = center;
                center = right;
            }
        }
        return newMatrix;
    }

    /**
     * Computes one black point per 8×8 block. Blocks with contrast get their mean luminance. Flat
     * blocks get a low estimate that may borrow from neighbours already computed above and to the
     * left.
     */
    private static int[][] calculateBlackPoints(byte[] luminances, int subWidth, int subHeight, int width,
                                                int height) {
        int[][] blackPoints = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << 3;
            int maxYOffset = height - 8;
            // The last row or column of blocks is clamped to end at the image edge, so it overlaps
            // the previous block instead of reading past the array.
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << 3;
                int maxXOffset = width - 8;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int sum = 0;
                int min = 255;
                int max = 0;
                int offset = yoffset * width + xoffset;
                for (int yy = 0; yy < 8; yy++) {
                    for (int xx = 0; xx < 8; xx++) {
                        int pixel = luminances[offset + xx] & 255;
                        sum += pixel;
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }
                    // Once the spread exceeds 24, min and max no longer matter, so the remaining
                    // rows only add to the sum. The loop's own increments then carry yy past 8,
                    // which also ends the outer loop.
                    if (max - min > 24) {
                        for (yy++, offset += width; yy < 8; yy++, offset += width) {
                            for (int xx = 0; xx < 8; xx++) {
                                sum += luminances[offset + xx] & 255;
                            }
                        }
                    }
                    offset += width;
                }
                // Shifting the sum of 64 pixels right by 6 gives their mean.
                int average = sum >> 6;
                if (max - min <= 24) {
                    // A flat block gets half its minimum, which lies below every pixel in the
                    // block.
                    average = min / 2;
                    if (y > 0 && x > 0) {
                        // Weighted neighbour average: above, twice left, and above-left, divided
                        // by 4. If the block's minimum is darker than this, the block inherits the
                        // neighbours' black point.
                        int averageNeighborBlackPoint =
                                (blackPoints[y - 1][x] + 2 * blackPoints[y][x - 1] + blackPoints[y - 1][x - 1]) / 4;
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }

    /**
     * Clamps to the range 2 to max, so a 5-wide window centred on the value stays inside the
     * array.
     */
    private static int cap(int value, int max) {
        return value < 2 ? 2 : value > max ? max : value;
    }

    private static void thresholdBlock(byte[] luminances, int xoffset, int yoffset, int threshold, int stride,
                                       BitMatrix matrix) {
        for (int y = 0, offset = yoffset * stride + xoffset; y < 8; y++, offset += stride) {
            for (int x = 0; x < 8; x++) {
                int pixel = luminances[offset + x] & 255;
                // Inclusive comparison, unlike the strict < used by the global threshold path.
                if (pixel <= threshold) {
                    matrix.set(xoffset + x, yoffset + y);
                }
            }
        }
    }

    private static BitMatrix calculateBlackMatrix(byte[] luminances, int[][] blackPoints, int subWidth,
                                                  int subHeight, int width, int height) {
        BitMatrix matrix = new BitMatrix(width, height);
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << 3;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            // Centre of the 5×5 window, kept 2 blocks from each edge: with 13 block rows, row 0
            // uses centre 2 and row 12 uses centre 10.
            int top = cap(y, subHeight - 3);
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << 3;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int left = cap(x, subWidth - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] +
                            blackRow[left + 2];
                }
                // The mean of the 25 neighbouring block black points becomes this block's
                // threshold.
                int threshold = sum / 25;
                thresholdBlock(luminances, xoffset, yoffset, threshold, width, matrix);
            }
        }
        return matrix;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
