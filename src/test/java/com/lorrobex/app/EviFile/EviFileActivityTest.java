package com.lorrobex.app.EviFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.OperationMode;

/** EviFile: a picked file encrypted under the token's key label, decrypted back, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class EviFileActivityTest {

    private static final byte[] CONTENT = "Quarterly figures: 42, 17, 23.\n".repeat(3000).getBytes(StandardCharsets.UTF_8);

    private final StToken token = Tokens.blank(1);
    private ActivityController<? extends Activity> screen;
    private EviFileActivity file;
    /** What the screen started once the encryption ended. */
    private Intent share;

    /** A file in the shared Download folder, as the system's picker offers it (a content URI). */
    private static Uri offered(File f) {
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.freemindtronic.EviPro.fileprovider", f);
    }

    private static File folder(int name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                RuntimeEnvironment.getApplication().getString(name));
    }

    /** EviFile opened from the main screen of a token holding one AES key label. */
    private void open() throws InterruptedException {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addKey(main, token, "Shared key");
        Labels.menuRow(main, R.id.IV_arrow_option, R.string.menu_evifile);
        screen = StartApp.launch(shadowOf(main.get()).getNextStartedActivity());
        file = (EviFileActivity) screen.get();
    }

    /** The load button opens the system's picker; the file chosen there comes back to the screen. */
    private void pick(Uri uri) {
        file.findViewById(R.id.BT_load_data).performClick();
        Intent picker = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(file).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
    }

    /** The picked report.txt named "report" and encrypted: the key chosen at a tap, read at the next. */
    private File encrypted() throws Exception {
        open();
        File plain = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt");
        plain.getParentFile().mkdirs();
        Files.write(plain.toPath(), CONTENT);
        pick(offered(plain));
        StartApp.tap(screen, token.tap()); // the only key label is taken
        assertEquals(OperationMode.WRITE, file.mode);
        file.subjectEdit.setText("report");
        StartApp.tap(screen, token.tap());
        Labels.confirmFactors(null);
        until(() -> (share = shadowOf(file).getNextStartedActivity()) != null);
        return new File(folder(R.string.directory_encrypted), "report.Evi");
    }

    /** The .Evi file is written into the encrypted files folder and handed to the share sheet. */
    @Test
    public void pickedFileIsEncryptedAtTheTapAndShared() throws Exception {
        File sealed = encrypted();
        byte[] written = Files.readAllBytes(sealed.toPath());
        assertTrue(written.length > CONTENT.length);
        assertFalse(new String(written, StandardCharsets.ISO_8859_1).contains("Quarterly"));
        assertEquals(View.VISIBLE, file.sendButton.getVisibility());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(file.fileUri, shared);
        assertTrue(shared.getPath().endsWith("/report.Evi"));
    }

    /** The .Evi file picked and the token tapped gives the original file in the decrypted files folder. */
    @Test
    public void encryptedFilePickedDecryptsAtTheTap() throws Exception {
        File sealed = encrypted();
        pick(offered(sealed));
        assertEquals(OperationMode.LIST, file.mode);
        StartApp.tap(screen, token.tap());
        Labels.confirmFactors(null);
        File opened = new File(folder(R.string.directory_decrypted), "report.txt");
        until(() -> opened.length() >= CONTENT.length); // 0 while it does not exist
        assertArrayEquals(CONTENT, Files.readAllBytes(opened.toPath()));
    }

    /** A file given by its path (a file URI) opens in another app through the app's provider. */
    @Test
    public void fileGivenByItsPathOpensElsewhereThroughTheProvider() throws Exception {
        open();
        File notes = new File(folder(R.string.directory_encrypted), "notes.txt");
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), Arrays.copyOf(CONTENT, 100));
        pick(Uri.fromFile(notes));

        file.findViewById(R.id.BT_path).performClick();
        Intent view = shadowOf(file).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(offered(notes), view.getData());
    }

    /** The picked file's path button opens it in another app; its delete button deletes it. */
    @Test
    public void selectedFileOpensElsewhereAndIsDeleted() throws Exception {
        open();
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), Arrays.copyOf(CONTENT, 100));
        Uri uri = offered(photo);
        pick(uri);
        assertEquals("notes.txt", file.titleView.getText().toString());

        file.findViewById(R.id.BT_path).performClick();
        Intent view = shadowOf(file).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());

        file.findViewById(R.id.BT_delete).performClick();
        assertFalse(photo.exists());
        assertEquals("", file.titleView.getText().toString());
        assertEquals(View.GONE, file.findViewById(R.id.BT_delete).getVisibility());
    }
}
