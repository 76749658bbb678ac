/*
 * Keeps only the success flag given to it; VALID is a shared successful instance.
 */
package unnamed;

public class CheckResult {
    public final boolean success;

    public CheckResult(boolean success, String message, Exception exception) {
        this.success = success;
    }

    public void clear() {
    }

    public static final CheckResult VALID = new CheckResult(true, null, null);
}
