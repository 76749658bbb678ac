/*
 * Groups unrelated helpers around one untyped stream field whose real type depends on the
 * constructor; each instance method casts it to the type it needs and throws ClassCastException on
 * a mismatch. Over an OutputStream it writes tag-length encodings, with writeHeader, writeLength
 * and writeFlag emitting headers that writeBytes and writeArray combine with content. Over a
 * ByteArrayOutputStream it appends raw bytes, big-endian ints and encoded keys. Static helpers
 * pack ten-limb field elements, read little-endian integers and size length prefixes.
 */
package unnamed;

import android.os.Handler;

import com.freemindtronic.EviPro.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

public class StreamWriter {

    /**
     * The tag-length writers and createWriter need this object to be an OutputStream.
     */
    public StreamWriter(Object stream) {
        this.stream = stream;
    }

    public BaseWriter createWriter() { return new BaseWriter((OutputStream) stream); }

    public StreamWriter2 createStreamWriter() { return new StreamWriter2((OutputStream) stream); }

    // write the data appearing for the given items

    public void writeItems( ByteValue[] it) throws IOException {
        // Every item writes itself back through this writer with headers on.
        for( int loop=0; loop < it.length; loop++) {
            it[ loop].writeTo( this, true);
        }
    }

    public final void writeBytesRange( final byte[] value, final int offset, final int len)
            throws IOException
    {
        ( (OutputStream) stream).write( value, offset, len);
    }

    public final void writeByte( final int octet) throws IOException {
        ( (OutputStream) stream).write( octet);
    }

    /**
     * Emits the tag when withHeaders is set, the length in writeLength's form, then the bytes.
     * Example: three bytes under tag 0x04 start 0x04 0x03.
     */
    public final void writeBytes( byte[] value, int fieldTag, boolean withHeaders)
            throws IOException
    {
        writeFlag( fieldTag, withHeaders);
        writeLength( value.length);
        writeBytesRange( value, 0, value.length);
    }

    /**
     * Short lengths are OR'd into the low five bits of the tag byte, so fieldTag must leave those
     * bits clear. Example for len 200: header[5] is 0x48, one shift leaves 1 and header[4] is
     * 0x81, then the lead byte is fieldTag | 0x1f, giving three bytes; 1 × 128 + 72 = 200.
     */
    public final void writeHeader( final int fieldTag, final int len) throws IOException {
        if ( len < 31)
        {
            writeByte( fieldTag | len);
        } else {
            // numbers of 31 and above follow the first octet in base-128 groups
            final byte[] header = new byte[ 6];
            int index = 5;
            header[ index] = (byte) ( len & 0x7f);
            int temp = len;

            while ( temp > 127) {
                temp = temp >>> 7;
                index = index-1;
                header[ index] = (byte) ( 0x80 | ( temp & 0x7f));
            }

            index = index-1;

            header[ index] = (byte) ( 0x1f | fieldTag);

            writeBytesRange( header, index, 6-index);
        }
    }

    /**
     * Writes a length: a single byte below 128, otherwise a count byte with
     * the high bit set followed by the big-endian length bytes.
     *
     * @param len The length of the byte array to be written
     * @throws IOException if writing to stream fails
     */
    public final void writeLength( final int len) throws IOException {
        if ( len < 128) {
            writeByte( len);
        } else {
            // Five bytes hold the count byte plus at most four length bytes. Example: 300 is
            // written as 0x82 0x01 0x2C, a count of two followed by 0x012C.
            final byte[] lengthVal = new byte[ 5];
            int index = lengthVal.length;
            int temp = len;
            do {
                index = index - 1;
                lengthVal[ index] = (byte) temp;
                temp >>>= 8;
            } while ( temp != 0);

            final int headerLen = lengthVal.length - index;
            index = index-1;
            lengthVal[ index] =  (byte) ( 0x80 | headerLen);
            writeBytesRange( lengthVal, index, headerLen+1);
        }

    }

    public final void writeFlag( int fieldTag, boolean withHeaders) throws IOException {
        if ( withHeaders) {
            writeByte( fieldTag);
        }
    }

    public final void writeArray(boolean withHeaders, int fieldTag, Element[] values) throws IOException {

        writeFlag( fieldTag, withHeaders);

        writeByte( 0x80); // indefinite length
        writeElements( values);

        // write the end denoting octets
        writeByte( 0);
        writeByte( 0);
    }

    public void writeElements( Element[] value) throws IOException {
        // Each element's root, not the element itself, is written, always with headers.
        for ( Element e : value) {
            e.getRoot().writeTo(this,true);
        }
    }

    public void writeItem( ByteValue element) throws IOException {
        element.writeTo( this, true);
    }

    /**
     * Type set by the constructor used and later replaced by initPool or setCallback; methods cast
     * it without checking.
     */
    public Object stream;


    public StreamWriter(TimeUnit timeUnit) {
        initPool(timeUnit);
    }

