/*
 * An IllegalStateException whose message reads "first -> second" from the names of two
 * LifecycleState2 nodes, with its stack trace trimmed when it is built.
 */
package unnamed;

import java.util.Arrays;

public class LifecycleTransitionException extends IllegalStateException {
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    public final static ImmutableSet FRAMEWORK_CLASSES = ImmutableSet.construct(3, 3, LifecycleDispatcher.class.getName(), LifecycleTransitionException.class.getName(), LifecycleState2.class.getName());

    public LifecycleTransitionException(LifecycleState2 dependencyNode, LifecycleState2 dependencyNode2) {
        super(dependencyNode.name + " -> " + dependencyNode2.name);
        StackTraceElement[] stackTrace = getStackTrace();
        int length = stackTrace.length;
        // Walks frames from the innermost: a LifecycleHelper frame empties the trace, while the
        // first frame outside FRAMEWORK_CLASSES becomes the new top, e.g. [dispatcher, dispatcher,
        // caller, ...] keeps [caller, ...]; a trace made only of framework frames is left as is.
        for (int i = 0; i < length; i++) {
            if (LifecycleHelper.class.getName().equals(stackTrace[i].getClassName())) {
                setStackTrace(EMPTY_STACK_TRACE);
                return;
            } else if (!FRAMEWORK_CLASSES.contains(stackTrace[i].getClassName())) {
                setStackTrace(Arrays.copyOfRange(stackTrace, i, length));
                return;
            }
        }
    }
}
