package unnamed;

/**
 * An option of a choice list: its index and its label.
 */
public final class OptionEntry {
    public final int index;
    public final String label;

    public OptionEntry(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
