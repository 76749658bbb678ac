package unnamed;

import java.util.ArrayList;

/**
 * What a dialog opened by a screen reports back to it.
 */
public interface DialogCallbacks {

    void onConfirmed();

    void onCancelled();

    void onRefresh();

    void onListReceived(int type, ArrayList list);
}
