package com.lorrobex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.nfc.Tag;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.ActivityMode;
import unnamed.CredentialStore;
import unnamed.LabelListFragment;
import unnamed.NfcKeyStore;

/** Labels of the label list read back through the factor dialog, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityLoginLabelTest {

    /**
     * The first tap of the list synchronises a token holding one login label (its header marks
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

        Labels.readBack(list, token, null);
        View shown = Labels.shownDialog(list, "readNumericIdDialog");
        assertEquals("alice", ((TextView) shown.findViewById(R.id.TV_LoginRecord)).getText().toString());
        assertEquals("Tr0ub4dor&3", ((TextView) shown.findViewById(R.id.TV_PasswordRecord)).getText().toString());
        // a long press on the password copies it
        shown.findViewById(R.id.TV_PasswordRecord).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) list.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Tr0ub4dor&3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * The list menu opened, two login labels selected, the menu's delete, the token tapped:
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
