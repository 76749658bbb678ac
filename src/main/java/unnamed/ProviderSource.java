package unnamed;

/**
 * Where a SwappableProvider gets its delegate from; it is listened to through Listenable.
 */
public abstract class ProviderSource {
}
