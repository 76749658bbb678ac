package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.Tag;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.freemindtronic.EviPro.R;

import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.LauncherActivity;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StToken;
import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.LoginDialogFragment;
import unnamed.NfcKeyStore;
import unnamed.NfcMainActivity;
import unnamed.PinEntryDialog;

/**
 * Test steps around labels: the main screen of a registered token, a login label added from it,
 * the token's key store.
 */
public final class Labels {

    private Labels() {
    }

    /** Registers the token, launches the app and taps it: the main screen of the token. */
    public static ActivityController<? extends Activity> mainScreen(StToken token) {
        StartApp.register(token);
        return StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), token.tap());
    }

    /**
     * Adds a login label as the user does: the menu's login entry, the dialog filled, OK, a tap
     * of the token; waits for WriteDataTask to end. Returns the dialog used.
     */
    public static LoginDialogFragment addLogin(ActivityController<? extends Activity> screen, StToken token,
                                               String label, String login, String password) throws InterruptedException {
        NfcMainActivity main = (NfcMainActivity) screen.get();
        main.handleMenuOption(4);
        ShadowLooper.idleMainLooper();
        LoginDialogFragment dialog = (LoginDialogFragment) main.getSupportFragmentManager().findFragmentByTag("AddSymmetricEncryption");
        dialog.labelEdit.setText(label);
        dialog.loginEdit.setText(login);
        dialog.passEdit.setText(password);
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(screen, token.tap());
        CredentialStore store = new CredentialStore(RuntimeEnvironment.getApplication(), 1);
        for (int i = 0; i < 200 && !store.hasLabel(label, token.uid()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Waits for the factor dialog that a label read opens, types the password (when one is given)
     * into it and presses its confirm button.
     */
    public static void confirmFactors(String password) throws InterruptedException {
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof PinEntryDialog
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Dialog factors = ShadowDialog.getLatestDialog();
        if (password != null) ((EditText) factors.findViewById(R.id.TET_password)).setText(password);
        factors.findViewById(R.id.BT_Validate).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The result dialog the screen shows under the tag, asserted still open. */
    public static View shownDialog(ActivityController<? extends Activity> screen, String tag) {
        DialogFragment shown = (DialogFragment) ((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentByTag(tag);
        Assert.assertTrue(tag + " is shown", shown != null && shown.getDialog().isShowing());
        return shown.getDialog().getWindow().getDecorView();
    }

    /** The key store of the token as the app builds it at a tap, connected as its tasks do. */
    public static NfcKeyStore keyStore(StToken token) {
        Tag tag = token.tap();
        DataDevice device = (DataDevice) RuntimeEnvironment.getApplication();
        device.tag = tag;
        DataDevice.parseTagData(device, AesUtils.readTagData(tag, device));
        NfcKeyStore store = new NfcKeyStore(device, new CredentialStore(RuntimeEnvironment.getApplication(), 3));
        store.setConnected(true);
        return store;
    }
}
