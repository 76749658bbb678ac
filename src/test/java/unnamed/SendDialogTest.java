package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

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

/** A login label shared under a symmetric key label of the token and loaded back. */
@RunWith(RobolectricTestRunner.class)
public class SendDialogTest {

    /** Clicks the list's row of the label named, taps the token and confirms the factor dialog. */
    private static void read(ActivityController<? extends Activity> list, StToken token, String name) throws InterruptedException {
        RecyclerView rows = Labels.rows(list.get(), 2);
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (StartApp.texts(row).contains(name)) row.findViewById(R.id.RL_row).performClick();
        }
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        Labels.confirmFactors(null);
    }

    /**
     * The login label read from the list, its share button, then the AES share, whose window lets
     * touches through to the list behind it: the key label's row read next encrypts the label into
     * a packet and shows the share and NFC share buttons; a long press on share copies it. On the
     * main screen, "Load a label" switched to typed input takes the packet from the clipboard and
     * waits for the token; the tap reads the same key label and opens the login dialog with the
     * label's fields.
     */
    @Test
    public void labelSharedUnderAKeyLabelLoadsBack() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addKey(main, token, "Shared key");
        Labels.addLogin(main, token, "Mail", "me@example.org", "s3cret\u00e9");
        ActivityController<? extends Activity> list = Labels.list(main, token, 2);

        read(list, token, "Mail");
        Labels.shownDialog(list, "readNumericIdDialog").findViewById(R.id.BT_share).performClick();
        ShadowLooper.idleMainLooper();
        Labels.shownDialog(list, "ShowLabelSimpleDialog").findViewById(R.id.BT_GetAES).performClick();
        ShadowLooper.idleMainLooper();
        View send = Labels.shownDialog(list, "ShowLabelAESDialog");
        SendDialog aes = Labels.fragment(list.get(), "ShowLabelAESDialog");
        assertTrue((aes.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
        read(list, token, "Shared key");
        until(() -> send.findViewById(R.id.BT_share).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, send.findViewById(R.id.BT_share_nfc).getVisibility());
        send.findViewById(R.id.BT_share).performLongClick();

        NfcMainActivity home = (NfcMainActivity) main.get();
        Labels.menuRow(main, R.id.IV_arrow_label, R.string.load_label);
        home.loadLabelDialog.switchInput.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(OperationMode.READ, home.currentState);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("AddSymmetricEncryption")); // the add step's dialog is closed
        StartApp.tap(main, token.tap());
        Labels.confirmFactors(null);
        LoginDialogFragment login = Labels.fragment(home, "AddSymmetricEncryption");
        assertNotNull(login);
        assertEquals("Mail", login.labelEdit.getText().toString());
        assertEquals("me@example.org", login.loginEdit.getText().toString());
        assertEquals("s3cret\u00e9", login.passEdit.getText().toString());
    }
}
