package unnamed;

import org.bouncycastle.math.ec.AbstractECLookupTable;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Cache-safe table of precomputed points of one curve: each entry holds the words of x, then those
 * of y. lookup reads every entry whatever the index, so the memory access pattern does not reveal
 * it. kind names the curve: 22 (193-bit), 23 (233-bit Koblitz), 25 (239-bit), 26 and 27 (283-bit
 * Koblitz and random), 0 (571-bit) over long words; 8 and 9 (224-bit prime) over int words.
 */
public final class PrecomputedMultiplier extends AbstractECLookupTable {
    public final ECCurve curve;
    public final int size;
    public final long[] longTable;
    public final int[] intTable;
    public final int kind;

    public PrecomputedMultiplier(ECCurve curve, int size, long[] table, int kind) {
        this.curve = curve;
        this.size = size;
        this.longTable = table;
        this.intTable = null;
        this.kind = kind;
    }

    public PrecomputedMultiplier(ECCurve curve, int size, int[] table, int kind) {
        this.curve = curve;
        this.size = size;
        this.longTable = null;
        this.intTable = table;
        this.kind = kind;
    }

    @Override
    public int getSize() {
        return size;
    }

    /** Words per coordinate. */
    private int wordCount() {
        if (intTable != null) {
            return 7;
        }
        switch (kind) {
            case 26:
            case 27:
                return 5;
            case 0:
                return 9;
            default:
                return 4;
        }
    }

    @Override
    public ECPoint lookup(int index) {
        int n = wordCount();
        if (intTable != null) {
            int[] x = new int[n], y = new int[n];
            int pos = 0;
            for (int i = 0; i < size; ++i) {
                // All bits set only for the requested entry
                int mask = ((i ^ index) - 1) >> 31;
                for (int j = 0; j < n; ++j) {
                    x[j] ^= intTable[pos + j] & mask;
                    y[j] ^= intTable[pos + n + j] & mask;
                }
                pos += n * 2;
            }
            return createPoint(x, y);
        }
        long[] x = new long[n], y = new long[n];
        int pos = 0;
        for (int i = 0; i < size; ++i) {
            long mask = ((i ^ index) - 1) >> 31;
            for (int j = 0; j < n; ++j) {
                x[j] ^= longTable[pos + j] & mask;
                y[j] ^= longTable[pos + n + j] & mask;
            }
            pos += n * 2;
        }
        return createPoint(x, y);
    }

    private ECPoint createPoint(int[] x, int[] y) {
        return new ProjectivePoint(curve, new Secp224r1FieldElement(x), new Secp224r1FieldElement(y), kind == 8 ? 9 : 10);
    }

    private ECPoint createPoint(long[] x, long[] y) {
        switch (kind) {
            case 22:
                return new BinaryPoint(curve, new SecT193FieldElement(x), new SecT193FieldElement(y), 9);
            case 23:
                return new BinaryPoint(curve, new Sect233FieldElement(x), new Sect233FieldElement(y), 10);
            case 25:
                return new BinaryPoint(curve, new Ec239FieldElement(x), new Ec239FieldElement(y), 12);
            case 26:
                return new BinaryPoint(curve, new BinaryField283Element(x), new BinaryField283Element(y), 13);
            case 27:
                return new BinaryPoint(curve, new BinaryField283Element(x), new BinaryField283Element(y), 14);
            default:
                return new BinaryPoint(curve, new Curve571FieldElement(x), new Curve571FieldElement(y), 17);
        }
    }
}
