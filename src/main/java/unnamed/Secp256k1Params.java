package unnamed;

import org.bouncycastle.util.Strings;

/**
 * Centralized access to common {@code secp256k1} domain parameters.
 *
 * This class only exposes a single constant: {@link #params}.
 * Instances are not intended.
 */
public abstract class Secp256k1Params {

    /**
     * Canonical {@code secp256k1} domain parameters made up of the curve,
     * the base point G and the order n.
     *
     * The resolution to the named curve goes through several lookup tables.
     */
    public static final DomainParams params;

    static {

        // Look up the curve identifier for the name "secp256k1".
        Asn1Key cp = (Asn1Key) CurveTables.oidsByName.get(Strings.toLowerCase("secp256k1"));

        // cv is set only when both the name lookup and the identifier lookup return a value.
        EcCurveParameters cv = null;

        if (cp != null) {

            // Fetch the holder for that identifier. It computes the
            // parameters lazily and caches them.
            ProviderHolder p = (ProviderHolder) CurveTables.providersByOid.get(cp);

            if (p != null) {

                // Locking the holder makes concurrent first lookups compute the parameters once
                // and share the cached result; G is normalized to affine form when params is
                // built.
                synchronized (p) {
                    EcCurveParameters provider = p.provider;
                    if (provider == null) {

                        // Computed on first request.
                        provider = p.getProvider();
                        p.provider = provider;

                    }
                    cv = provider;
                }

            }

        }

        // Build the params from the parameters obtained above.
        params = new DomainParams(
            cv.parameters, // Curve
             cv.basePoint.normalize(), // G
             cv.order // N
        );

    }

}
