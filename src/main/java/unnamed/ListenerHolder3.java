/*
 * Builds one ViewHelper2 tied to this holder and the given callback.
 */
package unnamed;

public final class ListenerHolder3 {
    public final ViewHelper2 viewHelper;

    public ListenerHolder3(Callback callback) {
        super();
        viewHelper = new ViewHelper2(this, callback);
    }
}
