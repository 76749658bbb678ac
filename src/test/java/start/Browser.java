package start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lorrobex.NetworkManage.services.ServersService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.ScannerDialogFragment;

/**
 * The browser extension, played over 127.0.0.1 on the app's port setting: it shows its pairing QR
 * code, pairs on the phone's port with the code the phone shows, then posts requests to the
 * phone's request server. After pairing it keeps what the phone stores in its browser row.
 */
public final class Browser {

    private static final SecureRandom RANDOM = new SecureRandom();

    public final String name;
    private final byte[] privateKey = new byte[32], publicKey = new byte[32];
    private final byte[] header = random(16), salt = random(16), firstBlock = random(16), secondBlock = random(16);
    private final int counter = 7;
    /** The browser row's keys as the extension derives them: id, k1, k2, k3, j4. */
    public byte[] conn, k1, k2, k3, j4;
    /** The three agreements of the current request with the phone's session keys. */
    private final byte[][] shared = new byte[3][];

    public Browser(String name) {
        this.name = name;
        X25519.generatePrivateKey(RANDOM, privateKey);
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
    }

    /** Sets the app's port setting to a free port of this machine. */
    public static void usePort() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("gen_log_port", port).commit();
    }

    /** Runs the request service the main screen asked Android to start, as Android does. */
    public static ServersService runServer() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(ServersService.class, started).create().startCommand(0, 1).get();
    }

    /** The text of the pairing QR code the extension shows. */
    private String qr() {
        byte[] count = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(counter).array();
        return Base64.encodeToString(concat(header, count, salt, firstBlock, secondBlock, publicKey), Base64.NO_WRAP);
    }

    /**
     * From the main screen: the pairing list opened, its add button pressed, the extension's QR
     * code fed to the scanner's callback. Returns the scanner, which shows the code to type.
     */
    public ScannerDialogFragment scannedFrom(Activity main) {
        main.findViewById(R.id.BT_add_pairing).performClick();
        FragmentActivity list = (FragmentActivity) StartApp.launch(shadowOf(main).getNextStartedActivity()).get();
        list.findViewById(R.id.BT_add_pairing).performClick();
        ShadowLooper.idleMainLooper();
        ScannerDialogFragment scanner = (ScannerDialogFragment) list.getSupportFragmentManager().findFragmentByTag("showAddBrowserDialog");
        scanner.scanCallback.barcodeResult(new BarcodeResult(new Result(qr(), null, null, BarcodeFormat.QR_CODE), null));
        return scanner;
    }

    /** Pairs from the main screen with the code the phone shows; waits until the phone keeps it. */
    public void pairFrom(Activity main) throws Exception {
        assertEquals("OK", pair(scannedFrom(main).securityText.getText().toString()));
        CredentialStore browsers = new CredentialStore(RuntimeEnvironment.getApplication(), 0);
        StartApp.until(() -> browsers.exists(conn));
    }

    /**
     * Connects to the phone that scanned the code, checks its key, answers with the code the user
     * typed (4 hex digits); returns the phone's last line (null when it hung up).
     */
    public String pair(String typedCode) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port())) {
            socket.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            byte[] hello = Base64.decode(in.readLine(), Base64.NO_WRAP);
            byte[] phoneKey = Arrays.copyOfRange(hello, 0, 32);
            assertArrayEquals(hmac(firstBlock, phoneKey), Arrays.copyOfRange(hello, 32, 64));
            byte[] shared = new byte[32];
            X25519.calculateAgreement(privateKey, 0, phoneKey, 0, shared, 0);
            byte[] okm = new byte[160];
            HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
            hkdf.init(new HKDFParameters(shared, salt, concat(header, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(counter).array())));
            hkdf.generateBytes(okm, 0, 160);
            byte[] sessionKey = Arrays.copyOfRange(okm, 96, 128), incoming = random(32);
            byte[] code = {(byte) Integer.parseInt(typedCode.substring(0, 2), 16), (byte) Integer.parseInt(typedCode.substring(2, 4), 16)};
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            out.println(Base64.encodeToString(concat(hmac(sessionKey, secondBlock, code, incoming, nameBytes), incoming, nameBytes), Base64.NO_WRAP));
            conn = digest(concat(sessionKey, salt));
            k1 = Arrays.copyOfRange(okm, 0, 32);
            k2 = digest(Arrays.copyOfRange(okm, 64, 96));
            k3 = digest(Arrays.copyOfRange(okm, 32, 64));
            j4 = digest(concat(Arrays.copyOfRange(okm, 128, 160), incoming));
            return in.readLine();
        }
    }

    /**
     * A request of the paired extension: the handshake (/P) gives the phone's three session keys
     * under k3; the request carries the extension's three keys under k3 and the site under the
     * second agreement, then the request's own fields. Blocks until the phone answers; returns the
     * status code and the answer.
     */
    public Object[] request(String path, String site, String... fields) throws Exception {
        StringBuilder body = session(site);
        for (String field : fields) {
            body.append("&" + field);
        }
        return post(path, body.toString());
    }

    /** A key request (/CK) naming the key it wants: the search bytes sealed under the second agreement. */
    public Object[] keyRequest(byte[] search) throws Exception {
        StringBuilder body = session("#");
        byte[] iv = random(16), salt = random(16);
        body.append("&ih=" + text(iv) + "&sh=" + text(salt) + "&dh=" + text(AesUtils.encrypt(iv, salt, xor(shared[1], k2), search)));
        return post("/CK", body.toString());
    }

    /** The handshake (/P) and the request's session fields, the site among them. */
    private StringBuilder session(String site) throws Exception {
        JSONObject hello = new JSONObject((String) post("/P", "t=" + text(conn))[1]);
        StringBuilder body = new StringBuilder("t=" + text(conn));
        for (int i = 1; i <= 3; i++) {
            byte[] phoneKey = AesUtils.decrypt(bytes(hello, "iv" + i), bytes(hello, "sa" + i), k3, bytes(hello, "k" + i));
            byte[] key = new byte[32], pub = new byte[32], iv = random(16), salt = random(16);
            X25519.generatePrivateKey(RANDOM, key);
            X25519.generatePublicKey(key, 0, pub, 0);
            shared[i - 1] = new byte[32];
            X25519.calculateAgreement(key, 0, phoneKey, 0, shared[i - 1], 0);
            body.append("&d" + i + "=" + text(AesUtils.encrypt(iv, salt, k3, pub)) + "&s" + i + "=" + text(salt) + "&i" + i + "=" + text(iv));
        }
        byte[] iv = random(16), salt = random(16);
        body.append("&id=" + text(iv) + "&sd=" + text(salt) + "&dd=" + text(AesUtils.encrypt(iv, salt, xor(shared[1], k2), site.getBytes(StandardCharsets.UTF_8))));
        return body;
    }

    /**
     * After an answered request, the extension turns its keys: "/f1" carries the site icon's
     * address under the first agreement (the phone fetches and keeps the icon), "/f2" carries
     * none; both carry five new keys, and the phone answers with its own five. "/o" commits: both
     * sides XOR each agreement into the stored key. Returns the status codes of the two posts.
     */
    public int[] turnKeys(String path, String iconAddress) throws Exception {
        String[] names = {"id", "k1", "k2", "k3", "k4"};
        byte[][] keys = new byte[5][32];
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            byte[] pub = new byte[32];
            X25519.generatePrivateKey(RANDOM, keys[i]);
            X25519.generatePublicKey(keys[i], 0, pub, 0);
            body.append((i == 0 ? "" : "&") + names[i] + "=" + text(pub));
        }
        if (iconAddress != null) {
            byte[] iv = random(16), salt = random(16);
            body.append("&t=" + text(AesUtils.encrypt(iv, salt, xor(shared[0], k2), iconAddress.getBytes(StandardCharsets.UTF_8)))
                    + "&s=" + text(salt) + "&i=" + text(iv));
        }
        Object[] answer = post(path, body.toString());
        if ((int) answer[0] != 202) {
            return new int[]{(int) answer[0], 0};
        }
        JSONObject phone = new JSONObject((String) answer[1]);
        byte[][] turn = new byte[5][32];
        for (int i = 0; i < 5; i++) {
            X25519.calculateAgreement(keys[i], 0, bytes(phone, names[i]), 0, turn[i], 0);
        }
        int committed = (int) post("/o", "d=" + text(random(16)))[0];
        conn = xor(turn[0], conn);
        k1 = xor(turn[1], k1);
        k2 = xor(turn[2], k2);
        k3 = xor(turn[3], k3);
        j4 = xor(turn[4], j4);
        return new int[]{202, committed};
    }

    /** The two values of a pair answer (login, password): each unmixed, then decrypted. */
    public String[] login(JSONObject answer) throws Exception {
        byte[][] values = values(answer);
        return new String[]{new String(values[0], StandardCharsets.UTF_8), new String(values[1], StandardCharsets.UTF_8)};
    }

    /** The two byte values of a pair answer, each unmixed, then decrypted. */
    public byte[][] values(JSONObject answer) throws Exception {
        int first = (j4[0] & 0xff) + ((shared[0][5] & 0xff) << 8), second = (j4[1] & 0xff) + ((shared[0][6] & 0xff) << 8);
        return new byte[][]{open(answer, "2", xor(shared[1], k1), first), open(answer, "", xor(shared[2], k1), second)};
    }

    /** The mask the phone puts on the type byte of a crypto answer: the last byte of the second agreement. */
    public byte typeMask() {
        return shared[1][31];
    }

    private static byte[] open(JSONObject answer, String suffix, byte[] key, int position) throws Exception {
        byte[] mixed = bytes(answer, "d" + suffix);
        int at = position % (mixed.length - 32 + 1);
        byte[] data = concat(Arrays.copyOfRange(mixed, 0, at), Arrays.copyOfRange(mixed, at + 32, mixed.length));
        return AesUtils.decrypt(bytes(answer, "i" + suffix), bytes(answer, "s" + suffix), key, data);
    }

    private static String text(byte[] bytes) throws Exception {
        return URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8");
    }

    private static byte[] bytes(JSONObject json, String name) throws Exception {
        return Base64.decode(json.getString(name), Base64.NO_WRAP);
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] x = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            x[i] = (byte) (a[i] ^ b[i]);
        }
        return x;
    }

    /** POSTs the form body to the phone's request server; returns the status code and the answer. */
    public static Object[] post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(90000);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        for (int b; in != null && (b = in.read()) != -1; ) {
            answer.write(b);
        }
        connection.disconnect();
        return new Object[]{status, answer.toString("UTF-8")};
    }

    private static int port() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("gen_log_port", -1);
    }

    /** The extension's digest of stored keys: SHA-256 of the bytes read as UTF-8 text. */
    private static byte[] digest(byte[] bytes) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(new String(bytes, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, byte[]... parts) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        for (byte[] part : parts) {
            mac.update(part);
        }
        return mac.doFinal();
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.write(part, 0, part.length);
        }
        return all.toByteArray();
    }
}
