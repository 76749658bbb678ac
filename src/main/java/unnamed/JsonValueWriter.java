/*
 * Serializes values to JSON through an Android JsonWriter. For each value it chooses between
 * built-in handling (nulls, numbers, arrays, collections, maps and enums), encoders registered per
 * class, and a fallback encoder for anything else. Encoders receive this writer as their context
 * and call back into writeField and the typed write methods, so nesting is driven by recursion
 * through encodeValue. Every field name goes through checkOpen, which throws once the open flag is
 * cleared.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * ValueWriter that encodes values and objects as JSON.
 */
public final class JsonValueWriter implements ValueWriter, ValueContext {
	public final JsonWriter writer;

	public final Map<Class<?>, Encoder> objectEncoders;
	public final Map<Class<?>, ValueEncoder> valueEncoders;

	/**
	 * When true, a field whose value is null is skipped entirely, name included; when false it is
	 * written as a JSON null.
	 */
	public final boolean ignoreNullValues;

	/**
	 * Used for any object that no earlier branch of encodeValue claims; its output is wrapped in a
	 * JSON object.
	 */
	public final Encoder fallbackEncoder;

	// Checked before every write; see checkOpen().
	public boolean open = true;

	public JsonValueWriter(
			Writer output,
			HashMap<Class<?>, Encoder> objectEncoders,
			HashMap<Class<?>, ValueEncoder> valueEncoders,
			MapEntryEncoder fallbackEncoder,
			boolean ignoreNullValues
	) {
		this.writer = new JsonWriter(output);
		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.fallbackEncoder = fallbackEncoder;
		this.ignoreNullValues = ignoreNullValues;
	}

	@Override
	public ValueWriter writeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
		return writeField(fieldDescriptor.getName(), obj);
	}

	@Override
	public ValueWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean bool)
			throws IOException {
		writeName(fieldDescriptor.getName());
		checkOpen();
		writer.value(bool);
		return this;
	}

	@Override
	public ValueWriter writeInt(FieldDescriptor fieldDescriptor, int anInt) throws IOException {
		writeName(fieldDescriptor.getName());
		checkOpen();
		writer.value(anInt);
		return this;
	}

	@Override
	public ValueWriter writeLong(FieldDescriptor fieldDescriptor, long aLong) throws IOException {
		writeName(fieldDescriptor.getName());
		checkOpen();
		writer.value(aLong);
		return this;
	}

	@Override
	public ValueContext writeStringValue(String value) throws IOException {
		checkOpen();
		writer.value(value);
		return this;
	}

	@Override
	public ValueContext writeBooleanValue(boolean value) throws IOException {
		checkOpen();
		writer.value(value);
		return this;
	}

	/**
	 * Branches are tried in a fixed order, so a registered encoder is never consulted for a class
	 * that is a Number, an array, a Collection or a Map.
	 */
	public JsonValueWriter encodeValue(Object obj) throws IOException {
		if (obj == null) {
			writer.nullValue();
			return this;
		}

		if (obj instanceof Number) {
			writer.value((Number) obj);
			return this;
		}

		Class<?> clazz = obj.getClass();
		if (clazz.isArray()) {
			if (obj instanceof byte[]) {
				// A byte[] becomes one Base64 string without line breaks rather than an array of
				// numbers, e.g. {1, 2, 3} becomes "AQID".
				writeStringValue(Base64.encodeToString((byte[]) obj, Base64.NO_WRAP));
			} else {
				writer.beginArray();
				if (obj instanceof int[]) {
					for (int i : (int[]) obj) {
						writer.value(i);
					}
				} else if (obj instanceof long[]) {
					for (long l : (long[]) obj) {
						checkOpen();
						writer.value(l);
					}
				} else if (obj instanceof double[]) {
					for (double d : (double[]) obj) {
						writer.value(d);
					}
				} else if (obj instanceof boolean[]) {
					for (boolean b : (boolean[]) obj) {
						writer.value(b);
					}
				} else if (obj instanceof Number[]) {
					// Number and Object elements go back through encodeValue, so a null element
					// becomes a JSON null and nested containers recurse.
					for (Number n : (Number[]) obj) {
						encodeValue(n); // We are in array context
					}
				} else {
					for (Object o : (Object[]) obj) {
						encodeValue(o); // We are in array context
					}
				}
				writer.endArray();
			}
			return this;
		}

		if (obj instanceof Collection) {
			writer.beginArray();
			for (Object o : (Collection<?>) obj) {
				encodeValue(o); // We are in array context
			}
			writer.endArray();
			return this;
		}

		if (obj instanceof Map) {
			writer.beginObject();
			Map<?, ?> map = (Map<?, ?>) obj;
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				Object key = entry.getKey();
				try {
					// A non-String key fails the cast and is reported as an EncodingException
					// naming the key and its class.
					writeField((String) key, entry.getValue()); // We are in object context
				} catch (ClassCastException e) {
					throw new EncodingException(String.format(
							"Only String keys are currently supported in maps, got %s of type %s instead.",
							key, key.getClass()), e);
				}
			}
			writer.endObject();
			return this;
		}

		// Registered encoders are looked up by the exact class of the value.
		Encoder objectEncoder = objectEncoders.get(clazz);
		// An object encoder writes its fields inside a new JSON object; a value encoder below
		// writes one bare value with no wrapper.
		if (objectEncoder != null) {
			writer.beginObject();
			objectEncoder.encode(obj, this);
			writer.endObject();
			return this;
		}

		ValueEncoder valueEncoder = valueEncoders.get(clazz);
		if (valueEncoder != null) {
			valueEncoder.encode(obj, this);
			return this;
		}

		// An enum with no registered encoder is written as its constant name.
		if (obj instanceof Enum<?>) {
			writeStringValue(((Enum<?>) obj).name());
			return this;
		}

		writer.beginObject();
		fallbackEncoder.encode(obj, this);
		writer.endObject();
		return this;
	}

	/**
	 * Used both for named fields from encoders and for map entries.
	 */
	public JsonValueWriter writeField(String name, Object obj) throws IOException {
		// If this value is null and we should ignore null values do not write anything at
		// all.
		if (ignoreNullValues) {
			// With ignoreNullValues set, a null obj writes nothing, not even the name; e.g. ("a",
			// null) adds no output at all.
			return obj != null ? writeName(name).encodeValue(obj) : this;
		} else {
			writeName(name);
			if (obj == null) {
				writer.nullValue();
				return this;
			}
			return encodeValue(obj);
		}
	}

	// Writes the name of a field.
	private JsonValueWriter writeName(String name) throws IOException {
		checkOpen();
		writer.name(name);
		return this;
	}

	/**
	 * Throws IllegalStateException once open is false, so no further names or values can be
	 * written through this context.
	 */
	public void checkOpen() {
		if (!open) {
			throw new IllegalStateException(
					"Parent context used since this context was created. "
							+ "Cannot use this context anymore.");
		}
	}
}
