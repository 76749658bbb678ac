/*
 * LifecycleProvider that also exposes the LifecycleStateTracker it uses as its builder.
 */
package unnamed;

public interface ValueSupplier extends LifecycleProvider {

    LifecycleStateTracker getBuilder();
}
