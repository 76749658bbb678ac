/*
 * Callback interface through which an implementer receives state changes, each kind of change
 * arriving through its own method with the new value.
 */
package unnamed;

import java.util.ArrayList;

public interface StateListener {
   void onEnabledChanged(boolean enabled);

   void onSizeChanged(int size);

   void onReset();

   void onFinish();

   void onIndexChanged(int newIndex);

   void onErrorCode(int errorCode);

   void onUpdate(boolean isUpdate, int start, int end, ArrayList payloads, int count);
}
