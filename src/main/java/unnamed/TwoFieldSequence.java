/*
 * Pairs an AlgorithmId with an OctetValue payload. It is built either from a two-element
 * Asn1Sequence or directly from the parts. getRoot re-encodes the pair as a sequence, algorithm
 * first. getPayloadBytes parses the octets back into a ByteValue.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

public final class TwoFieldSequence extends AbstractElement
{
    public final AlgorithmId algId;
    public final OctetValue payloadBytes;

    public TwoFieldSequence(Asn1Sequence seq)
    {
        // The size is checked before reading, so the two nextElement calls below cannot run past
        // the end; the first element must be the algorithm.
        if (seq.size() != 2) throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        Enumeration e = seq.getObjects();
        algId = AlgorithmId.getInstance(e.nextElement());
        payloadBytes = OctetValue.getInstance(e.nextElement());
    }

    public static TwoFieldSequence getInstance(Object o)
    {
        // Existing instances are returned unchanged and null yields null; anything else must be
        // convertible to an Asn1Sequence.
        if (o instanceof TwoFieldSequence)
        {
            return (TwoFieldSequence)o;
        }
        else if (o != null)
        {
            return new TwoFieldSequence(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public final ByteValue getRoot()
    {
        // The initial capacity of 2 matches the two fields, which are added in the same order the
        // parsing constructor reads them.
        ContextNode v = new ContextNode(2);
        v.add(algId);
        v.add(payloadBytes);
        return new Asn1Sequence(v);
    }

    public final ByteValue getPayloadBytes() throws IOException
    {
        // Fails with IOException when the octets do not parse as an encoded value.
        return ByteValue.fromBytes(payloadBytes.getOctets());
    }

    public TwoFieldSequence(AlgorithmId algId, AbstractElement abstractElement) throws IOException
    {
        // Wraps the element's encoding as the payload octets; building that wrapper is what may
        // throw IOException.
        this.payloadBytes = new ByteArrayValue(abstractElement);
        this.algId = algId;
    }

    public TwoFieldSequence(AlgorithmId algId, byte[] payloadBytes)
    {
        this.payloadBytes = new ByteArrayValue(payloadBytes);
        this.algId = algId;
    }
}
