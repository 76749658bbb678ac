package unnamed;

import android.os.Looper;

public final class ListenerHolder {
  public volatile Object listener;
  public volatile CallbackInfo callbackInfo;
  public final LooperHandler handler;

  public ListenerHolder(Looper looper, CallbackListener object, String str) {
    this.handler = new LooperHandler(looper);
    this.listener = object;
    // str must pass this check before it is stored in callbackInfo.
    ByteToNatCodec.checkNotEmpty(str);
    this.callbackInfo = new CallbackInfo(str, object);
  }

}
