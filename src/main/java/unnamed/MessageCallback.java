/*
 * Callback with two notifications: a list of items has loaded, or a KeyInfo has loaded.
 */
package unnamed;

import java.util.List;

public interface MessageCallback {
    void onItemsLoaded(List list);

    void onKeyLoaded(KeyInfo keyInfo);
}
