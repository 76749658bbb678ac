package unnamed;

/**
 * The left or right row indicator column. Its codewords encode, row by row in turn, the row count
 * upper part, the error correction level with the row count lower part, and the column count.
 */
public final class RowIndicatorColumn extends DetectionColumn {
    public final boolean isLeft;

    public RowIndicatorColumn(BoundingBox boundingBox, boolean isLeft) {
        super(boundingBox);
        this.isLeft = isLeft;
    }

    /**
     * Drops each codeword whose row is beyond the row count or whose indicator value disagrees
     * with the metadata for its row.
     */
    public final void removeIncorrectCodewords(Codeword[] codewords, Codeword metadata) {
        for (int row = 0; row < codewords.length; row++) {
            Codeword codeword = codewords[row];
            if (codeword == null) {
                continue;
            }
            int indicatorValue = codeword.value % 30;
            int rowNumber = codeword.rowNumber;
            if (rowNumber > metadata.rowNumber) {
                codewords[row] = null;
                continue;
            }
            if (!isLeft) {
                rowNumber += 2;
            }
            switch (rowNumber % 3) {
                case 0:
                    if (indicatorValue * 3 + 1 != metadata.rowCountUpperPart) {
                        codewords[row] = null;
                    }
                    break;
                case 1:
                    if (indicatorValue / 3 != metadata.errorCorrectionLevel || indicatorValue % 3 != metadata.rowCountLowerPart) {
                        codewords[row] = null;
                    }
                    break;
                default:
                    if (indicatorValue + 1 != metadata.columnCount) {
                        codewords[row] = null;
                    }
                    break;
            }
        }
    }
}
