/*
 * Holds an OBJECT IDENTIFIER as its dotted string, which is checked when the object is built. The
 * encoded content octets are built lazily from that string and used for sizing and for writing
 * under tag 6. Equality and hashing use only the string. fromContents turns encoded octets back
 * into a string, and intern gives one shared instance per identifier through a static map.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An OBJECT IDENTIFIER such as "2.5.4.3". intern hands back one shared instance per identifier.
 */
public final class Asn1Key extends ByteValue {
    /**
     * Shared by all threads; nothing in this class removes entries, so every interned identifier
     * stays in memory.
     */
    private static final ConcurrentHashMap<String, Asn1Key> pool = new ConcurrentHashMap<>();

    public final String identifier;
    /**
     * Built once, on first use, under the instance lock, then reused for every later call.
     */
    private byte[] contents;

    public Asn1Key(String identifier) {
        if (identifier == null) {
            throw new NullPointerException("'identifier' cannot be null");
        }
        if (!isValid(identifier, true)) {
            throw new IllegalArgumentException("string " + identifier + " not an OID");
        }
        this.identifier = identifier;
    }

    /** The identifier branch under base, e.g. ("48", 1.3.6.1.5.5.7) is 1.3.6.1.5.5.7.48. */
    public Asn1Key(String branch, Asn1Key base) {
        if (!isValid(branch, false)) {
            throw new IllegalArgumentException("string " + branch + " not a valid OID branch");
        }
        this.identifier = base.identifier + "." + branch;
    }

    /**
     * Splits with limit -1 so that empty trailing arcs are kept; "1.2." then fails on its empty
     * arc. Every arc must be digits with no leading zero, so "1.02" fails but "1.0" passes. A full
     * identifier needs at least two arcs and a first arc of 0, 1 or 2; a branch needs just one
     * arc.
     */
    private static boolean isValid(String id, boolean full) {
        String[] arcs = id.split("\\.", -1);
        if (arcs.length < (full ? 2 : 1)) {
            return false;
        }
        for (String arc : arcs) {
            if (arc.isEmpty() || (arc.length() > 1 && arc.charAt(0) == '0')) {
                return false;
            }
            for (int i = 0; i < arc.length(); i++) {
                if (arc.charAt(i) < '0' || arc.charAt(i) > '9') {
                    return false;
                }
            }
        }
        return !full || (arcs[0].length() == 1 && arcs[0].charAt(0) <= '2');
    }

    public static Asn1Key getInstance(Object obj) {
        if (obj == null || obj instanceof Asn1Key) {
            return (Asn1Key) obj;
        }
        if (obj instanceof Element && ((Element) obj).getRoot() instanceof Asn1Key) {
            return (Asn1Key) ((Element) obj).getRoot();
        }
        if (obj instanceof byte[]) {
            try {
                return getInstance(ByteValue.fromBytes((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct object identifier from byte[]: " + e.getMessage());
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    /** Reads the identifier from its content octets. */
    static Asn1Key fromContents(byte[] contents) {
        StringBuilder id = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (byte b : contents) {
            // Each octet adds seven bits to the current arc; a clear high bit marks the arc's last
            // octet.
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) == 0) {
                if (first) {
                    // The first value packs the first two arcs as 40 times X plus Y. A value of 80
                    // or more always means X is 2, so 85 gives 2.5; a value below 80 splits by 40,
                    // so 43 gives 1.3.
                    int top = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
                    id.append(top).append('.').append(value.subtract(BigInteger.valueOf(top * 40L)));
                    first = false;
                } else {
                    id.append('.').append(value);
                }
                value = BigInteger.ZERO;
            }
        }
        return new Asn1Key(id.toString());
    }

    public String getId() {
        return identifier;
    }

    /** The shared instance for this identifier, this one if it is the first. */
    public Asn1Key intern() {
        Asn1Key existing = pool.putIfAbsent(identifier, this);
        return existing == null ? this : existing;
    }

    public boolean matches(Asn1Key other) {
        return valueEquals(other);
    }

    private synchronized byte[] getContents() {
        if (contents == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String[] arcs = identifier.split("\\.");
            writeArc(out, new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(arcs[1])));
            for (int i = 2; i < arcs.length; i++) {
                writeArc(out, new BigInteger(arcs[i]));
            }
            contents = out.toByteArray();
        }
        return contents;
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        // Each octet carries seven bits, most significant group first, with the high bit set on
        // every octet but the last; zero still takes one octet. For example, 840 has 10 bits,
        // giving two groups: 0x86, then 0x48.
        int groups = Math.max(1, (arc.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int group = arc.shiftRight(i * 7).intValue() & 0x7f;
            out.write(i == 0 ? group : group | 0x80);
        }
    }

    @Override
    public int computeSize(boolean withTag) {
        return StreamWriter.sizeWithFlag(getContents().length, withTag);
    }

    @Override
    public void writeTo(StreamWriter out, boolean withTag) throws IOException {
        out.writeBytes(getContents(), 6, withTag);
    }

    @Override
    public boolean valueEquals(ByteValue other) {
        return other instanceof Asn1Key && identifier.equals(((Asn1Key) other).identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
