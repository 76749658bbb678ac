package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pairing (issue 16): the phone's X25519 agreement and HKDF derivation with a peer played here
 * as the extension would, over 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannedSessionTest {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] hmac(byte[] key, byte[]... parts) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        for (byte[] part : parts) {
            mac.update(part);
        }
        return mac.doFinal();
    }

    private static byte[] concat(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int at = all.length;
            all = Arrays.copyOf(all, at + part.length);
            System.arraycopy(part, 0, all, at, part.length);
        }
        return all;
    }

    /**
     * Plays the extension: reads the phone's key, derives the session key on its side, answers
     * with the challenge the user typed; returns the phone's last line (null when it hung up).
     */
    private static String pair(byte[] typedChallenge) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("gen_log_port", port).commit();
        byte[] peerPrivate = new byte[32], peerPublic = new byte[32];
        X25519.generatePrivateKey(RANDOM, peerPrivate);
        X25519.generatePublicKey(peerPrivate, 0, peerPublic, 0);
        byte[] header = random(16), salt = random(16), firstBlock = random(16), secondBlock = random(16);
        byte[] challenge = {0x3A, (byte) 0xC5};
        int counter = 7;

        ScannedSession session = new ScannedSession(RuntimeEnvironment.getApplication(), counter, header,
                secondBlock, firstBlock, salt, peerPublic, challenge, new ScannerDialogFragment());
        session.start(true);
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);

            byte[] hello = Base64.decode(in.readLine(), Base64.NO_WRAP);
            byte[] phonePublic = Arrays.copyOfRange(hello, 0, 32);
            assertArrayEquals(hmac(firstBlock, phonePublic), Arrays.copyOfRange(hello, 32, 64));
            byte[] shared = new byte[32];
            X25519.calculateAgreement(peerPrivate, 0, phonePublic, 0, shared, 0);
            byte[] okm = new byte[160];
            HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
            hkdf.init(new HKDFParameters(shared, salt,
                    concat(header, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(counter).array())));
            hkdf.generateBytes(okm, 0, 160);
            assertArrayEquals(Arrays.copyOfRange(okm, 96, 128), session.sessionKey);

            byte[] incoming = random(32), name = "Firefox".getBytes(StandardCharsets.UTF_8);
            byte[] mac = hmac(Arrays.copyOfRange(okm, 96, 128), secondBlock, typedChallenge, incoming, name);
            out.println(Base64.encodeToString(concat(mac, incoming, name), Base64.NO_WRAP));
            return in.readLine();
        } finally {
            session.cancel();
        }
    }

    @Test
    public void peerWithTheSharedKeyAndChallengeIsAccepted() throws Exception {
        assertEquals("OK", pair(new byte[]{0x3A, (byte) 0xC5}));
    }

    @Test
    public void wrongChallengeIsRefused() throws Exception {
        assertNull(pair(new byte[]{0x3A, (byte) 0xC4}));
    }
}
