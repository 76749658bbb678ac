package unnamed;

/**
 * One relative name of a distinguished name: a set of type and value pairs.
 */
public final class RelativeName extends AbstractElement {
    public final AlgorithmIdentifier values;

    public RelativeName(AlgorithmIdentifier values) {
        this.values = values;
    }

    /** The first pair, the only one in most names. */
    public TypeValuePair getFirst() {
        return values.size() == 0 ? null : TypeValuePair.getInstance(values.getObjectAt(0));
    }

    public TypeValuePair[] getPairs() {
        TypeValuePair[] pairs = new TypeValuePair[values.size()];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = TypeValuePair.getInstance(values.getObjectAt(i));
        }
        return pairs;
    }

    @Override
    public ByteValue getRoot() {
        return values;
    }
}
