package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes activity results to the launchers that asked for them (island copy of androidx
 * ActivityResultRegistry). A result whose launcher has no callback at the moment is kept: raw in
 * pendingResults, parsed in unclaimedResults.
 */
public class ResultRegistry {
    public final Map codeToKey = new HashMap();
    public final Map launchers = new HashMap();
    public final ArrayList pendingKeys = new ArrayList();
    public final Bundle pendingResults = new Bundle();
    public final Map unclaimedResults = new HashMap();

    /**
     * Hands the result of request requestCode to its launcher; false when no launcher asked for
     * that code.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = (String) codeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        pendingKeys.remove(key);
        LauncherInfo launcherInfo = (LauncherInfo) launchers.get(key);
        if (launcherInfo != null && launcherInfo.listener != null) {
            launcherInfo.listener.onActivityResult(launcherInfo.contract.parseResult(resultCode, data));
        } else {
            unclaimedResults.remove(key);
            pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
