package unnamed;

/**
 * One row of the web table: a site (its link) a label can be linked to, with the site icon as PNG
 * bytes (null when none was fetched yet).
 */
public final class LabelRecord {
    public final int id;
    public final String path;
    public final String json;
    public final String type;
    public final byte[] icon;

    public LabelRecord(int id, String path, String json, String type, byte[] icon) {
        this.id = id;
        this.path = path;
        this.json = json;
        this.type = type;
        this.icon = icon;
    }
}
