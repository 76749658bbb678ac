package com.lorrobex.utilities;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import unnamed.ActivityState;
import unnamed.PreferenceClickHandler;
import unnamed.PreferencesFragment;
import unnamed.TagTask;

/**
 * The token settings list of PreferencesActivity (named in its layout). Adds to the shared
 * preference fragment the application context, the biometric entry's listener (enabled by the
 * activity only when the phone supports it) and the last two pending operations.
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
        Thread thread = new Thread(new TagTask(this, 4));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.pinValue = null;
        this.preferencesActivity.dismissProgressDialog();
        this.state = ActivityState.NONE;
    }
}
