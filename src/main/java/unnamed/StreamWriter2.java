/*
 * A writer that re-encodes each value it is given in its length-delimited form and writes the
 * result back through itself with the true flag. The same path serves single values, arrays of
 * values and the roots of elements. asWriter returns this same instance, so callers asking for a
 * writer keep this behavior.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class StreamWriter2 extends BaseWriter {
    public StreamWriter2(OutputStream out) {
        super(out);
    }

    @Override
    public final void visit(ByteValue t) throws IOException {
        // Each value is converted to its distinguished form before it is written to this writer.
        t.asLengthDelimited().writeTo(this, true);
    }

    @Override
    public final void visitAll(ByteValue[] entries) throws IOException {
        for (ByteValue entry : entries) {
            entry.asLengthDelimited().writeTo(this, true);
        }
    }

    @Override
    public final StreamWriter2 asWriter() {
        return this;
    }

    @Override
    public final void visitEntries(Element[] entries) throws IOException {
        for (Element entry : entries) {
            entry.getRoot().asLengthDelimited().writeTo(this, true);
        }
    }
}
