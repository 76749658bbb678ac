/*
 * Plain holder for three boolean flags and a version number, without logic.
 */
package unnamed;

public final class ScanOptions {
    public boolean isEnabled;
    public int version;
    public boolean isLoaded;
    public boolean isVisible;
}
