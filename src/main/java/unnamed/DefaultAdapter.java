/*
 * A ConfigBase built from a fresh ConfigFactory.create() result on each construction.
 */
package unnamed;

public final class DefaultAdapter extends ConfigBase {
    public DefaultAdapter() {
        super(ConfigFactory.create());
    }
}
