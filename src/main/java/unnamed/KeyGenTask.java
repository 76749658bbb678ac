package unnamed;

/**
 * Inputs of a key job run by a background runnable: the shared state, the screen it reports to,
 * and the key handler built for the job (named generator or proxy by the screens that set it).
 */
public final class KeyGenTask {
    public final CounterState state;
    public NfcMainActivity activity;
    public ProxyHandler generator;
    public ProxyHandler proxy;

    public KeyGenTask(CounterState state) {
        this.state = state;
    }
}
