/*
 * Mutable per-item record: layout info, index, selection flag and x/y offsets.
 */
package unnamed;

public final class ItemState {
    public BaseFragment layoutInfo;
    public int index;
    public boolean selected;
    public float offsetX;
    public float offsetY;
}
