package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class IoUtils {
    /** Closes the resource if there is one, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
