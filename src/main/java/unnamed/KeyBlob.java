/*
 * A key record laid out as an int version, a SerializedKeyPair header, an int algorithm type, and
 * then algorithm.chunkCount chunks of 32 bytes each. parse accepts an existing KeyBlob, a
 * DataInputStream, a byte array or another InputStream. The byte array and InputStream cases end
 * up in the DataInputStream path. getEncoded writes the same fields in the same order. equals and
 * hashCode cover all four fields and compare chunks by content.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class KeyBlob implements Encodable {
    public final int version;
    public final KeyAlgorithm algorithm;
    public final SerializedKeyPair header;
    public final byte[][] chunks;

    public KeyBlob(int version, SerializedKeyPair header, KeyAlgorithm algorithm, byte[][] chunks) {
        this.version = version;
        this.header = header;
        this.algorithm = algorithm;
        this.chunks = chunks;
    }

    public static KeyBlob parse(Object source) throws IOException {
        if (source instanceof KeyBlob) {
            return (KeyBlob)source;
        } else if (source instanceof DataInputStream) {
            DataInputStream stream = (DataInputStream)source;

            final int version = stream.readInt();
            // The header is read from the same stream between the two ints, so the read order has
            // to match the order in which getEncoded writes.
            SerializedKeyPair kdFormat = SerializedKeyPair.parse(source);
            int algorImp = stream.readInt();

            KeyAlgorithm algorithm = (KeyAlgorithm) KeyAlgorithm.BY_TYPE.get(algorImp);
            byte[][] chunks = new byte[algorithm.chunkCount][];
            for (int i = 0; i < chunks.length; i++) {
                // Each chunk is exactly 32 bytes. readFully throws EOFException if the stream ends
                // first, so only chunks of this length survive an encode-then-parse round trip.
                chunks[i] = new byte[32];
                stream.readFully(chunks[i]);
            }

            return new KeyBlob(version, kdFormat, algorithm, chunks);
        } else if (source instanceof byte[]) {
            DataInputStream stream = null;
            try {
                // The byte array is wrapped, then parsed by the DataInputStream case. The finally
                // block closes the wrapper whether parsing succeeds or throws.
                stream = new DataInputStream(new ByteArrayInputStream((byte[])source));
                return KeyBlob.parse(stream);
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } else if (source instanceof InputStream) {
            return KeyBlob.parse(ByteToNatCodec.readAll((InputStream)source));
        } else {
            throw new IllegalArgumentException("cannot parse " + source);
        }
    }

    @Override
    public final byte[] getEncoded() {
        StreamWriter _writer = StreamWriter.create();
        _writer.writeInt(this.version);
        _writer.writeRaw(this.header.getEncoded());
        // Writes the algorithm's type, the value that parse looks up in KeyAlgorithm.BY_TYPE.
        _writer.writeInt(this.algorithm.type);

        try {
            for (byte[] chunk : this.chunks) {
                ((ByteArrayOutputStream) _writer.stream).write(chunk);
            }
        } catch (Exception e) {
            // Writing to the writer's underlying output stream declares IOException, so any
            // failure is rethrown unchecked with the same message.
            throw new RuntimeException(e.getMessage(), e);
        }

        return _writer.toByteArray2();
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination, counts a null field as 0, and uses
        // deepHashCode to match the deepEquals used in equals.
        int _result = this.version;
        _result = 31 * _result + (this.header != null ? this.header.hashCode() : 0);
        _result = 31 * _result + (this.algorithm != null ? this.algorithm.hashCode() : 0);
        _result = 31 * _result + Arrays.deepHashCode(this.chunks);
        return _result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && KeyBlob.class == other.getClass()) {
            KeyBlob keyBlob = (KeyBlob)other;

            if (this.version != keyBlob.version) {
                return false;
            } else {
                if (this.header != null) {
                    if (!this.header.equals(keyBlob.header)) {
                        return false;
                    }
                } else if (keyBlob.header != null) {
                    return false;
                }

                if (this.algorithm != null) {
                    if (!this.algorithm.equals(keyBlob.algorithm)) {
                        return false;
                    }
                } else if (keyBlob.algorithm != null) {
                    return false;
                }

                return Arrays.deepEquals(this.chunks, keyBlob.chunks);
            }
        } else {
            return false;
        }
    }
}
