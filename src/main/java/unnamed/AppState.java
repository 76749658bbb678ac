/*
 * Holds a volatile static instance slot and one ExecutorConfig, and reports initialization by
 * delegating to that config's own check.
 */
package unnamed;

public final class AppState extends ApplicationBase2 {

    public AppState() {
        super((BaseDelegate) null);
    }

    public static volatile AppState instance;
    public final ExecutorConfig store = new ExecutorConfig();

    public final boolean isInitialized() {
        return this.store.isInitialized();
    }
}
