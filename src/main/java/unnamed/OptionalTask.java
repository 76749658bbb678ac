package unnamed;

public class OptionalTask extends TaskBase {
    public final TaskTarget target;
    public final int mode;

    @Override
    public void reset() {
    }

    // the mode argument is not used: this constructor always selects mode 0
    public OptionalTask(TaskTarget target, int mode) {
        super();
        this.mode = 0;
        this.target = target;
    }

    /**
     * The one-argument form always selects mode 1, unlike the other constructor, which selects
     * mode 0.
     */
    public OptionalTask(TaskTarget target) {
        super();
        this.mode = 1;
        this.target = target;
    }
}
