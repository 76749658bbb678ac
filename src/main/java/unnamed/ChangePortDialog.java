/*
 * Dialog fragment that asks for a numeric port on behalf of the settings activity held in the
 * static activity field. That field must be set before showing, because onCreateView and applyPort
 * both read it. onCreateView inflates the shared name-change layout, relabels it for a port and
 * attaches listeners. applyPort checks the typed value, stores it in default shared preferences,
 * restarts the activity's server service and updates the displayed port, then always dismisses.
 */
package unnamed;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.Global.GlobalParameterActivity;

public class ChangePortDialog extends BaseDialogFragment
{
    /**
     * Static, so every instance shares it; the caller assigns it just before show.
     */
    public static GlobalParameterActivity activity;

    public Button okButton;

    public Button cancelButton;

    public EditText portInput;

    public ImageButton resetButton;

    public final PortDialogClickListener cancelListener = new PortDialogClickListener(this, 0);

    public final PortDialogClickListener okListener = new PortDialogClickListener(this, 1);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        onCreate(savedInstanceState);
        DialogFactory.setupDialog(this);
        // getWindow can return null, so window configuration is skipped in that case.
        if (getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }

        final View dialogView = inflater.inflate(R.layout.dialog_change_name, container);

        resetButton = (ImageButton) dialogView.findViewById(R.id.IB_reset);

        portInput = (EditText) dialogView.findViewById(R.id.ET_name);
        portInput.setHint(activity.getResources().getString(R.string.hint_port));
        portInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        final TextView textView = (TextView) dialogView.findViewById(R.id.TV_message);
        textView.setText(R.string.enter_port);

        // An empty array replaces whatever filters the inflated field carried, which leaves the
        // numeric input type as the only limit on input.
        final InputFilter[] FilterArray = new InputFilter[0];
        portInput.setFilters(FilterArray);

        portInput.setOnKeyListener(new KeyListener(this, 1));

        portInput.setOnFocusChangeListener(new FocusListener(1, this));

        portInput.requestFocus();

        okButton = (Button) dialogView.findViewById(R.id.BT_ok);
        cancelButton = (Button) dialogView.findViewById(R.id.BT_cancel);

        resetButton.setOnClickListener(new PortDialogClickListener(this, 2));
        resetButton.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);

        return dialogView;
    }

    public void applyPort()
    {
        Boolean portValid = false;

        try {
            int newPortValue = Integer.parseInt(portInput.getText().toString());
            // The accepted range is 1024 to 65535 inclusive: 8080 passes, while 80 and 70000 fail.
            // Empty or non-integer text throws, and the catch leaves portValid false.
            if (newPortValue >= 1024 && newPortValue <= 65535) {
                portValid = true;
            }
        } catch (final Exception e) {
            portValid = false;
        }

        if (portValid)
        {
            final GlobalParameterActivity globalActivity = ChangePortDialog.activity;
            // This second parse cannot throw, because the same text already parsed successfully
            // above.
            final int newPort = Integer.parseInt(portInput.getText().toString());
            // The new value is written to preferences before the service is restarted.
            PreferenceManager.getDefaultSharedPreferences(globalActivity).edit().putInt("gen_log_port", newPort).apply();
            // Restart the bound service so it picks up the new port
            if (globalActivity.serversService != null)
            {
                // Unbinding and stopping happen only when a service reference exists, but
                // startServersService runs either way.
                globalActivity.unbindService(globalActivity.serviceConnection);
                globalActivity.serversService.stopServer();
            }
            globalActivity.startServersService();
            globalActivity.portExtensionText.setText(String.valueOf(newPort));
        }

        // Dismisses whether or not the port was accepted, so an invalid entry is dropped without
        // any message.
        dismiss();
    }
}
