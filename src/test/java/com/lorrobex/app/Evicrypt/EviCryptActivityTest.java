package com.lorrobex.app.Evicrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Map;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.MessageDialog;
import unnamed.OperationMode;

/**
 * EviCrypt opened from the main screen: a text encrypted and decrypted under the token's key
 * label, its ciphertext shared and loaded back by clipboard and QR code image, the typed text's
 * counts.
 */
@RunWith(RobolectricTestRunner.class)
public class EviCryptActivityTest {

    private static final String PLAIN = "Le texte secret \u00e9 123";
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final StToken token = Tokens.blank(1);
    private ActivityController<? extends Activity> screen;
    private EviCryptActivity crypt;

    /** Waits until the text field no longer shows before (the work runs on a worker thread). */
    private String changed(String before) throws InterruptedException {
        until(() -> !crypt.editText.getText().toString().equals(before));
        return crypt.editText.getText().toString();
    }

    /** Opens a side dialog of EviCrypt with its button and clicks one of its rows. */
    private DialogFragment row(int button, String tag, int row) {
        crypt.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) crypt.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** A tap of the token with a READ pending: the key label is read and the text decrypted. */
    private String decryptAtTheTap(String cipher) throws InterruptedException {
        assertEquals(OperationMode.READ, crypt.mode);
        StartApp.tap(screen, token.tap());
        Labels.confirmFactors(null);
        return changed(cipher);
    }

    /** EviCrypt opened from the options menu of the main screen, the AES key labels named added first. */
    private void open(String... keys) throws InterruptedException {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        for (String key : keys) Labels.addKey(main, token, key);
        Labels.menuRow(main, R.id.IV_arrow_option, R.string.menu_evicrypt);
        screen = StartApp.launch(shadowOf(main.get()).getNextStartedActivity());
        crypt = (EviCryptActivity) screen.get();
    }

    /**
     * EviCrypt opened from the main screen of a token holding one AES key label, the key chosen
     * at a tap, PLAIN typed and encrypted at the next tap: returns the ciphertext shown.
     */
    private String encrypted() throws InterruptedException {
        open("Shared key");
        crypt.findViewById(R.id.BT_parameter).performClick();
        StartApp.tap(screen, token.tap());
        until(() -> crypt.keyData.name != null);
        crypt.editText.setText(PLAIN);
        row(R.id.BT_send_data, "SendDataDialog", R.id.LL_encrypt);
        StartApp.tap(screen, token.tap());
        Labels.confirmFactors(null);
        return changed(PLAIN);
    }

    /**
     * The text is encrypted at the tap (the ciphertext shown opens with its type 21
     * header) and decrypts back with the send dialog's decrypt row at the next tap; with one bit
     * of its key header changed, the tap finds no key label for it and the text stays.
     */
    @Test
    public void textEncryptedAtTheTapDecryptsWithTheDecryptRow() throws InterruptedException {
        String cipher = encrypted();
        assertTrue(cipher.startsWith("AAAAF"));
        byte[] tampered = Base64.decode(cipher, FLAGS);
        tampered[29] ^= 1;
        crypt.editText.setText(Base64.encodeToString(tampered, FLAGS));
        row(R.id.BT_send_data, "SendDataDialog", R.id.LL_decrypt);
        StartApp.tap(screen, token.tap());
        ShadowLooper.idleMainLooper();
        assertEquals(crypt.getString(R.string.toast_ma_err8), ((MessageDialog) ShadowToast.getLatestToast()).text);
        assertEquals(Base64.encodeToString(tampered, FLAGS), crypt.editText.getText().toString());
        crypt.editText.setText(cipher);
        row(R.id.BT_send_data, "SendDataDialog", R.id.LL_decrypt);
        assertEquals(PLAIN, decryptAtTheTap(cipher));
    }

    /** A typed text that is no ciphertext, sent to the decrypt row, is refused at the tap and the waiting dialog closes. */
    @Test
    public void typedTextThatIsNoCiphertextIsRefusedAtTheTap() throws InterruptedException {
        open("Shared key");
        crypt.editText.setText("Hello");
        row(R.id.BT_send_data, "SendDataDialog", R.id.LL_decrypt);
        assertTrue(crypt.progressDialog.getDialog().isShowing());
        StartApp.tap(screen, token.tap());
        ShadowLooper.idleMainLooper();
        assertEquals(crypt.getString(R.string.toast_Evicryt_invalid_data), ((MessageDialog) ShadowToast.getLatestToast()).text);
        assertTrue(crypt.progressDialog.getDialog() == null || !crypt.progressDialog.getDialog().isShowing());
        assertEquals("Hello", crypt.editText.getText().toString());
    }

    /** The ciphertext copied with the send dialog's copy row and pasted back with the load dialog's paste row decrypts at the tap. */
    @Test
    public void copiedCiphertextPastedBackDecryptsAtTheTap() throws InterruptedException {
        String cipher = encrypted();
        row(R.id.BT_send_data, "SendDataDialog", R.id.LL_copy);
        crypt.editText.setText("");

        row(R.id.BT_load_data, "LoadDataDialog", R.id.LL_paste);
        assertEquals(cipher, crypt.editText.getText().toString());
        assertEquals(PLAIN, decryptAtTheTap(cipher));
    }

    /**
     * A long press on the send-image row shares the ciphertext as a JPEG QR code image through
     * the FileProvider; the image seen by the camera of the load dialog's QR scanner (its text fed
     * to the scanner's callback) loads the ciphertext back, which decrypts at the tap.
     */
    @Test
    public void ciphertextSharedAsQrImageIsReadBackByTheScanner() throws Exception {
        String cipher = encrypted();
        crypt.findViewById(R.id.BT_send_data).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment send = (DialogFragment) crypt.getSupportFragmentManager().findFragmentByTag("SendDataDialog");
        send.getDialog().findViewById(R.id.LL_send_image).performLongClick();
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(crypt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.freemindtronic.EviPro.fileprovider", image.getAuthority());
        Bitmap bitmap;
        try (InputStream in = crypt.getContentResolver().openInputStream(image)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result seen = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE, DecodeHintType.TRY_HARDER, Boolean.TRUE));
        send.dismiss();
        crypt.editText.setText("");

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the scanner's beep
        row(R.id.BT_load_data, "LoadDataDialog", R.id.LL_QR);
        crypt.qrDialog.scanCallback.barcodeResult(new BarcodeResult(new Result(seen.getText(), null, null, BarcodeFormat.QR_CODE), null));
        ShadowLooper.idleMainLooper();
        assertEquals(cipher, crypt.editText.getText().toString());
        assertTrue(!crypt.qrDialog.isAdded());
        assertEquals(PLAIN, decryptAtTheTap(cipher));
    }

    /** The info icon shows the typed text's characters, characters without spaces, words and UTF-8 bytes. */
    @Test
    public void infoShowsTheTypedTextsCounts() throws InterruptedException {
        open();
        crypt.editText.setText(PLAIN);
        crypt.findViewById(R.id.IV_info).performClick();
        ShadowLooper.idleMainLooper();
        View info = Labels.shownDialog(screen, "showGetTextInformation");
        assertEquals("21", ((TextView) info.findViewById(R.id.TV_char_number)).getText().toString());
        assertEquals("17", ((TextView) info.findViewById(R.id.TV_char_space_number)).getText().toString());
        assertEquals("5", ((TextView) info.findViewById(R.id.TV_word_number)).getText().toString());
        assertEquals(22, ((ProgressBar) info.findViewById(R.id.PB_char_number)).getProgress());
    }
}
