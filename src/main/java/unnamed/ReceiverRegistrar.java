/*
 * Keeps a context, a callback, a Handler on the constructing thread's looper, and a
 * ConnectivityReceiver linked back to this registrar.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ReceiverRegistrar {

  public boolean registered = false;

  public final Context context;

  public final ConnectivityReceiver receiver;

  public final Runnable callback;

  public final Handler handler;

  public boolean dirty;

  public ReceiverRegistrar(Context context, Runnable callback) {
    this.context = context;
    this.callback = callback;
    this.receiver = new ConnectivityReceiver(this);
    this.handler = new Handler();
  }

  public final void unregister() {
    // Pending handler work is cleared even when not registered. The flag then prevents a second
    // unregisterReceiver call, which Android rejects for an unregistered receiver.
    handler.removeCallbacksAndMessages(null);
    if (!registered) {
      return;
    }
    context.unregisterReceiver(receiver);
    registered = false;
  }
}
