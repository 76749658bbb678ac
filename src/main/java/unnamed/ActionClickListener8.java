/*
 * Handles clicks for the activity's buttons and picks what to do by the action number fixed at
 * construction. Cases 0, 1 and 3 reset the activity's current state to NONE and open another
 * screen, passing the device tag as the "tag" extra. Case 2 overwrites the clipboard and shows a
 * toast. Cases 4 and 5 give the activity to a dialog through a static field and then show it. Any
 * other number starts authentication.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.Global.GlobalParameterActivity;
import com.lorrobex.app.PairingListActivity;
import com.lorrobex.app.UserActivity;

public final class ActionClickListener8 implements View.OnClickListener {
    /**
     * Chooses the branch taken in onClick and never changes after construction, so one class can
     * serve several buttons.
     */
    public final int action;
    public final NfcMainActivity activity;

    public ActionClickListener8(NfcMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.currentState = OperationMode.NONE;

                Intent paired_Smartphone = new Intent(activity, PairingListActivity.class);
                paired_Smartphone.putExtra("tag", activity.dataDevice.tag);
                activity.startActivity(paired_Smartphone);
                break;

            case 1:
                // Stores on the activity both that the theme screen was opened and the theme id in
                // use at that moment, before the settings screen starts.
                activity.themeChanged = true;
                activity.themeVariant = ThemeUtils.getThemeId(activity);

                activity.currentState = OperationMode.NONE;
                Intent ThemeIntent = new Intent(activity, GlobalParameterActivity.class);
                ThemeIntent.putExtra("tag", activity.dataDevice.tag);
                activity.startActivity(ThemeIntent);
                break;

            case 2:
                Context context = activity.getApplicationContext();
                try {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Overwrites the clipboard 50 times with an empty plain-text clip. On SDK 28
                    // and above, where clearPrimaryClip exists, it also clears the clip first on
                    // each pass.
                    for (int i = 0; i < 50; i++) {
                        if (sdkInt >= 28) {
                            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
                        }
                        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ""));
                    }
                } catch (Exception ignored) {
                }
                // The toast is shown even if a clipboard call threw, because the exception above
                // is swallowed.
                DialogUtils.createToast(0, activity.getApplicationContext(), activity.getResources().getString(R.string.message_empty_clipboard)).show();
                break;

            case 3:
                activity.currentState = OperationMode.NONE;
                Intent userIntent = new Intent(activity, UserActivity.class);
                userIntent.putExtra("tag", activity.dataDevice.tag);
                activity.startActivity(userIntent);
                // Unlike cases 0 and 1, this case also finishes the activity after starting the
                // user screen.
                activity.finish();
                break;

            case 4:
                BaseDialogFragment newFrag2 = new SelectLabelDialog();
                // The static mainActivity is assigned before show, so it is already set when
                // the dialog is shown.
                SelectLabelDialog.mainActivity = activity;
                newFrag2.show(activity.getSupportFragmentManager(), "SelectLabelMainDialog");
                break;

            case 5:
                newFrag2 = new TagFragment();
                // Set before show, as for the label dialog.
                TagFragment.mainActivity = activity;
                newFrag2.show(activity.getSupportFragmentManager(), "SelectOptionMainDialog");
                break;
            default:
                // Any other action value starts the authentication (private button).
                activity.startAuthentication();
                break;
        }
    }

}
