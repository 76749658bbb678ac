package unnamed;

/**
 * Holds one value, which may be absent (null); an instance made without a value also serves as a
 * shared lock object.
 */
public final class BarcodeWriter {
    public final Object value;

    public BarcodeWriter() {
        this(null);
    }

    public BarcodeWriter(Object value) {
        this.value = value;
    }
}
