package unnamed;

/**
 * A throwable as a crash report keeps it: class name, message, trimmed stack trace, and its cause
 * in the same form.
 */
public final class TrimmedThrowable {
    public final String className;
    public final String localizedMessage;
    public final StackTraceElement[] stackTrace;
    public final TrimmedThrowable cause;

    public TrimmedThrowable(Throwable throwable, StackTraceTrimmer trimmer) {
        this.localizedMessage = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = trimmer.trim(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.cause = cause != null ? new TrimmedThrowable(cause, trimmer) : null;
    }
}
