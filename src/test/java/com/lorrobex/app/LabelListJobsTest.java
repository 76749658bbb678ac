package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.CredentialStore;
import unnamed.Label;
import unnamed.LoginDialogFragment;
import unnamed.PinDialog;
import unnamed.RegionMapA;

/** The label list screen opened from the main screen: its PIN, a label sent back and edited (jobs H18, C3, C4). */
@RunWith(RobolectricTestRunner.class)
public class LabelListJobsTest {

    private static void type(PinDialog pad, int... digits) {
        View[] keys = {pad.keyButton0, pad.keyButton1, pad.keyButton2, pad.keyButton3, pad.keyButton4,
                pad.keyButton5, pad.keyButton6, pad.keyButton7, pad.keyButton8, pad.keyButton9};
        for (int digit : digits) {
            keys[digit].performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * A login label (Mail, alice, Tr0ub4dor&3) written from the main screen; in the list, its row
     * opened (long press), its edit button pressed, the token tapped and the factor dialog
     * confirmed: the label read goes to a new main screen, which is returned.
     */
    private static ActivityController<? extends Activity> sentBack(StToken token) throws InterruptedException {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = Labels.list(main, token, 1);
        View row = Labels.rows(list.get(), 1).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.RL_row).performLongClick();
        row.findViewById(R.id.BT_edit).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        Labels.confirmFactors(null);
        return StartApp.launch(shadowOf(list.get()).getNextStartedActivity());
    }

    /** The login dialog the main screen opened for the label sent back. */
    private static LoginDialogFragment loginDialog(ActivityController<? extends Activity> main) {
        return (LoginDialogFragment) ((MainActivity) main.get()).getSupportFragmentManager().findFragmentByTag("AddSymmetricEncryption");
    }

    /**
     * H18: the first tap of the list of a token with a PIN asks it on the PIN pad; a wrong PIN is
     * said and counted for the token, the right one lists the token's label and clears the count.
     */
    @Test
    public void firstTapAsksThePinBeforeListing() throws InterruptedException {
        StToken token = Tokens.blank(1);
        Tokens.pin(token, 1, 2, 5, 8, 0);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = Labels.openList(main);
        StartApp.tap(list, token.tap());
        until(() -> ShadowDialog.getLatestDialog() instanceof PinDialog);
        PinDialog pad = (PinDialog) ShadowDialog.getLatestDialog();
        CredentialStore keys = new CredentialStore(list.get(), 3);

        type(pad, 1, 1, 1, 1);
        assertEquals(View.VISIBLE, pad.messageText.getVisibility());
        assertEquals(list.get().getString(R.string.wrong_pin), pad.messageText.getText().toString());
        assertEquals(1, keys.getKey(token.uid()).extraCount);

        type(pad, 2, 5, 8, 0);
        assertEquals(1, Labels.rows(list.get(), 1).getAdapter().getItemCount());
        assertEquals("Mail", ((Label) Labels.page(list.get()).adapter.items.get(0)).name);
        assertEquals(0, keys.getKey(token.uid()).extraCount);
    }

    /**
     * C3: a login label sent from the list to the main screen (row edit button, tap, factors
     * confirmed) opens the main screen's login dialog filled with its label, login and password.
     */
    @Test
    public void labelSentToTheMainScreenOpensItsDialogFilled() throws InterruptedException {
        LoginDialogFragment dialog = loginDialog(sentBack(Tokens.blank(1)));
        assertEquals("Mail", dialog.labelEdit.getText().toString());
        assertEquals("alice", dialog.loginEdit.getText().toString());
        assertEquals("Tr0ub4dor&3", dialog.passEdit.getText().toString());
    }

    /**
     * C4: the login dialog of a label sent back from the list, its password changed, OK and a tap:
     * the label is rewritten in its own slot (the token still counts one label) and reads back
     * from the list with the new password.
     */
    @Test
    public void editedLoginIsRewrittenInItsSlot() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = sentBack(token);
        LoginDialogFragment dialog = loginDialog(main);
        dialog.passEdit.setText("correct horse");
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(main, token.tap());
        until(() -> ((MainActivity) main.get()).editedLabel == null);
        assertEquals(1, token.dump(RegionMapA.STATUS.address(), 1)[0]);

        ActivityController<? extends Activity> list = Labels.list(main, token, 1);
        Labels.readBack(list, token, null);
        View shown = Labels.shownDialog(list, "readNumericIdDialog");
        assertEquals("correct horse", ((TextView) shown.findViewById(R.id.TV_PasswordRecord)).getText().toString());
    }
}
