/*
 * Polynomials whose coefficients are elements of a binary extension field, each element held as an
 * int bit pattern, with the constant term at index 0. Constructors build a monomial, copy or trim
 * a coefficient array, or decode the byte layout written by toByteArray. trim and degreeOf find
 * the highest nonzero coefficient, giving -1 for the zero polynomial. add and scalarMultiply work
 * on raw arrays, using XOR for sums and field.multiply for products. equals compares field, degree
 * and coefficients.
 */
package unnamed;

public final class GF2Polynomial
{
    public final GaloisField field;
    /**
     * Index of the highest nonzero coefficient; -1 for the zero polynomial once trim has run.
     */
    public int degree;
    // the coefficients as an array from k[0] ... k[n]
    public int[] coefficients;

    /**
     * Scans down from the top entry: {3,0,5,0} gives 2, and an all-zero or empty array gives -1.
     */
    public static int degreeOf(int[] poly)
    {
        int i;
        for (i = poly.length - 1; i >= 0 && poly[i] == 0; i--) {
            ;
        }
        return i;
    }

    public final int[] add(int[] a, int[] b)
    {
        int[] result;
        // Addition in this field is bitwise XOR. The result starts as a copy of the longer array,
        // and the shorter one (reassigned to b) is XORed into its low entries. Example: {1,2} plus
        // {3} gives {2,2}. Zero top entries are not removed.
        if (a.length < b.length)
        {
            // result has same length as b
            result = new int[b.length];
            System.arraycopy(b, 0, result, 0, b.length);
            b = a;
        }
        else
        {
            // result has same length as a
            result = new int[a.length];
            System.arraycopy(a, 0, result, 0, a.length);
        }
        // perform vector addition
        for (int i = b.length - 1; i >= 0; i--) {
            result[i] = result[i] ^ b[i];
        }
        return result;
    }

    /**
     * Builds the monomial Y^k with coefficient 1; k must be at least 0.
     */
    public GF2Polynomial(GaloisField field, int k)
    {
        this.field = field;
        this.degree = k;
        this.coefficients = new int[degree + 1];
        coefficients[degree] = 1;
    }

    public final void trim()
    {
        // find the coefficient with highest degree != 0 and adjust degree
        // accordingly
        int[] x = coefficients;
        int n = x.length;
        // Only degree moves; the array is not shortened, so zero entries above degree can remain.
        degree = n - 1;
        while (degree >= 0 && x[degree] == 0) {
            degree--;
        }
    }

    // constructs a polynomial over the given field
    public GF2Polynomial(GaloisField field, int[] coefficients)
    {
        this.field = field;
        int d = degreeOf(coefficients);
        if (d == -1) // zero polynomial
        {
            // The zero polynomial is stored as {0}, and trim then sets degree to -1.
            this.coefficients = new int[1];
        }
        else
        {
            // Trailing zero entries are dropped: {4,7,0,0} becomes {4,7} with degree 1.
            int n = d + 1;
            if (coefficients.length == n)
            {
                this.coefficients = new int[coefficients.length];
                System.arraycopy(coefficients, 0, this.coefficients, 0, coefficients.length);
            }
            else
            {
                this.coefficients = new int[n];
                System.arraycopy(coefficients, 0, this.coefficients, 0, n);
            }
        }
        trim();
    }

    // copy constructor
    public GF2Polynomial(GF2Polynomial other)
    {
        this.field = other.field;
        this.degree = other.degree;
        int[] k = other.coefficients;
        this.coefficients = new int[k.length];
        System.arraycopy(k, 0, this.coefficients, 0, k.length);
    }

