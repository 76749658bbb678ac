package unnamed;

/**
 * A font family read from a font resource: one entry per font file (weight, italic, resource).
 */
public final class FontFamilyEntry {
    public final ItemMeasure[] entries;

    public FontFamilyEntry(ItemMeasure[] entries) {
        this.entries = entries;
    }
}
