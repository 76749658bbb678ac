/*
 * Callable that wraps one of a TaskFactory's two sources in a TaskResult. Kind 0 picks
 * primarySource and any other kind picks secondarySource; the field is read when call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TaskSourceCallable implements Callable {

    public final int kind;
    public final TaskFactory factory;

    public TaskSourceCallable(TaskFactory factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        TaskFactory factory = this.factory;
        switch (kind) {
            case 0:
                return new TaskResult(factory.primarySource);
            default:
                return new TaskResult(factory.secondarySource);
        }
    }


}
