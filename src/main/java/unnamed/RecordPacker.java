/*
 * Concatenates the four arrays, in argument order, into one new array. Lengths are not checked, so
 * the field layout holds only if callers pass arrays of those sizes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** Payload of a SYMMETRIC_ENCRYPTION record: key[21] || salt[11] || id[8] || blockChain[8]. */
public final class RecordPacker {

    private RecordPacker() {
    }

    public static byte[] pack(byte[] key, byte[] salt, byte[] id, byte[] blockChain) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(key, 0, key.length);
        out.write(salt, 0, salt.length);
        out.write(id, 0, id.length);
        out.write(blockChain, 0, blockChain.length);
        return out.toByteArray();
    }
}
