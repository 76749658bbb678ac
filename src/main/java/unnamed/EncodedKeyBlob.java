package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A value holder binding an integer tag together with an opaque
 * {@link KeyPayload} blob. Equality and hashing are performed on the
 * wrapped values.
 */
public final class EncodedKeyBlob extends ToggleBase {

    /** An integer discriminator paired with the payload. */
    public final int type;

    /** The opaque encoded key material. */
    public final KeyPayload payload;

    /**
     * Constructs a new wrapper.
     */
    public EncodedKeyBlob(int i, KeyPayload kb) {
        super(false);
        this.type = i;
        this.payload = kb;
    }

    /**
     * Attempts to build an {@link EncodedKeyBlob} from several supported
     * input formats (existing instance, stream, byte array, or raw stream).
     *
     * @param in the source object
     * @return the parsed instance
     * @throws IOException when reading from a stream fails
     */
    public static EncodedKeyBlob parse(Object in) throws IOException {

        // Inputs are tried in this order: instance, DataInputStream, byte[], any other
        // InputStream. Anything else, including null, throws IllegalArgumentException.
        if (in instanceof EncodedKeyBlob) {
            // Already a typed instance.
            return (EncodedKeyBlob) in;
        } else {

            // This is checked before the generic InputStream case, so the stream is read in place
            // instead of first being drained into a byte array.
            if (in instanceof DataInputStream) {

                // Read the type tag followed by the payload.
                DataInputStream st = (DataInputStream) in;
                // Layout is a 4-byte big-endian tag from readInt, then the payload read from the
                // same stream, matching getEncoded.
                int int0 = st.readInt();
                KeyPayload parse = KeyPayload.parse(in);
                return new EncodedKeyBlob(int0, parse);
            } else {

                if (in instanceof byte[]) {

                    DataInputStream dataInputStream = null;

                    try {

                        // Wrap the raw bytes into a stream and parse it.
                        ByteArrayInputStream inputStream = new ByteArrayInputStream((byte[]) in);
                        dataInputStream = new DataInputStream(inputStream);
                        EncodedKeyBlob b = EncodedKeyBlob.parse(dataInputStream);
                        return b;

                    } finally {

                        // Always release the temporary stream.
                        if (dataInputStream != null) {
                            dataInputStream.close();
                        }

                    }

                } else {
                    // Fall back to reading the whole stream into bytes.
                    if (in instanceof InputStream) {
                        // The whole stream is read into bytes and then parsed through the byte[]
                        // branch.
                        return EncodedKeyBlob.parse(ByteToNatCodec.readAll((InputStream) in));
                    } else {
                        throw new IllegalArgumentException("cannot parse " + in);
                    }
                }

            }

        }

    }

    /**
     * Two instances are equal when both fields match (same holder class).
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        } else {

            if (o != null) {

                Class class0 = o.getClass();

                // Requires an exact class match, so the type and payload comparisons below only
                // ever see another EncodedKeyBlob.
                if (EncodedKeyBlob.class == class0) {
                    EncodedKeyBlob other = (EncodedKeyBlob) o;
                    if (this.type != other.type) {
                        return false;
                    } else {
                        return this.payload.equals(other.payload);
                    }
                }

            }

            return false;
        }

    }

    /**
     * Serializes this object as: int type followed by the encoded payload.
     */
    @Override
    public byte[] getEncoded() {
        StreamWriter dos = StreamWriter.create();
        // Writes the tag and then the payload bytes, in the same order parse reads them back.
        dos.writeInt(this.type);
        dos.writeRaw(this.payload.getEncoded());
        return dos.toByteArray2();
    }

    /**
     * Computes a hash-code consistent with {@link #equals(Object)}.
     */
    @Override
    public int hashCode() {
        // Example: type 2 and payload hash 100 give 2 * 31 + 100 = 162.
        int result = this.type * 31;
        return this.payload.hashCode() + result;
    }
}