    private void initPool(TimeUnit timeUnit) {
        ByteToNatCodec.checkNotNull("timeUnit", timeUnit);
        stream = new ScheduledPool(TaskScheduler.INSTANCE, timeUnit);
    }


    public final void writeRaw(byte[] byteArray) {
        // Catching Exception also wraps a ClassCastException from the cast, reporting it as a
        // RuntimeException.
        try {
            ((ByteArrayOutputStream) stream).write(byteArray);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public final void writeInt(int integer) {
        ((ByteArrayOutputStream) stream).write((byte) (integer >>> 24));
        ((ByteArrayOutputStream) stream).write((byte) (integer >>> 16));
        ((ByteArrayOutputStream) stream).write((byte) (integer >>> 8));
        ((ByteArrayOutputStream) stream).write((byte) integer);
    }

    public final byte[] toByteArray2() {
        return ((ByteArrayOutputStream) stream).toByteArray();
    }

    public final void writeKey(Encodable pk) {
        try {
            ((ByteArrayOutputStream) stream).write(pk.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Constructor value 6 makes stream a ByteArrayOutputStream, the type writeRaw, writeInt,
     * writeKey and toByteArray2 need.
     */
    public static StreamWriter create() {
        return new StreamWriter(6);
    }

    public final void notifyPreviewFailed() {
        // The controller's lock guards the opened check and the send together, so the
        // preview-failed message goes out only while the controller is open.
        synchronized (((CameraController) this.stream).lock) {
            Object obj = this.stream;
            if (((CameraController) obj).opened) {
                Handler handler = ((CameraController) obj).handler;
                handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    public final synchronized void setCallback(CurvePoint curvePoint) {
        // One-time setter, synchronized on this: it succeeds only while stream is null, such as
        // after constructor value 3, and a non-null stream of another type fails the cast first.
        if (((CurvePoint) this.stream) != null) {
            throw new IllegalStateException("already set");
        }
        this.stream = curvePoint;
    }

    /**
     * Values: 7 gives a ThreadLocal, 6 a ByteArrayOutputStream, 4 a ScheduledPool with minutes, 3
     * leaves stream null, and any other value an ObjectWrapper of 100.
     */
    public StreamWriter(int i) {
        switch (i) {
            case 7:
                this.stream = new ThreadLocal<>();
                return;
            case 6:
                this.stream = new ByteArrayOutputStream();
                return;
            default:
                this.stream = new ObjectWrapper(100);
                return;
            case 4:
                initPool(TimeUnit.MINUTES);
                return;
            case 3:
                return;
        }
    }

    public final boolean matchesPattern(CharSequence str, PatternDesc prefix) {
        CharSequence sequence = str;
        String patternText = prefix.pattern;
        if (patternText.length() == 0) {
            return false;
        }
        Matcher matcher = ((ObjectWrapper) this.stream).getPattern(patternText).matcher(sequence);
        // matches is checked only after lookingAt finds a match at the start, so the result is
        // true only when the whole input matches.
        return matcher.lookingAt() ? matcher.matches() : false;
    }

    public static void flushLogs() {
        for (StreamWriter logger : LoggerRegistry.loggers) {
            logger.getClass();
        }
    }

    public static void logTrace(Object... objArr) {
        for (StreamWriter q : LoggerRegistry.loggers) {
            q.getClass();
        }
    }

    public static void logVerbose(Object... objArr) {
        for (StreamWriter q : LoggerRegistry.loggers) {
            q.getClass();
        }
    }

    public static void logInfo(Object... objArr) {
        for (StreamWriter q : LoggerRegistry.loggers) {
            q.getClass();
        }
    }

    public static void logWarn(Object... objArr) {
        for (StreamWriter q : LoggerRegistry.loggers) {
            q.getClass();
        }
    }

    public static void logError(Object... objArr) {
        for (StreamWriter q : LoggerRegistry.loggers) {
            q.getClass();
        }
    }

    public static void logDebug(Object... objArr) {
        for (StreamWriter q : LoggerRegistry.loggers) {
            q.getClass();
        }
    }

    // Carries the ten 26/25-bit limbs and packs them into 32 little-endian bytes.
    public static byte[] packFieldElement(FieldElement fieldElement) {
        // The array must hold at least ten limbs; even indices carry 26 bits and odd ones 25, 255
        // bits in all.
        int[] array = fieldElement.limbs;
        int h0 = array[0];
        int h1 = array[1];
        int h2 = array[2];
        int h3 = array[3];
        int h4 = array[4];
        int h5 = array[5];
        int h6 = array[6];
        int h7 = array[7];
        int h8 = array[8];
        int h9 = array[9];
        // The nested expression is q, the carry that would leave limb 9 after rounding (16777216
        // is 2^24) and rippling through all limbs; adding 19 × q to h0 folds bit 255 back in,
        // matching arithmetic modulo 2^255 − 19, so the carry chain below yields the fully reduced
        // value.
        int t0 = (h9 + (h8 + (h7 + (h6 + (h5
                + (h4 + (h3 + (h2 + (h1 + (h0 + (h9 * 19 + 16777216 >> 25) >> 26) >> 25) >> 26) >> 25) >> 26) >> 25)
                >> 26) >> 25) >> 26) >> 25) * 19 + h0;
        // Each step moves the signed carry into the next limb and keeps the remainder in [0, 2^26)
        // or [0, 2^25); r9 keeps 25 bits and drops the final carry.
        int c0 = t0 >> 26;
        int t1 = h1 + c0;
        int r0 = t0 - (c0 << 26);
        int c1 = t1 >> 25;
        int t2 = h2 + c1;
        int r1 = t1 - (c1 << 25);
        int c2 = t2 >> 26;
        int t3 = h3 + c2;
        int r2 = t2 - (c2 << 26);
        int c3 = t3 >> 25;
        int t4 = h4 + c3;
        int r3 = t3 - (c3 << 25);
        int c4 = t4 >> 26;
        int t5 = h5 + c4;
        int r4 = t4 - (c4 << 26);
        int c5 = t5 >> 25;
        int t6 = h6 + c5;
        int r5 = t5 - (c5 << 25);
        int c6 = t6 >> 26;
        int t7 = h7 + c6;
        int r6 = t6 - (c6 << 26);
        int c7 = t7 >> 25;
        int t8 = h8 + c7;
        int r7 = t7 - (c7 << 25);
        int c8 = t8 >> 26;
        int t9 = h9 + c8;
        int r8 = t8 - (c8 << 26);
        int r9 = t9 - (t9 >> 25 << 25);

        // Limbs start at bits 0, 26, 51, 77, 102, 128, 153, 179, 204 and 230; for example byte 3
        // is r0's top two bits with r1 shifted left by 2, and byte 16 is r5 exactly.
        return new byte[]{(byte) r0, (byte) (r0 >> 8), (byte) (r0 >> 16), (byte) (r0 >> 24 | r1 << 2),
                (byte) (r1 >> 6), (byte) (r1 >> 14), (byte) (r1 >> 22 | r2 << 3), (byte) (r2 >> 5),
                (byte) (r2 >> 13), (byte) (r2 >> 21 | r3 << 5), (byte) (r3 >> 3), (byte) (r3 >> 11),
                (byte) (r3 >> 19 | r4 << 6), (byte) (r4 >> 2), (byte) (r4 >> 10), (byte) (r4 >> 18), (byte) r5,
                (byte) (r5 >> 8), (byte) (r5 >> 16), (byte) (r5 >> 24 | r6 << 1), (byte) (r6 >> 7),
                (byte) (r6 >> 15), (byte) (r6 >> 23 | r7 << 3), (byte) (r7 >> 5), (byte) (r7 >> 13),
                (byte) (r7 >> 21 | r8 << 4), (byte) (r8 >> 4), (byte) (r8 >> 12), (byte) (r8 >> 20 | r9 << 6),
                (byte) (r9 >> 2), (byte) (r9 >> 10), (byte) (r9 >> 18)};
    }

    /**
     * Reads four little-endian bytes at offset, so offset + 3 must lie within the array.
     */
    public static final long readUnsignedInt(
            final int offset,
            final byte[] encoded
    ) {

        int currentOffset = offset;
        long unsignedInt = encoded[currentOffset++] & 0xFF;
        unsignedInt |= (encoded[currentOffset++] & 0xFF) << 8;
        unsignedInt |= (encoded[currentOffset++] & 0xFF) << 16;
        // The top byte is not masked, so the int sign-extends when widened to long and the final
        // mask clears that. Example: 01 00 00 80 gives 0x80000001, which is 2147483649.
        unsignedInt |= encoded[currentOffset] << 24;

        return unsignedInt & 0xFFFFFFFFL;
    }

    /**
     * Reads three little-endian bytes into the range 0 to 0xFFFFFF; 01 02 03 gives 0x030201.
     */
    public static int readInt24(
            final int offset,
            final byte[] encoded
    ) {

        int currentOffset = offset;
        int unsignedInt = encoded[currentOffset++] & 0xFF;
        unsignedInt |= (encoded[currentOffset++] & 0xFF) << 8;
        unsignedInt |= (encoded[currentOffset] & 0xFF) << 16;

        return unsignedInt;
    }

    /**
     * Adds one byte when negative is set, the length prefix size and the content length; len 200
     * gives 0 + 2 + 200 = 202.
     */
    public static int sizeWithFlag(final int len, final boolean negative) {
        int size = 0;
        if (negative) {
            size = 1;
        }
        return size + uintSize(len) + len;
    }

    /**
     * Matches the byte count writeLength emits: one below 128, else a count byte plus each byte of
     * len. Example: 300 shifts to 1 and then 0, giving 3.
     */
    public static int uintSize(int len) {
        if (len < 0x80) {
            return 1;
        }

        int size = 2;
        while((len >>>= 8) != 0) {
            size++;
        }
        return size;
    }

}
