/*
 * Dialog for adding an OTP entry in one of two modes chosen by the static presetType. When
 * presetType is null, the embedded QR scanner reads a single code; otherwise the static preset
 * fields build an otpauth URI whose current code is shown with a countdown bar. onCreateView
 * restores state, sizes the window, inflates and binds views, and only then attaches the text
 * watchers, so preset text set in bindViews does not reach them. Pause, resume and dismiss keep
 * the camera and the countdown in step with the fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.net.URI;
import java.util.Collections;
import java.util.List;

public class AddOtpDialogFragment extends BaseDialogFragment2
{
    public final String tag = getClass().getName();

    /**
     * Static, so every instance shares them; nothing in this class assigns them, and a non-null
     * presetType turns off scanning.
     */
    public static String presetLabel;
    public static String presetAccount;
    public static String presetType;
    public static String presetSecret;
    public static String presetAlgorithm;
    public static String presetDigits;
    public static String presetPeriod;
    public static int presetValue;

    public TextInputEditText outputText;
    public TextInputEditText labelInput;
    public TextInputEditText accountInput;
    public ConstraintLayout resultLayout;
    public ConstraintLayout scanLayout;
    public DecoratedBarcodeView barcodeView;
    public TextView labelText;
    public TextView accountText;
    public ProgressBar tokenProgress;

    public BeepPlayer scanHelper;

    public OtpGenerator otpParams;

    private TokenCountdown countdownTimer;

    public final InputWatcher accountWatcher = new InputWatcher(this, 0);

    public final DigitClickListener clickListener = new DigitClickListener(16, this);

    public final InputWatcher labelWatcher = new InputWatcher(this, 1);

    public final BarcodeCallback barcodeCallback = new BarcodeCallback(28, this);

    /**
     * Switches between the scanner and the scanned code, so another code can be scanned after one
     * was read. The scanner runs only while it is shown.
     */
    public final View.OnClickListener toggleListener = v -> {
        if (scanLayout.getVisibility() == View.VISIBLE) {
            // Without decoded parameters the click is ignored and the scanner stays visible.
            if (otpParams != null) {
                barcodeView.pause();
                scanLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            }
        } else {
            resultLayout.setVisibility(View.GONE);
            scanLayout.setVisibility(View.VISIBLE);
            // A fresh single decode is armed before the camera resumes, because decodeSingle
            // handles only one code per call.
            barcodeView.decodeSingle(barcodeCallback);
            barcodeView.resume();
        }
    };

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        restoreState(savedInstanceState);

        // Change dialog size
        DialogUtils.prepareDialog(this);

        if (getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }

        View rootView = inflater.inflate(R.layout.dialog_add_otp, container);

        bindViews(rootView);

        // Add TextChangedListener to text fields
        labelInput.addTextChangedListener(labelWatcher);
        accountInput.addTextChangedListener(accountWatcher);

        if (presetType == null) {
            // Set camera to decoderFactory
            List formats = Collections.singletonList(BarcodeFormat.QR_CODE);
            barcodeView.getBarcodeView().setDecoderFactory(new OtpGenerator(formats));
            barcodeView.setStatusText("");
            barcodeView.decodeSingle(barcodeCallback);
            scanHelper = new BeepPlayer(requireActivity());
        }

        confirmButton.setOnClickListener(clickListener);
        optionalView.setVisibility(View.GONE);

        actionView.setOnClickListener(toggleListener);

        return rootView;
    }

    @Override
    public final void onPause(){
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public final void onResume(){
        super.onResume();
        barcodeView.resume();
    }

    @Override
    public final void bindViews(View rootView){
        super.bindViews(rootView);
        resultLayout = rootView.findViewById(R.id.CL_result);
        scanLayout = rootView.findViewById(R.id.CL_scan);
        barcodeView = rootView.findViewById(R.id.DBV_scan);
        labelInput = rootView.findViewById(R.id.TET_label);
        accountInput = rootView.findViewById(R.id.TET_otp_account);
        outputText = rootView.findViewById(R.id.TET_otp_token);
        TextInputLayout tokeInputLayout = rootView.findViewById(R.id.TIL_otp_token);
        tokenProgress = rootView.findViewById(R.id.PB_token);
        labelText=rootView.findViewById(R.id.cptLabelText);
        accountText=rootView.findViewById(R.id.cptAccountText);

        // The generated code is display-only.
        outputText.setEnabled(false);
        outputText.setClickable(false);

        // If value set (from scan) set input field value
        if (presetLabel != null)
            labelInput.setText(presetLabel);
        if (presetAccount != null)
            accountInput.setText(presetAccount);

        if (presetType != null) {
            scanLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);

            // The label segment is fixed to "LABEL". presetPeriod is the period in seconds.
            String otpStr = String.format(
                "otpauth://%s/%s?secret=%s&algorithm=%s&digits=%s&period=%s", presetType, "LABEL",
                presetSecret, presetAlgorithm, presetDigits, presetPeriod);
            try {
                otpParams = TotpConfig.fromUri(new URI(otpStr));
            } catch (Exception e) {
                // On a bad URI the result pane is already shown but no code or countdown is set,
                // and otpParams keeps its earlier value.
                return; // otpauth uri error
            }

            String otpToken = otpParams.generateCurrentCode();
            outputText.setText(otpToken);
            startCountdown();
        }
    }

    public final void startCountdown() {
        // presetPeriod must parse as an int, or parseInt throws. The bar gets 50 units per second
        // and the timer runs for the whole period with 20 as its last argument, and 1000 divided
        // by 50 is 20. A 30 s period gives a max of 1500 and a 30000 ms timer.
        int countdown = Integer.parseInt(presetPeriod);
        tokenProgress.setMax(50 * countdown);
        // Any earlier timer is cancelled so only one updates the bar.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new TokenCountdown(this, countdown * 1000, 20);
        countdownTimer.start();
    }

    @Override
    public final void onDismiss(final DialogInterface dialog){
        super.onDismiss(dialog);
        // Stops the camera and the countdown so neither keeps running after the dialog is gone.
        barcodeView.pause();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
