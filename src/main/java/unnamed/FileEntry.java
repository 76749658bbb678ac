package unnamed;

/**
 * A folder listed by FilePickerDialogFragment: the name shown and its full path. isRoot marks the
 * entry of the starting folder.
 */
public final class FileEntry {
    public final String name;
    public final String path;
    public final boolean isRoot;

    public FileEntry(String name, String path, boolean isRoot) {
        this.name = name;
        this.path = path;
        this.isRoot = isRoot;
    }
}
