package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.lorrobex.app.LauncherActivity;
import com.lorrobex.app.MainActivity;
import com.lorrobex.app.SimpleStartActivity;
import com.lorrobex.app.startActivity_newTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;

import standin.StToken;
import unnamed.CredentialStore;

/** The app's start and the launcher's routing of a tapped token. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    /**
     * Sends a MAIN intent to LauncherActivity and returns the controller of the last activity in
     * the chain that StartApp.launch follows.
     */
    private static ActivityController<? extends Activity> start() {
        return StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
    }

    @Test
    public void withoutTokenTheStartScreenWaits() {
        assertEquals(SimpleStartActivity.class, start().get().getClass());
    }

    @Test
    public void unknownTokenGoesToRegistration() {
        StToken token = Tokens.blank(1);
        // A blank token that this test never registered leads to the registration screen.
        assertEquals(startActivity_newTag.class, StartApp.tap(start(), token.tap()).get().getClass());
    }

    /** An app updated over a first-version database rebuilds it and still routes a tapped token. */
    @Test
    public void firstVersionDatabaseIsRebuiltOnStart() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("EviProDB");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Creates the old pkeys schema before the app first opens EviProDB, so the app's start
        // must cope with a first-version file.
        old.execSQL("CREATE TABLE pkeys ( id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, pkey BLOB, ptype INTEGER, pversion INTEGER, isSplit INTEGER, nb INTEGER);");
        old.setVersion(1);
        // Closing the handle lets the app open the file itself.
        old.close();
        StToken token = Tokens.blank(1);
        assertEquals(startActivity_newTag.class, StartApp.tap(start(), token.tap()).get().getClass());
    }

    /** The registered token's secret, which opens its main screen, is not kept in clear on the phone. */
    @Test
    public void registeredTokenOpensTheMainScreen() {
        StToken token = Tokens.blank(1);
        // Registration runs before start(), so the launched app already knows the token when it is
        // tapped.
        StartApp.register(token);
        assertEquals(MainActivity.class, StartApp.tap(start(), token.tap()).get().getClass());
        // ISO-8859-1 maps each byte to exactly one char, so the contains check below compares raw
        // bytes.
        String kept = new String(new CredentialStore(RuntimeEnvironment.getApplication(), 3).getKeyData(token.uid()), StandardCharsets.ISO_8859_1);
        // For n = 1, Tokens.secret gives 16 bytes, each 0x30 + 1.
        assertFalse(kept.contains(new String(Tokens.secret(1), StandardCharsets.ISO_8859_1)));
    }
}
