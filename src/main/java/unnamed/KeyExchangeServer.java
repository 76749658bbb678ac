/*
 * Runs a NanoHTTPD server on the configured port. A paired browser calls it with form-encoded POST
 * bodies, and each route answers with JSON. A call to /P loads the browser's stored record into
 * keyBundle and sends back three encrypted ephemeral Curve25519 public keys. Each credential route
 * then calls establishSession to derive three shared keys from the browser's encrypted replies,
 * has the ServersService prompt the user, blocks in waitForCredentials, and returns the chosen
 * secret sealed by encryptPair or encryptSingle. The /f2, /f1 and /o routes run a separate
 * five-key exchange whose results updateBrowser stores, and one set of instance fields carries the
 * session, which resetSession clears after failures.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;
import com.lorrobex.NetworkManage.services.ServersService;

import de.frank_durr.ecdh_curve25519.ECDHCurve25519;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends NanoHTTPD, whose serve hook below receives every parsed request; handlers report back as
 * a list of a Status and an optional JSON body.
 */
public final class KeyExchangeServer extends NanoHTTPD
{
    /**
     * True from a successful establishSession until a reset; while set, /P refuses to start a
     * handshake and /V skips its alerts.
     */
    public boolean sessionActive;
    /**
     * First Curve25519 shared secret from establishSession. Its bytes 1 to 6 feed the numeric
     * arguments of AesUtils.mix, XORed with secondBytes it decrypts the /f1 URL, and if it is
     * still non-null when a new session starts, conflictPending is raised.
     */
    public byte[] sharedKeyOne;
    /**
     * peerKeyOne to peerKeyFive hold the five secrets from handleKeyExchange; handleDecryptRequest
     * XORs each with a different field of the record before storing them.
     */
    public byte[] peerKeyOne;
    /**
     * Second shared secret: XORed with keyBundle.secondBytes it decrypts the label and the /CK
     * payload, XORed with firstBytes it keys part one of encryptPair, hashed with lastBytes it
     * feeds the part-two and single-part digest, and its last byte masks the /CR coin code.
     */
    public byte[] sharedKeyTwo;
    public byte[] peerKeyTwo;
    /**
     * Third shared secret; XORed with keyBundle.firstBytes it keys encryptSingle and part two of
     * encryptPair. resetSession does not clear this field or sharedKeyTwo.
     */
    public byte[] sharedKeyThree;
    public byte[] peerKeyThree;
    public byte[] peerKeyFour;
    public byte[] peerKeyFive;
    /**
     * Private keys made by /P whose public halves went out encrypted; establishSession pairs each
     * with the same-numbered client key, so they must outlive the /P call until the next
     * credential request. resetSession leaves them set.
     */
    public byte[] serverPrivateKeyOne;
    public byte[] serverPrivateKeyTwo;
    public byte[] serverPrivateKeyThree;
    /**
     * Stored record for the peer named by the request's t value, set only by /P. Its byte fields
     * are the static key material mixed into every derivation, and a null here makes every keyed
     * route refuse.
     */
    public DataRecord keyBundle;

    /**
     * Used for default preferences, CredentialStore instances and system services such as the
     * vibrator.
     */
    public final Context context;
    /**
     * Every prompting handler casts this to ServersService, so the service passed in must be one.
     */
    public final Service service;
    /**
     * Text decrypted from the optional dd field in establishSession. It is passed to the service
     * with each prompt and used as the key for the image stored by /f1; it stays null when no dd
     * was ever sent.
     */
    public String label;

    /**
     * handshakePending is set by /P and cleared by establishSession or a reset, and it blocks a
     * second /P in between; busy, when set, also blocks /P; conflictPending is set by
     * establishSession and read only by /CK.
     */
    public boolean busy, handshakePending, conflictPending;
    /** The server last started on the port; a browser pairing (ScannedSession) borrows its port. */
    public static KeyExchangeServer listening;

    /**
     * Loads the native Curve25519 library when the class is first used, before any key generation.
     */
    static
    {
        try
        {
            // A failed load is swallowed, so the class still initializes without the library.
            System.loadLibrary("ecdhcurve25519");
        }
        catch (UnsatisfiedLinkError ignored)
        {}
    }

    public KeyExchangeServer(final Context context, final Service service) throws IOException
    {
        // The port comes from ThemeUtils.getPort; NanoHTTPD opens no socket until start is called.
        super(ThemeUtils.getPort(context));
        this.context = context;
        this.service = service;
        // All session flags start false, and every key field stays null until /P and the later
        // requests fill them.
        this.sessionActive = false;
        this.busy = false;
        this.handshakePending = false;
        this.conflictPending = false;

        // A freshly constructed server is not yet alive, so this probe runs. It binds a
        // ServerSocket on the same port and closes it at once to check that the port is free; a
        // failure only logs.
        if (!isAlive())
        {
            try
            {
                final ServerSocket serverSocket = new ServerSocket(ThemeUtils.getPort(context));
                serverSocket.close();
            }
            catch (IOException ignored)
            {
                // Logs the port that could not be bound; construction still goes on to start.
                LogFacade.logger.logInfo(new Object[]{ThemeUtils.getPort(context)});
            }
        }

        // start opens the listening socket with NanoHTTPD's read timeout on a non-daemon thread; a
        // bind failure there surfaces as the IOException the constructor declares.
        if (!isAlive())
        {
            start(SOCKET_READ_TIMEOUT, false);
        }
        // Published after start so other code can reach the server that owns the port;
        // constructing another instance replaces this reference.
        listening = this;
        LogFacade.init();
    }

    /**
     * NanoHTTPD calls this for each request on its worker threads; each route reads and writes the
     * same session fields of this instance.
     */
    @Override
    public final Response serve(final IHTTPSession httpRequest)
    {
        ArrayList<Object> response;

        Response httpResponse;
        try
        {
            // routeRequest returns a list holding a Status and, for most successes, a JSON body;
            // the list's size picks the response form below.
            response = routeRequest(httpRequest);

            LogFacade.logVerbose(response);
            // Example: [ACCEPTED, {"OK":""}] gives 202 with that body, and [NO_CONTENT] gives 204
            // with {}. An empty list, which /f1 and /o return when keyBundle is null or /f1 gets
            // no image, becomes 400.
            if (2 == response.size())
            {
                httpResponse = newFixedLengthResponse((Status) response.get(0), "application/json",
                    response.get(1).toString());
            }
            else if (1 == response.size())
            {
                httpResponse = newFixedLengthResponse((Status) response.get(0), "application/json", "{}");

            }
            else
            {
                httpResponse = newFixedLengthResponse(Status.BAD_REQUEST, "application/json", "{}");
            }

            // CORS headers let a page on any origin call these routes; the allowed request headers
            // cover X-Requested-With and Authorization.
            httpResponse.addHeader("Access-Control-Allow-Origin", "*");
            httpResponse.addHeader("Access-Control-Max-Age", "3628800");
            httpResponse.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, OPTIONS");
            httpResponse.addHeader("Access-Control-Allow-Headers", "X-Requested-With, Authorization");
            // Keep-alive lets the client reuse the connection across /P and the following
            // credential request.
            httpResponse.setKeepAlive(true);
        }
        catch (final Exception e)
        {
            // Any exception, including a null body whose toString fails, drops the session state
            // before answering 400 with {}.
            resetSession();
            httpResponse = newFixedLengthResponse(Status.BAD_REQUEST, "application/json", "{}");
        }

        return httpResponse;
    }

