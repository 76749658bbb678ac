package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.nfc.Tag;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.ActivityMode;
import unnamed.BlockchainEntry;
import unnamed.CredentialStore;
import unnamed.LabelListFragment;
import unnamed.NfcKeyStore;
import unnamed.NfcMainActivity;
import unnamed.WriteDataTask;

/** Labels of the label list read back through the factor dialog, and deleted (jobs C2, C6). */
@RunWith(RobolectricTestRunner.class)
public class UserActivityLoginLabelTest {

    private static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Picks the row of the label named, taps the token, presses the factor dialog's confirm. */
    private static void read(ActivityController<? extends Activity> list, StToken token, String name, String password) throws InterruptedException {
        RecyclerView rows = Labels.rows(list.get(), Labels.page(list.get()).recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (StartApp.texts(row).contains(name)) row.findViewById(R.id.RL_row).performClick();
        }
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        Labels.confirmFactors(password);
    }

    /** The main screen's add menu, its note row, the note dialog filled and saved, the token tapped. */
    private static void addNote(ActivityController<? extends Activity> main, StToken token, String label, String note) throws InterruptedException {
        main.get().findViewById(R.id.IV_arrow_label).performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i).equals(main.get().getString(R.string.note))) menu.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
        Dialog add = ((DialogFragment) ((NfcMainActivity) main.get()).getSupportFragmentManager().findFragmentByTag("showAddNote")).getDialog();
        ((EditText) add.findViewById(R.id.TET_label)).setText(label);
        ((EditText) add.findViewById(R.id.TET_note)).setText(note);
        add.findViewById(R.id.BT_SaveRecord).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(main, token.tap());
        written(token, label);
    }

    /**
     * Writes a label as an add dialog hands it on (its fields, its protection record) through the
     * app's write task on the main screen the token was tapped on.
     */
    private static void write(ActivityController<? extends Activity> main, StToken token, BlockchainEntry factors, String... fields) throws InterruptedException {
        NfcMainActivity screen = (NfcMainActivity) main.get();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) map.put(fields[i], fields[i + 1]);
        map.put("model", String.valueOf(screen.currentPosition));
        new WriteDataTask(screen, factors, map).execute();
        written(token, map.get("label"));
    }

    private static void written(StToken token, String label) throws InterruptedException {
        CredentialStore store = new CredentialStore(RuntimeEnvironment.getApplication(), 1);
        for (int i = 0; i < 200 && !store.hasLabel(label, token.uid()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * C2: the first tap of the list synchronises a token holding one login label (its header marks
     * the slot in use, its record is decrypted as PASS); its row picked and the token tapped,
     * LabelReadTask opens the factor dialog, whose confirm button shows the login and password in
     * the record dialog, which stays open (no display time is set).
     */
    @Test
    public void pickedLoginLabelIsShownAtTheTap() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = Labels.list(main, token, 1);

        read(list, token, "Mail", null);
        View shown = Labels.shownDialog(list, "readNumericIdDialog");
        assertEquals("alice", ((TextView) shown.findViewById(R.id.TV_LoginRecord)).getText().toString());
        assertEquals("Tr0ub4dor&3", ((TextView) shown.findViewById(R.id.TV_PasswordRecord)).getText().toString());
        // a long press on the password copies it
        shown.findViewById(R.id.TV_PasswordRecord).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) list.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Tr0ub4dor&3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * C2 for the other kinds: a note added from the main screen's add menu, a card and a bank
     * account written as their add dialogs hand them on, each read from the list shows its values
     * in its own result dialog.
     */
    @Test
    public void noteCardAndBankLabelsShowInTheirDialogs() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        addNote(main, token, "Memo", "buy milk");
        write(main, token, new BlockchainEntry(), "type", "CARD", "label", "Visa", "identifier", "Alice Smith",
                "number", "4111111111111111", "expMonth", "12", "expYear", "27", "cvv", "123");
        write(main, token, new BlockchainEntry(), "type", "BANK", "label", "Bank", "bic", "DEUTDEFF",
                "iban", "DE89370400440532013000", "name", "Alice Smith");
        ActivityController<? extends Activity> list = Labels.list(main, token, 3);

        read(list, token, "Memo", null);
        assertEquals("buy milk", text(Labels.shownDialog(list, "getNoteDialog"), R.id.TET_note));
        read(list, token, "Visa", null);
        List<String> card = StartApp.texts(Labels.shownDialog(list, "CreditCardDisplayDialog"));
        assertTrue(card.toString(), card.contains("Alice Smith") && card.contains("123"));
        read(list, token, "Bank", null);
        View bank = Labels.shownDialog(list, "getBankInformationDialog");
        assertEquals("DEUTDEFF", text(bank, R.id.TET_BIC));
        assertEquals("DE89 3704 0044 0532 0130 00", text(bank, R.id.TET_IBAN));
    }

    /**
     * A login label written with a unique password: the factor dialog asks for it; a wrong one
     * opens the record to other bytes, the right one to the login and password.
     */
    @Test
    public void uniquePasswordLabelShowsOnlyForItsPassword() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        write(main, token, new BlockchainEntry(false, false, false, false, false, false, "open sesame", null, null),
                "type", "PASS", "label", "Bank site", "id", "alice", "password", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = Labels.list(main, token, 1);

        read(list, token, "Bank site", "sesame");
        List<String> wrong = StartApp.texts(Labels.shownDialog(list, "readNumericIdDialog"));
        assertFalse(wrong.toString(), wrong.contains("alice") || wrong.contains("Tr0ub4dor&3"));
        read(list, token, "Bank site", "open sesame");
        List<String> right = StartApp.texts(Labels.shownDialog(list, "readNumericIdDialog"));
        assertTrue(right.toString(), right.contains("alice") && right.contains("Tr0ub4dor&3"));
    }

    /**
     * C6: the list menu opened, two login labels selected, the menu's delete, the token tapped:
     * EraseTask frees the slots: the token counts no label, its header table is empty, the labels
     * table no longer holds them, and the list is reloaded without their rows.
     */
    @Test
    public void selectedLabelsAreDeletedAtTheTap() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        Labels.addLogin(main, token, "Bank", "bob", "correct horse");
        ActivityController<? extends Activity> list = Labels.list(main, token, 2);

        LabelListFragment fragment = Labels.page(list.get());
        fragment.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = Labels.rows(list.get(), 2);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RL_row).performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.RL_row).performClick();
        fragment.deleteButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityMode.DELETE, ((UserActivity) list.get()).currentState);
        Tag tag = token.tap();
        StartApp.tap(list, tag);

        assertEquals(0, Labels.rows(list.get(), 0).getAdapter().getItemCount());
        assertEquals("0 / 100", fragment.nidValueText.getText().toString());
        assertEquals(0, new CredentialStore(list.get(), 1).countLabels(tag.getId()));
        NfcKeyStore store = Labels.keyStore(token);
        assertEquals(0, store.readStatus()[0]);
        assertEquals(0, store.readHeaders(100).size());
    }
}
