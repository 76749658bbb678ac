package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Key parameters. A key built on a curve records whether it is private and its domain; an LMS
 * one-time signature parameter set has its type id, hash length (digestSize) and number of hash
 * chains (len). registry finds a parameter set by its type id.
 */
public class KeyParameters {
    public static final Map registry = new HashMap();

    static {
        // LM-OTS parameter sets of RFC 8554 (SHA-256, n = 32, Winternitz 1, 2, 4, 8).
        new KeyParameters(1, 32, 265);
        new KeyParameters(2, 32, 133);
        new KeyParameters(3, 32, 67);
        new KeyParameters(4, 32, 34);
    }

    public final boolean isPrivate;
    public final DomainParameters parameters;
    public final int id;
    public final int digestSize;
    public final int len;

    public KeyParameters(boolean isPrivate, DomainParameters parameters) {
        this.isPrivate = isPrivate;
        this.parameters = parameters;
        this.id = 0;
        this.digestSize = 0;
        this.len = 0;
    }

    public KeyParameters(int id, int digestSize, int len) {
        this.isPrivate = false;
        this.parameters = null;
        this.id = id;
        this.digestSize = digestSize;
        this.len = len;
        registry.put(id, this);
    }
}
