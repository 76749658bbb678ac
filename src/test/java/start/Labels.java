package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.Tag;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.LauncherActivity;
import com.lorrobex.app.UserActivity;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import standin.StToken;
import unnamed.AddCardFormFragment;
import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.EditNoteDialogFragment;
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
        LoginDialogFragment dialog = (LoginDialogFragment) add(screen, R.string.credential);
        dialog.labelEdit.setText(label);
        dialog.loginEdit.setText(login);
        dialog.passEdit.setText(password);
        dialog.confirmButton.performClick();
        write(screen, token, label);
        return dialog;
    }

    /**
     * Opens an entry of the main screen's add-a-label menu as the user does: the label arrow,
     * then the menu's row of that title. Returns the fragment the entry shows on top (its dialog).
     */
    public static Fragment add(ActivityController<? extends Activity> screen, int title) {
        menuRow(screen, R.id.IV_arrow_label, title);
        List<Fragment> shown = ((NfcMainActivity) screen.get()).getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The menu's card entry, the form filled with a card Visa (Alice, 4111111111111111, 12/30, 123) and saved. */
    public static void addCard(ActivityController<? extends Activity> screen) {
        AddCardFormFragment dialog = (AddCardFormFragment) add(screen, R.string.addcreditcard);
        dialog.cardForm.getLabelEditText().setText("Visa");
        dialog.cardForm.getIdentifierEditText().setText("Alice");
        dialog.cardForm.getCardEditText().setText("4111111111111111");
        dialog.cardForm.getExpirationDateEditText().setText("1230");
        dialog.cardForm.getCvvEditText().setText("123");
        dialog.getView().findViewById(R.id.BT_SaveRecord).performClick();
    }

    /**
     * A note "Door" (code 4711) from the menu's note entry, its protection options opened, chosen
     * by protect and validated, then written at a tap; returns the label list after its first tap.
     */
    public static ActivityController<? extends Activity> protectedNote(ActivityController<? extends Activity> main, StToken token,
                                                                       Consumer<Dialog> protect) throws InterruptedException {
        EditNoteDialogFragment note = (EditNoteDialogFragment) add(main, R.string.note);
        note.getView().findViewById(R.id.BT_add_blockchain).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        protect.accept(options);
        options.findViewById(R.id.BT_Validate).performClick();
        note.labelInput.setText("Door");
        note.dataInput.setText("code 4711");
        note.confirmButton.performClick();
        write(main, token, "Door");
        return list(main, token, 1);
    }

    /** After a save: taps the token and waits for WriteDataTask to list the label. */
    public static void write(ActivityController<? extends Activity> screen, StToken token, String label) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        StartApp.tap(screen, token.tap());
        stored(token, label);
    }

    /** Waits until the phone lists the label for the token (its write ended); returns whether it does. */
    public static boolean stored(StToken token, String label) throws InterruptedException {
        CredentialStore store = new CredentialStore(RuntimeEnvironment.getApplication(), 1);
        StartApp.until(() -> store.hasLabel(label, token.uid()));
        return store.hasLabel(label, token.uid());
    }

    /**
     * Adds a symmetric encryption key label as the user does: the menu's AES key entry, the dialog
     * named and saved, a tap of the token; waits for the label to be listed.
     */
    public static void addKey(ActivityController<? extends Activity> screen, StToken token, String label) throws InterruptedException {
        SymmetricFragment dialog = (SymmetricFragment) add(screen, R.string.keyAES);
        dialog.labelInput.setText(label);
        dialog.confirmButton.performClick();
        write(screen, token, label);
    }

    /**
     * Waits for the factor dialog that a label read opens, checks that it asks for a password just
     * when one is given, types it and presses the dialog's confirm button.
     */
    public static void confirmFactors(String password) throws InterruptedException {
        StartApp.until(() -> ShadowDialog.getLatestDialog() instanceof PinEntryDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog factors = ShadowDialog.getLatestDialog();
        EditText field = (EditText) factors.findViewById(R.id.TET_password);
        Assert.assertEquals("the password is asked for", password != null, field.isShown());
        if (password != null) field.setText(password);
        factors.findViewById(R.id.BT_Validate).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads back the only label of the token as the user does: in the label list, its row, a tap
     * of the token, the factor dialog confirmed (with the password, when one is given). Returns
     * the texts of the result dialog then shown.
     */
    public static List<String> readBack(ActivityController<? extends Activity> list, StToken token, String password) throws InterruptedException {
        rows(list.get(), 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RL_row).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        confirmFactors(password);
        Dialog shown = ShadowDialog.getLatestDialog();
        Assert.assertTrue("a result dialog is shown", !(shown instanceof PinEntryDialog) && shown.isShowing());
        return StartApp.texts(shown.getWindow().getDecorView());
    }

    /** Waits until the screen holds the fragment of the tag (a dialog it opens); returns it, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity screen, String tag) throws InterruptedException {
        StartApp.until(() -> ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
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

    /** The labels button of the main screen pressed: the label list, waiting for its first tap. */
    public static ActivityController<? extends Activity> openList(ActivityController<? extends Activity> main) {
        main.get().findViewById(R.id.BT_listLabel).performClick();
        ShadowLooper.idleMainLooper();
        return StartApp.launch(shadowOf(main.get()).getNextStartedActivity());
    }

    /** The label list after its first tap (a token without PIN), once it shows count rows. */
    public static ActivityController<? extends Activity> list(ActivityController<? extends Activity> main, StToken token, int count) throws InterruptedException {
        ActivityController<? extends Activity> list = openList(main);
        StartApp.tap(list, token.tap());
        rows(list.get(), count);
        return list;
    }

    /** The labels page of the list screen. */
    public static LabelListFragment page(Activity list) {
        for (Fragment f : ((UserActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof LabelListFragment) return (LabelListFragment) f;
        }
        throw new AssertionError("no label list");
    }

    /** Waits until the list shows count rows, then lays them out as the screen would (the page is off screen). */
    public static RecyclerView rows(Activity list, int count) throws InterruptedException {
        return rows(page(list).recyclerView, count);
    }

    /** Waits until the rows show count, then lays them out as the screen would. */
    public static RecyclerView rows(RecyclerView rows, int count) throws InterruptedException {
        StartApp.until(() -> rows.getAdapter().getItemCount() == count);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }
}
