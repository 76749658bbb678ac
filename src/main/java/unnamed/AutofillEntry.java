package unnamed;

/**
 * What the autofill service shows in its dataset row: an icon (0 for none), a title and an
 * optional subtitle (null hides it).
 */
public final class AutofillEntry {
    public final int icon;
    public final CharSequence title;
    public final CharSequence subtitle;

    public AutofillEntry(int icon, CharSequence title, CharSequence subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
