package unnamed;

/**
 * Collects the name (label), code and address of a signal; build checks that all three are set.
 */
public final class RecordBuilder {
    public final int kind;
    public String label;
    public String code;
    public Long address;

    public RecordBuilder(int kind) {
        this.kind = kind;
    }

    public ExceptionRecord build() {
        String missing = "";
        if (label == null) {
            missing = " name";
        }
        if (code == null) {
            missing = missing.concat(" code");
        }
        if (address == null) {
            missing = missing.concat(" address");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new ExceptionRecord(label, code, address);
    }
}
