/*
 * Abstract binder stub for the location listener interface, built with null and 0.
 */
package unnamed;

public abstract class BaseStubService extends BinderStub implements LocationListenerInterface {
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
	}

	protected BaseStubService() {
		super(null, 0);
	}

}
