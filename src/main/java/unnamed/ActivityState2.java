/*
 * Holds one fragment-transaction operation as public fields: the fragment, an integer code in
 * containerId, the original and target lifecycle states, and four animation ids.
 */
package unnamed;

/**
 * Opération d'une transaction de fragments.
 */
public final class ActivityState2 {
    public BaseFragment fragment;
    public LifecycleState originalState;
    public LifecycleState state;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int containerId;

    public ActivityState2() {
    }

    /**
     * Stores the first argument in containerId despite its parameter name, and sets both states to
     * RESUMED.
     */
    public ActivityState2(int originalState, BaseFragment componentFragment) {
        this.containerId = originalState;
        this.fragment = componentFragment;
        this.state = this.originalState = LifecycleState.RESUMED;
    }

    /**
     * Takes the fragment's current maxState as the original state and the requested one as target,
     * with containerId 10.
     */
    public ActivityState2(BaseFragment fragment, LifecycleState state) {
        this.containerId = 10;
        this.fragment = fragment;
        this.originalState = fragment.maxState;
        this.state = state;
    }
}
