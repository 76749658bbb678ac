package unnamed;

import java.security.PrivilegedAction;

/**
 * A privileged action chosen by kind. Kind 2 reads the line separator.
 */
public final class PrivilegedTask implements PrivilegedAction<Object> {
    public final int kind;

    public PrivilegedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public Object run() {
        if (kind == 2) {
            return System.getProperty("line.separator");
        }
        throw new IllegalArgumentException("Unknown privileged action " + kind);
    }
}
