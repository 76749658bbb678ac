package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * Collection helpers of the okhttp island, handed on to the Kotlin standard library.
 */
public final class CollectionUtils {

    /**
     * Adds every element of source to destination, in source order, and returns destination
     * (Kotlin's toCollection).
     */
    public static Collection addAll(Iterable source, Collection destination) {
        return CollectionsKt.toCollection(source, destination);
    }
}
