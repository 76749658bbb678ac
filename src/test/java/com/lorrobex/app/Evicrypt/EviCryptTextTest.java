package com.lorrobex.app.Evicrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Label;

/** EviCrypt text encryption under a token's symmetric key (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class EviCryptTextTest {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private static final byte[] UID = {(byte) 0xE0, 2, 0x26, 0x11, 0x22, 0x33, 0x44, 0x55};

    private static String random(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, FLAGS);
    }

    /** Runs the main looper until the text field satisfies done (the work runs on a worker thread). */
    private static String await(EviCryptActivity activity, Predicate<String> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        String text;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            text = activity.editText.getText().toString();
        } while (!done.test(text) && System.currentTimeMillis() < end);
        return text;
    }

    @Test
    public void encryptedTextDecryptsBackAndATamperedHeaderFindsNoKey() throws Exception {
        EviCryptActivity activity = Robolectric.buildActivity(EviCryptActivity.class).setup().get();
        HashMap<String, String> key = new HashMap<>();
        key.put("type", "SYMMETRIC_ENCRYPTION");
        key.put("id", random(16));
        key.put("blockChain", random(32));
        key.put("key", random(32));
        key.put("salt", random(16));
        activity.cryptoHelper.insertLabel(new Label(UID, 0, "aes", "SYMMETRIC_ENCRYPTION", "SYMMETRIC_ENCRYPTION",
                Base64.decode(key.get("id"), FLAGS)));
        String plain = "Le texte secret \u00e9\u00e8 123";

        activity.editText.setText(plain);
        activity.encryptText(key, activity.editText);
        String cipher = await(activity, text -> !text.equals(plain));
        assertNotEquals(plain, cipher);

        // What executeOperation reads to find the key: the 20-byte HMAC and 32 header bytes.
        byte[] sealed = Base64.decode(cipher, FLAGS);
        byte[] hmac = Arrays.copyOfRange(sealed, 4, 24);
        byte[] header = Arrays.copyOfRange(sealed, 24, 56);
        assertNotNull(activity.cryptoHelper.findLabelByKey(UID, hmac, header));
        header[5] ^= 1;
        assertNull(activity.cryptoHelper.findLabelByKey(UID, hmac, header));

        activity.decryptText(key, activity.editText);
        assertEquals(plain, await(activity, text -> !text.equals(cipher)));
    }
}
