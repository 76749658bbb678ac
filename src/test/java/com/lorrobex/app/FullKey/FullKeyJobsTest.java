package com.lorrobex.app.FullKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import standin.FullKey;
import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.AddFullKeyDialog;
import unnamed.CredentialStore;
import unnamed.Label;
import unnamed.NfcMainActivity;

/** The FullKey, a second NFC device kept on the token as a FULLKEY label (jobs B15, B23, I1, I2). */
@RunWith(RobolectricTestRunner.class)
public class FullKeyJobsTest {

    private static void addRow(ActivityController<? extends Activity> main, int title) {
        NfcMainActivity screen = (NfcMainActivity) main.get();
        screen.findViewById(R.id.IV_arrow_label).performClick();
        ShadowLooper.idleMainLooper();
        ListView rows = ((AlertDialog) ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("SelectLabelMainDialog")).getDialog()).getListView();
        for (int row = 0; row < rows.getCount(); row++) {
            if (screen.getString(title).equals(rows.getItemAtPosition(row).toString())) {
                rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The add menu's FullKey entry, a tap of the FullKey, the dialog filled (admin), OK, a tap of the token. */
    static AddFullKeyDialog addFullKey(ActivityController<? extends Activity> main, StToken token, FullKey key, String label) throws InterruptedException {
        addRow(main, R.string.FullKey);
        StartApp.tap(main, key.tap());
        AddFullKeyDialog dialog = (AddFullKeyDialog) ((NfcMainActivity) main.get()).getSupportFragmentManager().findFragmentByTag("SetFullKeyDialog");
        dialog.labelInput.setText(label);
        dialog.pinInput.setText("1357");
        dialog.pairingInput.setText(Tokens.fullKeyNumber(1));
        dialog.isAdmin.setChecked(true);
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(main, token.tap());
        CredentialStore store = new CredentialStore(main.get(), 1);
        for (int i = 0; i < 200 && !store.hasLabel(label, token.uid()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * B15: the add menu's FullKey entry waits for the FullKey; its tap opens the add dialog with the
     * FullKey's whole UID; OK and a tap of the token write the label, whose row the unlock finds by
     * the FullKey's UID.
     */
    @Test
    public void fullKeyIsAddedByTappingItThenTheToken() throws InterruptedException {
        StToken token = Tokens.blank(1);
        FullKey key = Tokens.fullKey(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        AddFullKeyDialog dialog = addFullKey(main, token, key, "Door");

        assertEquals("015566770F2402E0", dialog.uidLabel.getText().toString());
        ArrayList<Label> labels = new CredentialStore(main.get(), 1).getLabelsOfPid(token.uid());
        assertEquals(1, labels.size());
        assertEquals("FULLKEY", labels.get(0).type);
        assertEquals(0, new CredentialStore(main.get(), 1).findPosition(CredentialStore.sha1(key.uid()), token.uid()));
        assertEquals(1, Labels.keyStore(token).readStatus()[0]);
    }
}
