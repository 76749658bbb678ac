package com.lorrobex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.Base64;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import start.Browser;
import start.Labels;
import start.Tokens;
import unnamed.DataRecord;
import unnamed.ScannerDialogFragment;

/** F2: a browser paired from the main screen's pairing list while the request server runs. */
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
        for (int i = 0; i < 200 && list.pairingAdapter.getItemCount() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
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
}
