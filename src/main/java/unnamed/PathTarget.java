package unnamed;

import com.lorrobex.app.Global.GlobalParameterActivity;

/**
 * Where a folder chosen in FilePickerDialogFragment goes: the settings screen and which folder
 * setting (0 encrypted files, 1 decrypted files, 2 images).
 */
public final class PathTarget {
    public final GlobalParameterActivity activity;
    public final int pathKind;

    public PathTarget(GlobalParameterActivity activity, int pathKind) {
        this.activity = activity;
        this.pathKind = pathKind;
    }
}
