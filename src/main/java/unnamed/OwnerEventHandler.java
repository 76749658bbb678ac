package unnamed;

public final class OwnerEventHandler extends LoaderRequest {

  public final EventOwner owner3;

  public OwnerEventHandler(EventOwner owner, int requestCode) {
    super(owner, requestCode, null);
    owner3 = owner;
  }

  /**
   * The dispatcher sees the event before the owner handles it.
   */
  @Override public final void handleResult(EventType type) {
    EventOwner owner = owner3;
    owner.dispatcher.dispatch(type);
    owner.handleEvent(type);
  }

  /**
   * Always reports valid, after dispatching DEFAULT.
   */
  @Override public final boolean checkValid() {
    owner3.dispatcher.dispatch(EventType.DEFAULT);
    return true;
  }
}
