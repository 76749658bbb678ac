package unnamed;

/**
 * An {@link IndexedSource} implementation that pairs an index with a {@link BaseFragment}.
 */
public final class IndexedPayload implements IndexedSource
{

    public final BaseFragment payload;
    public final int index;

    /**
     * Pairs a position with its fragment; both fields are final.
     */
    public IndexedPayload(final int index, final BaseFragment payload)
    {
        this.index = index;
        this.payload = payload;
    }
}
