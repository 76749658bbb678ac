/*
 * Immutable holder of a record's index, name, id and four byte arrays. The arrays are stored as
 * passed, not copied, so later changes by the caller show through. toString prints only the name
 * and id.
 */
package unnamed;

public final class DataRecord {
    public final byte[] firstBytes;
    public final byte[] id;
    public final int index;
    public final byte[] lastBytes;
    public final String name;
    public final byte[] secondBytes;
    public final byte[] thirdBytes;

    public DataRecord(int index, String name, byte[] id, byte[] firstBytes, byte[] secondBytes, byte[] thirdBytes, byte[] lastBytes, long time) {
        this.name = name;
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
        this.thirdBytes = thirdBytes;
        this.id = id;
        this.index = index;
        this.lastBytes = lastBytes;
    }

    @Override
    public final String toString() {
        String idText;
        // Null and empty ids are given as words, so only a non-empty id is shown in braces.
        if (this.id == null) {
            idText = "null";
        } else if (this.id.length == 0) {
            idText = "empty";
        } else {
            StringBuilder builder = new StringBuilder(this.id.length * 2);
            builder.append("{");
            int i = 0;
            for (byte b : this.id) {
                // Masking with 255 prints each byte as 0 to 255, and every byte is followed by a
                // comma, so bytes 1 and -56 give "{1,200,}".
                builder.append(b & 255);
                builder.append(",");
                i++;
                if (i == 16) {
                    i = 0;
                }
            }
            builder.append("}");
            idText = builder.toString();
        }
        return "name : " + this.name + ", ID = " + idText;
    }
}
