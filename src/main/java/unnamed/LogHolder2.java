package unnamed;

import java.util.logging.Logger;

/** The logger of the socket timeouts, under okio's name. */
public final class LogHolder2 {
    public static final Logger logger = Logger.getLogger("okio.Okio");

    private LogHolder2() {
    }
}
