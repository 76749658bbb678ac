/*
 * Holds key data for the Bouncy Castle Rainbow scheme and converts it to and from an ASN.1-style
 * sequence. One constructor parses a seven-element sequence into byte arrays and Layer objects,
 * and the other takes short arrays and layers directly. getRoot writes the fields back out in the
 * same element order the parsing constructor reads. RainbowUtil.convertArray converts between the
 * byte arrays held here and the short arrays that Layer uses.
 */
package unnamed;

import org.bouncycastle.pqc.crypto.rainbow.Layer;
import org.bouncycastle.pqc.crypto.rainbow.util.RainbowUtil;

public final class KeyStructure extends AbstractElement
{
    /**
     * Only one of version and alternateVersion is set: element 0 picks which one in the parsing
     * constructor, and the array constructor sets version.
     */
    public Asn1Integer version;
    public Asn1Key alternateVersion;
    public final byte[][] rowsB;
    public final byte[] dataC;
    public final byte[][] rowsD;
    public final byte[] dataE;
    /**
     * Each pair of neighbouring entries supplies the first two arguments of one Layer, so this
     * holds one entry more than there are layers.
     */
    public final byte[] dataF;
    public final Layer[] segments;

    public KeyStructure(Asn1Sequence seq)
    {
        // Any element 0 that is not an Asn1Integer is read as an Asn1Key.
        if (seq.getObjectAt(0) instanceof Asn1Integer) version = Asn1Integer.getInstance(seq.getObjectAt(0));
        else alternateVersion = Asn1Key.getInstance(seq.getObjectAt(0));

        {
            // Element layout: elements 1 and 3 are sequences of octet values, elements 2, 4 and 5
            // each wrap one octet value in a sequence, and element 6 holds one four-part entry per
            // layer; a mismatched type fails with ClassCastException.
            final Asn1Sequence array = (Asn1Sequence) seq.getObjectAt(1);
            rowsB = new byte[array.size()][];
            for (int i = 0; i < array.size(); i++)
            {
                rowsB[i] = ((OctetValue) array.getObjectAt(i)).bytes;
            }
        }

        {
            // Only the first value of the wrapping sequence is read; any later values are ignored.
            dataC = ((OctetValue) ((Asn1Sequence) seq.getObjectAt(2)).getObjectAt(0)).bytes;
        }

        {
            final Asn1Sequence array = (Asn1Sequence) seq.getObjectAt(3);
            rowsD = new byte[array.size()][];
            for (int i = 0; i < array.size(); i++)
            {
                rowsD[i] = ((OctetValue) array.getObjectAt(i)).bytes;
            }
        }

        {
            dataE = ((OctetValue) ((Asn1Sequence) seq.getObjectAt(4)).getObjectAt(0)).bytes;
        }

        {
            dataF = ((OctetValue) ((Asn1Sequence) seq.getObjectAt(5)).getObjectAt(0)).bytes;
        }

        final byte[][][][] segmentsA;
        final byte[][][][] segmentsB;
        final byte[][][] segmentsC;
        final byte[][] segmentsD;
        {
            final Asn1Sequence array = (Asn1Sequence) seq.getObjectAt(6);

            segmentsA = new byte[array.size()][][][];
            segmentsB = new byte[array.size()][][][];
            segmentsC = new byte[array.size()][][];
            segmentsD = new byte[array.size()][];

            for (int i = 0; i < array.size(); i++)
            {
                // Each layer entry holds a sequence of sequences of octet values, a second nesting
                // of the same kind, a flat sequence of octet values and a single octet value, read
                // in that order.
                final Asn1Sequence innerSeq = (Asn1Sequence) array.getObjectAt(i);

                {
                    final Asn1Sequence innerInnerSeq = (Asn1Sequence) innerSeq.getObjectAt(0);
                    segmentsA[i] = new byte[innerInnerSeq.size()][][];
                    for (int j = 0; j < innerInnerSeq.size(); j++)
                    {
                        final Asn1Sequence innerInnerInnerSeq = (Asn1Sequence) innerInnerSeq.getObjectAt(j);
                        segmentsA[i][j] = new byte[innerInnerInnerSeq.size()][];
                        for (int k = 0; k < innerInnerInnerSeq.size(); k++)
                        {
                            segmentsA[i][j][k] = ((OctetValue) innerInnerInnerSeq.getObjectAt(k)).bytes;
                        }
                    }
                }

                {
                    final Asn1Sequence innerInnerSeq = (Asn1Sequence) innerSeq.getObjectAt(1);
                    segmentsB[i] = new byte[innerInnerSeq.size()][][];
                    for (int j = 0; j < innerInnerSeq.size(); j++)
                    {
                        final Asn1Sequence innerInnerInnerSeq = (Asn1Sequence) innerInnerSeq.getObjectAt(j);
                        segmentsB[i][j] = new byte[innerInnerInnerSeq.size()][];
                        for (int k = 0; k < innerInnerInnerSeq.size(); k++)
                        {
                            segmentsB[i][j][k] = ((OctetValue) innerInnerInnerSeq.getObjectAt(k)).bytes;
                        }
                    }
                }

                {
                    final Asn1Sequence innerInnerSeq = (Asn1Sequence) innerSeq.getObjectAt(2);
                    segmentsC[i] = new byte[innerInnerSeq.size()][];
                    for (int j = 0; j < innerInnerSeq.size(); j++)
                    {
                        segmentsC[i][j] = ((OctetValue) innerInnerSeq.getObjectAt(j)).bytes;
                    }
                }

                segmentsD[i] = ((OctetValue) innerSeq.getObjectAt(3)).bytes;
            }
        }

        // Layer i takes dataF[i] and dataF[i + 1]; with 3 bytes in dataF there are 2 layers, built
        // from entries 0 and 1 and from entries 1 and 2. An empty dataF makes the count -1 and the
        // allocation throws, and element 6 must hold at least this many entries.
        final int segmentCount = dataF.length - 1;
        segments = new Layer[segmentCount];
        for (int i = 0; i < segmentCount; i++)
            segments[i] = new Layer(
                dataF[i],
                dataF[i + 1],
                RainbowUtil.convertArray(segmentsA[i]),
                RainbowUtil.convertArray(segmentsB[i]),
                RainbowUtil.convertArray(segmentsC[i]),
                RainbowUtil.convertArray(segmentsD[i])
            );
    }

