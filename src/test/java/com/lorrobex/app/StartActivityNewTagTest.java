package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;

import standin.StToken;
import start.StartApp;
import start.Tokens;
import unnamed.CredentialStore;

/** The registration of an unknown token. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityNewTagTest {

    /**
     * A valid pairing key typed, then the token tapped: the stand-in carries no genuine BLS
     * signature, so the genuineness check refuses it; no privacy policy, no stored key.
     */
    @Test
    public void tokenWithoutGenuineSignatureIsNotRegistered() {
        Context app = RuntimeEnvironment.getApplication();
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(app, LauncherActivity.class)), token.tap());
        Activity registration = screen.get();
        String pairingKey = Base64.encodeToString(ByteBuffer.allocate(20).putInt(8).put(Tokens.secret(1)).array(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        ((EditText) registration.findViewById(R.id.pairingKey_editText)).setText(pairingKey);
        registration.findViewById(R.id.acceptCGUButton).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(registration, StartApp.tap(screen, token.tap()).get());
        assertFalse(registration.isFinishing());
        assertEquals(app.getString(R.string.layout_sant_errMsg3),
                ((TextView) registration.findViewById(R.id.nt_label_msg)).getText().toString());
        assertFalse(new CredentialStore(app, 3).exists(token.uid()));
        // the QR scanner is shown again, so another pairing key can be scanned
        assertEquals(View.VISIBLE, registration.findViewById(R.id.barcode_scanner).getVisibility());
    }
}
