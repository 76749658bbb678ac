/*
 * Key pair made of parameters plus private and public byte arrays. Its binary form is a four-byte
 * parameter id, then 32 private bytes, then 32 times parameters.len public bytes. getEncoded
 * writes that layout and parse reads it back, accepting an existing instance, a DataInputStream, a
 * byte array or any other InputStream. Byte arrays and plain streams are turned into a
 * DataInputStream and parsed again. equals and hashCode work from the parameters and the array
 * contents.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class SerializedKeyPair implements Encodable {

	public final KeyParameters parameters;
	public final byte[] privateBytes;
	public final byte[] publicBytes;

	public SerializedKeyPair(KeyParameters parameter, byte[] privateBytes, byte[] publicBytes) {
		this.parameters = parameter;
		this.privateBytes = privateBytes;
		this.publicBytes = publicBytes;
	}

	public static SerializedKeyPair parse(Object o) throws IOException {
		if (o instanceof SerializedKeyPair) {
			return (SerializedKeyPair) o;
		}
		if (o instanceof DataInputStream) {
			DataInputStream dataInputStream = (DataInputStream) o;
			// The leading int selects the parameters from the registry, so it must be the same id
			// that getEncoded writes.
			KeyParameters algorithm =
					(KeyParameters) KeyParameters.registry.get(dataInputStream.readInt());
			byte[] privateBytes = new byte[32];
			dataInputStream.readFully(privateBytes);
			// The public part grows with the parameters: with len 2 this reads 64 bytes, and
			// readFully throws EOFException if the stream ends early.
			byte[] publicBytes = new byte[32 * algorithm.len];
			dataInputStream.readFully(publicBytes);
			return new SerializedKeyPair(algorithm, privateBytes, publicBytes);
		}

		if (o instanceof byte[]) {
			// The wrapping stream is closed in finally, even when parsing fails.
			DataInputStream dataInputStream = null;
			try {
				dataInputStream = new DataInputStream(new ByteArrayInputStream((byte[]) o));
				return parse(dataInputStream);
			} finally {
				if (dataInputStream != null) {
					dataInputStream.close();
				}
			}
		}

		if (o instanceof InputStream) {
			// The stream is read to its end and the result is parsed again.
			return parse(ByteToNatCodec.readAll((InputStream) o));
		}

		// Any other type, including null, is rejected.
		throw new IllegalArgumentException("cannot parse " + o);
	}

	@Override
	public final byte[] getEncoded() {
		StreamWriter outputStreamHelper = StreamWriter.create();
		outputStreamHelper.writeInt(parameters.id);
		outputStreamHelper.writeRaw(privateBytes);
		outputStreamHelper.writeRaw(publicBytes);
		return outputStreamHelper.toByteArray2();
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (object == null || getClass() != object.getClass()) return false;

		SerializedKeyPair that = (SerializedKeyPair) object;

		// Arrays are compared by content, so separately parsed copies of the same bytes are equal;
		// hashCode uses the same three fields.
		if (this.parameters != null ? !this.parameters.equals(that.parameters) : that.parameters != null)
			return false;
		if (!Arrays.equals(privateBytes, that.privateBytes))
			return false;
		return Arrays.equals(publicBytes, that.publicBytes);
	}

	@Override
	public int hashCode() {
		int result = this.parameters != null ? this.parameters.hashCode() : 0;
		result = 31 * result + Arrays.hashCode(privateBytes);
		result = 31 * result + Arrays.hashCode(publicBytes);
		return result;
	}
}
