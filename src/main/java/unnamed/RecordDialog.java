package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

/**
 * This class is used to display a record in a dialog.
 */
public class RecordDialog extends BaseDialogFragment {

    /** Values of the record (label, id, password, time). */
    public static Map arguments;

    /** The app context. */
    public Context appContext;

    /** Activity that opened this dialog. */
    public BaseActivity activity;

    /** Countdown timer of the record display. */
    private ProgressCountdownTimer timer;

    /**
     * This function is called when the dialog is created.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public final void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Set the parameters for the dialog.
        DialogUtils.initDialog(this);
    }

    /**
     * This function is called when the dialog is created.
     *
     * @param inflater  The layout inflater used to inflate the view.
     * @param container The parent view that the fragment's UI will be attached to.
     * @param savedInstanceState A Bundle containing the fragment's previously saved state.
     *
     * @return The view for the fragment's UI.
     */
    @Override
    public final View onCreateView( final LayoutInflater inflater,
                              final ViewGroup container,
                              final Bundle savedInstanceState ) {

        final View v = inflater.inflate(
                R.layout.dialog_get_label,
                container
        );

        // Only a null window is guarded; the dialog field itself must already exist here.
        if( getDialog().getWindow() != null ) WindowUtils.applyWindowFlags( 0, getDialog().getWindow() );
        DialogUtils.initDialog(this);

        // requireActivity throws IllegalStateException if the fragment is not attached.
        appContext = requireActivity().getApplicationContext();

        // Get the different fields for the record.
        final TextView labelRecord = v.findViewById( R.id.TV_LabelRecord );
        final TextView loginRecord = v.findViewById( R.id.TV_LoginRecord );
        final TextView passwordRecord = v.findViewById( R.id.TV_PasswordRecord );

        // Catch if there is an exception with the label or the login
        try {
            // Set the label .
            labelRecord.setText((CharSequence) arguments.get("label"));

            // Set the login of the record.
            if ( arguments.get("id") == null || ((String) arguments.get("id")).equals("")) {
                // Hide the login flag and view.
                v.findViewById( R.id.textView16 ).setVisibility( View.GONE );
                // The login and its caption are hidden together when "id" is missing or empty.
                loginRecord.setVisibility( View.GONE );
            } else {
                // Show the login flag and view.
                v.findViewById( R.id.textView16 ).setVisibility( View.VISIBLE );
                loginRecord.setVisibility( View.VISIBLE );
                // Set the login.
                loginRecord.setText((CharSequence) arguments.get("id"));
            }
        } catch ( final Exception ignored ) {
            // Build and show the toast.
            DialogUtils.makeErrorToast(
                    appContext,
                    getResources().getString( R.string.remote_error_parsing )
            ).show();
        }

        // This is outside the try, so a password value that is not a CharSequence throws instead
        // of showing the error toast.
        passwordRecord.setText((CharSequence) arguments.get("password"));
        // A long press on the login or the password copies it.
        loginRecord.setOnLongClickListener( new RecordShareClickListener( this, 0 ) );
        passwordRecord.setOnLongClickListener( new RecordShareClickListener( this, 0 ) );

        // Get the share buttons.
        final ImageButton btShare = v.findViewById( R.id.BT_share );
        final ImageButton btShareBlockchain = v.findViewById( R.id.BT_share_blockchain );
        final FrameLayout frameLayout = v.findViewById( R.id.FL_0 );

        // If this is a user activity, set the share buttons listeners.
        if( activity instanceof UserActivity ) {
            btShare.setOnClickListener( new RecordShareClickListener( this, 0 ) );
            // tagType indexes enabledFlags directly; an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            int tagType = ((UserActivity) activity).tagType;
            // If the blockchain feature is enabled, set the listener.
            if( DialogUtils.enabledFlags[tagType] ) {
                btShareBlockchain.setOnClickListener(
                        new RecordShareClickListener( this, 1 )
                );

            } else {

                // Otherwise, hide the share buttons.
                frameLayout.setVisibility( View.GONE );
                btShareBlockchain.setVisibility( View.GONE );

            }

        } else {

            // Otherwise, hide the share buttons.
            final LinearLayout linearLayout = v.findViewById( R.id.LL_menu );
            // Any activity other than a UserActivity loses the whole share menu.
            linearLayout.setVisibility( View.GONE );

        }

        // With no "time" entry, dismissDialog is called at once and no countdown starts.
        if( arguments.get("time") == null ) {
            dismiss();
        } else {
            // "time" holds whole seconds; a non-numeric string throws NumberFormatException. For
            // example, "15" gives a bar max of 15 and a 15000 ms timer. Values above 2147483
            // overflow the int product.
            int time = Integer.parseInt((String) arguments.get("time"));

            // Get the waiting progress bar.
            final CircularProgressBar waitingProgressBar =
                    v.findViewById( R.id.countdown );

            waitingProgressBar.setMax(time);

            // The timer ticks every 100 ms, twice as often as the Iota dialog.
            timer = new ProgressCountdownTimer(this, time * 1000, 100L, waitingProgressBar, 11);
            // Start the circular Progress timer for the circular progress bar.
            timer.start();
        }

        return v;
    }

    /** This function is called when the dialog is resumed. */
    @Override
    public final void onResume() {
        super.onResume();
    }

    /** This function is called when the dialog is dismissed. */
    @Override
    public final void onDismiss( DialogInterface dialog ) {
        if( timer != null ) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss( dialog );
    }

}
