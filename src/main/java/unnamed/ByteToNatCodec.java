package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.bouncycastle.math.ec.custom.sec.SecT113Field;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Pack;
import org.bouncycastle.util.io.Streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by many classes: the Base64 form the labels keep their binary values in
 * (flags 11 = URL_SAFE | NO_WRAP | NO_PADDING), QR codes, HMAC-SHA512, parcel fields in the
 * safe-parcel layout, null and argument checks, and the array, packing and binary-field
 * arithmetic the curve and key classes use (bouncycastle does the arithmetic).
 */
public class ByteToNatCodec {

    /** Base64 flags of the values stored in label maps. */
    public static final int LABEL_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public ByteToNatCodec() {
    }

    // ---- Base64 values of label maps (seed, key, salt, blockChain, id ...) ----

    public static byte[] decode(String value) {
        return Base64.decode(value, LABEL_FLAGS);
    }

    public static byte[] decodeString(String value) {
        return decode(value);
    }

    public static byte[] decodeString(Object value) {
        return decode((String) value);
    }

    public static byte[] decodeHex(String value) {
        return decode(value);
    }

    public static byte[] parseHex(String value) {
        return decode(value);
    }

    public static byte[] decodeSeed(String value) {
        return decode(value);
    }

    public static byte[] parseSeed(String value) {
        return decode(value);
    }

    public static byte[] toBytes(String value) {
        return decode(value);
    }

    public static byte[] decodeValue(String value) {
        return decode(value);
    }

    /** Base64 text of data with the given android.util.Base64 flags. */
    public static String encode(int flags, byte[] data) {
        return Base64.encodeToString(data, flags);
    }

    public static String encodeBase64(int flags, byte[] data) {
        return encode(flags, data);
    }

    public static String toBase64(int flags, byte[] data) {
        return encode(flags, data);
    }

    public static String bytesToText(int flags, byte[] data) {
        return encode(flags, data);
    }

    // ---- MAC ----

