package unnamed;

/**
 * Result codes of the blst library (BLST_ERROR), each with the numeric value the native calls
 * return.
 */
public enum BlstResult {
    BLST_SUCCESS(0),
    BLST_BAD_ENCODING(1),
    BLST_POINT_NOT_ON_CURVE(2),
    BLST_POINT_NOT_IN_GROUP(3),
    BLST_AGGR_TYPE_MISMATCH(4),
    BLST_VERIFY_FAIL(5),
    BLST_PK_IS_INFINITY(6),
    BLST_BAD_SCALAR(7);

    public final int value;

    BlstResult(int value) {
        this.value = value;
    }
}
