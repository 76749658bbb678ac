package unnamed;

import java.util.logging.Logger;

/**
 * A service that runs on its own thread: startUp, then run, then shutDown (DispatchRunnable3
 * kind 17 is the thread's body).
 */
public abstract class ThreadBackedService {
    public static final Logger logger = Logger.getLogger(ThreadBackedService.class.getName());

    public abstract void startUp() throws Exception;

    public abstract void run() throws Exception;

    public abstract void shutDown() throws Exception;
}
