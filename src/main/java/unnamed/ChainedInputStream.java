/*
 * Concatenates the streams of a sequence of DataSource objects, read from a SearchEntry, into one
 * InputStream. nextStream reads a tag byte from the entry's input and decodes the next object from
 * it. Both read methods open the first source lazily and move to the next source whenever the
 * current one ends, until no object remains.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ChainedInputStream extends InputStream {
    public final SearchEntry objects;
    public InputStream current;
    /**
     * Cleared once the first source is opened, so after the chain ends and current is reset to
     * null, reads return -1 without reading further tags.
     */
    public boolean hasMore = true;

    public ChainedInputStream(SearchEntry objects) {
        this.objects = objects;
    }

    @Override
    public int read() throws IOException {
        if (current == null) {
            if (!hasMore) {
                return -1;
            }

            final DataSource source = nextStream();
            if (source == null) {
                return -1;
            }

            hasMore = false;
            current = source.openStream();
        }
        while (true) {
            int result = current.read();
            if (result >= 0) {
                return result;
            }

            final DataSource source = nextStream();
            if (source == null) {
                current = null;
                return -1;
            }

            current = source.openStream();
        }
    }

    public DataSource nextStream() throws IOException {
        SearchEntry objects = this.objects;
        // A negative tag means the underlying input has ended, which ends the chain just as a null
        // object does.
        int tag = ((InputStream) objects.input).read();
        Element element;
        if (tag < 0) {
            element = null;
        } else {
            element = objects.readObject(tag);
        }
        if (element == null) {
            return null;
        }
        if (element instanceof DataSource) {
            final DataSource source = (DataSource) element;
            return source;
        }
        throw new IOException("unknown object encountered: " + element.getClass());
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (current == null) {
            if (!hasMore) {
                return -1;
            }

            final DataSource source = nextStream();
            if (source == null) {
                return -1;
            }

            hasMore = false;
            current = source.openStream();
        }

        int c = 0;
        while (true) {
            // Fills only the part of buf not yet written; e.g. with len 10, a first source giving
            // 4 bytes then -1 and a second giving 6 bytes, one call returns 10.
            int ix = current.read(buf, off + c, len - c);
            if (ix >= 0) {
                c += ix;
                if (c == len) {
                    return c;
                }
            } else {
                final DataSource source = nextStream();
                if (source == null) {
                    current = null;
                    // Bytes already copied are returned even though the chain has ended; -1 comes
                    // back only when nothing was read.
                    return c >= 1 ? c : -1;
                }

                current = source.openStream();
            }
        }
    }
}
