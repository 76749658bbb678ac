/*
 * A random-access list that can be frozen and copied into a growable mutable list.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList extends List, RandomAccess {
    ProtoList mutableCopyWithCapacity(int i);

    void makeImmutable();

    boolean isMutable();
}
