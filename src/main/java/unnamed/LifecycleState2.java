/*
 * Named node in a graph of dependencies between states. Each node keeps weak-keyed maps of its
 * dependencies and dependents, and each dependency edge stores a LifecycleTransitionException.
 * findCycle searches the dependency edges depth-first for a path to a given node and returns the
 * exceptions along that path as a chain of causes.
 */
package unnamed;

import com.google.common.collect.MapMaker;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LifecycleState2 {
    public final AbstractMap dependencies;
    public final String name;
    public final AbstractMap dependents;

    /**
     * Both maps use Guava weak keys, so keys are compared by identity and entries for nodes that
     * are no longer referenced elsewhere can be collected.
     */
    public LifecycleState2(String str) {
        MapMaker mapBuilder = new MapMaker();
        mapBuilder.weakKeys();
        this.dependencies = (AbstractMap) mapBuilder.makeMap();
        MapMaker mapBuilder2 = new MapMaker();
        mapBuilder2.weakKeys();
        this.dependents = (AbstractMap) mapBuilder2.makeMap();
        // getClass rejects a null name with a NullPointerException before it is stored.
        str.getClass();
        this.name = str;
    }

    /**
     * The visited set stops the search from revisiting a node, so it ends even when the graph
     * itself has cycles; null means no path was found.
     */
    public final LifecycleTransitionException findCycle(LifecycleState2 lifecycle2, Set set) {
        if (!set.add(this)) {
            return null;
        }
        Map map = this.dependencies;
        // A direct edge to the target returns the exception stored for that edge unchanged.
        LifecycleTransitionException lifecycleTransitionException = (LifecycleTransitionException) map.get(lifecycle2);
        if (lifecycleTransitionException != null) {
            return lifecycleTransitionException;
        }
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            LifecycleState2 key = (LifecycleState2) entry.getKey();
            LifecycleTransitionException findCycle = key.findCycle(lifecycle2, set);
            if (findCycle != null) {
                // On an indirect hit, the edge from this node to key gets a new exception carrying
                // that edge's recorded stack trace, with the deeper result as its cause. For A to
                // B to C, searching from A for C returns an exception for B and A whose cause is
                // B's stored exception for C.
                LifecycleTransitionException lifecycleTransitionException2 = new LifecycleTransitionException(key, this);
                lifecycleTransitionException2.setStackTrace(((LifecycleTransitionException) entry.getValue()).getStackTrace());
                lifecycleTransitionException2.initCause(findCycle);
                return lifecycleTransitionException2;
            }
        }
        return null;
    }
}
