package unnamed;

/**
 * A codeword read from a barcode column: its value, bucket and the row it belongs to. Used as the
 * barcode's metadata it holds the column count, row count (rowNumber), error correction level and
 * the two row count parts the row indicators encode.
 */
public final class Codeword {
    public final int startX;
    public final int endX;
    public final int bucket;
    public final int value;
    public int rowNumber = -1;

    public int columnCount;
    public int errorCorrectionLevel;
    public int rowCountUpperPart;
    public int rowCountLowerPart;

    public Codeword(int startX, int endX, int bucket, int value) {
        this.startX = startX;
        this.endX = endX;
        this.bucket = bucket;
        this.value = value;
    }

    /** Metadata form. */
    public Codeword(int columnCount, int rowCountUpperPart, int rowCountLowerPart, int errorCorrectionLevel, boolean metadata) {
        this(0, 0, 0, 0);
        this.columnCount = columnCount;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.rowCountUpperPart = rowCountUpperPart;
        this.rowCountLowerPart = rowCountLowerPart;
        this.rowNumber = rowCountUpperPart + rowCountLowerPart;
    }
}
