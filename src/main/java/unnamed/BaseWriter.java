package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writer of definite-length encodings: each value is written in its definite-length form.
 */
public class BaseWriter extends StreamWriter {
    public BaseWriter(OutputStream out) {
        super(out);
    }

    public void visit(ByteValue t) throws IOException {
        t.asGroup().writeTo(this, true);
    }

    public void visitAll(ByteValue[] entries) throws IOException {
        for (ByteValue entry : entries) {
            entry.asGroup().writeTo(this, true);
        }
    }

    /** The writer for the distinguished encoding on the same stream. */
    public StreamWriter2 asWriter() {
        return new StreamWriter2((OutputStream) stream);
    }

    public void visitEntries(Element[] entries) throws IOException {
        for (Element entry : entries) {
            entry.getRoot().asGroup().writeTo(this, true);
        }
    }

    @Override
    public void writeItem(ByteValue element) throws IOException {
        visit(element);
    }

    @Override
    public BaseWriter createWriter() {
        return this;
    }
}
