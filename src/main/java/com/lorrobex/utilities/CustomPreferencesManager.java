package com.lorrobex.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.ImageView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;

import unnamed.ActivityState;
import unnamed.DialogUtils;
import unnamed.NetUtils;
import unnamed.PreferenceClickHandler;
import unnamed.PreferencesFragment;
import unnamed.TagTask;

/**
 * The token settings list of PreferencesActivity (named in its layout). Adds to the shared
 * preference fragment the application context, the biometric entry's listener (enabled by the
 * activity only when the phone supports it) and the pending operations of crypto display, PIN,
 * token information and pairing key.
 */
public class CustomPreferencesManager extends PreferencesFragment {

    public Context context;
    public final PreferenceClickHandler biometricClickListener = new PreferenceClickHandler(this, 6);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity().getApplicationContext();
    }

    /**
     * Applies the chosen crypto display mode (cryptoMode other than 0 shows private keys) and
     * ends the pending operation.
     */
    public final void applyCrypto() {
        PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                .putBoolean("show_crypto_private", this.cryptoMode != 0).apply();
        this.preferencesActivity.dismissProgressDialog();
        this.state = ActivityState.NONE;
    }

    /**
     * Writes pinValue as the token's PIN list (TagTask 4) and waits for it, then ends the pending
     * operation.
     */
    public final void setPin() {
        runTagTask(4);
        this.pinValue = null;
        this.preferencesActivity.dismissProgressDialog();
        this.state = ActivityState.NONE;
    }

    /** Runs the token operation kind of TagTask and waits for it. */
    private void runTagTask(int kind) {
        Thread thread = new Thread(new TagTask(this, kind));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads what the tapped token tells of itself (TagTask 3) and shows it, then ends the pending
     * operation.
     */
    public final void showInformation() {
        this.labelText = null;
        runTagTask(3);
        this.preferencesActivity.dismissProgressDialog();
        this.state = ActivityState.NONE;
        if (this.labelText == null) {
            DialogUtils.createErrorDialog(this.context, getString(R.string.remote_error_parsing)).show();
            return;
        }
        new AlertDialog.Builder(this.preferencesActivity).setTitle(R.string.pref_title_info)
                .setMessage(this.labelText).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Shows the tapped token's pairing key as the registration screen reads it (type 8, then the
     * secret, in URL-safe Base64) and as a QR code, then ends the pending operation.
     */
    public final void showKey() {
        this.preferencesActivity.dismissProgressDialog();
        this.state = ActivityState.NONE;
        this.keyValue = Base64.encodeToString(DialogUtils.concat(DialogUtils.intToByteArray(8), this.settings.secret),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        ImageView qrCode = new ImageView(this.preferencesActivity);
        qrCode.setImageBitmap(NetUtils.encodeBitmap(this.keyValue, 512, 512,
                this.context.getColor(R.color.fmt_background_light), BarcodeFormat.QR_CODE));
        new AlertDialog.Builder(this.preferencesActivity).setTitle(R.string.pref_title_key).setMessage(this.keyValue)
                .setView(qrCode).setPositiveButton(android.R.string.ok, null).show();
    }
}
