package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.AddCardFormFragment;
import unnamed.AddOtpDialogFragment;
import unnamed.CredentialStore;
import unnamed.Label;
import unnamed.LoginDialogFragment;
import unnamed.MessageDialog;
import unnamed.PinDialog;
import unnamed.RegionMapA;

/** The label list screen opened from the main screen: its PIN, a label sent back and edited. */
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

    /** A login label (Mail, alice, Tr0ub4dor&3) written from the main screen, then sent back. */
    private static ActivityController<? extends Activity> sentBack(StToken token) throws InterruptedException {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        return sentBack(main, token);
    }

    /**
     * The only label of the token, in the list: its row opened (long press), its edit button
     * pressed, the token tapped and the factor dialog confirmed: the label read goes to a new
     * main screen, which is returned.
     */
    private static ActivityController<? extends Activity> sentBack(ActivityController<? extends Activity> main, StToken token) throws InterruptedException {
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
     * The edited label's dialog saved and the token tapped: the label is rewritten (the token still
     * counts one label); returns the texts it then reads back with from the list.
     */
    private static List<String> rewritten(ActivityController<? extends Activity> main, StToken token) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        StartApp.tap(main, token.tap());
        until(() -> ((MainActivity) main.get()).editedLabel == null);
        assertEquals(1, token.dump(RegionMapA.STATUS.address(), 1)[0]);
        return Labels.readBack(Labels.list(main, token, 1), token, null);
    }

    /**
     * The first tap of the list of a token with a PIN asks it on the PIN pad; a wrong PIN is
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
     * A login label sent from the list to the main screen (row edit button, tap, factors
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
     * The login dialog of a label sent back from the list, its password changed, OK and a tap:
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
        assertTrue(rewritten(main, token).contains("correct horse"));
    }

    /**
     * A card (Visa, CVV 123) sent back from the list, its CVV changed to 456, saved and a tap:
     * rewritten in its own slot, it reads back with 456.
     */
    @Test
    public void editedCardIsRewrittenInItsSlot() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addCard(main);
        Labels.write(main, token, "Visa");
        ActivityController<? extends Activity> edit = sentBack(main, token);
        AddCardFormFragment card = Labels.fragment(edit.get(), "showAddCreditCardDialog");
        card.cardForm.getCvvEditText().setText("456");
        card.getView().findViewById(R.id.BT_SaveRecord).performClick();
        assertTrue(rewritten(edit, token).contains("456"));
    }

    /**
     * An OTP (Bank) sent back from the list, its account changed, saved and a tap: rewritten
     * in its own slot, it reads back with the new account. A new OTP named Bank is still refused.
     */
    @Test
    public void editedOtpIsRewrittenInItsSlotANewOneOfItsNameIsRefused() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        BarcodeResult code = new BarcodeResult(new Result("otpauth://totp/Bank:alice?secret=GEZDGNBVGY3TQOJQ&issuer=Bank",
                null, null, BarcodeFormat.QR_CODE), null);
        AddOtpDialogFragment add = (AddOtpDialogFragment) Labels.add(main, R.string.otp_auth);
        add.barcodeCallback.barcodeResult(code);
        add.confirmButton.performClick();
        Labels.write(main, token, "Bank");
        ActivityController<? extends Activity> edit = sentBack(main, token);
        AddOtpDialogFragment otp = Labels.fragment(edit.get(), "showAddOTP");
        otp.accountInput.setText("bob");
        otp.confirmButton.performClick();
        assertTrue(rewritten(edit, token).contains("bob"));

        add = (AddOtpDialogFragment) Labels.add(edit, R.string.otp_auth);
        // a new OTP starts empty, not with the account of the one just edited
        assertEquals("", add.accountInput.getText().toString());
        add.barcodeCallback.barcodeResult(code);
        add.confirmButton.performClick();
        assertEquals(edit.get().getString(R.string.toast_ma_err11), ((MessageDialog) ShadowToast.getLatestToast()).text);
        assertTrue(add.isAdded());
    }
}
