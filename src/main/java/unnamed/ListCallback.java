/*
 * Callback interface that receives a raw ArrayList result through onResult.
 */
package unnamed;

import java.util.ArrayList;

public interface ListCallback {

    void onResult(ArrayList list);
}