    /**
     * Seals one payload with AES under sharedKeyThree XOR keyBundle.firstBytes, then passes the
     * ciphertext through AesUtils.mix with a digest and three numbers derived from the record and
     * sharedKeyOne. It needs all three shared keys from establishSession. On failure it logs and
     * returns null, and the caller's data.put then throws into that caller's INTERNAL_ERROR path.
     */
    public final JSONObject encryptSingle(final byte[] data)
    {
        try
        {
            final JSONObject result = new JSONObject();

            // A fresh random 16-byte IV and salt per call are sent in clear under i and s so the
            // receiver can repeat the AES step.
            final byte[] ivKeyData = new byte[16];
            final byte[] saltKeyData = new byte[16];
            final SecureRandom random = new SecureRandom();
            random.nextBytes(ivKeyData);
            random.nextBytes(saltKeyData);

            // XORing the session secret with the stored firstBytes binds the key to both this
            // handshake and the registered record.
            final byte[] keyIv = NetUtils.xorBytes(sharedKeyThree, keyBundle.firstBytes);
            final byte[] encrypt = AesUtils
                .encrypt(ivKeyData, saltKeyData, keyIv, data);

            // SHA-256 over lastBytes followed by sharedKeyTwo gives the 32-byte digest for mix, so
            // the offset mask is 31. Example: thirdBytes[0]=0x5A and sharedKeyOne[4]=0x0F give
            // 0x55, and 0x55 & 31 = 21. Likewise lastBytes[1]=0x34 and sharedKeyOne[6]=0x12 give
            // 0x34 + 0x1200 = 4660, so the last argument spans 0 to 65535.
            final byte[] iv = AesUtils.sha256(DialogUtils.concat(keyBundle.lastBytes, sharedKeyTwo));
            // the offset is masked to the digest length
            final byte[] ivv = AesUtils.mix(iv, encrypt,
                (byte) (keyBundle.thirdBytes[0] ^ sharedKeyOne[4]) & (byte) (iv.length - 1) & 0xff,
                (byte) (keyBundle.lastBytes[2] ^ sharedKeyOne[2]),
                (keyBundle.lastBytes[1] & 0xff) + ((sharedKeyOne[6] & 0xff) << 8));

            // Output keys: i is the IV, s the salt and d the mixed ciphertext, each Base64 without
            // line breaks.
            result.put("i", Base64.encodeToString(ivKeyData, Base64.NO_WRAP));
            result.put("s", Base64.encodeToString(saltKeyData, Base64.NO_WRAP));
            result.put("d", Base64.encodeToString(ivv, Base64.NO_WRAP));

            return result;
        }
        catch (Exception e)
        {
            LogFacade.logException();
            return null;
        }
    }

    /**
     * Seals two payloads under different keys. data1 uses sharedKeyTwo XOR firstBytes with a
     * digest of lastBytes and sharedKeyOne; data2 uses sharedKeyThree XOR firstBytes with a digest
     * of lastBytes and sharedKeyTwo. Failure logs and returns null, as in encryptSingle.
     */
    public final JSONObject encryptPair(final byte[] data1, final byte[] data2)
    {
        try
        {
            final JSONObject result = new JSONObject();

            final byte[] ivKeyData1 = new byte[16];
            final byte[] saltKeyData1 = new byte[16];

            final byte[] ivKeyData2 = new byte[16];
            final byte[] saltKeyData2 = new byte[16];

            // One SecureRandom serves both parts, but each part draws its own IV and salt, so the
            // two ciphertexts never share them.
            final SecureRandom random = new SecureRandom();
            random.nextBytes(ivKeyData1);
            random.nextBytes(saltKeyData1);

            // Part one is keyed from sharedKeyTwo, while part two and encryptSingle are keyed from
            // sharedKeyThree.
            final byte[] keyIv1 = NetUtils.xorBytes(sharedKeyTwo, keyBundle.firstBytes);
            final byte[] encrypt1 = AesUtils
                .encrypt(ivKeyData1, saltKeyData1, keyIv1, data1);

            random.nextBytes(ivKeyData2);
            random.nextBytes(saltKeyData2);

            final byte[] keyIv2 = NetUtils.xorBytes(sharedKeyThree, keyBundle.firstBytes);
            final byte[] encrypt2 = AesUtils
                .encrypt(ivKeyData2, saltKeyData2, keyIv2, data2);

            // For part one the offset is (secondBytes[0] ^ sharedKeyOne[3]) & 31, and the wide
            // number is lastBytes[0] + 256 * sharedKeyOne[5], both unsigned; for example 0x01 and
            // 0x02 give 1 + 512 = 513.
            final byte[] iv1 = AesUtils.sha256(DialogUtils.concat(keyBundle.lastBytes, sharedKeyOne));
            final byte[] iv2 = AesUtils.sha256(DialogUtils.concat(keyBundle.lastBytes, sharedKeyTwo));
            // the offsets are masked to the digest lengths
            final byte[] ivv1 = AesUtils.mix(iv1, encrypt1,
                (byte) (keyBundle.secondBytes[0] ^ sharedKeyOne[3]) & (byte) (iv1.length - 1) & 0xff,
                (byte) (keyBundle.lastBytes[1] ^ sharedKeyOne[1]),
                (keyBundle.lastBytes[0] & 0xff) + ((sharedKeyOne[5] & 0xff) << 8));
            // Part two uses the same digest, offsets and key as encryptSingle, so its i, s and d
            // fields have the layout of a single-part reply.
            final byte[] ivv2 = AesUtils.mix(iv2, encrypt2,
                (byte) (keyBundle.thirdBytes[0] ^ sharedKeyOne[4]) & (byte) (iv2.length - 1) & 0xff,
                (byte) (keyBundle.lastBytes[2] ^ sharedKeyOne[2]),
                (keyBundle.lastBytes[1] & 0xff) + ((sharedKeyOne[6] & 0xff) << 8));

            // Part one goes out under the suffixed keys i2, s2 and d2, and part two under the
            // plain i, s and d.
            result.put("i2", Base64.encodeToString(ivKeyData1, Base64.NO_WRAP));
            result.put("s2", Base64.encodeToString(saltKeyData1, Base64.NO_WRAP));
            result.put("d2", Base64.encodeToString(ivv1, Base64.NO_WRAP));

            result.put("i", Base64.encodeToString(ivKeyData2, Base64.NO_WRAP));
            result.put("s", Base64.encodeToString(saltKeyData2, Base64.NO_WRAP));
            result.put("d", Base64.encodeToString(ivv2, Base64.NO_WRAP));

            return result;
        }
        catch (Exception e)
        {
            LogFacade.logException();
            return null;
        }
    }

    /**
     * Answers /f2 and the tail of /f1. For each of the client's five Curve25519 public keys (id
     * and k1 to k4) it makes a fresh private key, stores the shared secret in peerKeyOne to
     * peerKeyFive, and returns the five matching public keys under the same names with 202.
     * Without a keyBundle from /P it resets and answers 406; a missing or undecodable field gives
     * 500 plus reset.
     */
    public final ArrayList<Object> handleKeyExchange(final JSONObject jsonObject)
    {
        LogFacade.logVerbose(jsonObject);
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject bundle = new JSONObject();
        try
        {
            if (keyBundle != null)
            {
                final byte[] id = Base64.decode(jsonObject.getString("id"), Base64.NO_WRAP);
                final byte[] index1 = Base64.decode(jsonObject.getString("k1"), Base64.NO_WRAP);
                final byte[] index2 = Base64.decode(jsonObject.getString("k2"), Base64.NO_WRAP);
                final byte[] index3 = Base64.decode(jsonObject.getString("k3"), Base64.NO_WRAP);
                final byte[] index4 = Base64.decode(jsonObject.getString("k4"), Base64.NO_WRAP);

                // These locals shadow the fields of the same names, so the handshake keys from /P
                // stay untouched and the five private keys live only for this call.
                final byte[] serverPrivateKeyOne = ECDHCurve25519.generate_secret_key(new SecureRandom());
                final byte[] serverPrivateKeyTwo = ECDHCurve25519.generate_secret_key(new SecureRandom());
                final byte[] serverPrivateKeyThree = ECDHCurve25519.generate_secret_key(new SecureRandom());
                final byte[] serverPrivateKeyFour = ECDHCurve25519.generate_secret_key(new SecureRandom());
                final byte[] serverPrivateKeyFive = ECDHCurve25519.generate_secret_key(new SecureRandom());

                // Peer key n comes from the nth fresh private key and the nth client key, in the
                // order id, k1, k2, k3, k4.
                peerKeyOne = ECDHCurve25519.generate_shared_secret(serverPrivateKeyOne, id);
                peerKeyTwo = ECDHCurve25519.generate_shared_secret(serverPrivateKeyTwo, index1);
                peerKeyThree = ECDHCurve25519.generate_shared_secret(serverPrivateKeyThree, index2);
                peerKeyFour = ECDHCurve25519.generate_shared_secret(serverPrivateKeyFour, index3);
                peerKeyFive = ECDHCurve25519.generate_shared_secret(serverPrivateKeyFive, index4);

                // The status is added before the bundle so the list reads [ACCEPTED, bundle], the
                // shape serve expects.
                response.add(Status.ACCEPTED);
                bundle.put("id", Base64.encodeToString(ECDHCurve25519.generate_public_key(serverPrivateKeyOne), Base64.NO_WRAP));
                bundle.put("k1", Base64.encodeToString(ECDHCurve25519.generate_public_key(serverPrivateKeyTwo), Base64.NO_WRAP));
                bundle.put("k2", Base64.encodeToString(ECDHCurve25519.generate_public_key(serverPrivateKeyThree), Base64.NO_WRAP));
                bundle.put("k3", Base64.encodeToString(ECDHCurve25519.generate_public_key(serverPrivateKeyFour), Base64.NO_WRAP));
                bundle.put("k4", Base64.encodeToString(ECDHCurve25519.generate_public_key(serverPrivateKeyFive), Base64.NO_WRAP));

                response.add(bundle);
            }
            else
            {
                resetSession();
                response.add(Status.NOT_ACCEPTABLE);
            }
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            response.add(Status.INTERNAL_ERROR);
            resetSession();
        }
        return response;
    }

