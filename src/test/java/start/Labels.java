package start;

import android.app.Activity;
import android.content.Intent;
import android.nfc.Tag;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.LauncherActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import standin.StToken;
import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.LoginDialogFragment;
import unnamed.NfcKeyStore;
import unnamed.NfcMainActivity;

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
     * Opens a menu of the main screen by its arrow (R.id.IV_arrow_label: add a label,
     * R.id.IV_arrow_option: the options) and clicks its row titled title (a string id).
     */
    public static void menuRow(ActivityController<? extends Activity> screen, int arrow, int title) {
        screen.get().findViewById(arrow).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = menu instanceof AlertDialog ? ((AlertDialog) menu).getListView() : ((android.app.AlertDialog) menu).getListView();
        String text = screen.get().getString(title);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(rows.getAdapter().getItem(i)))) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, rows.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    /** "Load a label" from the add menu, its scanner fed a QR code holding packet. */
    public static void loadLabel(ActivityController<? extends Activity> screen, byte[] packet) {
        menuRow(screen, R.id.IV_arrow_label, R.string.load_label);
        ((NfcMainActivity) screen.get()).loadLabelDialog.scanCallback.barcodeResult(new BarcodeResult(
                new Result(new String(packet, StandardCharsets.ISO_8859_1), packet, null, BarcodeFormat.QR_CODE), null));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Adds a login label as the user does: the menu's login entry, the dialog filled, OK, a tap
     * of the token; waits for WriteDataTask to end. Returns the dialog used.
     */
    public static LoginDialogFragment addLogin(ActivityController<? extends Activity> screen, StToken token,
                                               String label, String login, String password) throws InterruptedException {
        NfcMainActivity main = (NfcMainActivity) screen.get();
        menuRow(screen, R.id.IV_arrow_label, R.string.credential);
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
