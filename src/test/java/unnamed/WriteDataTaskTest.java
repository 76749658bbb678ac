package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import standin.StToken;
import start.Labels;
import start.Tokens;

/** Adding a label from the main screen (job B1). */
@RunWith(RobolectricTestRunner.class)
public class WriteDataTaskTest {

    /**
     * B1: the menu's login entry opens LoginDialogFragment; OK with label, login and password waits
     * for the token; the tap runs WriteDataTask: the token counts one label, its header table marks
     * the slot in use, and the labels table holds it as a PASS label in slot 0.
     */
    @Test
    public void loginLabelAddedFromTheMenuIsWrittenAtTheTap() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        Labels.addLogin(screen, token, "Mail", "alice", "Tr0ub4dor&3");

        assertEquals(OperationMode.NONE, ((NfcMainActivity) screen.get()).currentState);
        NfcKeyStore store = Labels.keyStore(token);
        assertEquals(1, store.readStatus()[0]);
        assertEquals(1, store.readHeaders(100).size());
        ArrayList<Label> labels = new CredentialStore(RuntimeEnvironment.getApplication(), 1).getLabelsOfPid(token.uid());
        assertEquals(1, labels.size());
        assertEquals("Mail", labels.get(0).name);
        assertEquals("PASS", labels.get(0).type);
        assertEquals(0, labels.get(0).pos);
    }
}
