package unnamed;

/**
 * One column of codewords found inside a bounding box, one slot per image row.
 */
public class DetectionColumn {
    public final BoundingBox boundingBox;
    public final Codeword[] codewords;

    public DetectionColumn(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
        this.codewords = new Codeword[boundingBox.bottom - boundingBox.top + 1];
    }

    /** Slot of an image row: rows count from the top of the bounding box. */
    public final int imageRowToCodewordIndex(int imageRow) {
        return imageRow - boundingBox.top;
    }
}
