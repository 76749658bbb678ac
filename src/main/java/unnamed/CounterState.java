package unnamed;

/**
 * State shared with a KeyGenTask: value is the task's starting value, holder the key bundle the
 * task works on (null when none).
 */
public final class CounterState {
    public int value;
    public Object holder;

    public CounterState(int value) {
        this.value = value;
    }
}
