package com.lorrobex.app.FullKey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.freemindtronic.EviPro.R;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.FullKey;
import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.AddFullKeyDialog;
import unnamed.ChangeAllPinDialog;
import unnamed.CredentialStore;
import unnamed.Label;
import unnamed.MessageDialog;
import unnamed.PowerSettingsFragment;
import unnamed.TimerFragment;

/** The FullKey, a second NFC device kept on the token as a FULLKEY label. */
@RunWith(RobolectricTestRunner.class)
public class FullKeyJobsTest {

    private static final String UID = "015566770F2402E0";

    private static String toast() {
        return ((MessageDialog) ShadowToast.getLatestToast()).text;
    }

    /** The add menu's FullKey entry, a tap of the FullKey, the dialog filled as an admin label, OK, a tap of the token. */
    private static AddFullKeyDialog addFullKey(ActivityController<? extends Activity> main, StToken token, FullKey key) throws InterruptedException {
        Labels.menuRow(main, R.id.IV_arrow_label, R.string.FullKey);
        StartApp.tap(main, key.tap());
        AddFullKeyDialog dialog = (AddFullKeyDialog) ((FragmentActivity) main.get()).getSupportFragmentManager().findFragmentByTag("SetFullKeyDialog");
        dialog.labelInput.setText("Door");
        dialog.pinInput.setText("1357");
        dialog.pairingInput.setText(Tokens.fullKeyNumber(1));
        dialog.isAdmin.setChecked(true);
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(main, token.tap());
        Labels.stored(token, "Door");
        return dialog;
    }

    /** The FULLKEY label read from the token at a tap (factor dialog confirmed), then the FullKey tapped. */
    private static void readThenTapFullKey(ActivityController<? extends Activity> main, StToken token, FullKey key) throws InterruptedException {
        StartApp.tap(main, token.tap());
        Labels.confirmFactors(null);
        StartApp.tap(main, key.tap());
    }

    /** The main screen of a token holding the FullKey's label, the options' row of that title picked. */
    private static ActivityController<? extends Activity> fullKeyOption(StToken token, FullKey key, int title) throws InterruptedException {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        addFullKey(main, token, key);
        Labels.menuRow(main, R.id.IV_arrow_option, title);
        return main;
    }

    /** The FULLKEY label read at a tap of the token, then the FullKey tapped: it is unlocked. */
    private static void unlocks(ActivityController<? extends Activity> main, StToken token, FullKey key) throws InterruptedException {
        readThenTapFullKey(main, token, key);
        until(key::unlocked);
        assertTrue(key.unlocked());
    }

