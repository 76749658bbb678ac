/*
 * Builds an ASN.1 value for curve field parameters in one of two forms. Type 0 holds an identifier
 * plus its parameters: either PRIME with one integer, or TYPE_TWO_BASIS with a sequence of m, a
 * basis identifier and the k values. Type 1 holds two decoded byte arrays. getRoot wraps whichever
 * form was chosen in a sequence.
 */
package unnamed;

import java.math.BigInteger;

public final class CurveParameters extends AbstractElement implements CurveParamsSource
{
    public static final Asn1Key PRIME = new Asn1Key("1.2.840.10045.1.1");
    public static final Asn1Key TYPE_TWO_BASIS = new Asn1Key("1.2.840.10045.1.2");
    public static final Asn1Key TYPE_TRINOMIAL = new Asn1Key("3.2", TYPE_TWO_BASIS);
    public static final Asn1Key TYPE_PENTANOMIAL = new Asn1Key("3.3", TYPE_TWO_BASIS);

    public int type;
    public final Object first;
    public final Object second;

    /**
     * Type 1 form; getRoot later casts both decoded values to byte[] and puts the integer 0 before
     * them.
     */
    public CurveParameters(byte[] prime, byte[] order)
    {
        this.type = 1;
        this.first = ByteToNatCodec.decode(prime);
        this.second = ByteToNatCodec.decode(order);
    }

    public CurveParameters(BigInteger prime)
    {
        this.type = 0;
        this.first = PRIME;
        this.second = new Asn1Integer(prime);
    }

    /**
     * Leaves k2 and k3 at 0, which selects the trinomial form with k1 alone.
     */
    public CurveParameters(int i, int i1)
    {
        this(i, i1, 0, 0);
    }

    public CurveParameters(int m, int k1, int k2, int k3)
    {
        this.type = 0;
        this.first = TYPE_TWO_BASIS;

        ContextNode p = new ContextNode(3);
        p.add(new Asn1Integer(m));

        if (k2 == 0)
        {
            if (k3 != 0)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            p.add(TYPE_TRINOMIAL);
            p.add(new Asn1Integer(k1));
        }
        else
        {
            // The pentanomial form needs strictly rising k values, e.g. (2, 3, 5) is accepted
            // while (2, 2, 5) or (3, 2, 5) throws.
            if (k2 <= k1 || k3 <= k2)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            p.add(TYPE_PENTANOMIAL);

            final ContextNode tempSeq = new ContextNode(3);
            tempSeq.add(new Asn1Integer(k1));
            tempSeq.add(new Asn1Integer(k2));
            tempSeq.add(new Asn1Integer(k3));

            p.add(new Asn1Sequence(tempSeq));
        }

        this.second = new Asn1Sequence(p);
    }

    @Override
    public ByteValue getRoot()
    {
        switch (type)
        {
            case 0:
                ContextNode v = new ContextNode(2);
                v.add((Asn1Key) first);
                v.add((ByteValue) second);
                return new Asn1Sequence(v);
            default:
                ContextNode v2 = new ContextNode();
                v2.add(new Asn1Integer(0L));
                v2.add(new ByteArrayValue((byte[]) first));
                v2.add(new ByteArrayValue((byte[]) second));
                return new Asn1Sequence(v2);
        }
    }
}
