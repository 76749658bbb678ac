/*
 * One class serving several unrelated roles picked by type in the constructor: 0 keeps a result
 * registry, key, request code and contract, 1 generates time-based one-time passwords, 2 holds
 * empty map and stack containers, 3 collects and prints barcode codeword columns, and 4 builds
 * barcode decoders. The same fields mean different things per role, so each method works only on
 * an object built for its role. For passwords, generateCurrentCode derives a counter from the
 * clock, generateCode decodes the secret and truncates an HMAC of that counter, and hmac computes
 * the HMAC.
 */
package unnamed;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.Decoder;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.EnumMap;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OtpGenerator implements CallbackHandle {
    /**
     * For passwords, data is the HmacAlgorithm, digits the code length, period a Duration and
     * secret the encoded secret bytes; for codewords, data is the metadata Codeword, digits its
     * column count, period the bounding box and secret the column array.
     */
    public Object data;
    public int digits;
    public Object period;

    public Object secret;
    public int type;
    // Rotation role (OrientationChangeListener): the window to watch, the callback to run and the
    // rotation last seen.
    public Object windowManager;
    public Object callback;
    public int lastRotation;

    public final void reduceCodewords(DetectionColumn column) {
        if (column == null) {
            return;
        }

        RowIndicatorColumn table = (RowIndicatorColumn) column;
        Codeword metadata = (Codeword) data;
        Codeword[] codewords = (Codeword[]) table.codewords;
        for (Codeword codeword : codewords) {
            if (codeword != null) {
                // Row number is bucket / 3 + value / 30 * 3 in integer math; value 65 and bucket 7
                // give 2 + 6 = 8.
                int base = codeword.value / 30 * 3;
                codeword.rowNumber = codeword.bucket / 3 + base;
            }
        }

        table.removeIncorrectCodewords(codewords, metadata);

        BoundingBox boundingBox = (BoundingBox) table.boundingBox;
        boolean leftToRight = table.isLeft;
        // Left columns use the box's left corners and right columns its right ones; the walk
        // covers codeword slots from the top corner's image row up to, but not including, the
        // bottom one's.
        FloatPoint minPoint = leftToRight ? boundingBox.topLeft : boundingBox.topRight;
        FloatPoint maxPoint = leftToRight ? boundingBox.bottomLeft : boundingBox.bottomRight;
        int offset = table.imageRowToCodewordIndex((int) minPoint.y);
        int endRow = table.imageRowToCodewordIndex((int) maxPoint.y);
        int previousRow = -1;
        int rowHeight = 0;
        int maxRowHeight = 1;

        for (; offset < endRow; ++offset) {
            Codeword codeword = codewords[offset];
            if (codeword != null) {
                int rowNumber = codeword.rowNumber;
                int rowDifference = rowNumber - previousRow;
                // A codeword on the same row as before grows the current row height; a step of
                // exactly one row records the tallest height seen so far.
                if (rowDifference == 0) {
                    ++rowHeight;
                } else {
                    if (rowDifference == 1) {
                        maxRowHeight = Math.max(maxRowHeight, rowHeight);
                    } else {
                        // A row going backward, reaching the metadata's rowNumber, or jumping more
                        // rows than there are slots before it is dropped.
                        if (rowDifference < 0 || rowNumber >= metadata.rowNumber || rowDifference > offset) {
                            codewords[offset] = null;
                            continue;
                        }

                        // Once rows are taller than two slots the gap is widened by maxRowHeight -
                        // 2; going from row 3 to row 5 with height 4 gives 2 * 2 = 4 slots to
                        // check.
                        if (maxRowHeight > 2) {
                            rowDifference *= maxRowHeight - 2;
                        }

                        // The codeword survives a gap only if the gap is shorter than offset and
                        // every slot in it is empty; otherwise it is nulled and previousRow stays
                        // as it was.
                        boolean isBlocked = rowDifference >= offset;

                        for (int row = 1; row <= rowDifference && !isBlocked; ++row) {
                            isBlocked = codewords[offset - row] != null;
                        }

                        if (isBlocked) {
                            codewords[offset] = null;
                            continue;
                        }
                    }

                    previousRow = codeword.rowNumber;
                    rowHeight = 1;
                }
            }
        }

    }

    @Override
    public final String toString() {
        switch (type) {
            case 3: {
                // Prints one line per codeword slot of column 0, or of the last column when 0 is
                // null, so one of those ends must be set; each cell shows rowNumber|value, or
                // blanks when the column or codeword is missing.
                DetectionColumn[] columns = (DetectionColumn[])this.secret;
                DetectionColumn firstColumn = columns[0];
                if (firstColumn == null) {
                    firstColumn = columns[this.digits + 1];
                }

                Formatter formatter = new Formatter();
                String result;
                try {
                    for(int row = 0; row < ((Codeword[])firstColumn.codewords).length; ++row) {
                        formatter.format("CW %3d:", row);

                        for(int column = 0; column < this.digits + 2; ++column) {
                            if (((DetectionColumn[])this.secret)[column] == null) {
                                formatter.format("    |   ");
                            } else {
                                Codeword codeword = ((Codeword[])((DetectionColumn[])this.secret)[column].codewords)[row];
                                if (codeword == null) {
                                    formatter.format("    |   ");
                                } else {
                                    formatter.format(" %3d|%3d", codeword.rowNumber, codeword.value);
                                }
                            }
                        }

                        formatter.format("%n");
                    }

                    result = formatter.toString();
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        try {
                            formatter.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }

                    }
                }
                formatter.close();
                return result;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Type 4 builds barcode decoders: secret holds the formats, period the hints, data the
     * character set and digits the scan type.
     */
    @Override
    public final Decoder createDecoder(Map<DecodeHintType, ?> baseHints) {
        return new DefaultDecoderFactory((java.util.Collection) secret, (Map) period, (String) data, digits).createDecoder(baseHints);
    }

    public final String generateCurrentCode() {
        // Counter is milliseconds since the epoch divided by the period in milliseconds; a
        // 30-second period at 95,000 ms gives 3.
        return this.generateCode(System.currentTimeMillis() / ((Duration)this.period).toMillis());
    }

    public final String generateCode(final long counter) {
        if (counter < 0L) {
            throw new IllegalArgumentException("Counter must be greater than or equal to 0");
        } else {
            byte[] secret2 = (byte[])this.secret;
            SecretDecoder decoder = new SecretDecoder();
            // A non-empty secret is decoded before use: decode runs over the bytes, then again
            // with length -1, and the output between readPos and pos is copied out. A null or
            // empty secret goes to hmac unchanged.
            if (secret2 != null && secret2.length != 0) {
                Base64Context decodeContext = new Base64Context();
                decoder.decode(secret2, secret2.length, decodeContext);
                decoder.decode(secret2, -1, decodeContext);
                byte[] secretCopy = new byte[decodeContext.pos];
                if (decodeContext.buffer != null) {
                    int bytesToRead = Math.min(decodeContext.pos - decodeContext.readPos, decodeContext.pos);
                    System.arraycopy(decodeContext.buffer, decodeContext.readPos, secretCopy, 0, bytesToRead);

                    decodeContext.readPos += bytesToRead;
                    if (decodeContext.readPos >= decodeContext.pos) {
                        decodeContext.buffer = null;
                    }
                }

                secret2 = secretCopy;
            }

            // The counter becomes 8 big-endian bytes, which form the HMAC message.
            byte[] counterBytes = ByteBuffer.allocate(8).putLong(counter).array();

            try {
                byte[] hash = this.hmac(secret2, counterBytes);
                // Dynamic truncation: the low 4 bits of the last hash byte pick an offset from 0
                // to 15, the four bytes from there form a big-endian int, and the sign bit is
                // cleared. The hash must be at least offset + 4 bytes long.
                int offset = hash[hash.length - 1] & 15;
                double truncatedOtp = (double)((long)(ByteBuffer.wrap(new byte[]{hash[offset], hash[offset + 1], hash[offset + 2], hash[offset + 3]}).getInt() & Integer.MAX_VALUE));
                double moduloDivisor = Math.pow(10.0D, (double)this.digits);
                // Reduced modulo 10^digits and zero-padded to digits places; with 6 digits,
                // 1,284,755,224 gives 755224 and 42 gives 000042.
                double moduloResult = truncatedOtp % moduloDivisor;
                String code = String.format("%0" + this.digits + "d", (long)moduloResult);

                return code;
            } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                throw new IllegalStateException();
            }
        }
    }
    public final byte[] hmac(byte[] secret, byte[] message) throws InvalidKeyException, NoSuchAlgorithmException {
        // The key is used as raw bytes, and the MAC algorithm name comes from data, so data must
        // hold an HmacAlgorithm.
        SecretKeySpec keySpec = new SecretKeySpec(secret, "RAW");
        Mac mac = Mac.getInstance(((HmacAlgorithm)this.data).macName);
        mac.init(keySpec);
        return mac.doFinal(message);
    }

    public OtpGenerator() {
        this.type = 2;
        this.data = new ConcurrentHashMap();
        this.digits = 0;
        this.secret = new Stack();
        this.period = new HashMap();
    }

    public OtpGenerator(int type) {
        this.type = type;
    }

    /**
     * The int argument is ignored; an object built here is always a password generator.
     */
    public OtpGenerator(TotpConfig totpConfig, int type) {
        this(totpConfig);
        this.type = 1;
    }

    public OtpGenerator(TotpConfig totpConfig) {
        this.type = 1;
        int passwordLength = totpConfig.passwordLength;
        // Accepts lengths 6 to 8 inclusive and a secret of at least one byte; a length of 5 or 9
        // throws before any field is set.
        if ((passwordLength < 6 || passwordLength > 8 ? 0 : 1) == 0) {
            throw new IllegalArgumentException("Password length must be between 6 and 8 digits");
        } else if (totpConfig.secret.length <= 0) {
            throw new IllegalArgumentException("Secret must not be empty");
        } else {
            this.digits = passwordLength;
            this.data = totpConfig.algorithm;
            this.secret = totpConfig.secret;
            this.period = totpConfig.period;
        }
    }

    public OtpGenerator(ResultRegistry registry, String key, int requestCode, ActivityResultContract contract) {
        this.type = 0;
        this.period = registry;
        this.data = key;
        this.digits = requestCode;
        this.secret = contract;
    }

    public OtpGenerator(List codewordDecoratorFactory) {
        this.type = 4;
        this.secret = codewordDecoratorFactory;
    }

    public OtpGenerator(Set locales, EnumMap hints, String name, int bitmask) {
        this.type = 4;
        this.secret = locales;
        this.period = hints;
        this.data = name;
        this.digits = bitmask;
    }

    public OtpGenerator(Codeword metadata, BoundingBox boundingBox) {
        this.type = 3;
        this.data = metadata;
        this.digits = metadata.columnCount;
        this.period = boundingBox;
        // Two more slots than columnCount; toString reads them as columns 0 through digits + 1.
        this.secret = new DetectionColumn[this.digits + 2];
    }
}
