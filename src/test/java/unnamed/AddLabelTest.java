package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;

/**
 * The add-a-label entries of the main screen's menu: each dialog filled through its
 * views and saved with its own save button; the tap of the token writes the label.
 */
@RunWith(RobolectricTestRunner.class)
public class AddLabelTest {

    /**
     * After the dialog's save: the tap writes the label (asserted written, of this type), which is
     * then read back from the label list; returns the texts it shows.
     */
    private static List<String> saved(ActivityController<? extends Activity> screen, StToken token, String label, String type) throws InterruptedException {
        Labels.write(screen, token, label);
        assertWritten(token, label, type);
        return Labels.readBack(Labels.list(screen, token, 1), token, null);
    }

    /** The token holds one label, of this name and type, and the labels table lists it so. */
    private static void assertWritten(StToken token, String label, String type) {
        NfcKeyStore store = Labels.keyStore(token);
        ArrayList<Map> entries = store.readEntries(store.readVersionNumber(true), store.readHeaders(100));
        assertEquals(1, entries.size());
        assertEquals(label, entries.get(0).get("label"));
        assertEquals(type, entries.get(0).get("type"));
        ArrayList<Label> labels = new CredentialStore(RuntimeEnvironment.getApplication(), 1).getLabelsOfPid(token.uid());
        assertEquals(1, labels.size());
        assertEquals(label, labels.get(0).name);
        assertEquals(type, labels.get(0).type);
    }

