package unnamed;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Keeps relative names in the given order together with an encoded sequence of them.
 */
public final class EncodedSet
    extends AbstractElement
    implements Asn1Encodable
{
    public static final DefaultStyle defaultValue = DefaultStyle.INSTANCE;

    public int     hashCodeCache;
    public boolean hashComputed;
    public ThemeResolver converter;
    public final RelativeName[] elements;
    public final EncodedSequence encodedSet;

    /**
     * Accepts a RelativeName, a SetObject, an Element rooted in a SetObject, or encoded bytes of
     * one. A null element stays null, and anything else throws IllegalArgumentException.
     */
    public EncodedSet(
        SequenceObject v)
    {   converter = defaultValue;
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
                SetObject set;
                resolved:
                {
                    if (!(obj instanceof SetObject))
                    {
                        if (obj instanceof Element)
                        {
                            ByteValue root = ((Element)obj).getRoot();
                            if (root instanceof SetObject)
                            {
                                set = (SetObject)root;
                                break resolved;
                            }
                        }
                        else if (obj instanceof byte[])
                        {
                            try
                            {
                                ByteValue parsed = ByteValue.fromBytes((byte[])obj);
                                SetObject.TYPE.verify(parsed);
                                set = (SetObject)parsed;
                                break resolved;
                            }
                            catch (IOException ioe)
                            {
                                throw new IllegalArgumentException("failed to construct set from byte[]: " + ioe.getMessage());
                            }
                        }
                        throw new IllegalArgumentException("unknown object in getInstance: ".concat(obj.getClass().getName()));
                    }
                    set = (SetObject)obj;
                }
                encoded = new RelativeName(set);
            }
            else
            {
                encoded = null;
            }

            // Stays true only while every element was already a RelativeName or null. In that case
            // the input's own encoding is reused; otherwise a new sequence is built from the
            // converted elements.
            isSorted &= (encoded == obj);
            elements[count++] = encoded;
        }

        if (isSorted)
        {
            encodedSet = (EncodedSequence)v.toDer();
        }
        else
        {
            encodedSet = new EncodedSequence(elements);
        }
    }

    public EncodedSet(
        String s)
    {   this(defaultValue, AesUtils.parse(s, defaultValue));
        converter = defaultValue;
    }

    public EncodedSet(
        ThemeResolver converter, 
        RelativeName[] elements)
    {
        this.converter = converter;
        // Cloned so later changes to the caller's array do not alter this set; getElements clones
        // too.
        this.elements = (RelativeName[])elements.clone();


        this.encodedSet = new EncodedSequence(this.elements);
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
        // Compares encodings first. Otherwise it rebuilds the other side and compares through
        // ThemeResolver, and any exception counts as unequal.
        if (! (o instanceof EncodedSet)  &&  ! (o instanceof SequenceObject))
        {
            return false;
        }
        if (encodedSet.matches(((Element)o).getRoot()))
        {
            return true;
        }
        try
        {
            SequenceObject sequence;
            ByteValue value = ((Element)o).getRoot();
            sequence = SequenceObject.fromPrimitive(value);
            EncodedSet other = new EncodedSet(sequence);

            return ThemeResolver.areEqual(this, other);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public RelativeName[] getElements()
    {
        return (RelativeName[])elements.clone();
    }

    @Override
    public int hashCode()
    {
        // Cached after the first call. XOR makes the hash independent of element and pair order,
        // and two identical pairs cancel each other.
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
            if (e.values.elements.length > 1)
            {
                for (TypeValuePair ec : e.getPairs())
                {
                    hash = hash ^ ec.type.hashCode() ^ AesUtils.canonicalize(ec.value).hashCode();
                }

            }
            else
            {
                hash = hash ^ e.getFirst().type.hashCode() ^ AesUtils.canonicalize(elements[i].getFirst().value).hashCode();
            }
        }

        hashCodeCache = hash;
        return hash;

    }

    @Override
    public String toString()
    {
        return converter.format(this);
    }

}
