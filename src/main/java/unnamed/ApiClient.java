package unnamed;

import java.io.PrintWriter;
import java.util.Set;

/**
 * A connected API client as its manager sees it.
 */
public interface ApiClient {
    /** The scopes the client can use without signing in. */
    Set getConnectionlessScopes();

    void prepare();

    void dump(String prefix, PrintWriter writer);
}