    /**
     * A login typed in the login dialog (its info button shows the help and hides it again) is
     * written as a PASS label; the token does not hold its password in clear.
     */
    @Test
    public void login() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        LoginDialogFragment dialog = (LoginDialogFragment) Labels.add(screen, R.string.credential);
        View info = dialog.getView().findViewById(R.id.IB_info);
        info.performClick();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.TV_details).getVisibility());
        info.performClick();
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.TV_details).getVisibility());
        dialog.labelEdit.setText("Mail");
        dialog.loginEdit.setText("alice");
        dialog.passEdit.setText("Tr0ub4dor&3");
        dialog.confirmButton.performClick();
        Labels.write(screen, token, "Mail");
        assertWritten(token, "Mail", "PASS");
        assertFalse(new String(token.dump(RegionMapA.OFFSET_STARTID.address(), 64), StandardCharsets.ISO_8859_1).contains("Tr0ub4dor&3"));
    }

    /** A note typed in the note dialog is written as a NOTE label. */
    @Test
    public void note() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        EditNoteDialogFragment dialog = (EditNoteDialogFragment) Labels.add(screen, R.string.note);
        dialog.labelInput.setText("Door");
        dialog.dataInput.setText("code 4711");
        dialog.confirmButton.performClick();
        assertTrue(saved(screen, token, "Door", "NOTE").contains("code 4711"));
    }

    /** A two-part key, both parts typed, is written as a SEGMENTED_KEY label. */
    @Test
    public void segmentedKey() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        SettingsFragment dialog = (SettingsFragment) Labels.add(screen, R.string.segmented_key);
        dialog.labelInput.setText("Vault");
        dialog.firstKeyInput.setText("k1-7f3a9c");
        dialog.secondKeyInput.setText("k2-51be08");
        dialog.confirmButton.performClick();
        assertTrue(saved(screen, token, "Vault", "SEGMENTED_KEY").contains("k2-51be08"));
    }

    /**
     * A cloud account too long for its 64-byte slot is refused with "Too much data for one
     * label." and the dialog stays open; one that fits (id and password) is then written as the
     * token's only CLOUD label, and the next slot is untouched.
     */
    @Test
    public void cloudAccount() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        CardFragment dialog = (CardFragment) Labels.add(screen, R.string.cloud_key);
        dialog.labelInput.setText("LongCloudLabel1");
        dialog.idInput.setText("someone.with.long@example.org.");
        dialog.passwordInput.setText("Abcdefgh12345678abcd");
        dialog.confirmButton.performClick();
        assertEquals("Too much data for one label.", ((MessageDialog) ShadowToast.getLatestToast()).text);
        assertTrue(dialog.getDialog().isShowing());
        dialog.labelInput.setText("Drive");
        dialog.idInput.setText("alice@example.org");
        dialog.passwordInput.setText("s3cret!");
        dialog.confirmButton.performClick();
        assertTrue(saved(screen, token, "Drive", "CLOUD").contains("s3cret!"));
        byte[] nextSlot = new byte[64];
        Arrays.fill(nextSlot, (byte) 0xFF);
        assertArrayEquals(nextSlot, token.dump(RegionMapA.OFFSET_STARTID.address() + 16, 64));
    }

    /** A loyalty card's scanned barcode (number and format) is written as a FDLT label. */
    @Test
    public void loyaltyCard() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        FdltFragment dialog = (FdltFragment) Labels.add(screen, R.string.entry_IdentificationCard);
        dialog.labelInput.setText("Grocer");
        dialog.scanCallback.onKeyLoaded(new KeyInfo(new DataPacket("4006381333931", null, BarcodeFormat.EAN_13), null));
        dialog.confirmButton.performClick();
        assertTrue(saved(screen, token, "Grocer", "FDLT").contains("4006381333931"));
    }

    /** A new AES key is written as a SYMMETRIC_ENCRYPTION label. */
    @Test
    public void aesKey() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        SymmetricFragment dialog = (SymmetricFragment) Labels.add(screen, R.string.keyAES);
        dialog.labelInput.setText("Files");
        dialog.confirmButton.performClick();
        assertTrue(saved(screen, token, "Files", "SYMMETRIC_ENCRYPTION").contains("Files"));
    }

    /** The lock's scanned pairing key is written as an ELPAIR label. */
    @Test
    public void lockPairing() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        ElPairFragment dialog = (ElPairFragment) Labels.add(screen, R.string.evilock);
        dialog.labelInput.setText("Front door");
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) 7);
        dialog.scanCallback.onKeyLoaded(new KeyInfo(new DataPacket(new String(ByteCodec.encode(0, key)), null, BarcodeFormat.QR_CODE), null));
        dialog.confirmButton.performClick();
        assertTrue(saved(screen, token, "Front door", "ELPAIR").contains(Base64.encodeToString(key, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
    }

    /**
     * A bank account given as account numbers is saved by the dialog's save button and
     * written as a BANK label; its info button shows the help without saving, and the BIC's
     * status icon tells what a well-formed BIC says and ignores one with a digit in its bank part.
     */
    @Test
    public void bankAccount() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        BankInfoDialogFragment2 dialog = (BankInfoDialogFragment2) Labels.add(screen, R.string.bank_account);
        dialog.getView().findViewById(R.id.IB_info).performClick();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.TV_details).getVisibility());
        assertEquals(OperationMode.NONE, ((NfcMainActivity) screen.get()).currentState);
        dialog.typeSwitch.performClick();
        dialog.labelField.setText("Savings");
        dialog.bicField.setText("DEU1DEFF");
        dialog.bicStatusIcon.performClick();
        assertNull(dialog.getParentFragmentManager().findFragmentByTag("GetBankInformationDialog"));
        dialog.bicField.setText("DEUTDEFF");
        dialog.bicStatusIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.join("\n", StartApp.texts(Labels.shownDialog(screen, "GetBankInformationDialog"))).contains("Bank: DEUT"));
        dialog.accountField.setText("0532013000");
        dialog.accountBisField.setText("37040044");
        assertTrue(dialog.confirmButton.isEnabled());
        dialog.getView().findViewById(R.id.BT_SaveRecord).performClick();
        assertTrue(saved(screen, token, "Savings", "BANK").contains("0532013000"));
    }

    /** A credit card typed in the card form is written as a CARD label. */
    @Test
    public void creditCard() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        Labels.addCard(screen);
        assertTrue(saved(screen, token, "Visa", "CARD").contains("4111111111111111"));
    }

    /**
     * The pairing entry waits for the other token; its tap opens the pairing dialog with its
     * UID, and the other token's scanned pairing code is written as an EVPAIR label.
     */
    @Test
    public void tokenPairing() throws InterruptedException {
        StToken token = Tokens.blank(1);
        StToken other = Tokens.blank(2);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        Labels.add(screen, R.string.evitoken_pairing);
        StartApp.tap(screen, other.tap());
        PairingFragment dialog = (PairingFragment) ((NfcMainActivity) screen.get()).getSupportFragmentManager().findFragmentByTag("SetFullKeyDialog");
        assertArrayEquals(other.uid(), PairingFragment.pairingKeyId);
        dialog.labelInput.setText("Spare");
        String code = Base64.encodeToString(ByteBuffer.allocate(20).putInt(8).put(Tokens.secret(2)).array(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        dialog.scanCallback.onKeyLoaded(new KeyInfo(new DataPacket(code, null, BarcodeFormat.QR_CODE), null));
        dialog.confirmButton.performClick();
        assertTrue(saved(screen, token, "Spare", "EVPAIR").contains("02112233444C02E0"));
    }

    /**
     * A phone number that the country picker (libphonenumber's metadata, an asset of its
     * library) finds valid enables save; it is written as a PHONE label.
     */
    @Test
    public void phoneNumber() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        AddPhoneInfoFragment dialog = (AddPhoneInfoFragment) Labels.add(screen, R.string.phone_information);
        dialog.labelInput.setText("Office");
        // the picker opens on its default country, India
        dialog.carrierNumberInput.setText("9876543210");
        assertTrue(dialog.confirmButton.isEnabled());
        dialog.confirmButton.performClick();
        assertTrue(saved(screen, token, "Office", "PHONE").contains("919876543210"));
    }

    /**
     * The note dialog's protection button opens the protection options; each zone option is
     * shown once; a unique password typed twice and validated goes with the note, which then
     * reads back only with that password.
     */
    @Test
    public void uniquePasswordChosenInTheProtectionOptions() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        EditNoteDialogFragment dialog = (EditNoteDialogFragment) Labels.add(screen, R.string.note);
        dialog.getView().findViewById(R.id.BT_add_blockchain).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        List<String> shown = StartApp.texts(options.getWindow().getDecorView());
        assertEquals(1, Collections.frequency(shown, "Geolocation 1"));
        options.findViewById(R.id.RB_unique_password).performClick();
        ((EditText) options.findViewById(R.id.ET_pinAdminChange)).setText("open sesame");
        ((EditText) options.findViewById(R.id.ET_pinAdminChangeConfirm)).setText("open sesame");
        options.findViewById(R.id.BT_Validate).performClick();
        assertFalse(options.isShowing());
        dialog.labelInput.setText("Door");
        dialog.dataInput.setText("code 4711");
        dialog.confirmButton.performClick();
        Labels.write(screen, token, "Door");
        assertWritten(token, "Door", "NOTE");

        ActivityController<? extends Activity> list = Labels.list(screen, token, 1);
        assertFalse(Labels.readBack(list, token, "sesame").contains("code 4711"));
        assertTrue(Labels.readBack(list, token, "open sesame").contains("code 4711"));
    }

    /** A wallet from the add menu, named BtcSavings and generated, left with cancel; then the entry titled title. */
    private static Fragment afterALeftWallet(ActivityController<? extends Activity> screen, int title) {
        WriteTagHolder wallet = (WriteTagHolder) Labels.add(screen, R.string.create_wallet);
        wallet.labelInput.setText("BtcSavings");
        wallet.hiddenView2.performClick();
        ViewGroup buttons = (ViewGroup) wallet.getView();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick(); // cancel
        ShadowLooper.idleMainLooper();
        return Labels.add(screen, title);
    }

    /** After a wallet left with cancel, the bank dialog opens empty on IBAN, and the note and phone dialogs open empty. */
    @Test
    public void addDialogsOpenEmptyAfterALeftWallet() {
        ActivityController<? extends Activity> screen = Labels.mainScreen(Tokens.blank(1));
        BankInfoDialogFragment2 bank = (BankInfoDialogFragment2) afterALeftWallet(screen, R.string.bank_account);
        assertEquals("", bank.labelField.getText().toString());
        assertFalse(bank.typeSwitch.isChecked());
        EditNoteDialogFragment note = (EditNoteDialogFragment) afterALeftWallet(screen, R.string.note);
        assertEquals("", note.labelInput.getText().toString());
        AddPhoneInfoFragment phone = (AddPhoneInfoFragment) afterALeftWallet(screen, R.string.phone_information);
        assertEquals("", phone.labelInput.getText().toString());
    }
}
