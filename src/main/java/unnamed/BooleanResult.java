/*
 * Holds the outcome of an operation as a success flag plus an optional error. Two shared instances
 * with no error are built once, unless AsyncResult.noSharedResults is set, in which case both stay
 * null.
 */
package unnamed;

public final class BooleanResult {
    public static BooleanResult falseResult;
    public static BooleanResult trueResult;

    public final boolean success;
    public final Throwable error;

    static {
        if (AsyncResult.noSharedResults) {
            falseResult = null;
            trueResult = null;
        } else {
            falseResult = new BooleanResult(false, (Throwable) null);
            trueResult = new BooleanResult(true, (Throwable) null);
        }
    }

    public BooleanResult(boolean success, Throwable error) {
        this.success = success;
        this.error = error;
    }
}
