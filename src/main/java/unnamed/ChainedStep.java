/*
 * Abstract decode step with an optional parent step; subclasses implement decode to read a BitRow
 * into a byte array.
 */
package unnamed;

public abstract class ChainedStep
{
    public static final FixedWidthValueOp EMPTY = new FixedWidthValueOp(null, 0, 0);

    public final ChainedStep parent;

    public ChainedStep(ChainedStep parent)
    {
        this.parent = parent;
    }

    public abstract void decode(BitRow in, byte[] out);
}
