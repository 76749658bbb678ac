/*
 * Shows a one-time code built from the static arguments map, with its label and account, and
 * closes itself when a countdown ends. host and arguments are static, so they are shared by every
 * instance and must be set before the dialog is created. onCreateView formats the arguments into
 * an otpauth URI, parses it, fills the views, wires share buttons when the host is a UserActivity,
 * and starts a ProgressCountdownTimer with kind 12, the case that dismisses an OtpDialog.
 * onDismiss cancels that timer, so ticks stop once the dialog is gone.
 */
package unnamed;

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

import java.net.URI;
import java.util.Map;

public class OtpDialog extends BaseDialogFragment {

	// args
	public static BaseActivity host;
	/**
	 * Keys read: otp_type, password, algo, digits, period and time are cast to String; label and
	 * id are cast to CharSequence.
	 */
	public static Map arguments;

	/** Countdown of the display, cancelled when the dialog is dismissed. */
	private ProgressCountdownTimer timer;

	@Override
	public final void onPause()
	{
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		restoreState(savedInstanceState);

		// window attributes
		if (getDialog().getWindow() != null)
			WindowUtils.configureWindow(0, getDialog().getWindow());

		// inflate customization
		View fromWatchLayout = inflater.inflate(R.layout.dialog_get_otp, container);

		TextView TET_label = fromWatchLayout.findViewById(R.id.TET_label);
		TextView TET_otp_account = fromWatchLayout.findViewById(R.id.TET_otp_account);
		TextView TET_otp_token = fromWatchLayout.findViewById(R.id.TET_otp_token);
		ImageButton BT_share = fromWatchLayout.findViewById(R.id.BT_share);
		ImageButton BT_share_blockchain = fromWatchLayout.findViewById(R.id.BT_share_blockchain);
		FrameLayout FL_2 = fromWatchLayout.findViewById(R.id.FL_0);
		OtpGenerator otpToken = null;
		// Stays true only when fromUri returns without throwing; it gates both the view setup and
		// the timer start.
		boolean parsed = true;
		// All values must be Strings; period is in seconds.
		String otpstring = String.format("otpauth://%s/LABEL?secret=%s&algorithm=%s&digits=%s&period=%s", (String) arguments.get("otp_type"),
				(String) arguments.get("password"), (String) arguments.get("algo"), (String) arguments.get("digits"),
				(String) arguments.get("period"));

		try
		{
			// The URI path is the fixed text LABEL; the label the user sees comes from the label
			// argument instead.
			otpToken = TotpConfig.fromUri(new URI(otpstring));
		}
		catch (Exception e)
		{
			// When parsing fails an error is shown, the views are left unfilled and the dialog
			// closes below.
			DialogUtils.createErrorDialog(host, getResources().getString(R.string.error)).show();
			parsed = false;
		}

		if (parsed)
		{
			// set content
			TET_label.setText((CharSequence) arguments.get("label"));
			TET_otp_account.setText((CharSequence) arguments.get("id"));
			// Reached only when fromUri did not throw, so otpToken holds the parsed generator.
			TET_otp_token.setText(otpToken.generateCurrentCode());
			TET_otp_account.setClickable(false);
			TET_otp_token.setClickable(false);
			if (host instanceof UserActivity)
			{
				// The second argument is 0 for BT_share and 1 for BT_share_blockchain.
				BT_share.setOnClickListener(new ShareClickListener(this, 0));
				int tagtype = ((UserActivity) host).tagType;
				// tagType is used as an array index, so it has to lie within the length of
				// blockchainShareEnabled.
				if (DialogUtils.blockchainShareEnabled[tagtype])
				{
					BT_share_blockchain.setOnClickListener(new ShareClickListener(this, 1));
				}
				else
				{
					FL_2.setVisibility(View.GONE);
					BT_share_blockchain.setVisibility(View.GONE);
				}
			}
			else
				((LinearLayout) fromWatchLayout.findViewById(R.id.LL_menu)).setVisibility(View.GONE);
		}

		// Without a parsed code or a time entry the dialog closes at once.
		if (!parsed || arguments.get("time") == null)
			this.dismiss();
		else
		{
			// The time argument is in seconds: "30" sets the bar maximum to 30 and a timer of
			// 30000 ms ticking every 200 ms. A non-numeric string throws NumberFormatException.
			int maxtps = Integer.parseInt((String) arguments.get("time"));

			CircularProgressBar progressBar = (CircularProgressBar) fromWatchLayout.findViewById(R.id.countdown);
			// The maximum is in seconds because onTick feeds the bar the remaining milliseconds
			// divided by 1000.
			progressBar.setMax(maxtps);
			timer = new ProgressCountdownTimer(this, maxtps * 1000, 200L, progressBar, 12);
			timer.start();
		}

		// return
		return fromWatchLayout;
	}

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (timer != null) {
            timer.cancel();
            // Clearing the field keeps a second dismiss from cancelling the same timer again.
            timer = null;
        }
        super.onDismiss(dialog);
    }
}
