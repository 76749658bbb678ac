package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.lorrobex.app.EviFile.EviFileActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** EviFile's content cipher: EncryptTask then DecryptTask give the file back (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class EviFileCipherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    @Test
    public void encryptedFileDecryptsBack() throws Exception {
        EviFileActivity activity = Robolectric.buildActivity(EviFileActivity.class).setup().get();
        byte[] content = random(70000); // more than one chunk, not a whole number of blocks
        File plain = folder.newFile("doc.pdf");
        File sealed = folder.newFile("doc.Evi");
        File opened = folder.newFile("doc-out.pdf");
        Files.write(plain.toPath(), content);
        byte[] iv = random(16), key = random(32), keyMaterial = random(48);

        new EncryptTask(new IdleTimer(activity, "doc", 4), iv, key, keyMaterial,
                new FileInputStream(plain), new FileOutputStream(sealed), System.currentTimeMillis()).run();
        byte[] cipher = Files.readAllBytes(sealed.toPath());
        assertFalse(Arrays.equals(content, cipher));
        new DecryptTask(iv, key, keyMaterial, new FileInputStream(sealed), new FileOutputStream(opened),
                new FileResultCallback(activity, "doc-out.pdf", 5), System.currentTimeMillis()).run();

        assertArrayEquals(content, Files.readAllBytes(opened.toPath()));
    }
}
