/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the class is initialized,
 * and publishes it in addSuppressedMethod; the field is null when no such public method exists.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressionSupport {

    /** Throwable.addSuppressed(Throwable), or null when it is not available. */
    public static final Method addSuppressedMethod;

    static {
        Method m = null;
        Method[] methods = Throwable.class.getMethods();
        ByteToNatCodec.checkNotNullExpressionValue("throwableMethods", methods);
        for (Method it : methods) {
            ByteToNatCodec.checkNotNullExpressionValue("it", it);
            if (ByteToNatCodec.areEqual(it.getName(), "addSuppressed")) {
                Class[] parameterTypes = it.getParameterTypes();
                ByteToNatCodec.checkNotNullExpressionValue("it.parameterTypes", parameterTypes);
                // Only a one-parameter overload taking exactly Throwable counts, and the first
                // match ends the search.
                if (parameterTypes.length == 1 &&
                    ByteToNatCodec.areEqual(parameterTypes[0], Throwable.class)) {
                    m = it;
                    break;
                }
            }
        }
        addSuppressedMethod = m;
        for (Method it2 : methods) {
            ByteToNatCodec.checkNotNullExpressionValue("it", it2);
            if (ByteToNatCodec.areEqual(it2.getName(), "getSuppressed")) {

                break;
            }
        }
    }
}
