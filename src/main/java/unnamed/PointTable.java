/*
 * Holds a flat table of binary-curve points, each stored as entryLength words of x followed by
 * entryLength words of y, and turns those words back into points through createPoint.
 * lookupIndexed copies one entry straight from its offset, while lookupConstantTime reads every
 * entry and keeps only the requested one through a mask, so its memory access does not depend on
 * the index.
 */
package unnamed;

public final class PointTable extends DialogUtils {
    public final int[] positions;
    public final BinaryCurve field;
    public final long[] table;
    public final int tableSize;
    public final int entryLength;

    public PointTable(final BinaryCurve curve, int tableSize, int entryLength, long[] array, final int[] jacobianPositions) {
        this.field = curve;
        this.tableSize = tableSize;
        this.entryLength = entryLength;
        this.table = array;
        this.positions = jacobianPositions;
    }

    public final BinaryCurvePoint createPoint(long[] x, long[] y) {
        return (BinaryCurvePoint) this.field.createRawPoint(new BinaryFieldElement(this.field.degree, new LongBitArray(x), this.positions), new BinaryFieldElement(this.field.degree, new LongBitArray(y), this.positions));
    }

    @Override
    public final CurvePoint lookupConstantTime(int index) {
        long[] x = new long[entryLength];
        long[] y = new long[entryLength];
        int offset = 0;

        for(int i = 0; i < tableSize; ++i) {
            // All bits set only for the requested entry
            long mask = (i ^ index) - 1 >> 31;

            for(int j = 0; j < entryLength; ++j) {
                // For i equal to index, (0 - 1) >> 31 = -1 with all bits set; any other i in range
                // gives a non-negative value and a mask of 0, so the XOR adds nothing.
                x[j] ^= table[offset + j] & mask;
                y[j] ^= table[offset + entryLength + j] & mask;
            }

            offset += entryLength * 2;
        }

        return this.createPoint(x, y);
    }

    @Override
    public final int getTableSize() {
        return this.tableSize;
    }

    @Override
    public final CurvePoint lookupIndexed(int index) {
        long[] x = new long[entryLength];
        long[] y = new long[entryLength];
        // Index 3 with entryLength 5 starts at 30, with x in words 30..34 and y in words 35..39.
        int offset = index * entryLength * 2;

        for(int i = 0; i < entryLength; ++i) {
            x[i] = table[offset + i];
            y[i] = table[offset + entryLength + i];
        }

        return this.createPoint(x, y);
    }
}
