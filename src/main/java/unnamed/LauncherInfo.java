package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * A registered launcher of a ResultRegistry: the callback for its results and the contract that
 * parses them (androidx ActivityResultRegistry.CallbackAndContract).
 */
public final class LauncherInfo {
    public final ActivityResultCallback listener;
    public final ActivityResultContract contract;

    public LauncherInfo(ActivityResultCallback listener, ActivityResultContract contract) {
        this.listener = listener;
        this.contract = contract;
    }
}
