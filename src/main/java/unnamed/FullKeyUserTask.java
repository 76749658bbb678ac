package unnamed;

import com.lorrobex.app.FullKey.FullKeyActivity;

import java.util.Map;

/**
 * Writes the lock mode chosen in the FullKey settings (0 to 3) into the FullKey, as a one-byte
 * setting command.
 */
public final class FullKeyUserTask extends FullKeyParamsTask {

    public FullKeyUserTask(FullKeyActivity activity, byte mode, Map params) {
        super(activity, LOCK_MODE, mode, params);
    }
}
