/*
 * Tagged element that wraps one inner Element and encodes it in one of three ways chosen by kind.
 * For each kind, computeSize, hasDefaultValue and writeTo convert the inner root the same way, so
 * the predicted size matches the bytes written. Kind 0 keeps the root as is and, when explicit,
 * wraps it in an indefinite length. Kind 1 uses asLengthDelimited with a definite length, and any
 * other kind uses asGroup with a definite length. asLengthDelimited and asGroup return copies of
 * this wrapper with only the kind changed.
 */
package unnamed;

import java.io.IOException;

public final class PackedFieldSerializer
        extends TaggedElement
{
    /**
     * Selects the encoding path in every switch below: 0, 1, or any other value (the default
     * branch).
     */
    public final int kind;

    public PackedFieldSerializer(int explicitness, int tagClass, int tagNo, Element element, int kind)
    {
        super(explicitness, tagClass, tagNo, element);
        this.kind = kind;
    }

    public PackedFieldSerializer(int tagNo, int kind, ByteValue value, boolean explicit)
    {
        super(explicit, tagNo, value);
        this.kind = kind;
    }

    /**
     * Defaults to explicit tagging with kind 1.
     */
    public PackedFieldSerializer(int tagNo, ByteValue value)
    {
        super(true, tagNo, value);
        kind = 1;
    }

    @Override
    public final ByteValue asLengthDelimited()
    {
        // Kind 1 is returned unchanged. Any other kind gets a new wrapper with the same
        // explicitness, tag class, tag number and inner object, but kind 1.
        switch (kind)
        {
            default:
                return new PackedFieldSerializer(explicitness, tagClass, tagNo, baseObject, 1);
            case 1:
                return this;
        }
    }

    @Override
    public final ByteValue asGroup()
    {
        // Kinds 1 and 2 come back unchanged, so asGroup never changes a kind-1 wrapper.
        switch (kind)
        {
            default:
                return new PackedFieldSerializer(explicitness, tagClass, tagNo, baseObject, 2);

            case 2:
            case 1:
                return this;
        }
    }

    @Override
    public final int computeSize(boolean isLengthDelimited)
    {
        // tagBytes starts at 2, one leading octet plus the first base-128 octet for a high tag
        // number. headerBytes 1 covers tag numbers below 31, which fit in a single octet.
        int tagBytes = 2;
        int headerBytes = 1;
        int recordCount = tagNo;
        int addition = 0;
        Element element = baseObject;
        switch (kind)
        {
            default:
            {
                // The default kind sizes the inner root after asGroup, as writeTo encodes it.
                ByteValue group = element.getRoot().asGroup();
                boolean explicit = isExplicit();
                int length = group.computeSize(explicit);
                // Explicit tagging puts the inner encoding, with its own header, inside this tag's
                // definite length. StreamWriter.uintSize gives the octets that length takes.
                if (explicit)
                {
                    length += StreamWriter.uintSize(length);
                }
                // The parameter asks whether this tag's own header octets are counted.
                if (isLengthDelimited)
                {
                    // tag numbers of 31 and above take extra base-128 octets
                    if (recordCount >= 31)
                    {
                        // Each shift by 7 removes one base-128 digit. Example: tag 31 gives 2
                        // header octets, tag 200 (1*128 + 72) gives 3, and tag 16384 gives 4.
                        for (; ; )
                        {
                            recordCount >>>= 7;
                            if (recordCount == 0)
                            {
                                break;
                            }
                            tagBytes++;
                        }
                        headerBytes = tagBytes;
                    }
                    addition = headerBytes;
                }
                return length + addition;
            }
            case 0:
            {
                // Kind 0 sizes the inner root without conversion.
                ByteValue indexination = element.getRoot();
                boolean conditional = isExplicit();
                int length = indexination.computeSize(conditional);
                if (conditional)
                {
                    // indefinite-length marker plus two end-of-contents octets
                    length += 3;
                }
                if (isLengthDelimited)
                {
                    if (recordCount >= 31)
                    {
                        for (; ; )
                        {
                            recordCount >>>= 7;
                            if (recordCount == 0)
                            {
                                break;
                            }
                            tagBytes++;
                        }
                        headerBytes = tagBytes;
                    }
                    addition = headerBytes;
                }
                return length + addition;
            }
            case 1:
            {
                // Kind 1 sizes the inner root after asLengthDelimited, matching writeTo.
                ByteValue indexed = element.getRoot().asLengthDelimited();
                boolean initialized = isExplicit();
                int length = indexed.computeSize(initialized);
                if (initialized)
                {
                    length += StreamWriter.uintSize(length);
                }
                if (isLengthDelimited)
                {
                    if (recordCount >= 31)
                    {
                        for (; ; )
                        {
                            recordCount >>>= 7;
                            if (recordCount == 0)
                            {
                                break;
                            }
                            tagBytes++;
                        }
                        headerBytes = tagBytes;
                    }
                    addition = headerBytes;
                }
                return length + addition;
            }
        }
    }

    @Override
    public final boolean hasDefaultValue()
    {
        Element element = baseObject;
        switch (kind)
        {
            default:
                // Explicit tagging always reports true. Otherwise the answer comes from the inner
                // root, converted the same way writeTo converts it, and it sets the 0x20 bit in
                // the header.
                return isExplicit() || element.getRoot().asGroup().hasDefaultValue();
            case 0:
                return isExplicit() || element.getRoot().hasDefaultValue();
            case 1:
                return isExplicit() || element.getRoot().asLengthDelimited().hasDefaultValue();
        }
    }

    @Override
    public final void writeTo(StreamWriter writer, boolean format)
            throws IOException
    {
        int value = tagNo;
        int tagClassValue = tagClass;
        Element element = baseObject;
        switch (kind)
        {
            default:
            {
                ByteValue group = element.getRoot().asGroup();
                boolean initialized = isExplicit();

                if (format)
                {
                    // The header is written only when format is true. The 0x20 bit is set on the
                    // tag class when explicit or when the inner root reports hasDefaultValue.
                    writer.writeHeader(initialized || group.hasDefaultValue() ? tagClassValue | 0x20 : tagClassValue, value);
                }
                if (initialized)
                {
                    // The inner size includes its own header, since it is written with format true
                    // below when explicit.
                    writer.writeLength(group.computeSize(true));
                }
                // The inner root gets the explicit flag as its format flag, so an implicit tag
                // replaces the inner header instead of adding one.
                group.writeTo(writer.createWriter(), initialized);
                return;
            }
            case 0:
            {
                ByteValue indexed1 = element.getRoot();
                boolean initialized1 = isExplicit();

                if (format)
                {
                    writer.writeHeader(initialized1 || indexed1.hasDefaultValue() ? tagClassValue | 0x20 : tagClassValue, value);
                }
                if (initialized1)
                {
                    // Writes the 0x80 indefinite-length octet, then the inner value with its
                    // header, then two zero octets. These are the 3 extra bytes counted in
                    // computeSize.
                    writer.writeByte(128);
                    indexed1.writeTo(writer, true);
                    writer.writeByte(0);
                    writer.writeByte(0);
                }
                else
                {
                    // With implicit tagging no length or end marker is added, and the inner value
                    // is written without its own header.
                    indexed1.writeTo(writer, false);
                }
                return;
            }
            case 1:
            {
                ByteValue indexination = element.getRoot().asLengthDelimited();
                boolean initialized2 = isExplicit();

                if (format)
                {
                    writer.writeHeader(initialized2 || indexination.hasDefaultValue() ? tagClassValue | 0x20 : tagClassValue, value);
                }
                if (initialized2)
                {
                    writer.writeLength(indexination.computeSize(true));
                }
                // Kind 1 writes through createStreamWriter, where the default kind uses
                // createWriter.
                indexination.writeTo(writer.createStreamWriter(), initialized2);
                return;
            }
        }
    }
}
