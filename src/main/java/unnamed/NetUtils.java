/*
 * Static helpers with no shared state. They cover rounding and power-of-ten scaling, colour alpha,
 * BCD and nibble packing, byte-array XOR, barcode bitmap rendering, name and path lookup for
 * content URIs, local IP discovery, a device identifier built from the Android ID and SIM serial,
 * an HMAC signature keyed by a device seed, and a digit-list encoding. encodeList and decodeList
 * are a pair: the list is packed into chained nibbles and XORed with device bytes, and decodeList
 * undoes the XOR and then unpacks the nibbles.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.widget.EditText;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lorrobex.app.PreferencesActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class NetUtils {

    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * The byte is boxed as a Byte, so a negative value prints as its unsigned 8-bit form: -1 gives
     * "ff" and 10 gives "0a".
     */
    public static String toHexString(byte msn) {
        return String.format("%02x", msn);
    }

    /**
     * Rounds half-up through a BigDecimal built from the decimal string, so 2.675 gives 2.68.
     * Negative places round to tens, hundreds and so on: roundTo(1250, -2) divides to 12.5, rounds
     * to 13 and returns 1300.0.
     */
    public static double roundTo(final double value, int decimalPlaces) {
        if (decimalPlaces < 0) {
            int exp = decimalPlaces * -1;
            double d = value / Math.pow(10, exp);
            // Round:
            BigDecimal r = new BigDecimal(Double.toString(d)).setScale(0, RoundingMode.HALF_UP);

            return r.doubleValue() * Math.pow(10, exp);
        }
        return new BigDecimal(Double.toString(value)).setScale(decimalPlaces,
                RoundingMode.HALF_UP).doubleValue();
    }

    public static int applyAlpha(float alpha, int color) {
        // Scales the colour's existing alpha rather than replacing it: alpha 0xFF with factor 0.5
        // gives round(127.5) = 128, and RGB is unchanged.
        final int alphaInt = Math.round(Color.alpha(color) * alpha);
        return Color.argb(alphaInt, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Decode two Binary Coded Decimal (BCD) digits per byte
     *
     * @param digits byte array containing BCD data
     * @return decoded string value
     */
    public static String decodeBcd(byte[] digits) {
        // A zero low nibble in the last byte is filler and shortens the output by one character:
        // {0x23, 0x40} decodes to "123". An empty array throws ArrayIndexOutOfBoundsException at
        // this line.
        final int numZeroFillDigits = ((digits[digits.length - 1] & 0xF) == 0) ? 1 : 0;
        final byte[] decodedDigits = new byte[2 * digits.length - numZeroFillDigits];

        // Convert each nibble (stored as digit + 1) to ASCII; a zero low nibble in the
        // last byte is padding
        for (int i = 0; i < digits.length; i++) {
            decodedDigits[2 * i] = (byte) '0';
            decodedDigits[2 * i] += ((digits[i] & 0xf0) >> 4) - 1;

            if ((i == (digits.length - 1)) && ((digits[digits.length - 1] & 0xF) == 0))
                break;
            decodedDigits[2 * i + 1] = (byte) '0';
            decodedDigits[2 * i + 1] = (byte) (decodedDigits[2 * i + 1] + (digits[i] & 0xf) - 1);

            // A low nibble outside 1..10 maps to a non-digit character, and the whole result
            // becomes null. Only low nibbles go through this check.
            if (!isDigitBcd(decodedDigits[2 * i + 1])) return null;
        }
        return new String(decodedDigits);
    }

    private static boolean isDigitBcd(byte value) {
        return Character.isDigit((char) (value));
    }

    public static boolean isValidLength(final EditText editText) {
        // Accepts 1 to 15 characters inclusive, so empty text fails.
        return editText.length() <= 15 && editText.length() >= 1;
    }

    public static int countDots(final String str, final int index) {
        // An index at or past the end gives 0. Otherwise the recursion goes one call deeper for
        // each remaining character.
        if (index >= str.length()) return 0;
        int isDot = (str.charAt(index) == '.') ? 1 : 0;
        return isDot + countDots(str, index + 1);
    }

    public static Bitmap encodeBitmap(CharSequence text, int width, int height, int resultColor,
                               BarcodeFormat barcodeFormat) {
        // Uses a margin hint of 1 around the code.
        return encodeBitmapWithMargin(text, width, height, resultColor, barcodeFormat, 1);
    }

    public static Bitmap encodeBitmapWithMargin(CharSequence text, int width, int height, int resultColor,
                                         BarcodeFormat barcodeFormat, int margin) {
        try {
            final MultiFormatWriter writer = new MultiFormatWriter();
            final Map<EncodeHintType, String> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, String.valueOf(margin));
            BitMatrix result = null;
            try {
                // String concatenation turns the CharSequence into a String; a null text is
                // encoded as the word "null".
                result = writer.encode(text + "", barcodeFormat, width, height, hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // After a WriterException, result is still null and this line throws
            // NullPointerException. The outer catch turns that, like every other Exception, into a
            // null return.
            final int resultWidth = result.getWidth();
            final int resultHeight = result.getHeight();
            final int[] pixels = new int[resultWidth * resultHeight];
            for (int y = 0; y < resultHeight; y++) {
                final int offset = y * resultWidth;
                for (int x = 0; x < resultWidth; x++) {
                    // Set modules are drawn black and unset ones take resultColor, so resultColor
                    // acts as the background.
                    pixels[offset + x] = result.get(x, y) ? Color.BLACK : resultColor;
                }
            }
            final Bitmap bitmap = Bitmap.createBitmap(resultWidth, resultHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, resultWidth, 0, 0, resultWidth, resultHeight);
            return bitmap;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static byte[] xorBytes(byte[] vec1, byte[] vec2) {
        int length;
        byte[] result;

        if ((vec1 == null) || (vec2 == null))
            return null;

        // Only the shorter length is XORed, but the result is sized to vec1, so slots past vec2's
        // end stay zero instead of copying vec1: {1,2,3} XOR {1} gives {0,0,0}.
        if (vec1.length >= vec2.length) {
            length = vec2.length;
        } else if (vec2.length > vec1.length) {
            length = vec1.length;
        } else {
            return null;
        }

        result = new byte[vec1.length];

        for (int i = 0; i < length; i++) {
            result[i] = (byte) (vec1[i] ^ vec2[i]);
        }
        return result;
    }

    /**
     * Uses Java's truncating division: -7 and 2 give {-3, -1}. A zero divisor throws
     * ArithmeticException.
     */
    public static int[] divideAndRemainder(int n, int divisor) {
        final int[] o = new int[2];
        final int rem = n % divisor;
        o[0] = n / divisor;
        o[1] = rem;
        return o;
    }

    public static byte[] xorRepeating(byte[] vec1, byte[] vec2) {
        if ((vec1 == null) || (vec2 == null)) {
            return null;
        }
        final byte[] result = new byte[vec1.length];
        // Each pass overwrites every slot, so only the last offset counts: the result is vec1[j] ^
        // vec2[j + k - 1] with k = vec2.length / vec1.length. A 4-byte vec1 and an 8-byte vec2 use
        // vec2[j + 1]. When vec2 is shorter than vec1, no pass runs and the result is all zeros.
        // An empty vec1 throws ArithmeticException.
        for (int i = 0; i < vec2.length / vec1.length; i++) {
            for (int j = 0; j < vec1.length; j++) {
                if (vec2.length > j + i) result[j] = (byte) (vec1[j] ^ vec2[j + i]);
            }
        }
        return result;
    }

    public static double scaleValue(double value) {
        // The thousands count, rounded to a whole number, becomes a power of ten: 2400 gives
        // round(2.4) = 2, so the result is 0.111 × 100, about 11.1.
        final double thousands = roundTo(value / 1000, 0);
        return 0.111 * Math.pow(10, thousands);
    }

    public static int countSteps(final double value) {
        int countSteps = 0;
        double valueToCompare = 1.11;
        // Counts how many of 1.11, 11.1, 111, and so on are not above the value: 50 gives 2, and
        // anything below 1.11 gives 0. Rounding after each multiplication keeps the steps at exact
        // two-place values, so 11.1 × 10 becomes 111.0.
        while (!(valueToCompare > value)) {
            countSteps++;
            valueToCompare = roundTo(valueToCompare * 10, 2);
        }
        return countSteps;
    }

    public static String getFileName(Activity activity, Uri uri) {
        String result = null;
        // getScheme() must be non-null here. Content URIs take the provider's display name from
        // the first row, and the cursor is closed by try-with-resources.
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst())
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        }
        // Non-content URIs, empty cursors and missing names all fall back to the last path
        // segment.
        if (result == null) result = uri.getLastPathSegment();
        return result;
    }

    public static String getLocalIpAddress(Context context) {
        // Check if wifi connection
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // On Wi-Fi, the Wi-Fi manager's integer address is formatted as a dotted IPv4 string.
        if (networkInfo.isConnected()) {
            //noinspection deprecation
            return Formatter.formatIpAddress(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getIpAddress());
        } else {
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                // Reversing the interface list changes which interface wins when several have
                // usable addresses.
                Collections.reverse(interfaces);

                for (NetworkInterface intf : interfaces) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (!addr.isLoopbackAddress()) {
                            String sAddr = addr.getHostAddress();
                            // IPv6 host strings contain ':', so this keeps IPv4 only. Site-local
                            // for IPv4 means the 10/8, 172.16/12 and 192.168/16 ranges.
                            boolean isIPv4 = sAddr.indexOf(':') < 0;
                            boolean isPrivate = addr.isSiteLocalAddress();

                            if (isIPv4 && isPrivate) return sAddr;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure while enumerating interfaces, and finding no match, both give an
                // empty string rather than null.
                return "";
            }
        }
        return "";
    }

    public static String queryDataColumn(ContentResolver cr, Uri imgUri, String where) {
        Cursor cursor = cr.query(imgUri, null, where, null, null);
        String outUri = "";
        if (cursor != null && cursor.moveToFirst()) {
            Uri dataUri;
            if (imgUri != MediaStore.Images.Media.EXTERNAL_CONTENT_URI &&
                    imgUri != MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                dataUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Reads the _data column (a file path) from the first matching row. getColumnIndex
            // returns -1 when the provider has no such column, which leaves the empty string.
            final int dataIndex = cursor.getColumnIndex("_data");
            if (dataIndex >= 0) outUri = cursor.getString(dataIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        return outUri;
    }

    public static byte[] getDeviceId(Context context) {
        try {
            String deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The Android ID string is read as hex into bytes.
            byte[] deviceIDbytes = hexToBytes(deviceID);

            // The SIM serial step runs only up to API 28. xorBytes sizes its result to the ID
            // bytes, so the ID's length is kept.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    String simSerialNumber = tMgr.getSimSerialNumber();
                    if (simSerialNumber != null) {
                        int hashCode = simSerialNumber.hashCode();
                        byte[] simsnbytes = DialogUtils.hashBytes(hashCode);
                        deviceIDbytes = NetUtils.xorBytes(deviceIDbytes, simsnbytes);
                    }
                } catch (NullPointerException e) {
                    // No telephony service available
                }
            }

            return deviceIDbytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves a URI to a filesystem path where it can. Null arguments, unknown providers and
     * unmatched cases all return "".
     */
    public static String getPathFromUri(BaseActivity activity, Uri uri) {
        String uriPath = "";
        if (activity != null && uri != null) {
            // Plain (non-document) content URIs use the _data column. The photos provider instead
            // returns its last path segment directly.
            if ("content".equalsIgnoreCase(uri.getScheme()) && !DocumentsContract.isDocumentUri(activity, uri)) {
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    uriPath = uri.getLastPathSegment();
                    return uriPath;
                }
                uriPath = queryDataColumn(activity.getContentResolver(), uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                uriPath = uri.getPath();
                return uriPath;
            } else if (DocumentsContract.isDocumentUri(activity, uri)) {
                String wholeDocID = DocumentsContract.getDocumentId(uri);
                String uriAuthority = uri.getAuthority();
                String whereClause;
                String docID;
                Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                switch (uriAuthority) {
                    case "com.android.providers.media.documents":
                        // A media document ID such as "image:42" selects the images table and
                        // queries the row whose _ID is 42. An unrecognised type keeps the images
                        // table.
                        String[] wholeDocIDArr = wholeDocID.split(":");
                        if (wholeDocIDArr.length == 2) {
                            docID = wholeDocIDArr[1];
                            String docIDType = wholeDocIDArr[0];
                            switch (docIDType) {
                                case "image":
                                    imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    break;
                                case "video":
                                    imgUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    break;
                                case "audio":
                                    imgUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                    break;
                            }
                            whereClause = WindowUtils.buildWhereClause(MediaStore.Images.ImageColumns._ID + " = ", docID);
                            uriPath = queryDataColumn(activity.getContentResolver(), imgUri, whereClause);
                        }
                        break;
                    case "com.android.providers.downloads.documents":
                        uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.parseLong(wholeDocID));
                        uriPath = queryDataColumn(activity.getContentResolver(), uri, null);
                        break;
                    case "com.android.externalstorage.documents":
                        String[] wholeDocIDArr2 = wholeDocID.split(":");
                        if (wholeDocIDArr2.length == 2) {
                            docID = wholeDocIDArr2[0];
                            String docIDType = wholeDocIDArr2[1];
                            // "primary:DCIM/x" maps to the external storage root + "/DCIM/x".
                            // Other volumes leave the path empty.
                            if ("primary".equalsIgnoreCase(docID)) {
                                uriPath = Environment.getExternalStorageDirectory() + "/" + docIDType;
                            }
                        }
                        break;
                }
            }
        }
        return uriPath;
    }

    /**
     * Uses the device KeyValue to derive a KeyValue for HMAC SHA1
     * signature.
     */
    public static String signWithDeviceKey(Context context, byte[] passphrase) {
        final String key = Long.toHexString(AesUtils.getDeviceSeed(context));
        try {
            // Get a hmac_sha1 key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            // Get a hmac_sha1 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(passphrase);

            // The 20-byte HMAC-SHA1 becomes 27 URL-safe Base64 characters with no padding or line
            // breaks. Any failure returns "".
            return android.util.Base64.encodeToString(rawHmac, android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static byte[] hexToBytes(String hex) {
        // Odd-length input gets a leading zero: "abc" becomes "0abc", which gives {0x0a, 0xbc}.
        hex = hex.length() % 2 != 0 ? "0" + hex : hex;
        int len = hex.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    public static void tintByRatio(PreferencesActivity activity, Drawable mDrawableEraser, int sent,
                            int received) {
        // Sent as a percentage of received, for example 60 of 100 gives 60 (yellow). When received
        // is 0, float division gives Infinity (cast to Integer.MAX_VALUE, red) for positive sent,
        // or NaN (cast to 0, green) for zero sent.
        final int ratio = (int) (sent * 100F / received);
        if (ratio > 80) {
            // Multiplying by BLACK discards the drawable's own RGB, and the chosen colour is then
            // added, so every pixel takes that colour while keeping its alpha.
            mDrawableEraser.setColorFilter(
                    new LightingColorFilter(Color.BLACK,
                            activity.getResources().getColor(R.color.red_bad)));
        } else if (ratio > 75) {
            mDrawableEraser.setColorFilter(
                    new LightingColorFilter(Color.BLACK,
                            activity.getResources().getColor(R.color.orange_still_bad)));
        } else if (ratio > 50) {
            mDrawableEraser.setColorFilter(
                    new LightingColorFilter(Color.BLACK,
                            activity.getResources().getColor(R.color.yellow_maybe)));
        } else if (ratio > 25) {
            mDrawableEraser.setColorFilter(
                    new LightingColorFilter(Color.BLACK,
                            activity.getResources().getColor(R.color.green_light)));
        } else {
            mDrawableEraser.setColorFilter(
                    new LightingColorFilter(Color.BLACK,
                            activity.getResources().getColor(R.color.green_ok)));
        }
    }

    /**
     * Packs the digit list two per byte, chaining each high nibble to the previous
     * low nibble, and XORs the result with the device bytes. A list shorter than 8 is
     * padded with random filler, retried until the result decodes back to the list.
     */
    public static byte[] encodeList(ArrayList<Integer> list, byte[] device) {
        final Random random = new Random();
        byte[] xorResult2 = null;
        do {
            final ArrayList<Integer> clone = new ArrayList<>(list);
            if (clone.size() < 8) {
                for (int i = clone.size(); i < 8; i++) {
                    // Filler is -1 or 10..15, never a digit 0..9, so decodeList can stop at the
                    // first filler.
                    final int z = random.nextInt(7) + 10;
                    clone.add(z == 16 ? -1 : z);
                }
            }
            // Rounds up to half the entry count: 8 entries give the 4 bytes that decodeList
            // requires.
            byte[] temp = new byte[(clone.size() + 2 - 1) / 2];
            for (int i = 0; i < temp.length; i++) {
                // For entries 3 and 5 in the first byte, the high nibble is 4 and the low nibble
                // is 5 ^ 4 = 1, giving 0x41. The next byte's high nibble is then XORed with that
                // 1.
                int high = clone.get(2 * i) + 1;
                if (i > 0) high ^= temp[i - 1] & 0xF;
                temp[i] = (byte) (high << 4);
                if ((2 * i) + 1 <= (clone.size() - 1)) {
                    temp[i] = (byte) (temp[i] | (byte) (clone.get(2 * i + 1)
                            ^ ((temp[i] & 0xF0) >> 4)));
                }
            }
            xorResult2 = xorRepeating(temp, device);
        } while (list.size() < 8 && !list.equals(decodeList(xorResult2, device)));
        // Mirrors decodeList, which rejects four zero bytes, so an encoding of that form is
        // returned as null.
        if (xorResult2[0] == 0 && xorResult2[1] == 0 && xorResult2[2] == 0 &&
                xorResult2[3] == 0) {
            return null;
        }
        return xorResult2;
    }

    public static ArrayList decodeList(byte[] encodedList, byte[] device) {
        byte[] xor = null;
        final ArrayList<Integer> list = new ArrayList<>();
        // Only 4-byte input is accepted, which matches an encoded list of up to 8 entries.
        if (encodedList.length != 4) {
            return null;
        } else if (encodedList[0] == 0 && encodedList[1] == 0 && encodedList[2] == 0 &&
                encodedList[3] == 0) {
            return null;
        } else {
            // XORing with the same device bytes undoes encodeList's XOR.
            xor = xorRepeating(encodedList, device);
        }
        for (int i = 0; i < xor.length; i++) {
            // Reverses the nibble chaining: for 0x41 as the first byte, this gives 4 - 1 = 3 and
            // then 4 ^ 1 = 5.
            final int digit2 = i > 0 ? ((xor[i] & 0xF0) >> 4) ^ (xor[i - 1] & 0xF) :
                    (xor[i] & 0xF0) >> 4;
            list.add(digit2 - 1);
            final int digit1 = (xor[i] & 0xF0) >> 4 ^ (xor[i] & 0xF);
            list.add(digit1);
        }
        final ArrayList<Integer> verifdList = new ArrayList<>();
        // Keeps the leading run of values 0..9 and drops everything from the first filler onward.
        for (int i = 0; i < list.size(); i++) {
            final boolean condition = (list.get(i) >= 0) & (list.get(i) <= 9);
            if (condition) verifdList.add(list.get(i));
            else break;
        }
        return verifdList;
    }

    public static byte[] packDigitString(String digitString) {
        // Each ASCII digit is stored as digit + 1 in a nibble, the form decodeBcd reads. An odd
        // length leaves the last low nibble 0 as filler, so "123" gives {0x23, 0x40}.
        byte[] temp = new byte[(digitString.length() + 2 - 1) / 2];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = (byte) ((byte) ((digitString.getBytes()[2 * i]) + 1 - 48) << 4);
            if ((digitString.getBytes().length - 1) >= ((2 * i) + 1)) {
                temp[i] |= digitString.getBytes()[2 * i + 1] + 1 - 48;
            }
        }
        return temp;
    }
}