    /**
     * Answers /f1. It decrypts an image URL, downloads the image, stores it as PNG under the
     * current label, and then runs the five-key exchange with the same request fields.
     */
    public final ArrayList<Object> handleImageFetch(final JSONObject jsonObject)
    {
        final ArrayList<Object> response = new ArrayList<Object>();
        try
        {
            // t, s and i are the ciphertext, salt and IV of a URL encrypted under sharedKeyOne XOR
            // secondBytes. They are decoded before the keyBundle check, so a missing field reaches
            // the catch even without a session.
            final byte[] t = Base64.decode(jsonObject.getString("t"), Base64.NO_WRAP);
            final byte[] s = Base64.decode(jsonObject.getString("s"), Base64.NO_WRAP);
            final byte[] i = Base64.decode(jsonObject.getString("i"), Base64.NO_WRAP);

            if (keyBundle != null)
            {
                final byte[] tt = AesUtils
                        .decrypt(i, s, NetUtils.xorBytes(sharedKeyOne, keyBundle.secondBytes), t);

                // The decrypted bytes are read as text in the platform default charset and taken
                // as the URL.
                final String resource = new String(tt);
                Bitmap bitmap = null;
                try
                {
                    // The finally blocks close the stream and disconnect even if decoding throws;
                    // an IOException only logs and leaves bitmap null.
                    final URL url = new URL(resource);
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try
                    {
                        connection.setDoInput(true);
                        connection.connect();
                        final InputStream input = connection.getInputStream();
                        try
                        {
                            bitmap = BitmapFactory.decodeStream(input);
                        }
                        finally
                        {
                            input.close();
                        }
                    }
                    finally
                    {
                        connection.disconnect();
                    }
                }
                catch (final IOException ignored)
                {
                    LogFacade.logException();
                }

                // A failed fetch or an undecodable image returns an empty list, which serve turns
                // into 400, and the session stays as it is.
                if (null == bitmap)
                {
                    return response;
                }

                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The image is re-encoded as lossless PNG, where the quality argument has no
                // effect, and saved through a CredentialStore opened with 4, keyed by label, which
                // is null if no dd was sent.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] bitmapData;
                bitmapData = byteArrayOutputStream.toByteArray();
                final CredentialStore credentialStore = new CredentialStore(context, 4);
                credentialStore.setWebImage(label, bitmapData);
                // recycle frees the pixel memory once the bytes have been copied out.
                bitmap.recycle();

                // The same request must also carry id and k1 to k4, because the reply is the
                // five-key exchange's status and public keys.
                response.addAll(handleKeyExchange(jsonObject));
                return response;
            }
        }
        catch (final Exception e)
        {
            // Clears the flags, label, keyBundle and sharedKeyOne, but unlike resetSession it
            // keeps the five peer keys.
            LogFacade.logException();
            response.add(Status.INTERNAL_ERROR);
            busy = false;
            sessionActive = false;
            handshakePending = false;
            label = null;
            keyBundle = null;
            sharedKeyOne = null;
        }
        return response;
    }

    /**
     * Answers /o by storing the five-key exchange results in the browser record through
     * updateBrowser, each peer secret XORed with a different record field, and then resets the
     * session. It needs /f2 or /f1 earlier in the same session; with no keyBundle the list stays
     * empty and serve answers 400.
     */
    public final ArrayList<Object> handleDecryptRequest(final JSONObject jsonObject)
    {
        final ArrayList<Object> response = new ArrayList<Object>();

        try
        {
            final CredentialStore credentialStore;
            credentialStore = new CredentialStore(context, 0);
            if (keyBundle != null)
            {
                // d must be present, or getString throws and the reply is 500.
                final byte[] exo = Base64.decode(jsonObject.getString("d"), Base64.NO_WRAP);
                // Pairing order: peerKeyOne with id, peerKeyTwo with firstBytes, peerKeyThree with
                // secondBytes, peerKeyFour with thirdBytes and peerKeyFive with lastBytes.
                credentialStore.updateBrowser(keyBundle,
                        NetUtils.xorBytes(peerKeyOne, keyBundle.id),
                        NetUtils.xorBytes(peerKeyTwo, keyBundle.firstBytes),
                        NetUtils.xorBytes(peerKeyThree, keyBundle.secondBytes),
                        NetUtils.xorBytes(peerKeyFour, keyBundle.thirdBytes),
                        NetUtils.xorBytes(peerKeyFive, keyBundle.lastBytes));

                response.add(Status.ACCEPTED);
            }
        }
        catch (Exception e)
        {
            LogFacade.logException();
            response.add(Status.INTERNAL_ERROR);
        }
        // Runs on success, on failure and when keyBundle is missing, so every /o call ends the
        // session.
        resetSession();

        return response;
    }

    /**
     * Answers /CB with bank details and shows the pattern the credential routes share: a
     * preference gate, establishSession in the same request, a prompt through the service, a
     * bounded wait, and then a reply encrypted for the client.
     */
    public final ArrayList<Object> handleBankRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            // The preference defaults to true, so the route stays on unless it is turned off; an
            // error reading it resets and answers 500.
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_bank", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }

