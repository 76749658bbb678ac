package com.lorrobex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static start.StartApp.until;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import start.Browser;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.CredentialStore;
import unnamed.DataRecord;
import unnamed.ScannerDialogFragment;

/** Browsers paired from the main screen's pairing list while the request server runs, then removed. */
@RunWith(RobolectricTestRunner.class)
public class PairingListActivityTest {

    /**
     * The main screen of a registered token with its request server running; the browser's QR
     * code scanned from its pairing list.
     */
    private static ScannerDialogFragment scanned(Browser browser) throws Exception {
        Browser.usePort();
        ActivityController<? extends Activity> main = Labels.mainScreen(Tokens.blank(1));
        Browser.runServer();
        return browser.scannedFrom(main.get());
    }

    /**
     * The code the phone shows typed into the extension: the phone answers OK, the pairing list
     * shows the browser, its row holds the keys the extension derived, and the request server
     * (which lent its port to the pairing) knows the browser at its handshake.
     */
    @Test
    public void browserPairsWhileTheRequestServerRuns() throws Exception {
        Browser browser = new Browser("Firefox");
        ScannerDialogFragment scanner = scanned(browser);
        PairingListActivity list = (PairingListActivity) scanner.requireActivity();
        assertEquals("OK", browser.pair(scanner.securityText.getText().toString()));
        until(() -> list.pairingAdapter.getItemCount() > 0);
        DataRecord row = list.pairingAdapter.items.get(0);
        assertEquals("Firefox", row.name);
        assertArrayEquals(browser.conn, row.id);
        assertArrayEquals(browser.k3, row.thirdBytes);
        String t = URLEncoder.encode(Base64.encodeToString(browser.conn, Base64.NO_WRAP), "UTF-8");
        assertEquals(202, Browser.post("/P", "t=" + t)[0]);
    }

    /** A wrong code typed: the phone hangs up and stores nothing; the request server answers again. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        Browser browser = new Browser("Firefox");
        ScannerDialogFragment scanner = scanned(browser);
        PairingListActivity list = (PairingListActivity) scanner.requireActivity();
        String shown = scanner.securityText.getText().toString();
        assertNull(browser.pair(shown.substring(0, 3) + (shown.charAt(3) == '0' ? '1' : '0')));
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.tagDatabase.getAllEntries().size());
        assertEquals(400, Browser.post("/", "a=1")[0]);
    }

    /**
     * Two browsers paired; the pairing list opened from the main screen shows both. Firefox's
     * row opened and its delete button pressed: only Chrome stays. The remove-all button pressed
     * and confirmed: no row and no browser is left, and Chrome's handshake is sent elsewhere.
     */
    @Test
    public void oneRowDeletedThenAllRemoved() throws Exception {
        Browser.usePort();
        ActivityController<? extends Activity> main = Labels.mainScreen(Tokens.blank(1));
        Browser.runServer();
        Browser firefox = new Browser("Firefox"), chrome = new Browser("Chrome");
        firefox.pairFrom(main.get());
        chrome.pairFrom(main.get());
        main.get().findViewById(R.id.BT_add_pairing).performClick();
        ActivityController<? extends Activity> screen = StartApp.launch(shadowOf(main.get()).getNextStartedActivity());
        PairingListActivity list = (PairingListActivity) screen.get();
        RecyclerView rows = shown(list, 2);

        View row = rows.getChildAt(((TextView) rows.getChildAt(0).findViewById(R.id.TV_label_name)).getText().equals("Firefox") ? 0 : 1);
        row.findViewById(R.id.RL_row).performClick();
        row.findViewById(R.id.BT_delete).performClick();
        rows = shown(list, 1);
        assertEquals("Chrome", ((TextView) rows.getChildAt(0).findViewById(R.id.TV_label_name)).getText().toString());
        CredentialStore browsers = new CredentialStore(list, 0);
        assertFalse(browsers.exists(firefox.conn));
        assertTrue(browsers.exists(chrome.conn));

        list.findViewById(R.id.BT_remove_all_pairing).performClick();
        ShadowLooper.idleMainLooper();
        Labels.shownDialog(screen, "GetYesNo").findViewById(R.id.BT_yes).performClick();
        shown(list, 0);
        assertEquals(0, browsers.getAllEntries().size());
        String t = URLEncoder.encode(Base64.encodeToString(chrome.conn, Base64.NO_WRAP), "UTF-8");
        assertEquals(303, Browser.post("/P", "t=" + t)[0]);
    }

    /** The pairing list's rows as the screen shows them, asserted count. */
    private static RecyclerView shown(PairingListActivity list, int count) {
        ShadowLooper.idleMainLooper();
        assertEquals(count, list.pairingAdapter.getItemCount());
        assertEquals(count, list.recyclerView.getChildCount());
        return list.recyclerView;
    }
}
