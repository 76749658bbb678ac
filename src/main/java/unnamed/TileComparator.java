package unnamed;

import java.util.Comparator;

/**
 * Order of the tile cache queues of a WalletAddress set up as a tile cache (kind 1): tiles with a
 * lower cache index come first, so they are evicted first.
 */
public final class TileComparator implements Comparator<TileInfo> {
    public final int kind;
    public final WalletAddress cache;

    public TileComparator(int kind, WalletAddress cache) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public final int compare(TileInfo a, TileInfo b) {
        return Integer.compare(a.index, b.index);
    }
}