        try
        {
            // establishSession must succeed within this same request; it decrypts the client keys
            // and the label and sets service.running to true.
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                // The service is told the caller's IP and the label so the prompt can show them.
                service.requestBank(httpRequest.getRemoteIpAddress(), label);
                // Blocks this server thread until the service has credentials or the limit of 60
                // passes.
                service.waitForCredentials(60);
                // running was set to true by establishSession. If it is still true after the wait,
                // the reply is 204 and pending notifications are cancelled; if only
                // credentialTimedOut is set, the reply is 408. Either way the session resets.
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    // Taking the shared credentials field and nulling it keeps one answer from
                    // being handed to a later request.
                    final Map<String, String> bankData = service.credentials;
                    service.credentials = null;
                    if (bankData != null)
                    {
                        // A record of another type falls through to 400 with reset; type must be
                        // present, or equals throws into the 500 path.
                        if (bankData.get("type").equals("BANK"))
                        {
                            final JSONObject data;
                            if (bankData.get("iban") != null)
                            {
                                // The first byte holds the bic length. An 8-character bic gives
                                // 0x08 here, and part two is bic followed by iban, so the reader
                                // knows where the bic ends.
                                final byte[] direction = {(byte) bankData.get("bic").length()};
                                final byte[] label = DialogUtils
                                    .concat(bankData.get("bic").getBytes(), bankData.get("iban").getBytes());
                                data = encryptPair(DialogUtils.concat(direction, bankData.get("name").getBytes()),
                                    label);
                            }
                            else
                            {
                                // Without an iban the length gets 0x80 added, so 8 becomes 0x88
                                // and the set high bit tells the two layouts apart; part one then
                                // carries account_bis and part two bic followed by account.
                                final byte[] direction = {(byte) (bankData.get("bic").length() + 0x80)};
                                final byte[] label = DialogUtils
                                    .concat(bankData.get("bic").getBytes(), bankData.get("account").getBytes());
                                data = encryptPair(
                                    DialogUtils.concat(direction, bankData.get("account_bis").getBytes()),
                                    label);
                            }

                            // Where this file sets t, one zero byte goes with two-part encryptPair
                            // replies and one byte of value 1 with encryptSingle replies.
                            data.put("t", Base64.encodeToString(new byte[]{0}, Base64.NO_WRAP));
                            // Success leaves the session fields in place; in this handler only the
                            // failure paths call resetSession.
                            response.add(Status.ACCEPTED);
                            response.add(data);
                            return response;
                        }
                    }
                }
            }

            // Reached when the route is disabled, the session fails, credentials are null, or the
            // type differs.
            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /CK with a symmetric key. It can forward a client payload to the prompt and turns a
     * no-answer case into 409 when a session overlap was seen.
     */
    public final ArrayList<Object> handleSymmetricRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean passEnabled;

        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            passEnabled = sharedPreferences.getBoolean("gen_log_cipher", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }

        try
        {
            if (passEnabled && establishSession(jsonObject))
            {
                // label is cleared after establishSession, so this prompt goes out without the
                // decrypted label.
                label = null;
                // With dh present, the client's payload is decrypted using IV ih, salt sh and key
                // sharedKeyTwo XOR secondBytes, then passed Base64-encoded with the prompt;
                // without dh a plain prompt is shown.
                if (jsonObject.has("dh"))
                {
                    final byte[] s = Base64.decode(jsonObject.getString("sh"), Base64.NO_WRAP);
                    final byte[] i = Base64.decode(jsonObject.getString("ih"), Base64.NO_WRAP);
                    final byte[] info = Base64.decode(jsonObject.getString("dh"), Base64.NO_WRAP);
                    final byte[] plainDataBytes = AesUtils
                            .decrypt(i, s, NetUtils.xorBytes(sharedKeyTwo, keyBundle.secondBytes), info);

                    service.requestCipherWithData(httpRequest.getRemoteIpAddress(), Base64.encodeToString(plainDataBytes, Base64.NO_WRAP));
                }
                else
                {
                    service.requestCipher(httpRequest.getRemoteIpAddress());
                }

                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    // conflictPending, set when establishSession found keys left from an earlier
                    // session, turns the no-answer case into 409 and leaves the session untouched;
                    // otherwise the reply is 204 or 408 with reset, as in the other routes.
                    if (conflictPending)
                    {
                        response.add(Status.CONFLICT);
                    }
                    else
                    {
                        final Status code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                        if (service.running)
                        {
                            service.cancelNotifications();
                        }
                        response.add(code);
                        resetSession();
                    }
                    // The flag is cleared on every no-answer exit, so it affects one reply only.
                    conflictPending = false;
                    return response;
                }
                else
                {
                    final Map<String, String> symmetricKey = service.credentials;
                    service.credentials = null;
                    if (symmetricKey != null)
                    {
                        if (symmetricKey.get("type").equals("SYMMETRIC_ENCRYPTION"))
                        {
                            // ACCEPTED goes in before the data, giving [ACCEPTED, data].
                            response.add(Status.ACCEPTED);

                            // The hex id is hashed with CredentialStore.sha1 and its first 20
                            // bytes are kept; copyOfRange pads with zeros if the digest is
                            // shorter.
                            final byte[] key = CredentialStore.sha1(ByteToNatCodec.decodeHex(symmetricKey.get("id")));
                            final byte[] aid = Arrays.copyOfRange(key, 0, 20);
                            // keyIv is those 20 bytes followed by the first 8 bytes of SHA-256
                            // over the hex blockChain value, 28 bytes in all, sent as part one.
                            final byte[] iv = AesUtils.sha256(ByteToNatCodec.decodeHex(symmetricKey.get("blockChain")));
                            final byte[] keyIv = DialogUtils
                                    .concat(aid, Arrays.copyOfRange(iv, 0, 8));

                            // Part two is the decoded key followed by the decoded salt, both from
                            // hex.
                            final byte[] keyData = ByteToNatCodec.decodeHex(symmetricKey.get("key"));
                            final byte[] saltData = ByteToNatCodec.decodeHex(symmetricKey.get("salt"));
                            final byte[] keyData2 = DialogUtils.concat(keyData, saltData);

                            final JSONObject data = encryptPair(keyIv, keyData2);
                            // n is fixed to 0 here, and no t is set.
                            data.put("n", "0");
                            response.add(data);

                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /CD with a cloud account, using the same gate, prompt and wait as /CB and sending id
     * and password as the two parts.
     */
    public final ArrayList<Object> handleCloudRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_cloud", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }
        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                service.requestCloud(httpRequest.getRemoteIpAddress(), label);
                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> cloudData = service.credentials;
                    service.credentials = null;
                    if (cloudData != null)
                    {
                        if (cloudData.get("type").equals("CLOUD"))
                        {
                            // Both strings are encoded with TextCharsets.DEFAULT, with the id as
                            // part one and the password as part two.
                            final JSONObject data = encryptPair(cloudData.get("id").getBytes(TextCharsets.DEFAULT),
                                    cloudData.get("password").getBytes(TextCharsets.DEFAULT));
                            data.put("t", Base64.encodeToString(new byte[]{0}, Base64.NO_WRAP));
                            // n carries the record's new value; if that value is null, org.json's
                            // put leaves no n key.
                            data.put("n", cloudData.get("new"));
                            response.add(Status.ACCEPTED);
                            response.add(data);
                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /CR with a coin key or address, or an IOTA seed. It builds the prompt intent itself
     * and splits the secret at a random point across the two encrypted parts.
     */
    public final ArrayList<Object> handleCryptoRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_cryptomain", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }

        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                // Unlike the other routes, the prompt is built here: an intent for
                // RemoteConnectionActivity with the label, request 3 and the caller IP, flagged
                // SINGLE_TOP, shown through showRequestNotification with the formatted label as
                // its title.
                final String title = service.formatLabel(label);
                final Intent intent = new Intent(service, RemoteConnectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("label", label);
                intent.putExtra("request", 3);
                intent.putExtra("IP", httpRequest.getRemoteIpAddress());
                service.showRequestNotification(title, service.getResources().getString(R.string.crypto_request), intent);
                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> cryptoData = service.credentials;
                    service.credentials = null;
                    final SecureRandom secureRandom = new SecureRandom();

                    if (cryptoData != null)
                    {
                        if (cryptoData.get("type").equals("CRYPTO"))
                        {
                            response.add(Status.ACCEPTED);
                            // The data field is a numeric coin type, folded into a small code: 1
                            // for the listed values, 3 for 13 and 0 for anything else. A
                            // non-number throws into the 500 path.
                            final int codeType = Integer.parseInt(cryptoData.get("data"));
                            final int coinType;
                            if ((codeType == 1) ||
                                (codeType == 14) ||
                                (codeType == 15) ||
                                (codeType == 16) ||
                                (codeType == 17) ||
                                (codeType == 16777215)
                                )
                            {
                                coinType = 1;
                            }
                            else if (codeType == 13)
                            {
                                coinType = 3;
                            }
                            else
                            {
                                coinType = 0;
                            }
                            // The code travels XORed with the last byte of sharedKeyTwo, so a last
                            // byte of 0x7C and code 1 give 0x7D; the receiver XORs with the same
                            // byte to recover it.
                            final byte mask = sharedKeyTwo[sharedKeyTwo.length - 1];
                            final byte codeTypeMasked = (byte) (mask ^ coinType);
                            final byte[] addressBytes;

                            // private equal to 1 sends bytes decoded from number; otherwise
                            // WalletAddress derives the address bytes, compressed when compress is
                            // 1.
                            if (cryptoData.get("private").equals("1"))
                            {
                                final byte[] input = Base58Codec.decode(cryptoData.get("number"));
                                final byte[] encoded;
                                final int checkSum = input[0];
                                final int coinTypeTemp = Integer.parseInt(cryptoData.get("data"));
                                final byte[] bytes0;

                                // For types other than 13 and EVM types, bytes0 skips the leading
                                // byte and takes the next 32; for those two cases it is the first
                                // 32 bytes. copyOfRange zero-pads a shorter input.
                                if ((coinTypeTemp != 13) && (!WalletAddress.isEvmType(coinTypeTemp)))
                                {
                                    bytes0 = Arrays.copyOfRange(input, 1, 33);
                                }
                                else
                                {
                                    bytes0 = Arrays.copyOfRange(input, 0, 32);
                                }

                                // Type 13 sends the StrKeyEncoder form of bytes0 passed through
                                // AppInfo2.check; every other type sends the Base58-decoded number
                                // as is.
                                if (13 == coinTypeTemp)
                                {
                                    encoded = AppInfo2.check(new String(StrKeyEncoder.encode(2, bytes0)));
                                }
                                else
                                {
                                    if (20 == coinTypeTemp)
                                    {
                                        final String number = cryptoData.get("number");
                                    }
                                    else if (WalletAddress.isEvmType(coinTypeTemp))
                                    {
                                        final String number = cryptoData.get("number");
                                    }
                                    else
                                    {
                                        Base58.encode(Base58Codec.decode(cryptoData.get("number")));
                                    }
                                    encoded = Base58Codec.decode(cryptoData.get("number"));
                                }

                                // The lookup list joins the bitcoin-family and ethereum-family
                                // coins with a Stellar entry of id 13, and the first coin whose
                                // coinId matches is chosen.
                                final ArrayList<CoinInfo> coins = WalletAddress.bitcoinCoins();
                                coins.addAll(WalletAddress.ethereumCoins());

                                final ArrayList<CoinInfo> coinsStellar = new ArrayList<>();
                                coinsStellar.add(new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0, 13));
                                coins.addAll(coinsStellar);

                                CoinInfo selectedCoin = null;
                                for (final CoinInfo coin : coins)
                                {
                                    if (coin.coinId == coinTypeTemp)
                                    {
                                        selectedCoin = coin;
                                        break;
                                    }
                                }

                                if (null == selectedCoin)
                                {
                                    // fall back to the first coin
                                    selectedCoin = coins.get(0);
                                }

                                ECKey ecKey;

                                // For types other than 12 and 13 an ECKey is built, from the whole
                                // decoded input for EVM coins and from bytes0 otherwise.
                                if (12 != coinTypeTemp && 13 != coinTypeTemp)
                                {
                                    if (WalletAddress.isEvmCoin(selectedCoin))
                                    {
                                        ecKey = ECKey.fromPrivate(input);
                                    }
                                    else
                                    {
                                        ecKey = ECKey.fromPrivate(bytes0);
                                    }
                                }

                                addressBytes = encoded;
                            }
                            else
                            {
                                // The public branch takes its bytes from WalletAddress built over
                                // the whole credential map.
                                addressBytes = new WalletAddress(cryptoData)
                                    .getAddressBytes(cryptoData.get("compress").equals("1"));
                            }

                            // split point between the two encrypted parts
                            final int oneRand = secureRandom.nextInt((addressBytes.length - 8) - 8 + 1) + 8;
                            // The split point is uniform in [8, length - 8]; for 40 bytes,
                            // nextInt(25) + 8 gives 8 to 32. Below 16 bytes the bound is zero or
                            // less, nextInt throws and the reply is 500.
                            final byte[] codeBytes = new byte[]{codeTypeMasked};
                            // Part one is the masked code byte followed by the first oneRand
                            // bytes, and part two is the rest, so each part carries at least 8 of
                            // the bytes.
                            final JSONObject data = encryptPair(
                                DialogUtils.concat(codeBytes, Arrays.copyOfRange(addressBytes, 0, oneRand)),
                                Arrays.copyOfRange(addressBytes, oneRand, addressBytes.length));
                            data.put("n", "0");
                            response.add(data);
                            return response;
                        }
                        else if (cryptoData.get("type").equals("IOTA"))
                        {
                            response.add(Status.ACCEPTED);
                            // IOTA uses code 2, masked the same way, and splits the hex-decoded
                            // seed with the same [8, length - 8] rule.
                            final byte codeTypeMasked = (byte) (sharedKeyTwo[sharedKeyTwo.length - 1] ^ 2);
                            final byte[] seedBytes = ByteToNatCodec.decodeHex(cryptoData.get("seed"));
                            final int oneRand = secureRandom.nextInt((seedBytes.length - 8) - 8 + 1) + 8;
                            final JSONObject data = encryptPair(
                                DialogUtils.concat(new byte[]{codeTypeMasked}, Arrays.copyOfRange(seedBytes, 0, oneRand)),
                                Arrays.copyOfRange(seedBytes, oneRand, seedBytes.length));
                            data.put("n", "0");
                            response.add(data);
                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /CI with an identity record, sent as a type byte and a number under the usual gate,
     * prompt and wait.
     */
    public final ArrayList<Object> handleFdltRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_fdlt", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }
        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                service.requestIdentity(httpRequest.getRemoteIpAddress(), label);
                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> seedData = service.credentials;
                    service.credentials = null;
                    final SecureRandom secureRandom = new SecureRandom();

                    if (seedData != null)
                    {
                        if (seedData.get("type").equals("FDLT"))
                        {
                            // Part one is a single byte from typeCode, truncated by the cast so
                            // that 5 stays 5 and 300 becomes 44; part two is number in the default
                            // charset.
                            final JSONObject data = encryptPair(new byte[]{(byte) Integer.valueOf(seedData.get("typeCode")).intValue()},
                                seedData.get("number").getBytes());
                            data.put("t", Base64.encodeToString(new byte[]{0}, Base64.NO_WRAP));
                            response.add(Status.ACCEPTED);
                            response.add(data);

                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /CNo with a note, the one route here that always replies with a single encrypted
     * part.
     */
    public final ArrayList<Object> handleNoteRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_note", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }
        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                service.requestNote(httpRequest.getRemoteIpAddress(), label);
                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> seedData = service.credentials;
                    service.credentials = null;
                    if (seedData != null)
                    {
                        if (seedData.get("type").equals("NOTE"))
                        {
                            // The note text goes out through encryptSingle under i, s and d, with
                            // t set to 1.
                            final JSONObject data = encryptSingle(seedData.get("data").getBytes());
                            data.put("t", Base64.encodeToString(new byte[]{1}, Base64.NO_WRAP));
                            response.add(Status.ACCEPTED);
                            response.add(data);
                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /CP with a phone number, choosing one or two parts by whether extra data is present.
     */
    public final ArrayList<Object> handlePhoneRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_phone", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }
        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                service.requestPhoneNumber(httpRequest.getRemoteIpAddress(), label);
                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> phoneData = service.credentials;
                    service.credentials = null;
                    if (phoneData != null)
                    {
                        if (phoneData.get("type").equals("PHONE"))
                        {
                            final JSONObject data;
                            final String t;
                            // A non-empty data value gives a two-part reply of data and number
                            // with t 0; otherwise only the number is sent, with t 1.
                            if (phoneData.get("data") != null && phoneData.get("data").length() > 0)
                            {
                                data = encryptPair(
                                    phoneData.get("data").getBytes(),
                                    phoneData.get("number").getBytes()
                                );
                                t = Base64.encodeToString(new byte[]{0}, Base64.NO_WRAP);
                            }
                            else
                            {
                                data = encryptSingle(phoneData.get("number").getBytes());
                                t = Base64.encodeToString(new byte[]{1}, Base64.NO_WRAP);
                            }

                            data.put("t", t);
                            response.add(Status.ACCEPTED);
                            response.add(data);
                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /CS with a BIP39 seed, sending a size index and the raw seed bytes.
     */
    public final ArrayList<Object> handleBip39Request(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_bip39", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }
        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                service.requestSeed(httpRequest.getRemoteIpAddress(), label);
                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> seedData = service.credentials;
                    service.credentials = null;

                    if (seedData != null)
                    {
                        if (seedData.get("type").equals("BIP39"))
                        {
                            // size is given either as a word count or as a bit length
                            final int seedSize;
                            // Both forms map to the same index from 0 to 4: 12 words and 128 bits
                            // give 0, 15 and 160 give 1, and so on up to 24 and 256, which give 4.
                            // Any other value also gives 0, and a non-number throws into the 500
                            // path.
                            switch (Integer.valueOf(seedData.get("size")))
                            {
                                case 12:
                                    seedSize = 0;
                                    break;
                                case 15:
                                    seedSize = 1;
                                    break;
                                case 18:
                                    seedSize = 2;
                                    break;
                                case 21:
                                    seedSize = 3;
                                    break;
                                case 24:
                                    seedSize = 4;
                                    break;
                                case 128:
                                    seedSize = 0;
                                    break;
                                case 160:
                                    seedSize = 1;
                                    break;
                                case 192:
                                    seedSize = 2;
                                    break;
                                case 224:
                                    seedSize = 3;
                                    break;
                                case 256:
                                    seedSize = 4;
                                    break;
                                default:
                                    seedSize = 0;
                                    break;
                            }
                            // Part one is that index byte, and part two is the hex-decoded seed.
                            final JSONObject data = encryptPair(new byte[]{(byte) seedSize},
                                ByteToNatCodec.decodeHex(seedData.get("seed")));
                            data.put("t", Base64.encodeToString(new byte[]{0}, Base64.NO_WRAP));
                            response.add(Status.ACCEPTED);
                            response.add(data);
                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Completes, inside each credential request, the handshake begun by /P. The client sends three
     * public keys, each AES-encrypted under keyBundle.thirdBytes as d1 to d3 with salts s1 to s3
     * and IVs i1 to i3, and each is paired with the same-numbered server private key. Returns true
     * only when all three decrypt and the optional label does too.
     */
    public final boolean establishSession(final JSONObject jsonObject)
    {
        byte[] era;
        byte[] mara;
        byte[] sf;
        try
        {
            // Without a keyBundle from /P this returns false, and the caller answers 400.
            if (keyBundle != null)
            {
                final byte[] ir1 = Base64.decode(jsonObject.getString("d1"), Base64.NO_WRAP);
                final byte[] s1 = Base64.decode(jsonObject.getString("s1"), Base64.NO_WRAP);
                final byte[] i1 = Base64.decode(jsonObject.getString("i1"), Base64.NO_WRAP);
                final byte[] ir2 = Base64.decode(jsonObject.getString("d2"), Base64.NO_WRAP);
                final byte[] s2 = Base64.decode(jsonObject.getString("s2"), Base64.NO_WRAP);
                final byte[] i2 = Base64.decode(jsonObject.getString("i2"), Base64.NO_WRAP);
                final byte[] ir3 = Base64.decode(jsonObject.getString("d3"), Base64.NO_WRAP);
                final byte[] s3 = Base64.decode(jsonObject.getString("s3"), Base64.NO_WRAP);
                final byte[] i3 = Base64.decode(jsonObject.getString("i3"), Base64.NO_WRAP);

                // thirdBytes is the same key /P used to encrypt the server public keys, so both
                // directions of the handshake share it.
                mara = AesUtils.decrypt(i1, s1, keyBundle.thirdBytes, ir1);
                era = AesUtils.decrypt(i2, s2, keyBundle.thirdBytes, ir2);
                sf = AesUtils.decrypt(i3, s3, keyBundle.thirdBytes, ir3);
                // Evaluated before the keys are replaced: it is true exactly when sharedKeyOne
                // survived from an earlier session with no reset since.
                conflictPending = null != sharedKeyOne; // overwriting

                // A null from any decryption leaves the old shared keys in place and returns
                // false.
                if (mara != null && era != null && sf != null)
                {
                    // Overwrites any earlier shared keys; the server private keys stay as /P made
                    // them, so they are reused until the next /P.
                    sharedKeyOne = ECDHCurve25519.generate_shared_secret(serverPrivateKeyOne, mara);
                    sharedKeyTwo = ECDHCurve25519.generate_shared_secret(serverPrivateKeyTwo, era);
                    sharedKeyThree = ECDHCurve25519.generate_shared_secret(serverPrivateKeyThree, sf);

                    // The optional dd carries the label, encrypted under sharedKeyTwo XOR
                    // secondBytes with IV id and salt sd. If it fails to decrypt, the method
                    // returns false after the new shared keys are stored. Without dd, label keeps
                    // its previous value.
                    if (jsonObject.has("dd"))
                    {
                        final byte[] sd = Base64.decode(jsonObject.getString("sd"), Base64.NO_WRAP);
                        final byte[] id = Base64.decode(jsonObject.getString("id"), Base64.NO_WRAP);
                        final byte[] dd = Base64.decode(jsonObject.getString("dd"), Base64.NO_WRAP);

                        final byte[] data = AesUtils.decrypt(id, sd, NetUtils.xorBytes(sharedKeyTwo, keyBundle.secondBytes), dd);
                        if (data == null)
                        {
                            return false;
                        }

                        label = new String(data);
                    }
                    // Sets the service's running flag and calls release on its credentialSemaphore
                    // before the caller starts waiting.
                    final ServersService serversService = (ServersService) service;
                    serversService.running = true;
                    serversService.credentialSemaphore.release();
                    // The session becomes active and the pending handshake is closed, which lets a
                    // later /P start only after a reset.
                    sessionActive = true;
                    handshakePending = false;
                    // Schedules ScheduledAction with code 0 on a new Timer 2000 ms later, while
                    // the caller goes on to prompt and wait.
                    new Timer().schedule(
                        new ScheduledAction(this, 0), 2000L);
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            LogFacade.logException();
            // An exception clears the conflict flag, so a failed attempt does not leave a 409
            // armed.
            conflictPending = false;
        }

        return false;
    }

    public final ArrayList<Object> routeRequest(final IHTTPSession httpRequest)
    {
        LogFacade.logVerbose(httpRequest.getUri());
        Map<String, String> postParameters;
        try
        {
            // NanoHTTPD stores header names in lower case, hence this key. A missing header makes
            // parseInt throw, which leaves the parameter map empty.
            int contentLength = Integer.parseInt((String) httpRequest.getHeaders().get("content-length"));

            byte[] buffer = new byte[contentLength];
            int readLength = 0;
            // read may return fewer bytes than requested, so the loop runs until the buffer is
            // full or the stream ends; an early end leaves trailing zero bytes.
            while (readLength < contentLength)
            {
                final int count = httpRequest.getInputStream().read(buffer, readLength, contentLength - readLength);
                if (count < 0)
                {
                    break;
                }
                readLength += count;
            }

            postParameters = new HashMap<>();
            // The body is parsed as form data in the default charset. For example "t=abc%3D&x="
            // gives t = "abc=" and x = "". A pair without '=', such as the one in an empty body,
            // has no s1[1], so it throws and the whole map is replaced by an empty one; a repeated
            // name keeps its last value.
            String parametersString = new String(buffer);
            String lst[] = parametersString.split("&");
            for (String s : lst)
            {
                String[] s1 = s.split("=", -1);
                postParameters.put(
                    URLDecoder.decode(s1[0], "UTF-8"),
                    URLDecoder.decode(s1[1], "UTF-8")
                );
            }
        }
        catch (Exception e)
        {
            LogFacade.logException();
            postParameters = new HashMap<>();
        }

        // The values arrive as strings, so the handlers read them with getString, which throws for
        // an absent key.
        final JSONObject jsonObject = new JSONObject(postParameters);
        final JSONObject responseObject = new JSONObject();

        final ArrayList<Object> response = new ArrayList<Object>();

        // The root path answers 400 with an error object whose code is 404.
        if ("/".equals(httpRequest.getUri()))
        {
            LogFacade.logVerbose(jsonObject);

            JSONObject errorResponse = null;
            JSONObject jsonObjectResponse = new JSONObject();
            JSONObject error = new JSONObject();

            try
            {
                error.put("code", 404);
                error.put("message", "not found");
                jsonObjectResponse.put("error", error);
                errorResponse = jsonObjectResponse;
            }
            catch (JSONException e)
            {
                LogFacade.logException();
            }

            response.add(Status.BAD_REQUEST);
            response.add(errorResponse);
            return response;
        }
        else if ("/P".equals(httpRequest.getUri()))
        {
            // /P starts the handshake, /V pings, each C-prefixed route fetches one credential
            // kind, and /f1, /f2 and /o drive the five-key exchange.
            return handleKeyExchange2(jsonObject);
        }
        else if ("/V".equals(httpRequest.getUri()))
        {
            return handlePing(jsonObject, httpRequest);
        }
        else if ("/CC".equals(httpRequest.getUri()))
        {
            return handleCardRequest(jsonObject, httpRequest);
        }
        else if ("/C".equals(httpRequest.getUri()))
        {
            return handleCredentialRequest(jsonObject, httpRequest);
        }
        else if ("/CN".equals(httpRequest.getUri()))
        {
            return handleAddCredentialRequest(jsonObject, httpRequest);
        }
        else if ("/CK".equals(httpRequest.getUri()))
        {
            return handleSymmetricRequest(jsonObject, httpRequest);
        }
        else if ("/CR".equals(httpRequest.getUri()))
        {
            return handleCryptoRequest(jsonObject, httpRequest);
        }
        else if ("/CB".equals(httpRequest.getUri()))
        {
            return handleBankRequest(jsonObject, httpRequest);
        }
        else if ("/CD".equals(httpRequest.getUri()))
        {
            return handleCloudRequest(jsonObject, httpRequest);
        }
        else if ("/CNo".equals(httpRequest.getUri()))
        {
            return handleNoteRequest(jsonObject, httpRequest);
        }
        else if ("/CS".equals(httpRequest.getUri()))
        {
            return handleBip39Request(jsonObject, httpRequest);
        }
        else if ("/CI".equals(httpRequest.getUri()))
        {
            return handleFdltRequest(jsonObject, httpRequest);
        }
        else if ("/CP".equals(httpRequest.getUri()))
        {
            return handlePhoneRequest(jsonObject, httpRequest);
        }
        else if ("/f1".equals(httpRequest.getUri()))
        {
            return handleImageFetch(jsonObject);
        }
        else if ("/f2".equals(httpRequest.getUri()))
        {
            return handleKeyExchange(jsonObject);
        }
        else if ("/o".equals(httpRequest.getUri()))
        {
            return handleDecryptRequest(jsonObject);
        }
        else
        {
            // Any other path gets 202 with an empty object.
            response.add(Status.ACCEPTED);
            response.add(responseObject);
        }

        return response;
    }

    /**
     * Starts a session for the peer whose identifier t is stored: it loads the record into
     * keyBundle, makes three fresh server Curve25519 private keys, and returns their public keys,
     * each AES-encrypted under keyBundle.thirdBytes with IVs iv1 to iv3 and salts sa1 to sa3. It
     * is allowed only when no session is active and busy is clear.
     */
    private ArrayList<Object> handleKeyExchange2(final JSONObject jsonObject)
    {
        final ArrayList<Object> response = new ArrayList<Object>();

        final JSONObject jsonObjectResponse = new JSONObject();

        if (!sessionActive && !busy)
        {
            // A second /P before establishSession or a reset gets 503 and leaves the first
            // handshake intact.
            if (handshakePending)
            {
                response.add(Status.SERVICE_UNAVAILABLE); // conflict pending handshake
            }
            else
            {
                try
                {
                    final byte[] t = Base64.decode(jsonObject.getString("t"), Base64.NO_WRAP);
                    final CredentialStore browserStore = new CredentialStore(context, 0);

                    // An identifier the store does not know gives 303, and no state changes.
                    if (!browserStore.exists(t))
                    {
                        response.add(Status.REDIRECT_SEE_OTHER);
                    }
                    else
                    {
                        // getBrowser returning null even though exists was true gives 400 and
                        // clears the session fields.
                        if ((keyBundle = browserStore.getBrowser(t)) != null)
                        {
                            // Set first, so any other /P is refused while these keys wait for
                            // establishSession.
                            handshakePending = true;
                            serverPrivateKeyOne = ECDHCurve25519.generate_secret_key(new SecureRandom());
                            serverPrivateKeyTwo = ECDHCurve25519.generate_secret_key(new SecureRandom());
                            serverPrivateKeyThree = ECDHCurve25519.generate_secret_key(new SecureRandom());
                            final byte[] iv1 = new byte[16];
                            final byte[] salt1 = new byte[16];
                            final byte[] iv2 = new byte[16];
                            final byte[] salt2 = new byte[16];
                            final byte[] iv3 = new byte[16];
                            final byte[] salt3 = new byte[16];
                            final SecureRandom random = new SecureRandom();
                            random.nextBytes(iv1);
                            random.nextBytes(salt1);
                            final byte[] k1 = AesUtils
                                .encrypt(iv1, salt1, keyBundle.thirdBytes, ECDHCurve25519.generate_public_key(serverPrivateKeyOne));
                            random.nextBytes(iv2);
                            random.nextBytes(salt2);
                            final byte[] k2 = AesUtils
                                .encrypt(iv2, salt2, keyBundle.thirdBytes, ECDHCurve25519.generate_public_key(serverPrivateKeyTwo));
                            random.nextBytes(iv3);
                            random.nextBytes(salt3);
                            final byte[] k3 = AesUtils
                                .encrypt(iv3, salt3, keyBundle.thirdBytes, ECDHCurve25519.generate_public_key(serverPrivateKeyThree));
                            jsonObjectResponse.put("iv1", Base64.encodeToString(iv1, Base64.NO_WRAP));
                            jsonObjectResponse.put("sa1", Base64.encodeToString(salt1, Base64.NO_WRAP));
                            jsonObjectResponse.put("iv2", Base64.encodeToString(iv2, Base64.NO_WRAP));
                            jsonObjectResponse.put("sa2", Base64.encodeToString(salt2, Base64.NO_WRAP));
                            jsonObjectResponse.put("iv3", Base64.encodeToString(iv3, Base64.NO_WRAP));
                            jsonObjectResponse.put("sa3", Base64.encodeToString(salt3, Base64.NO_WRAP));
                            jsonObjectResponse.put("k1", Base64.encodeToString(k1, Base64.NO_WRAP));
                            jsonObjectResponse.put("k2", Base64.encodeToString(k2, Base64.NO_WRAP));
                            jsonObjectResponse.put("k3", Base64.encodeToString(k3, Base64.NO_WRAP));
                            response.add(Status.ACCEPTED);
                            response.add(jsonObjectResponse);
                            // Schedules ScheduledAction with code 1 on a new Timer 3000 ms later.
                            new Timer().schedule(
                                new ScheduledAction(this, 1),
                                3000L);
                        }
                        else
                        {
                            response.add(Status.BAD_REQUEST);

                            busy = false;
                            sessionActive = false;
                            handshakePending = false;
                            label = null;
                            keyBundle = null;
                            sharedKeyOne = null;
                        }
                    }
                }
                catch (Exception e)
                {
                    LogFacade.logException();
                    response.add(Status.INTERNAL_ERROR);
                    resetSession();
                }
            }
        }
        else
        {
            response.add(Status.BAD_REQUEST);
        }

        return response;
    }

    private ArrayList<Object> handlePing(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject jsonObjectResponse = new JSONObject();

        boolean ping;
        // Pings are ignored while a session is active; otherwise gen_log_ping, which defaults to
        // true, decides.
        if (!sessionActive)
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            ping = sharedPreferences.getBoolean("gen_log_ping", true);
        }
        else
        {
            ping = false;
        }

        if (ping)
        {
            try
            {
                final byte[] t = Base64.decode(jsonObject.getString("t"), Base64.NO_WRAP);
                final CredentialStore credentialStore;
                credentialStore = new CredentialStore(context, 0);
                // Only a known identifier triggers the alerts; any other gets 400.
                if (credentialStore.exists(t))
                {
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

                    if (sharedPreferences.getBoolean("gen_log_vibrate", true))
                    {
                        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // On Android O and later the pattern from VibrationPattern is used, and
                        // earlier versions vibrate for 1000 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            if (vibrator != null)
                            {
                                vibrator.vibrate(VibrationPattern.getPattern());
                            }
                        }
                        else if (vibrator != null)
                        {
                            vibrator.vibrate(1000L);
                        }
                    }

                    // Ringing defaults to off. When it is on, the default ringtone plays and a new
                    // thread receives the ringtone through BackgroundOperation with code 2.
                    if (sharedPreferences.getBoolean("gen_log_ring", false))
                    {
                        final Uri notification;
                        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                        final Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
                        ringtone.play();
                        Thread thread = new Thread(new ThreadRunner(new BackgroundOperation(2, ringtone)));
                        thread.start();
                    }

                    if (sharedPreferences.getBoolean("gen_log_ping_notification", true))
                    {
                        // The notification names the caller by its IP and by the stored record's
                        // name.
                        service.showPingNotification(httpRequest.getRemoteIpAddress(), credentialStore.getBrowser(t).name);
                    }

                    // A successful ping answers 202 with an OK key holding an empty string.
                    jsonObjectResponse.put("OK", "");
                    response.add(Status.ACCEPTED);
                    response.add(jsonObjectResponse);
                    return response;
                }
                response.add(Status.BAD_REQUEST);
            }
            catch (Exception e)
            {
                LogFacade.logException();
                response.add(Status.INTERNAL_ERROR);
            }
        }
        else
        {
            response.add(Status.BAD_REQUEST);
        }

        return response;
    }

    /**
     * Answers /CC with a payment card, packing digits and dates into the two encrypted parts.
     */
    private ArrayList<Object> handleCardRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_card", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }
        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                service.requestCredit(httpRequest.getRemoteIpAddress(), label);
                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> cardData = service.credentials;
                    service.credentials = null;
                    if (cardData != null)
                    {
                        if (cardData.get("type").equals("CARD"))
                        {
                            // Part one is the month byte, the year byte, the packed first four
                            // digits and then the identifier text; part two is the packed cvv
                            // followed by the packed remaining digits. The year is kept mod 1000,
                            // so 2027 becomes 27 and 27 stays 27.
                            final int expMonth = Integer.parseInt(cardData.get("expMonth"));
                            final int expYear = Integer.parseInt(cardData.get("expYear")) % 1000;
                            // substring(0, 4) needs at least four characters; a shorter number
                            // throws and the reply is 500.
                            final byte[] cardNumber1 = NetUtils.packDigitString(cardData.get("number").substring(0, 4));
                            final byte[] cardNumber2 = NetUtils.packDigitString(cardData.get("number").substring(4));
                            final String secondInfo = cardData.get("identifier");
                            final JSONObject data = encryptPair(
                                DialogUtils.concat(
                                    DialogUtils.concat(new byte[]{(byte) expMonth, (byte) expYear}, cardNumber1),
                                    secondInfo.getBytes(TextCharsets.DEFAULT)),
                                DialogUtils.concat(NetUtils.packDigitString(cardData.get("cvv")), cardNumber2));
                            // n carries the record's new value, and t 0 marks a two-part reply.
                            data.put("n", cardData.get("new"));
                            data.put("t", Base64.encodeToString(new byte[]{0}, Base64.NO_WRAP));
                            response.add(Status.ACCEPTED);
                            response.add(data);
                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /C with a login, sending id and password as two parts or the password alone when the
     * id is empty.
     */
    private ArrayList<Object> handleCredentialRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        LogFacade.logVerbose("buildResponseKeyFull : ");
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_in", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }
        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                service.requestCredentials(httpRequest.getRemoteIpAddress(), label);
                service.waitForCredentials(60);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> passwordData = service.credentials;
                    service.credentials = null;

                    if (passwordData != null)
                    {
                        // ACCEPTED is added before the data, so the list ends as [ACCEPTED, data].
                        if (passwordData.get("type").equals("PASS"))
                        {
                            response.add(Status.ACCEPTED);
                            final JSONObject data;
                            final String t;
                            // A non-empty id gives two parts, id and password, with t 0; an empty
                            // id sends only the password, with t 1. id must be present, since
                            // length() is called on it.
                            if (passwordData.get("id").length() > 0)
                            {
                                data = encryptPair(
                                    passwordData.get("id").getBytes(TextCharsets.DEFAULT),
                                    passwordData.get("password").getBytes(TextCharsets.DEFAULT)
                                );
                                t = Base64.encodeToString(new byte[]{0}, Base64.NO_WRAP);
                            }
                            else
                            {
                                data = encryptSingle(passwordData.get("password").getBytes(TextCharsets.DEFAULT));
                                t = Base64.encodeToString(new byte[]{1}, Base64.NO_WRAP);
                            }
                            data.put("t", t);
                            data.put("n", passwordData.get("new"));
                            response.add(data);
                            return response;
                        }
                    }
                    else
                    {
                        // On this route, null credentials answer 408 and leave the session in
                        // place.
                        response.add(Status.REQUEST_TIMEOUT);
                        return response;
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Answers /CN: it asks the user to add an account for a named site and returns the saved login
     * the same way /C does.
     */
    private ArrayList<Object> handleAddCredentialRequest(final JSONObject jsonObject, final IHTTPSession httpRequest)
    {
        final ServersService service = (ServersService) this.service;
        final Status code;
        final ArrayList<Object> response = new ArrayList<Object>();
        final JSONObject result = new JSONObject();
        final boolean isProtocolEnabled;
        try
        {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            isProtocolEnabled = sharedPreferences.getBoolean("gen_log_in_add", true);
        }
        catch (final Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
            return response;
        }
        try
        {
            if (isProtocolEnabled && establishSession(jsonObject))
            {
                // db carries the site passed to the add-account prompt; a missing db throws into
                // the 500 path.
                final String website = jsonObject.getString("db");
                service.requestAddAccount(httpRequest.getRemoteIpAddress(), label, website);
                // Adding an account waits with a limit of 180 instead of 60.
                service.waitForCredentials(180);
                if (service.running || service.credentialTimedOut)
                {
                    code = service.running ? Status.NO_CONTENT : Status.REQUEST_TIMEOUT;
                    if (service.running)
                    {
                        service.cancelNotifications();
                    }
                    response.add(code);
                    resetSession();
                    return response;
                }
                else
                {
                    final Map<String, String> passwordData = service.credentials;
                    service.credentials = null;
                    // Unlike /C, null credentials here fall through to 400 with reset.
                    if (passwordData != null)
                    {
                        if (passwordData.get("type").equals("PASS"))
                        {
                            response.add(Status.ACCEPTED);
                            final JSONObject data;
                            final String t;
                            if (passwordData.get("id").length() > 0)
                            {
                                data = encryptPair(
                                    passwordData.get("id").getBytes(TextCharsets.DEFAULT),
                                    passwordData.get("password").getBytes(TextCharsets.DEFAULT)
                                );
                                t = Base64.encodeToString(new byte[]{0}, Base64.NO_WRAP);
                            }
                            else
                            {
                                data = encryptSingle(passwordData.get("password").getBytes(TextCharsets.DEFAULT));
                                t = Base64.encodeToString(new byte[]{1}, Base64.NO_WRAP);
                            }

                            data.put("t", t);
                            data.put("n", passwordData.get("new"));
                            response.add(data);

                            return response;
                        }
                    }
                }
            }

            response.add(Status.BAD_REQUEST);
            resetSession();
        }
        catch (Exception e)
        {
            LogFacade.logException();
            resetSession();
            response.add(Status.INTERNAL_ERROR);
        }
        return response;
    }

    /**
     * Clears the flags, the label, keyBundle, sharedKeyOne and the five peer keys, but leaves
     * sharedKeyTwo, sharedKeyThree, conflictPending and the server private keys. Clearing
     * sharedKeyOne is what keeps the next establishSession from raising conflictPending.
     */
    public final void resetSession()
    {
        busy = false;
        sessionActive = false;
        handshakePending = false;
        label = null;
        keyBundle = null;
        sharedKeyOne = null;
        peerKeyOne = null;
        peerKeyTwo = null;
        peerKeyThree = null;
        peerKeyFour = null;
        peerKeyFive = null;
    }
}
