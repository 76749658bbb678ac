package unnamed;

/**
 * A queued change: the old holder's view leaves from (fromX, fromY) toward (toX, toY) while the
 * new holder's view takes its place. Either holder may be null once its side has ended.
 */
public final class ChangeInfo {
    public ItemViewHolder oldHolder;
    public ItemViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;

    public ChangeInfo(ItemViewHolder oldHolder, ItemViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
