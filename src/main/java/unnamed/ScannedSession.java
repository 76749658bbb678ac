package unnamed;

import android.content.Context;
import android.util.Base64;

import de.frank_durr.ecdh_curve25519.ECDHCurve25519;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;

/**
 * The phone side of pairing a browser/desktop extension (the class callers also knew as
 * KeyExchangeHandler). The extension shows a QR code (parsed in BarcodeCallback case 20):
 * header[16], counter, salt[16], firstBlock[16], secondBlock[16] and, as tail, its X25519 public
 * key[32]. The phone listens on the extension port (ThemeUtils.getPort, pref gen_log_port) at the
 * address the scanner dialog shows, takes one connection and exchanges one line each way, Base64
 * (NO_WRAP) of the bytes. The request server (KeyExchangeServer) holds that port while it runs: it
 * is stopped while the phone waits for the extension and listens again once the extension has
 * connected or the wait is cancelled.
 * <ol>
 * <li>phone to peer: its X25519 public key[32] ‖ HMAC-SHA256(firstBlock, public key)[32], which
 * shows the peer that it talks to the phone that scanned its code;</li>
 * <li>peer to phone: HMAC-SHA256(sessionKey, secondBlock ‖ challenge ‖ incoming ‖ name)[32] ‖
 * incoming[32] ‖ name (UTF-8), where challenge is the 2 bytes the phone shows as 4 hex digits and
 * the user types into the extension, and incoming is 32 random bytes of the peer;</li>
 * <li>phone to peer: "OK" when the code matched; on any failure the connection is just closed.</li>
 * </ol>
 * Both sides derive the pairing values with HKDF-SHA256 (salt = QR salt, input = X25519 shared
 * secret, info = header ‖ counter as 4 little-endian bytes): 160 bytes, cut in order into
 * sharedSecret, password, nonce, sessionKey and iv (32 bytes each). On success ActionTask case 3
 * stores them in the browser table, as KeyExchangeServer later reads them.
 */
public final class ScannedSession implements Runnable {
    public final Context context;
    public final ScannerDialogFragment activityHolder;
    public final int counter;
    public final byte[] header, secondBlock, firstBlock, salt, peerPublicKey, challenge;

    public byte[] sharedSecret, password, nonce, sessionKey, iv;

    public ServerSocket serverSocket;
    public Socket socket;
    public BufferedReader reader;
    public PrintWriter writer;
    public volatile boolean running;
    /** The request server that lent its port to this exchange, until it gets it back. */
    public KeyExchangeServer lender;

    public ScannedSession(Context context, int counter, byte[] header, byte[] secondBlock, byte[] firstBlock, byte[] salt, byte[] tail, byte[] challenge, ScannerDialogFragment activityHolder) {
        this.context = context;
        this.counter = counter;
        this.header = header;
        this.secondBlock = secondBlock;
        this.firstBlock = firstBlock;
        this.salt = salt;
        this.peerPublicKey = tail;
        this.challenge = challenge;
        this.activityHolder = activityHolder;
        // The dialog cancels its pending task when it pauses or closes.
        activityHolder.pendingTask = this;
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * Opens the listening socket (throws when the port is taken) and waits for the peer on a new
     * thread, a daemon thread when daemon is true.
     */
    public final void start(boolean daemon) throws IOException {
        KeyExchangeServer server = KeyExchangeServer.listening;
        if (server != null && server.isAlive()) {
            server.stop();
            lender = server;
        }
        try {
            serverSocket = new ServerSocket(ThemeUtils.getPort(context));
        } catch (IOException e) {
            returnPort();
            throw e;
        }
        running = true;
        Thread thread = new Thread(this);
        thread.setDaemon(daemon);
        thread.start();
    }

    @Override
    public final void run() {
        try {
            socket = serverSocket.accept();
            serverSocket.close();
            returnPort();
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), TextEncoding.DEFAULT));
            writer = new PrintWriter(socket.getOutputStream(), true);

            byte[] privateKey = ECDHCurve25519.generate_secret_key(new SecureRandom());
            byte[] publicKey = ECDHCurve25519.generate_public_key(privateKey);
            derive(ECDHCurve25519.generate_shared_secret(privateKey, peerPublicKey));
            writer.println(Base64.encodeToString(DialogUtils.concat(publicKey, hmac(firstBlock, publicKey)), Base64.NO_WRAP));

            byte[] answer = Base64.decode(reader.readLine(), Base64.NO_WRAP);
            byte[] mac = Arrays.copyOfRange(answer, 0, 32);
            byte[] incoming = Arrays.copyOfRange(answer, 32, 64);
            byte[] name = Arrays.copyOfRange(answer, 64, answer.length);
            byte[] expected = hmac(sessionKey, DialogUtils.concat(DialogUtils.concat(secondBlock, challenge), DialogUtils.concat(incoming, name)));
            if (MessageDigest.isEqual(mac, expected)) {
                writer.println("OK");
                ScannerDialogFragment.activity.runOnUiThread(new ActionTask(3, this, new String(name, TextEncoding.DEFAULT), incoming));
            }
        } catch (Exception ignored) {
            // A failed or cancelled exchange stores nothing.
        } finally {
            cancel();
        }
    }

    /**
     * Stops listening and closes the connection; the waiting thread then ends.
     */
    public final void cancel() {
        running = false;
        try {
            if (serverSocket != null) serverSocket.close();
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        returnPort();
    }

    /** Lets the request server listen on its port again. */
    private synchronized void returnPort() {
        if (lender != null) {
            try {
                lender.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
            } catch (IOException ignored) {
            }
            lender = null;
        }
    }

    private void derive(byte[] secret) {
        byte[] info = DialogUtils.concat(header, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(counter).array());
        HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
        hkdf.init(new HKDFParameters(secret, salt, info));
        byte[] okm = new byte[160];
        hkdf.generateBytes(okm, 0, okm.length);
        sharedSecret = Arrays.copyOfRange(okm, 0, 32);
        password = Arrays.copyOfRange(okm, 32, 64);
        nonce = Arrays.copyOfRange(okm, 64, 96);
        sessionKey = Arrays.copyOfRange(okm, 96, 128);
        iv = Arrays.copyOfRange(okm, 128, 160);
    }

    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }
}