    @Override
    public final ByteValue getRoot()
    {
        // The output mirrors the element layout that the parsing constructor reads.
        final ContextNode encodeSeq = new ContextNode();

        {
            // version is preferred; alternateVersion is written only when version is null.
            final ByteValue numberOfKeysValue = (version != null) ? version : alternateVersion;
            encodeSeq.add(numberOfKeysValue);
        }

        {
            final ContextNode array = new ContextNode();
            for (int i = 0; i < rowsB.length; i++)
            {
                // Each row becomes its own octet value inside the element's sequence.
                array.add(new ByteArrayValue(rowsB[i]));
            }
            encodeSeq.add(new Asn1Sequence(array));
        }

        {
            final ContextNode array = new ContextNode();
            array.add(new ByteArrayValue(dataC));
            encodeSeq.add(new Asn1Sequence(array));
        }

        {
            final ContextNode array = new ContextNode();
            for (int i = 0; i < rowsD.length; i++)
                array.add(new ByteArrayValue(rowsD[i]));
            encodeSeq.add(new Asn1Sequence(array));
        }

        {
            final ContextNode array = new ContextNode();
            array.add(new ByteArrayValue(dataE));
            encodeSeq.add(new Asn1Sequence(array));
        }

        {
            final ContextNode array = new ContextNode();
            array.add(new ByteArrayValue(dataF));
            encodeSeq.add(new Asn1Sequence(array));
        }

        {
            final ContextNode array1 = new ContextNode();
            for (int i = 0; i < segments.length; i++)
            {
                final ContextNode array2 = new ContextNode();

                {
                    // Each layer's coefficients are turned from Layer's short form back into bytes
                    // and nested as they are read: two three-level arrays, one matrix, and then a
                    // flat array written as a bare octet value.
                    final byte[][][] cube = RainbowUtil.convertArray(segments[i].getCoeffAlpha());
                    final ContextNode subArray1 = new ContextNode();
                    for (int j = 0; j < cube.length; j++)
                    {
                        final ContextNode subArray2 = new ContextNode();
                        for (int k = 0; k < cube[j].length; k++)
                        {
                            subArray2.add(new ByteArrayValue(cube[j][k]));
                        }
                        subArray1.add(new Asn1Sequence(subArray2));
                    }
                    array2.add(new Asn1Sequence(subArray1));
                }

                {
                    final byte[][][] cube = RainbowUtil.convertArray(segments[i].getCoeffBeta());
                    final ContextNode subArray1 = new ContextNode();
                    for (int j = 0; j < cube.length; j++)
                    {
                        final ContextNode subArray2 = new ContextNode();
                        for (int k = 0; k < cube[j].length; k++)
                        {
                            subArray2.add(new ByteArrayValue(cube[j][k]));
                        }
                        subArray1.add(new Asn1Sequence(subArray2));
                    }
                    array2.add(new Asn1Sequence(subArray1));
                }

                {
                    final byte[][] matrix = RainbowUtil.convertArray(segments[i].getCoeffGamma());
                    final ContextNode subArray1 = new ContextNode();
                    for (int j = 0; j < matrix.length; j++)
                    {
                        subArray1.add(new ByteArrayValue(matrix[j]));
                    }

                    array2.add(new Asn1Sequence(subArray1));
                }

                array2.add(new ByteArrayValue(RainbowUtil.convertArray(segments[i].getCoeffEta())));

                array1.add(new Asn1Sequence(array2));
            }

            encodeSeq.add(new Asn1Sequence(array1));
        }

        return new Asn1Sequence(encodeSeq);
    }

    public KeyStructure
    (
        short[][] surA,
        short[] surB,
        short[][] surC,
        short[] surD,
        int[] seq,
        Layer[] segmentsList
    )
    {
        // Keys built from arrays are tagged with version 1.
        version = new Asn1Integer(1L);

        this.rowsB = RainbowUtil.convertArray(surA);
        this.dataC = RainbowUtil.convertArray(surB);
        this.rowsD = RainbowUtil.convertArray(surC);
        this.dataE = RainbowUtil.convertArray(surD);

        // Each int is narrowed with a byte cast that keeps only its low 8 bits, so 200 is stored
        // as -56 and 300 as 44.
        final byte[] seqArray = new byte[seq.length];
        for (int i = 0; i < seq.length; i++)
            seqArray[i] = (byte) seq[i];
        this.dataF = seqArray;

        // The layer array is kept as passed, not copied.
        this.segments = segmentsList;
    }
}
