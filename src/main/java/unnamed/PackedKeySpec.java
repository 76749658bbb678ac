/*
 * Holds a key given as a length, two short matrices and a short vector; the arrays are stored as
 * passed, not copied.
 */
package unnamed;

import java.security.spec.KeySpec;

public final class PackedKeySpec implements KeySpec {
    public final int length;
    public final short[][] matrixA;
    public final short[][] matrixB;
    public final short[] vector;

    public PackedKeySpec(int length, short[][] matrixA, short[][] matrixB, short[] vector) {
        this.length = length;
        this.matrixA = matrixA;
        this.matrixB = matrixB;
        this.vector = vector;
    }
}