    /**
     * The add menu's FullKey entry waits for the FullKey; its tap opens the add dialog with the
     * FullKey's whole UID; OK and a tap of the token write the label, whose row the unlock finds by
     * the FullKey's UID.
     */
    @Test
    public void fullKeyIsAddedByTappingItThenTheToken() throws InterruptedException {
        StToken token = Tokens.blank(1);
        FullKey key = Tokens.fullKey(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        AddFullKeyDialog dialog = addFullKey(main, token, key);

        assertEquals(UID, dialog.uidLabel.getText().toString());
        ArrayList<Label> labels = new CredentialStore(main.get(), 1).getLabelsOfPid(token.uid());
        assertEquals(1, labels.size());
        assertEquals("FULLKEY", labels.get(0).type);
        assertEquals(0, new CredentialStore(main.get(), 1).findPosition(CredentialStore.sha1(key.uid()), token.uid()));
        assertEquals(1, Labels.keyStore(token).readStatus()[0]);
    }

    /**
     * The options' FullKey users list the token's FULLKEY labels at its tap (the one label is
     * named and taken); its read and a tap of the FullKey unlock it. The options' delete user, the
     * same label read and the FullKey tapped: the FullKey deletes the label's user slot.
     */
    @Test
    public void fullKeyListUnlocksAndDeleteUserRemoves() throws InterruptedException {
        StToken token = Tokens.blank(1);
        FullKey key = Tokens.fullKey(1);
        ActivityController<? extends Activity> main = fullKeyOption(token, key, R.string.menu_fullkey_list);
        StartApp.tap(main, token.tap());
        assertEquals("Door", toast());
        unlocks(main, token, key);

        Labels.menuRow(main, R.id.IV_arrow_option, R.string.delete_user);
        StartApp.tap(main, token.tap());
        readThenTapFullKey(main, token, key);
        until(() -> key.setting(0x1D) != null);
        assertEquals(Integer.valueOf(0), key.setting(0x1D));
        assertEquals(main.get().getString(R.string.NFCWriteCompled), toast());
    }

    /** A row of the FullKey screen pressed: the dialog it shows on top. */
    private static Dialog row(ActivityController<? extends Activity> screen, int id) {
        screen.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** A number picked in the colour or delete-user dialog, validated. */
    private static void pick(Dialog dialog, int value) {
        ((NumberPicker) dialog.findViewById(R.id.NP_number)).setValue(value);
        dialog.findViewById(R.id.BT_Validate).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The lock mode dialog of the FullKey screen: mode 2 chosen, validated. */
    private static void lockMode(ActivityController<? extends Activity> screen) {
        row(screen, R.id.LL_Change_Lock_Mode);
        PowerSettingsFragment modes = (PowerSettingsFragment) ((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("PowerSettingsDialog");
        modes.option2.performClick();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) modes.getView()).getChildAt(1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (screen.get().getString(R.string.Valid).equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The FULLKEY label read from the list screen shows the FullKey dialog, whose parameter
     * button opens the FullKey screen. Its sleep, lock mode, colour, delete-user and password rows
     * each write their command into the tapped FullKey; another FullKey is refused and gets nothing.
     * The new PIN goes back to the main screen's FullKey dialog with the label's id.
     */
    @Test
    public void fullKeyScreenRowsWriteIntoTheFullKey() throws InterruptedException {
        StToken token = Tokens.blank(1);
        FullKey key = Tokens.fullKey(1);
        FullKey other = Tokens.fullKey(2);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        addFullKey(main, token, key);
        ActivityController<? extends Activity> list = Labels.list(main, token, 1);
        Labels.readBack(list, token, null);
        Labels.shownDialog(list, "getFullKeyDialog").findViewById(R.id.BT_Parameter).performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> screen = StartApp.launch(shadowOf(list.get()).getNextStartedActivity());

        row(screen, R.id.LL_Change_Sleep);
        TimerFragment sleep = (TimerFragment) ((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("SleepSettingsDialog");
        sleep.minutesPicker.setValue(5);
        sleep.validateButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(screen, key.tap());
        until(() -> key.setting(0x1A) != null);
        assertEquals(Integer.valueOf(300), key.setting(0x1A));

        lockMode(screen);
        StartApp.tap(screen, other.tap());
        assertEquals(screen.get().getString(R.string.wrong_key), toast());
        lockMode(screen);
        StartApp.tap(screen, key.tap());
        until(() -> key.setting(0x1B) != null);
        assertEquals(Integer.valueOf(2), key.setting(0x1B));
        assertNull(other.setting(0x1B));

        pick(row(screen, R.id.LL_Change_Color), 7);
        StartApp.tap(screen, key.tap());
        until(() -> key.setting(0x1C) != null);
        assertEquals(Integer.valueOf(7), key.setting(0x1C));

        pick(row(screen, R.id.LL_Delete_User), 3);
        StartApp.tap(screen, key.tap());
        until(() -> key.setting(0x1D) != null);
        assertEquals(Integer.valueOf(3), key.setting(0x1D));

        row(screen, R.id.LL_Change_Password);
        ChangeAllPinDialog pins = (ChangeAllPinDialog) ((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("ChangeAllPinDialog");
        pins.userRadio.performClick();
        pins.userPin0.setValue(2);
        pins.userPin1.setValue(4);
        pins.userPin2.setValue(6);
        pins.userPin3.setValue(8);
        pins.validateButton.performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> after = StartApp.tap(screen, key.tap());
        until(() -> "2468".equals(key.pin(0x0B)));
        if (after == screen) {
            until(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
            after = StartApp.launch(shadowOf(screen.get()).getNextStartedActivity());
        }
        assertEquals("2468", key.pin(0x0B));
        AddFullKeyDialog edit = (AddFullKeyDialog) ((FragmentActivity) after.get()).getSupportFragmentManager().findFragmentByTag("SetFullKeyDialog");
        assertEquals("2468", edit.pinInput.getText().toString());
        assertEquals(UID, edit.uidLabel.getText().toString());
    }

    /**
     * The options' FullKey unlock waits for the FullKey, then for the token, whose FULLKEY
     * label of that FullKey is read; the next tap of the FullKey writes the label's PIN into it.
     */
    @Test
    public void fullKeyPinIsWrittenFromTheMainScreen() throws InterruptedException {
        StToken token = Tokens.blank(1);
        FullKey key = Tokens.fullKey(1);
        ActivityController<? extends Activity> main = fullKeyOption(token, key, R.string.menu_fullkey_unlock);
        StartApp.tap(main, key.tap());
        unlocks(main, token, key);
        assertArrayEquals(new byte[]{8, 1, 0, 0, '1', '3', '5', '7', 0x55, 0x33, 0x11, 0x22}, key.dump(FullKey.MAILBOX, 12));
        assertEquals(main.get().getString(R.string.NFCWriteCompled), toast());
    }
}
