/*
 * Builds a KeyExchangeServer before each test and stops it after, then posts form bodies to it
 * through Browser and checks the status and JSON it answers. One test covers an unknown path, one
 * a pairing request from a browser with no stored row, and one a ping from a browser whose row the
 * test first inserts straight into the credential store's browser table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import android.util.Base64;

import com.lorrobex.NetworkManage.services.ServersService;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Browser;

/** The remote request server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class KeyExchangeServerTest {

    private KeyExchangeServer server;

    @Before
    public void start() throws Exception {
        Browser.usePort();
        server = new KeyExchangeServer(RuntimeEnvironment.getApplication(),
                Robolectric.buildService(ServersService.class).create().get());
    }

    @After
    public void stop() {
        // Stopping after each test means the next test's setup builds a fresh server.
        server.stop();
    }

    @Test
    public void rootAnswersTheNotFoundError() throws Exception {
        Object[] answer = Browser.post("/", "a=1");
        // An unknown path gets HTTP status 400, while the JSON body carries the 404 code and
        // message.
        assertEquals(400, answer[0]);
        JSONObject error = new JSONObject((String) answer[1]).getJSONObject("error");
        assertEquals(404, error.getInt("code"));
        assertEquals("not found", error.getString("message"));
    }

    @Test
    public void pairingRequestOfAnUnpairedBrowserIsSentElsewhere() throws Exception {
        // Eight bytes that match no stored browser, so the server redirects with 303 instead of
        // pairing.
        String t = Base64.encodeToString(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, Base64.NO_WRAP);
        Object[] answer = Browser.post("/P", "t=" + URLEncoder.encode(t, "UTF-8"));
        assertEquals(303, answer[0]);
    }

    /** A paired browser's "/V" with its key id is answered OK and posts a ping notification. */
    @Test
    public void pingOfAPairedBrowserNotifiesWithItsName() throws Exception {
        // The key id is the SHA-256 of three bytes, stored as the row's second column beside the
        // name Firefox.
        byte[] conn = ScannerDialogFragment.sha256(new byte[]{9, 8, 7});
        CredentialStore store = new CredentialStore(RuntimeEnvironment.getApplication(), 0);
        store.ensureOpen();
        SQLiteStatement row = ((SQLiteDatabase) store.handle).compileStatement("INSERT INTO browser VALUES (null, ?, ?, ?, ?, ?, ?, ?)");
        row.bindString(1, "Firefox");
        row.bindBlob(2, conn);
        // Columns 3 to 6 each get 32 zero bytes, and column 7 gets zero.
        for (int column = 3; column <= 6; column++) {
            row.bindBlob(column, new byte[32]);
        }
        row.bindLong(7, 0);
        row.executeInsert();
        ((SQLiteDatabase) store.handle).close();

        // Base64 output can hold '+', '/' and '=', so it is URL-encoded before going into the form
        // body.
        String t = URLEncoder.encode(Base64.encodeToString(conn, Base64.NO_WRAP), "UTF-8");
        // An id of 32 zero bytes matches no row, so it is refused with 400.
        assertEquals(400, Browser.post("/V", "t=" + URLEncoder.encode(Base64.encodeToString(new byte[32], Base64.NO_WRAP), "UTF-8"))[0]);
        Object[] answer = Browser.post("/V", "t=" + t);
        assertEquals(202, answer[0]);
        assertTrue(new JSONObject((String) answer[1]).has("OK"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The ping notification has id 0, and its text names the browser from the stored row.
        String text = shadowOf(shadowOf(manager).getNotification(0)).getContentText().toString();
        assertTrue(text, text.startsWith("Ping from Firefox"));
    }
}
