/*
 * Holds an algorithm identifier and converts it to and from a sequence of one or two elements.
 * getInstance reads the key from the first element and takes the second, if any, as parameters.
 * getRoot rebuilds the same shape, with the key first and the parameters second only when they are
 * set.
 */
package unnamed;

/**
 * An algorithm identifier: the algorithm's object identifier, optionally followed by its
 * parameters.
 */
public final class AlgorithmId extends AbstractElement {
    public final Asn1Key algorithm;
    public final Element parameters;

    public AlgorithmId(Asn1Key algorithm) {
        this(algorithm, null);
    }

    public AlgorithmId(Asn1Key algorithm, Element parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public static AlgorithmId getInstance(Object obj) {
        if (obj instanceof AlgorithmId) {
            return (AlgorithmId) obj;
        }
        // A null input gives null rather than an exception, so callers can pass an optional field
        // straight through.
        if (obj == null) {
            return null;
        }
        Asn1Sequence seq = Asn1Sequence.getInstance(obj);
        // An empty sequence, or one with three or more elements, is rejected. With exactly one
        // element, parameters stays null and getRoot writes a one-element sequence back.
        if (seq.size() < 1 || seq.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        return new AlgorithmId(Asn1Key.getInstance(seq.getObjectAt(0)), seq.size() == 2 ? seq.getObjectAt(1) : null);
    }

    @Override
    public ByteValue getRoot() {
        ContextNode v = new ContextNode(2);
        v.add(algorithm);
        if (parameters != null) {
            v.add(parameters);
        }
        return new Asn1Sequence(v);
    }
}
