/*
 * Holds a distinguished name as an array of relative names plus its sequence encoding, built from
 * a sequence, a string or an array. Sequence elements are normalized one by one, and the input's
 * own encoding is kept only when nothing had to be converted. Equality compares encodings first
 * and then falls back to ThemeResolver.areEqual on a re-parsed copy. The hash mixes attribute
 * types with canonicalized value strings, and text comes from the converter.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

import java.io.IOException;
import java.util.Enumeration;

public final class EncodedSet
    extends AbstractElement
    implements Asn1Encodable
{
    /**
     * Formatter given to every instance built from a sequence or a string; only the array
     * constructor takes another.
     */
    public static final DefaultStyle defaultValue = DefaultStyle.INSTANCE;

    /**
     * Lazy cache for hashCode; hashComputed tells whether hashCodeCache holds a value, since zero
     * is a valid hash.
     */
    public int     hashCodeCache;
    public boolean hashComputed;
    public ThemeResolver converter;
    public final RelativeName[] elements;
    public final Asn1Sequence encodedSet;

    /**
     * Accepts a RelativeName, a set, an Element rooted in a set, or encoded bytes of
     * one. A null element stays null, and anything else throws IllegalArgumentException.
     */
    public EncodedSet(
        Asn1Sequence v)
    {   converter = defaultValue;
        // One slot per input element, null included, kept in input order.
        this.elements = new RelativeName[v.size()];

        boolean isSorted = true;
        int     count = 0;
        Enumeration e = v.getObjects();

        while (e.hasMoreElements())
        {
            Object    obj = e.nextElement();
            RelativeName encoded;

            if (obj instanceof RelativeName)
            {
                encoded = (RelativeName)obj;
            }
            else if (obj != null)
            {
                AlgorithmIdentifier set;
                resolved:
                {
                    if (!(obj instanceof AlgorithmIdentifier))
                    {
                        if (obj instanceof Element)
                        {
                            ByteValue root = ((Element)obj).getRoot();
                            if (root instanceof AlgorithmIdentifier)
                            {
                                set = (AlgorithmIdentifier)root;
                                break resolved;
                            }
                        }
                        else if (obj instanceof byte[])
                        {
                            try
                            {
                                ByteValue parsed = ByteValue.fromBytes((byte[])obj);
                                if (!(parsed instanceof AlgorithmIdentifier)) throw new IllegalStateException("unexpected object: " + parsed.getClass().getName());
                                set = (AlgorithmIdentifier)parsed;
                                break resolved;
                            }
                            catch (IOException ioe)
                            {
                                throw new IllegalArgumentException("failed to construct set from byte[]: " + ioe.getMessage());
                            }
                        }
                        throw new IllegalArgumentException("unknown object in getInstance: ".concat(obj.getClass().getName()));
                    }
                    set = (AlgorithmIdentifier)obj;
                }
                encoded = new RelativeName(set);
            }
            else
            {
                encoded = null;
            }

            // Stays true only while each element is used exactly as given (a RelativeName, or null
            // kept as null).
            isSorted &= (encoded == obj);
            elements[count++] = encoded;
        }

        if (isSorted)
        {
            encodedSet = (Asn1Sequence)v.asLengthDelimited();
        }
        else
        {
            // At least one element was converted, so the encoding is rebuilt from the normalized
            // array.
            encodedSet = new Asn1Sequence(elements);
        }
    }

    public EncodedSet(
        String s)
    {   this(defaultValue, parse(s));
        converter = defaultValue;
    }

    public EncodedSet(
        ThemeResolver converter, 
        RelativeName[] elements)
    {
        this.converter = converter;
        // Copied so later changes to the caller's array do not alter this name or its encoding.
        this.elements = (RelativeName[])elements.clone();


        this.encodedSet = new Asn1Sequence(this.elements);
    }

    /** The relative names of a string name ("CN=...,O=..."), parsed by the served X.500 style. */
    private static RelativeName[] parse(String s)
    {
        try
        {
            // The library parses and encodes the string, and the result goes back through the
            // sequence constructor for its element handling.
            return new EncodedSet(Asn1Sequence.getInstance(new X500Name(BCStyle.INSTANCE, s).getEncoded())).elements;
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("badly formatted name: " + s, e);
        }
    }

    /** The canonical string form of an attribute value, as the served X.500 style compares it. */
    private static String canonicalize(Element value)
    {
        try
        {
            // Round-trips the value through its encoding into a library primitive so the library's
            // string conversion and canonical form apply.
            return IETFUtils.canonicalize(IETFUtils.valueToString(ASN1Primitive.fromByteArray(value.getRoot().toBytes())));
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot encode value", e);
        }
    }

    @Override
    public ByteValue getRoot()
    {
        return encodedSet;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        // Only another EncodedSet or a sequence can match; both are read through getRoot.
        if (! (o instanceof EncodedSet)  &&  ! (o instanceof Asn1Sequence))
        {
            return false;
        }
        if (encodedSet.equals(((Element)o).getRoot()))
        {
            return true;
        }
        try
        {
            Asn1Sequence sequence;
            ByteValue value = ((Element)o).getRoot();
            sequence = Asn1Sequence.getInstance(value);
            EncodedSet other = new EncodedSet(sequence);

            // Any failure while parsing or comparing the other side counts as unequal.
            return ThemeResolver.areEqual(this, other);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public RelativeName[] getElements()
    {
        // A copy, so callers cannot replace elements in place.
        return (RelativeName[])elements.clone();
    }

    @Override
    public int hashCode()
    {
        if (hashComputed)
        {
            return hashCodeCache;
        }
        hashComputed = true;

        RelativeName[] elements = this.getElements();
        int hash = 0;

        for (int i = 0; i != elements.length; ++i)
        {
            RelativeName     e = elements[i];
            // Multi-valued names add every type/value pair, single-valued ones their first pair;
            // XOR makes the result independent of element and pair order.
            if (e.values.elements.length > 1)
            {
                for (TypeValuePair ec : e.getPairs())
                {
                    hash = hash ^ ec.type.hashCode() ^ canonicalize(ec.value).hashCode();
                }

            }
            else
            {
                hash = hash ^ e.getFirst().type.hashCode() ^ canonicalize(elements[i].getFirst().value).hashCode();
            }
        }

        hashCodeCache = hash;
        return hash;

    }

    @Override
    public String toString()
    {
        // The default style or the converter passed to the array constructor decides the text.
        return converter.format(this);
    }

}
