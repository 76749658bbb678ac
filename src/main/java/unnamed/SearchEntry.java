package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * One class for three uses: a search row (icon, title, subtitle), a pair (first, second) and a
 * reader of BER-encoded elements from input, where readObject turns the element that starts with
 * a given tag into a parser.
 */
public final class SearchEntry {
    public final int icon;
    public final Object title;
    public final Object subtitle;
    public final Object first;
    public final Object second;
    public final InputStream input;

    public SearchEntry(int icon, Object title, Object subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.first = null;
        this.second = null;
        this.input = null;
    }

    public SearchEntry(Object first, Object second) {
        this.icon = 0;
        this.title = null;
        this.subtitle = null;
        this.first = first;
        this.second = second;
        this.input = null;
    }

    public SearchEntry(InputStream input) {
        this.icon = 0;
        this.title = null;
        this.subtitle = null;
        this.first = null;
        this.second = null;
        this.input = input;
    }

    /**
     * Reads the length and content start of the element whose tag byte was already read. Returns
     * null for the end-of-contents marker (tag 0, length 0). OCTET STRING elements (tag 0x04
     * primitive, 0x24 constructed) become StreamDataSource parsers; other tags are refused.
     */
    public Element readObject(int tag) throws IOException {
        if (tag == 0) {
            if (input.read() != 0) {
                throw new IOException("malformed end-of-contents marker");
            }
            return null;
        }
        if ((tag & 0x1f) == 0x1f) {
            throw new IOException("unexpected high tag number in octet string");
        }
        int length = readLength();
        boolean constructed = (tag & 0x20) != 0;
        if ((tag & 0x1f) != 4) {
            throw new IOException("unknown tag " + tag + " encountered");
        }
        if (length < 0) {
            if (!constructed) {
                throw new IOException("indefinite-length primitive encoding encountered");
            }
            // The nested elements end with an end-of-contents marker in the same input.
            return new StreamDataSource(0, new SearchEntry(input));
        }
        SourceInputStream content = new SourceInputStream(input, length);
        if (constructed) {
            return new StreamDataSource(0, new SearchEntry(content));
        }
        return new StreamDataSource(1, content);
    }

    /** Definite lengths in short or long form; -1 for the indefinite form (0x80). */
    private int readLength() throws IOException {
        int length = input.read();
        if (length < 0) {
            throw new IOException("EOF found when length expected");
        }
        if (length == 0x80) {
            return -1;
        }
        if (length > 127) {
            int size = length & 0x7f;
            if (size > 4) {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = input.read();
                if (next < 0) {
                    throw new IOException("EOF found reading length");
                }
                length = (length << 8) + next;
            }
            if (length < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
        }
        return length;
    }
}
