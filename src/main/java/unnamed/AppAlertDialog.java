package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert dialog whose content is set through its controller before it is first shown.
 */
public final class AppAlertDialog extends AlertDialog {
    public final DialogController controller;

    public AppAlertDialog(Context context, int theme) {
        super(context, resolveTheme(context, theme));
        this.controller = new DialogController(this);
    }

    /**
     * A full resource id is used as given; otherwise the alertDialogTheme of the context's theme.
     */
    public static int resolveTheme(Context context, int theme) {
        if (((theme >>> 24) & 0xff) >= 1) {
            return theme;
        }
        TypedValue outValue = new TypedValue();
        int attr = context.getResources().getIdentifier("alertDialogTheme", "attr", context.getPackageName());
        context.getTheme().resolveAttribute(attr, outValue, true);
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.controller.applyTo(this);
        super.onCreate(savedInstanceState);
    }
}
