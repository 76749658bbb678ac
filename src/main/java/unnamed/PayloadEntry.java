package unnamed;

/**
 * A named entry of a payload with its type code and whether it is required.
 */
public abstract class PayloadEntry {
    public final String name;
    public final int type;
    public final boolean required;

    public PayloadEntry(String name, int type, boolean required) {
        this.name = name;
        this.type = type;
        this.required = required;
    }
}
