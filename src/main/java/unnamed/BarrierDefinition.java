/*
 * Sizes and writes its elements as an ASN.1 constructed SEQUENCE, tag 48 (0x30), and can wrap the
 * same elements in a TaggedSequence.
 */
package unnamed;

import java.io.IOException;

public final class BarrierDefinition
        extends Asn1Sequence {
    public BarrierDefinition() {
    }

    public BarrierDefinition(ContextNode value) {
        super(value);
    }

    public BarrierDefinition(Element value) {
        super(value);
    }

    @Override
    public final int computeSize(boolean explicitTagging) {
        // Adds a fixed overhead of 3, or 4 with explicit tagging, to the element sizes. For
        // example, two elements of 10 with explicit tagging give 4 + 20 = 24.
        int sum = explicitTagging ? 4 : 3;
        for (int index = 0, count = elements.length; index < count; index++) {
            sum += elements[index].getRoot().computeSize(true);
        }
        return sum;
    }

    @Override
    public final void writeTo(StreamWriter writer, boolean shouldTag) throws IOException {
        writer.writeArray(shouldTag, 48, elements);
    }

    public final AlgorithmIdentifier newBuilder() {
        return new TaggedSequence(elements);
    }
}
