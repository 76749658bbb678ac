package unnamed;

import androidx.fragment.app.Fragment;

/**
 * An {@link IndexedSource} implementation that pairs an index with a {@link Fragment}.
 */
public final class IndexedPayload implements IndexedSource
{

    public final Fragment payload;
    public final int index;

    /**
     * Pairs a position with its fragment; both fields are final.
     */
    public IndexedPayload(final int index, final Fragment payload)
    {
        this.index = index;
        this.payload = payload;
    }
}
