/*
 * Wraps another uncaught-exception handler. Resource-not-found crashes whose message mentions
 * drawables are rewritten with a hint about vector resources before being passed on; every other
 * throwable passes through unchanged.
 */
package unnamed;

import android.content.res.Resources;

public final class ResourceExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ResourceExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        boolean isDrawableResourceIssue = false;
        if (e instanceof Resources.NotFoundException) {
            String message = e.getMessage();
            // Both capitalisations are checked, and a null message never counts as a drawable
            // issue.
            if (message != null && (message.contains("drawable") || message.contains("Drawable"))) {
                isDrawableResourceIssue = true;
            }
        }
        if (isDrawableResourceIssue) {
            Resources.NotFoundException nfe = new Resources.NotFoundException(e.getMessage() + ". If the resource you are trying to use is a vector resource, you may be referencing it in an unsupported way. See AppCompatDelegate.setCompatVectorFromResourcesEnabled() for more info.");
            // The replacement takes the original's cause and stack trace, so the report still
            // points at the failing call; only the message changes.
            nfe.initCause(e.getCause());
            nfe.setStackTrace(e.getStackTrace());
            defaultHandler.uncaughtException(t, nfe);
        } else {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
