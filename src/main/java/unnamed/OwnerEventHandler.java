/*
 * Forwards connection results for an EventOwner: handleResult passes each result first to the
 * owner's sink and then to emit, using its own typed owner reference.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class OwnerEventHandler extends LoaderRequest {

  public final EventOwner owner3;

  public OwnerEventHandler(EventOwner owner, int requestCode) {
    super(owner, requestCode, null);
    owner3 = owner;
  }

  @Override public final void handleResult(ConnectionResult type) {
    EventOwner owner = owner3;
    // The sink sees each result before emit runs.
    owner.sink.dispatch(type);
    owner.emit(type);
  }

  /**
   * Always reports valid, after dispatching RESULT_SUCCESS.
   */
  @Override public final boolean checkValid() {
    owner3.sink.dispatch(ConnectionResult.RESULT_SUCCESS);
    return true;
  }
}
