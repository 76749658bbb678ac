package unnamed;

import java.util.Arrays;

/**
 * Fields a parser did not know, kept as parallel arrays of tags and values in arrival order. Once
 * mutable is cleared no more fields can be stored.
 */
public final class UnknownFields {
    public int count;
    public int[] tags;
    public Object[] objects;
    public boolean mutable;

    public UnknownFields(int[] tags, Object[] objects, boolean mutable) {
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    /** Appends one field; value is a Long, Integer, ByteString or a nested UnknownFields group. */
    public final void storeField(int tag, Object value) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        if (this.count == this.tags.length) {
            int newLength = this.count < 4 ? 8 : this.count + (this.count >> 1);
            this.tags = Arrays.copyOf(this.tags, newLength);
            this.objects = Arrays.copyOf(this.objects, newLength);
        }
        this.tags[this.count] = tag;
        this.objects[this.count] = value;
        this.count++;
    }
}
