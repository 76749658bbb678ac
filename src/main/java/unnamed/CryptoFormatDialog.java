package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.freemindtronic.EviPro.R;

/**
 * Dialog box for selecting a cryptocurrency format.
 */
public class CryptoFormatDialog extends BaseDialogFragment {

    /**
     * Context (Activity) in which the DialogFragment is running.
     */
    public static BaseActivity context;

    /**
     * Button opening the wallet menu.
     */
    public ImageButton sendWalletMenuButton;

    /**
     * Button sending the public data.
     */
    public ImageButton sendPublicButton;

    /**
     * Checkbox telling whether the data is compressed.
     */
    public CheckBox compressCheckBox;

    /**
     * Listener of this dialog.
     */
    public static ToggleListener helper;

    /**
     * Creates the view of the dialog.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return View view
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // State is restored before any view work.
        restoreState(savedInstanceState);
        DialogUtils.applyStyle(this);

        // The window can be null, so the background is set only when one exists.
        Window limitWindow = getDialog().getWindow();
        if (limitWindow != null) {
            WindowUtils.setBackground(0, getDialog().getWindow());
        }

        // LayoutInflater.inflate(int, ViewGroup) attaches the layout to a non-null container and
        // returns the container.
        View view =
                inflater.inflate(R.layout.dialog_select_crypto_format,
                        container);

        sendPublicButton =
                view.findViewById(R.id.BT_send_public);
        sendWalletMenuButton =
                view.findViewById(R.id.BT_send_wallet_menu);
        compressCheckBox =
                view.findViewById(R.id.CB_isCompressed);

        // The integer passed to ClickListener2 tells the two buttons apart: 0 for the wallet menu,
        // 1 for sending public data.
        sendWalletMenuButton.setOnClickListener(
                new ClickListener2(this, 0));

        sendPublicButton.setOnClickListener(
                new ClickListener2(this, 1));

        // The static context must be set before the view is created. An unset
        // "inputstick_compress" preference leaves compression checked.
        SharedPreferences outgoingMessages =
                PreferenceManager.getDefaultSharedPreferences(context);
        compressCheckBox.setChecked(outgoingMessages
                .getBoolean("inputstick_compress", true));

        return view;
    }

    /**
     * On start.
     *
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * On stop.
     *
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * On dismiss.
     *
     * @param dialog the dialog
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
