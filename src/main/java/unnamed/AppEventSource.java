package unnamed;

/**
 * Something crash reporting logs its app events ("_ae") through.
 */
public interface AppEventSource {
}
