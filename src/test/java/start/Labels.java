package start;

import android.app.Activity;
import android.content.Intent;
import android.nfc.Tag;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.LauncherActivity;
import com.lorrobex.app.UserActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StToken;
import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.LabelListFragment;
import unnamed.LoginDialogFragment;
import unnamed.NfcKeyStore;
import unnamed.NfcMainActivity;
import unnamed.PinEntryDialog;
import unnamed.SymmetricFragment;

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
     * Adds a symmetric encryption key label as the user does: the menu's AES key entry, the dialog
     * named and saved, a tap of the token; waits for the label to be listed.
     */
    public static void addKey(ActivityController<? extends Activity> screen, StToken token, String label) throws InterruptedException {
        NfcMainActivity main = (NfcMainActivity) screen.get();
        main.handleMenuOption(22);
        ShadowLooper.idleMainLooper();
        SymmetricFragment dialog = (SymmetricFragment) main.getSupportFragmentManager().findFragmentByTag("AddSymmetricEncryption");
        dialog.labelInput.setText(label);
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(screen, token.tap());
        CredentialStore store = new CredentialStore(RuntimeEnvironment.getApplication(), 1);
        for (int i = 0; i < 200 && !store.hasLabel(label, token.uid()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the factor dialog a label read opens and confirms it (a label without factors). */
    public static void confirmRead() throws InterruptedException {
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof PinEntryDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ((PinEntryDialog) ShadowDialog.getLatestDialog()).dismissTask.onClick(null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The label list of the token opened from its main screen, after the list's first tap has
     * synchronised it, its rows laid out as the screen lays them out.
     */
    public static ActivityController<? extends Activity> labelList(ActivityController<? extends Activity> main, StToken token) throws InterruptedException {
        main.get().findViewById(R.id.BT_listLabel).performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> list = StartApp.launch(Shadows.shadowOf(main.get()).getNextStartedActivity());
        StartApp.tap(list, token.tap());
        RecyclerView rows = rows(list.get()).recyclerView;
        for (int i = 0; i < 200 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The list of labels shown by the label list screen. */
    public static LabelListFragment rows(Activity list) {
        for (Fragment f : ((UserActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof LabelListFragment) return (LabelListFragment) f;
        }
        throw new AssertionError("no label list");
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
