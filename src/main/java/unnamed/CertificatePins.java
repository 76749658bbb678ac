/*
 * Holds a set of certificate pins and an optional encoder, and compares instances by value on both
 * fields. The static initializer builds the shared EMPTY instance, which has the empty set and a
 * null encoder. The set is stored as given, not copied.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Set of certificate pins with an optional encoder. */
public final class CertificatePins {

    public static final CertificatePins EMPTY;
    public final Set pins;
    public final KeyEncoder encoder;

    /**
     * The pins set must not be null and checkNotNull rejects it. The encoder may be null, and
     * hashCode counts a null encoder as 0.
     */
    public CertificatePins( Set pins, KeyEncoder encoder ) {
        ByteToNatCodec.checkNotNull( "pins", pins );
        this.pins = pins;
        this.encoder = encoder;
    }

    @Override
    public final boolean equals( Object other ) {
        // instanceof is false for null, so equals(null) returns false.
        if ( !(other instanceof CertificatePins) ) {
            return false;
        } else {
            CertificatePins o = (CertificatePins)other;
            return ByteToNatCodec.areEqual( o.pins, this.pins ) && ByteToNatCodec.areEqual( o.encoder, this.encoder );
        }
    }

    @Override
    public final int hashCode() {
        // For EMPTY the empty set hashes to 0, giving 41 * 1517 = 62197, and the null encoder adds
        // 0.
        int hash = 41 * (1517 + this.pins.hashCode());
        KeyEncoder encoder = this.encoder;
        return hash + (encoder != null ? encoder.hashCode() : 0);
    }

    static {
        // pinList is always empty here, so EMPTY always gets the empty set and a null
        // encoder.
        List pinList = new ArrayList();
        Set pinSet;
        // The size picks the cheapest set: the shared empty set, an immutable singleton, or a
        // LinkedHashSet that keeps the list's order.
        switch (pinList.size()) {
            case 0:
                pinSet = Collections.EMPTY_SET;
                break;
            case 1:
                pinSet = Collections.singleton(pinList.get(0));
                ByteToNatCodec.checkNotNullValue("java.util.Collections.singleton(element)", pinSet);
                break;
            default:
                // For example, 10 pins give a capacity of 10 / 0.75 + 1 = 14. Sizes below 3 use
                // size + 1, and very large sizes are capped at Integer.MAX_VALUE.
                int size;
                // Capacity sized so the set does not need to grow.
                pinSet = new LinkedHashSet((size = pinList.size()) >= 0
                        ? size < 3 ? size + 1 : size < 1073741824 ? (int) (size / 0.75F + 1.0F) : Integer.MAX_VALUE
                        : size);
                CollectionUtils.addAll(pinList, pinSet);
        }

        EMPTY = new CertificatePins(pinSet, null);
    }
}
