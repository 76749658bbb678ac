/*
 * Pairs a LabelReadTask with an index as a DialogResult. Both fields are set once, in the
 * constructor.
 */
package unnamed;

public final class IndexedItem implements DialogResult {
    public final LabelReadTask owner;

    public final int index;

    public IndexedItem (LabelReadTask owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
