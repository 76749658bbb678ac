package unnamed;

/**
 * Holds the view host that DispatchingCallbacks.refreshView asks to redraw.
 */
public final class ViewCallbackHolder {

    public interface Host {
        void refresh();
    }

    public final Host host;

    public ViewCallbackHolder(Host host) {
        this.host = host;
    }
}
