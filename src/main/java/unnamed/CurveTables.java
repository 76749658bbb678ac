package unnamed;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;

import java.util.Enumeration;
import java.util.HashMap;

/**
 * The named curves of the served curve arithmetic: the identifier of each (lower-case) name, and
 * for each identifier the holder that builds its parameters when first asked.
 */
public final class CurveTables {
    private CurveTables() {
    }

    public static final HashMap oidsByName = new HashMap();
    public static final HashMap providersByOid = new HashMap();

    static {
        for (Enumeration names = CustomNamedCurves.getNames(); names.hasMoreElements(); ) {
            final String name = (String) names.nextElement();
            if (CustomNamedCurves.getOID(name) == null) {
                // A curve known by name only has no identifier to be looked up under.
                continue;
            }
            Asn1Key oid = new Asn1Key(CustomNamedCurves.getOID(name).getId());
            oidsByName.put(org.bouncycastle.util.Strings.toLowerCase(name), oid);
            providersByOid.put(oid, new ProviderHolder() {
                @Override
                public EcCurveParameters getProvider() {
                    X9ECParameters p = CustomNamedCurves.getByName(name);
                    return new EcCurveParameters(new Curve(p.getCurve()), new CurveComponent(p.getG()), p.getN(), p.getH(), p.getSeed());
                }
            });
        }
    }
}
