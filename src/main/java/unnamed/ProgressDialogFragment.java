/*
 * Shows a modal progress dialog over a host activity and rolls the activity's state back when the
 * dialog goes away. A caller configures it through newInstance or one of its delegating aliases.
 * These store the activity on the instance and every other setting in static fields, which
 * onCreateView later reads to fill the layout. The dialog swallows Back and Enter, so it is left
 * by a touch outside when that flag is set, or closed from code. Both cancel and dismiss run
 * resetActivityState, which first marks the activity's session as disconnected and then sets its
 * mode back to NONE.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Bluetooth.BluetoothInputStickActivity;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.preferences.BSSID.BSSIDActivity;
import com.lorrobex.app.preferences.DeleteData.DeleteLabelActivity;
import com.lorrobex.app.preferences.DeleteData.FormatTagActivity;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;
import com.lorrobex.app.preferences.ManageMemory.CloningActivity;

public class ProgressDialogFragment extends BaseDialogFragment {
    /**
     * These fields are static, so every instance shares them: each newInstance call overwrites
     * them, and the fragment whose view is created next reads the latest values, not necessarily
     * the ones passed when it was built.
     */
    public static String title;
    public static String text;
    public static String progressInformation;
    public static int maxProgress;

    public TextView titleView;
    public TextView textView;
    public static boolean cancelOnTouchOutside;
    public TextView progressInformationView;
    public ProgressBar progressBar;
    /**
     * The concrete type of the host activity decides which session and state field
     * resetActivityState and releaseActivityLock touch; when it is null or of an unlisted type,
     * both leave everything alone.
     */
    public Activity activity;
    public static DialogInterface.OnCancelListener cancelListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_progress_display, container);

        Dialog dialog = requireDialog();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            WindowUtils.setWindowBackgroundColor(0, dialog.getWindow());
        }

        setShowsDialog(true);

        if (dialog != null) {
            dialog.setCancelable(true);
        }
        // The static listener stored by newInstance is attached directly to the dialog; onDismiss
        // later sets that static field to null.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        // Returning true consumes the key, so Back never reaches the dialog's default cancel
        // handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            return true;

                        case KeyEvent.ACTION_DOWN:
                            return true;

                        // An Enter event with any other action falls through to the Back case, so
                        // every Enter event is consumed too.
                        default:
                    }
                case KeyEvent.KEYCODE_BACK:
                    return true;
                default:
                    return false;
            }
        });
        titleView = (TextView) view.findViewById(R.id.TV_title);
        textView = (TextView) view.findViewById(R.id.TV_text);
        progressInformationView = (TextView) view.findViewById(R.id.TV_progress_information);
        progressBar = (ProgressBar) view.findViewById(R.id.PB_progress);

        // With maxProgress 0, setMax(0) is followed below by switching the bar to indeterminate;
        // with 100, values passed to setProgress are shown against 100.
        progressBar.setMax(maxProgress);
        progressInformationView.setText(progressInformation);
        titleView.setText(title);
        textView.setText(text);

        // Without a maximum the progress is unknown.
        if (0 == maxProgress) {
            progressBar.setIndeterminate(true);
        }

        return view;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is a plain Dialog with the fragment's theme; its content comes from the layout that
        // onCreateView inflates.
        return new Dialog(requireContext(), getTheme());
    }

    /**
     * Releases the session first, then resets the matching activity's mode field to NONE, and for
     * NfcMainActivity also calls onKeyRead(null) after that. EviCryptActivity, EviFileActivity and
     * BluetoothInputStickActivity have no branch here, so they only get their session released.
     */
    public final void resetActivityState() {
        releaseActivityLock();
        if (activity instanceof NfcMainActivity) {
            ((NfcMainActivity) activity).currentState = OperationMode.NONE;
            ((NfcMainActivity) activity).onKeyRead(null);
        } else if (activity instanceof UserActivity) {
            ((UserActivity) activity).setState(ActivityMode.NONE);
        } else if (activity instanceof FormatTagActivity) {
            ((FormatTagActivity) activity).state = ActivityState.NONE;
        } else if (activity instanceof GeoLocationActivity) {
            ((GeoLocationActivity) activity).nfcMode = AccessLevel.NONE;
        } else if (activity instanceof BSSIDActivity) {
            ((BSSIDActivity) activity).mode = BssidMode.NONE;
        } else if (activity instanceof DeleteLabelActivity) {
            ((DeleteLabelActivity) activity).state = ActivityState.NONE;
        }
    }

    /**
     * The activity goes to the returned fragment. Every other setting is written to the shared
     * static fields that onCreateView reads.
     */
    public final ProgressDialogFragment newInstance(Activity activity, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener, String title, String text, String progressInformation, int maxProgress) {
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.activity = activity;
        ProgressDialogFragment.cancelOnTouchOutside = cancelOnTouchOutside;
        ProgressDialogFragment.cancelListener = cancelListener;
        ProgressDialogFragment.title = title;
        ProgressDialogFragment.text = text;
        ProgressDialogFragment.progressInformation = progressInformation;
        ProgressDialogFragment.maxProgress = maxProgress;

        return progressDialogFragment;
    }

    /**
     * build, create, createProgress, createProgressDialog and prepare all pass their arguments
     * unchanged to newInstance, so they share its static side effects.
     */
    public final ProgressDialogFragment build(Activity activity, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener, String title, String text, String progressInformation, int maxProgress) {
        return newInstance(activity, cancelOnTouchOutside, cancelListener, title, text, progressInformation, maxProgress);
    }

    public final ProgressDialogFragment create(Activity activity, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener, String title, String text, String progressInformation, int maxProgress) {
        return newInstance(activity, cancelOnTouchOutside, cancelListener, title, text, progressInformation, maxProgress);
    }

    public final ProgressDialogFragment createProgress(Activity activity, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener, String title, String text, String progressInformation, int maxProgress) {
        return newInstance(activity, cancelOnTouchOutside, cancelListener, title, text, progressInformation, maxProgress);
    }

    public final ProgressDialogFragment createProgressDialog(Activity activity, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener, String title, String text, String progressInformation, int maxProgress) {
        return newInstance(activity, cancelOnTouchOutside, cancelListener, title, text, progressInformation, maxProgress);
    }

    public final ProgressDialogFragment prepare(Activity activity, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener, String title, String text, String progressInformation, int maxProgress) {
        return newInstance(activity, cancelOnTouchOutside, cancelListener, title, text, progressInformation, maxProgress);
    }

    public final void updateProgress(int progress) {
        setProgress(progress);
    }

    public final void setProgress(final int progress) {
        // A call made before onCreateView has found the bar is ignored, since progressBar is still
        // null.
        if (null == progressBar) return;

        // From API 24 (Build.VERSION_CODES.N) the update goes through ProgressCompat; older
        // versions call ProgressBar.setProgress directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ProgressCompat.setProgress(progressBar, progress);
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Marks the session of the owning activity as no longer connected.
     */
    public final void releaseActivityLock() {
        // The first listed activity type that matches decides which session field is used.
        NfcKeyStore session;

        if (activity instanceof NfcMainActivity) {
            session = ((NfcMainActivity) activity).operationGuard;
        } else if (activity instanceof EviCryptActivity) {
            session = ((EviCryptActivity) activity).nfcSession;
        } else if (activity instanceof EviFileActivity) {
            session = ((EviFileActivity) activity).tagSession;
        } else if (activity instanceof FormatTagActivity) {
            session = ((FormatTagActivity) activity).keyStore;
        } else if (activity instanceof GeoLocationActivity) {
            session = ((GeoLocationActivity) activity).tagSession;
        } else if (activity instanceof BSSIDActivity) {
            session = ((BSSIDActivity) activity).session;
        } else if (activity instanceof DeleteLabelActivity) {
            session = ((DeleteLabelActivity) activity).keyStore;
        } else if (activity instanceof BluetoothInputStickActivity) {
            session = ((BluetoothInputStickActivity) activity).inputStickSession;
        } else if (activity instanceof UserActivity) {
            session = ((UserActivity) activity).tagSession;
        } else {
            // Any other activity, including null, returns without touching a session.
            return;
        }

        session.setConnected(false);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The activity is reset before the listener runs, so the listener sees it already in its
        // NONE state.
        resetActivityState();
        if (cancelListener != null) {
            cancelListener.onCancel(getDialog());
        }

        // CloningActivity has no branch in resetActivityState, so its session, its own progress
        // dialog and its step field are handled here. The helper is dismissed only when it exists
        // and its dialog is showing.
        if (activity instanceof CloningActivity) {
            ((CloningActivity) activity).tagSession.setConnected(false);
            if (((CloningActivity) activity).progressDialogHelper != null && ((CloningActivity) activity).progressDialogHelper.getDialog() != null && ((CloningActivity) activity).progressDialogHelper.getDialog().isShowing())
                ((CloningActivity) activity).progressDialogHelper.dismiss();
            ((CloningActivity) activity).tagSession.setConnected(false);
            ((CloningActivity) activity).currentStep = 7;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        resetActivityState();
        // Clearing the static listener keeps a later fragment from inheriting this callback unless
        // newInstance sets a new one. A cancel that ends in dismissal runs resetActivityState
        // twice.
        cancelListener = null;
        super.onDismiss(dialog);
    }

}
