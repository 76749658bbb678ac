/*
 * Abstract message base that is also Encodable, constructed with a boolean flag.
 */
package unnamed;

public abstract class ToggleBase extends AbstractBaseMessage implements Encodable {
    public ToggleBase(boolean enabled) {
    }
}