    public static byte[] hmacSha512(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(key, "HmacSHA512"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    // ---- QR codes ----

    /**
     * Text of the barcode in bitmap (QR codes and the other formats zxing reads), or null when none
     * is found.
     */
    public static String readQrCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    public static String decodeQrBitmap(Bitmap bitmap) {
        return readQrCode(bitmap);
    }

    /** 512 x 512 QR code of text, black on white. */
    public static Bitmap toBitmap(String text) {
        return NetUtils.encodeBitmap(text, 512, 512, Color.WHITE, BarcodeFormat.QR_CODE);
    }

    // ---- safe-parcel fields ----

    /**
     * Starts a length-prefixed block: the object header when id is 20293, else the block of field
     * id. Returns the position finishObjectHeader needs.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        if (id == 20293) {
            return SafeParcelWriter.beginObjectHeader(parcel);
        }
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginHeader(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    public static int beginObject(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    /** Writes the length of the block started at start. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void finishObject(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        SafeParcelWriter.writeInt(parcel, id, value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        SafeParcelWriter.writeLong(parcel, id, value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        SafeParcelWriter.writeBoolean(parcel, id, value);
    }

    /** A null value leaves the field out. */
    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void writeList(Parcel parcel, int id, List value) {
        SafeParcelWriter.writeTypedList(parcel, id, value, false);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value) {
        SafeParcelWriter.writeIBinder(parcel, id, value, false);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        writeIBinder(parcel, id, value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    // ---- checks ----

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** A parameter declared non-null. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void check(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void checkArgNotNull(String name, Object value) {
        checkNotNull(name, value);
    }

    public static void requireNonNull(String name, Object value) {
        checkNotNull(name, value);
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }

    /** An expression result declared non-null. */
    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullValue(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String requireNonEmpty(String value) {
        return checkNotEmpty(value);
    }

    public static String validateString(String value) {
        return checkNotEmpty(value);
    }

    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    public static void assertOnHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }

    /** Range check of a read or write of count bytes at offset in a buffer of size bytes. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset, count));
        }
    }

    // ---- equality and hashes ----

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hashBytes(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashOf(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashOf(short[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashOf(long[] data, int len) {
        return Arrays.hashCode(data, 0, len);
    }

    // ---- copies ----

    public static byte[] copy(byte[] data) {
        return Arrays.clone(data);
    }

    public static byte[] cloneBytes(byte[] data) {
        return Arrays.clone(data);
    }

    public static byte[] copyBytes(byte[] data) {
        return Arrays.clone(data);
    }

    public static byte[] decode(byte[] data) {
        return Arrays.clone(data);
    }

    public static byte[][] copyArrays(byte[][] data) {
        return Arrays.clone(data);
    }

    // ---- streams ----

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        return Streams.readAll(in);
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        return Streams.readAll(in);
    }

    // ---- packing ----

    public static void putInt(int value, byte[] out, int offset) {
        Pack.intToBigEndian(value, out, offset);
    }

    public static void longToBigEndian(long value, byte[] out, int offset) {
        Pack.longToBigEndian(value, out, offset);
    }

    public static void packLong(long value, byte[] out, int offset) {
        Pack.longToBigEndian(value, out, offset);
    }

    /** value as size big-endian bytes (leading bytes zero). */
    public static byte[] toBigEndianBytes(int size, int value) {
        byte[] out = new byte[size];
        for (int i = size - 1, v = value; i >= 0 && i >= size - 4; i--, v >>>= 8) {
            out[i] = (byte) v;
        }
        return out;
    }

    /** len little-endian 32-bit words from bytes into words. */
    public static void bytesToInts(byte[] bytes, int[] words, int len) {
        Pack.littleEndianToInt(bytes, 0, words, 0, len);
    }

    public static void decode(byte[] bytes, int[] words, int len) {
        bytesToInts(bytes, words, len);
    }

    /** Index of key in the first size sorted keys, or the bitwise complement of its insertion point. */
    public static int binarySearch(int size, int key, int[] keys) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = keys[mid];
            if (midVal < key) {
                lo = mid + 1;
            } else if (midVal > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    // ---- GF(2^113) arithmetic (sect113 field) ----

    public static void addExt(long[] xx, long[] yy, long[] zz) {
        SecT113Field.addExt(xx, yy, zz);
    }

    public static void multiplyMod(long[] x, long[] y, long[] z) {
        SecT113Field.multiply(x, y, z);
    }

    /** Unreduced product of x and y into zz. */
    public static void multiplyWide(long[] x, long[] y, long[] zz) {
        java.util.Arrays.fill(zz, 0L);
        SecT113Field.multiplyAddToExt(x, y, zz);
    }

    /** Unreduced square of x into zz. */
    public static void squareWide(long[] x, long[] zz) {
        java.util.Arrays.fill(zz, 0L);
        SecT113Field.squareAddToExt(x, zz);
    }

    public static void reduce(long[] xx, long[] z) {
        SecT113Field.reduce(xx, z);
    }

    public static void squareN(long[] x, int n, long[] z) {
        SecT113Field.squareN(x, n, z);
    }

    // ---- suppliers ----

    /** Supplier that asks supplier once, on first use, and then keeps the value. */
    public static ValueSupplier2 memoize(ValueSupplier2 supplier) {
        if (supplier instanceof MemoizingSupplier || supplier instanceof InstanceSupplier) {
            return supplier;
        }
        return new MemoizingSupplier(supplier);
    }

    public static ValueSupplier2 wrapSupplier(ValueSupplier2 supplier) {
        return memoize(supplier);
    }

    static final class MemoizingSupplier implements ValueSupplier2 {
        private ValueSupplier2 delegate;
        private volatile boolean initialized;
        private Object value;

        MemoizingSupplier(ValueSupplier2 delegate) {
            this.delegate = checkNotNull(delegate);
        }

        @Override
        public Object get() {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        value = delegate.get();
                        initialized = true;
                        delegate = null;
                    }
                }
            }
            return value;
        }
    }

    // ---- misc ----

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** Android reports a closed socket's getsockname failure as an AssertionError. */
    public static boolean isIgnorableAssertion(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }

    public static String normalizeCommand(String command) {
        return command.trim().toUpperCase(Locale.ROOT);
    }

    /**
     * A plain object has no callable members besides toString, so calling one is a TypeError.
     */
    public static ScriptValue invokeMember(ScriptValue receiver, ScriptValue memberName, Object callback, ArrayList args) {
        throw new IllegalArgumentException("TypeError: " + memberName.toText() + " is not a function");
    }

    /** The object identifier in dotted form (e.g. an XMSS tree digest) as a key object. */
    public static Asn1Key parseAsn1Key(String oid) {
        return WindowUtils.createFromString(oid);
    }
}
