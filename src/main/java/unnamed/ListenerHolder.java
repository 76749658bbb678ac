/*
 * Pairs a listener with a Handler3 on the given looper and a CallbackInfo built from the listener
 * and a string, which goes through checkNotEmpty first.
 */
package unnamed;

import android.os.Looper;

public final class ListenerHolder {
  public volatile Object listener;
  public volatile CallbackInfo callbackInfo;
  public final Handler3 handler;

  public ListenerHolder(Looper looper, Object object, String str) {
    this.handler = new Handler3(looper);
    this.listener = object;
    ByteToNatCodec.checkNotEmpty(str);
    this.callbackInfo = new CallbackInfo(str, object);
  }

}
