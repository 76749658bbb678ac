/*
 * The booleans flag picks which ValueContext writer receives the value; STRING and BOOLEAN are the
 * two shared instances.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes a String or a Boolean as a plain JSON value.
 */
public final class ScalarValueEncoder implements ValueEncoder {
    public static final ScalarValueEncoder STRING = new ScalarValueEncoder(false);
    public static final ScalarValueEncoder BOOLEAN = new ScalarValueEncoder(true);

    public final boolean booleans;

    public ScalarValueEncoder(boolean booleans) {
        this.booleans = booleans;
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        // The context must be a ValueContext and the value must fit the mode, or the cast throws
        // ClassCastException.
        if (booleans) {
            ((ValueContext) context).writeBooleanValue((Boolean) value);
        } else {
            ((ValueContext) context).writeStringValue((String) value);
        }
    }
}
