package unnamed;

/**
 * The values a Header is built from; the three values are those of the kind of header built.
 */
public class HeaderBuilder {
    public final int type;
    public int layerAddress;
    public long treeAddress;
    public int keyAndMask;
    public int firstValue;
    public int secondValue;
    public int thirdValue;

    public HeaderBuilder(int type) {
        this.type = type;
    }
}
