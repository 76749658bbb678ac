/*
 * Base ByteString whose iteration is always delegated to a new ByteStringIterator over itself.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.Iterator;

public abstract class ByteStringBase extends ByteString {
    @Override
    public final Iterator iterator() {
        return new ByteStringIterator(this);
    }
}
