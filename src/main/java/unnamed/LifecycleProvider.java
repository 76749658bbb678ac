package unnamed;

/** Base type of the providers that hand out a lifecycle registry; it declares nothing itself. */
public interface LifecycleProvider {
}