    // constructs this polynomial from a byte array as produced by
    // toByteArray()
    public GF2Polynomial(GaloisField field, byte[] enc)
    {
        this.field = field;
        // bits per coefficient rounded up to whole bytes (m) and the byte count (n)
        int m = 8;
        int n = 1;
        // Example: for field degree 13 the loop runs once, giving m = 16 and n = 2 bytes per
        // coefficient. Degrees up to 8 use one byte.
        while (field.degree > m)
        {
            n++;
            m += 8;
        }
        if (enc.length % n != 0)
        {
            throw new IllegalArgumentException
                (" Error: byte array is not encoded polynomial over given finite field GF2m");
        }
        this.coefficients = new int[enc.length / n];
        // decode and check that every element is in the field
        for (int i = 0, j = 0; i < this.coefficients.length; i++)
        {
            for (int k = 0; k < m; k += 8, j++)
            {
                // Bytes are read low byte first, so 0x34 followed by 0x12 decodes to 0x1234.
                this.coefficients[i] ^= (enc[j] & 0xff) << k;
            }
            if (!this.field.isElement(this.coefficients[i]))
            {
                throw new IllegalArgumentException
                    (" Error: byte array is not encoded polynomial over given finite field GF2m");
            }
        }
        // check for trailing zeroes
        if (this.coefficients.length != 1 && this.coefficients[this.coefficients.length - 1] == 0)
        { // only zero polynomial can have trailing zero
            throw new IllegalArgumentException
                (" Error: byte array is not encoded polynomial over given finite field GF2m");
        }
        trim();
    }

    // returns coefficient k_i
    public final int getCoefficient(int i)
    {
        // Indices outside 0..degree read as 0 instead of throwing.
        if (i < 0 || i > degree)
        {
            return 0;
        }
        else
        {
            return coefficients[i];
        }
    }

    @Override
    public final String toString()
    {
        String result = " Polynomial over " + this.field.toString() + ": \n";
        for (int i = 0; i < coefficients.length; i++)
        {
            int c = coefficients[i];
            // one binary digit per field bit, most significant first
            String zero = "";
            // Example: field degree 3 and c = 5 give "101". Each coefficient is padded to exactly
            // field.degree digits.
            for (int j = 0; j < this.field.degree; j++)
            {
                zero = ((c & 1) == 0 ? "0" : "1") + zero;
                c >>>= 1;
            }
            result = TextBuilders.newBuilder(result).append(zero).append("Y^").append(i).append("+").toString();
        }
        return EnumNames.concatTwo(result, ";");
    }

    @Override
    public final boolean equals(Object other)
    {
        if (other == null || !(other instanceof GF2Polynomial))
        {
            return false;
        }

        GF2Polynomial otherPoly = (GF2Polynomial) other;
        // Coefficients are then compared only up to the top nonzero entry, so arrays that differ
        // only in trailing zeros still match.
        if (!this.field.equals(otherPoly.field) || this.degree != otherPoly.degree)
        {
            return false;
        }

        boolean result = true;
        int[] thisC = this.coefficients;
        int[] otherC = otherPoly.coefficients;

        int d = degreeOf(thisC);
        if (d != degreeOf(otherC))
        {
            result = false;
        }
        else
        {
            for (int i = 0; i <= d; i++)
            {
                if (thisC[i] != otherC[i])
                {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode()
    {
        // Starts from the field's polynomial and folds in every array entry with factor 31,
        // including zero entries above degree.
        int hash = this.field.polynomial;
        for (int i = 0; i < this.coefficients.length; i++)
        {
            hash = hash * 31 + coefficients[i];
        }
        return hash;
    }

    public final int[] scalarMultiply(int scalar, int[] p)
    {
        int d = degreeOf(p);
        // A zero polynomial or scalar 0 gives {0}. Scalar 1 returns a full-length copy. Any other
        // scalar multiplies each coefficient up to the top nonzero one in the field.
        if (d == -1 || scalar == 0)
        {
            return new int[1];
        }
        else if (scalar == 1)
        {
            int[] result = new int[p.length];
            System.arraycopy(p, 0, result, 0, p.length);
            return result;
        }
        else
        {
            int[] result = new int[d + 1];
            for (; d >= 0; d--)
            {
                result[d] = this.field.multiply(p[d], scalar);
            }
            return result;
        }
    }

    public final byte[] toByteArray()
    {
        // Uses the same per-coefficient byte count as the decoding constructor. Every array entry
        // is written low byte first, including zeros above degree.
        int n = 1;
        int m = 8;
        while (this.field.degree > m)
        {
            n++;
            m += 8;
        }

        byte[] result = new byte[coefficients.length * n];
        int count = 0;
        for (int i = 0; i < coefficients.length; i++)
        {
            for (int j = 0; j < m; j += 8)
            {
                result[count] = (byte) (coefficients[i] >>> j);
                count++;
            }
        }
        return result;
    }
}
