/*
 * Sends a payload to an NFC tag over an encrypted channel, run as an AsyncTask. onPreExecute opens
 * and connects a LuminanceSource session for the tag and shows a progress dialog, and
 * doInBackground then runs the handshake and transfer on that session. The handshake wraps a fresh
 * P-256 public key under an AES key hashed from the tag ID, derives an ECDH secret from the peer's
 * key, and checks a challenge in each direction before the payload is streamed in AES-CBC blocks.
 * Each frame waits in a polling loop for isReady or hasData. Every stage is reported through
 * publishProgress and through the activity's dialog.
 */
package unnamed;

import android.nfc.Tag;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.beam.activity.EviBeamActivity;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Performs the NFC key exchange and the data transmission while reporting
 * progress.
 */
public final class NfcKeyExchangeTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Held weakly so a running task does not keep the activity alive. Each use casts it to
     * EviBeamActivity, and only onPostExecute checks it for null.
     */
    public final WeakReference<BaseActivity> activityRef;

    public final Tag tag;

    public final byte[] payload;

    public final BeamActivityCallback progressListener;

    /**
     * Each exchange step and each data block passes the current value to updateProgressDialog and
     * then advances it.
     */
    public int stepCount = 0;

    /**
     * Created and connected in onPreExecute, which AsyncTask runs on the UI thread before
     * doInBackground. Its blockSize sets the frame length used throughout.
     */
    public LuminanceSource tagSession;

    public final Boolean cancelled = false;

    public NfcKeyExchangeTask(BaseActivity baseActivity, Tag nfcTag, BeamActivityCallback progressListener,
            byte[] payload) {
        activityRef = new WeakReference<>(baseActivity);
        this.tag = nfcTag;
        this.payload = payload;
        this.progressListener = progressListener;
    }

    @Override
    public final Void doInBackground(Void... params) {
        byte[] transferPayload = payload;
        final int PROGRESS_STEP_HANDSHAKE = 1;
        final int PROGRESS_STEP_DATA_EXCHANGE_s4o = 2;

        final int PROGRESS_WRITING = 1001;
        final int PROGRESS_ENCRYPTION = 1005;
        final int PROGRESS_EXCHANGE_ERROR = 1004;
        final int CLOSE_PROGRESS_DIALOG = -1;

        if (cancelled) {
            this.cancel(true);
            return null;
        }

        int byteBlockSize = tagSession.blockSize;
        byte[] encryptedServerChallenge = new byte[byteBlockSize];
        byte[] encryptedServerPubKey = new byte[byteBlockSize];
        // Wall-clock start in milliseconds. The elapsed time is published with step 2 at the end.
        long starNanoTime = System.currentTimeMillis();

        //////////////////////////////////////////////////////////
        //// Executing handshake protocol
        //////////////////////////////////////////////////////////

        publishProgress(3, 6);
        try {
            // ------------------ INIT SECTION ------------------

            //////////////////////////////////////////////////////////
            //// Init key generation process
            //////////////////////////////////////////////////////////

            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(tag.getId());

            final byte[] hashedTagId = digest.digest();
            // SHA-256 yields 32 bytes, so the tag ID gives an AES-256 key that both sides can
            // derive from the tag alone. MessageDigest.digest() also resets the digest so it can
            // be reused later.
            final SecretKeySpec symKeySpec = new SecretKeySpec(hashedTagId, 0, hashedTagId.length, "AES");
            // With NoPadding, every input to doFinal must be a whole number of 16-byte AES blocks.
            // The 32- and 48-byte buffers used below meet that.
            final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            publishProgress(PROGRESS_ENCRYPTION);

            final SecureRandom rng = new SecureRandom();

            final long startHSTime = System.currentTimeMillis();

            publishProgress(PROGRESS_STEP_HANDSHAKE);
            // Reused for every outgoing handshake frame. Its first 16 bytes hold an IV, and the
            // ciphertext follows.
            final byte[] INSSubCmdBuffer = new byte[tagSession.blockSize];

            // ------------------ PROCESS SECTION ------------------

            //////////////////////////////////////////////////////////
            //// HANDSHAKE PROTOCOL PT1
            //// Generating ECC keys
            //////////////////////////////////////////////////////////

            // Getting Public Key
            final KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");
            keyGen.initialize(256);
            final KeyPair keyPair = keyGen.generateKeyPair();
            byte[] encodedPubKey = DialogUtils.encodePublicKey(keyPair.getPublic(),
                    EcCurve.P256);

            // An uncompressed point is 0x04 followed by both coordinates, and the slicing below
            // depends on that layout.
            if (encodedPubKey[0] != 0x04) {
                throw new IllegalStateException("EC component not in uncompressed format");
            }
            final byte[] encodedECC32bytesPublicKey;
            // For a 65-byte P-256 point, expectedLength is (65 - 1) / 2 = 32, so the copy keeps
            // bytes 33 to 64, the second coordinate.
            final int expectedLength = ((encodedPubKey.length - 1) / 2);
            if (encodedPubKey.length > expectedLength) {
                encodedECC32bytesPublicKey = Arrays.copyOfRange(encodedPubKey, encodedPubKey.length - expectedLength,
                        encodedPubKey.length);
            } else
                encodedECC32bytesPublicKey = encodedPubKey;

            // Getting the other part of the public key
            final byte[] encodedECC32bytesPrivateKey = DialogUtils.getXCoordinate(DialogUtils.encodePublicKey(keyPair.getPublic(),
                    EcCurve.P256));

            //////////////////////////////////////////////////////////
            //// HANDSHAKE PROTOCOL PT2
            //// Exchanging the encrypted public key
            //////////////////////////////////////////////////////////

            // ---- Encrypt the public key using hashed tag id ------

            byte[] iv1 = new byte[16];
            // Each half gets its own random IV. The IV travels in clear at the front of its frame
            // so the peer can decrypt.
            rng.nextBytes(iv1);
            cipher.init(Cipher.ENCRYPT_MODE, symKeySpec, new IvParameterSpec(iv1));

            byte[] encryptedServerPubKeyPart1 = cipher.doFinal(encodedECC32bytesPublicKey);

            byte[] iv2 = new byte[16];
            rng.nextBytes(iv2);
            cipher.init(Cipher.ENCRYPT_MODE, symKeySpec, new IvParameterSpec(iv2));

            byte[] encryptedServerPubKeyPart2 = cipher.doFinal(encodedECC32bytesPrivateKey);
            // The second half is sent first: iv2, then its 32-byte ciphertext, with the rest of
            // the fresh buffer left zero.
            System.arraycopy(iv2, 0, INSSubCmdBuffer, 0, 16);
            System.arraycopy(encryptedServerPubKeyPart2, 0, INSSubCmdBuffer, 16, encryptedServerPubKeyPart2.length);

            // keep the first encrypted block of the second part, used later
            // as IV for data encryption
            byte[] saltBuffer = Arrays.copyOfRange(INSSubCmdBuffer, 16, 32);

            publishProgress(7, 1);

            // Make sure the device is ready to take data
            while (!tagSession.isReady()) {
            }

            // Send the frame with the second encrypted part of the public key
            tagSession.write(INSSubCmdBuffer);

            ((EviBeamActivity) activityRef.get()).updateProgressDialog(stepCount++);
            publishProgress(7, 2);

            // Frame with the first encrypted part of the public key
            Arrays.fill(INSSubCmdBuffer, (byte) 0);
            // The buffer was zeroed just above, so no bytes of the earlier frame remain past the
            // new ciphertext.
            System.arraycopy(iv1, 0, INSSubCmdBuffer, 0, 16);
            System.arraycopy(encryptedServerPubKeyPart1, 0, INSSubCmdBuffer, 16, encryptedServerPubKeyPart1.length);

            while (!tagSession.isReady()) {
            }

            tagSession.write(INSSubCmdBuffer);

            ((EviBeamActivity) activityRef.get()).updateProgressDialog(stepCount++);
            publishProgress(7, 3);

            //////////////////////////////////////////////////////////
            //// HANDSHAKE PROTOCOL PT3
            //// Receiving the peer's public key and deriving the key
            //// using ECDH
            //////////////////////////////////////////////////////////

            // Waiting for the peer's encrypted ECC public key
            while (!tagSession.hasData()) {
            }

            // The reply carries the peer's point as two 32-byte ciphertexts, in bytes 0–31 and
            // 32–63.
            encryptedServerPubKey = tagSession.read();
            ((EviBeamActivity) activityRef.get()).updateProgressDialog(stepCount++);
            publishProgress(PROGRESS_ENCRYPTION);

            byte[] partOfServerPrivKey = Arrays.copyOfRange(encryptedServerPubKey, 0, 32);
            byte[] partOfServerPrivKey2 = Arrays.copyOfRange(encryptedServerPubKey, 32, 64);
            // The IVs pair crosswise with the outgoing frames: bytes 0–31 decrypt with iv2 and
            // bytes 32–63 with iv1, so these must match the IVs the peer used.
            cipher.init(Cipher.DECRYPT_MODE, symKeySpec, new IvParameterSpec(iv2));
            byte[] ServerPublicKeyPart1 = cipher.doFinal(partOfServerPrivKey);

            cipher.init(Cipher.DECRYPT_MODE, symKeySpec, new IvParameterSpec(iv1));
            byte[] ServerPublicKeyPart2 = cipher.doFinal(partOfServerPrivKey2);

            byte[] Sharedsecret;
            try {
                // reconstruct the server's public key;
                // prefix 0x04 marks the uncompressed form
                byte[] prefix = DialogUtils.hexToBytes("04");
                // Rebuilds the 65-byte uncompressed point 0x04 || part1 || part2 and decodes it
                // into a key whose X.509 encoding KeyFactory accepts below.
                byte[] pointBytes = DialogUtils.concat(prefix, ServerPublicKeyPart1,
                        ServerPublicKeyPart2);
                EcCurve curve = EcCurve.P256;
                byte[] decPubkBuff = DialogUtils.decodePublicKey(pointBytes, curve).getEncoded();

                // Generate encoded form of ECC private key
                final PrivateKey pkey = keyPair.getPrivate();
                final byte[] encodedECCPrivateKey;
                if (!(pkey instanceof ECPrivateKey)) {
                    encodedECCPrivateKey = new byte[0];
                } else {
                    // getS() is the private scalar, and toByteArray may add a leading sign byte.
                    // BigInteger(1, ...) below reads the encoded result as unsigned.
                    final byte[] encodedPrivKey = ((ECPrivateKey) pkey).getS().toByteArray();
                    encodedECCPrivateKey = DialogUtils.encodePrivateKey(encodedPrivKey,
                            curve);
                }

                final PrivateKey jcePrivateKey;
                try {
                    ECParameterSpec ecParamSpec = EcCurve.getParameterSpec(curve);

                    ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(new BigInteger(1, encodedECCPrivateKey),
                            ecParamSpec);

                    KeyFactory fact = KeyFactory.getInstance("EC");
                    jcePrivateKey = fact.generatePrivate(privateKeySpec);
                } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                    throw new IllegalStateException("Error encoding ECC private key", e);
                }

                //////////////////////////////////////////////////////////
                //// Phone : ECDH sharedSecret
                //////////////////////////////////////////////////////////

                KeyFactory ka = KeyFactory.getInstance("EC");
                PublicKey publicServerKey = ka.generatePublic(new X509EncodedKeySpec(decPubkBuff));
                final KeyAgreement ecdhSecret = KeyAgreement.getInstance("ECDH");
                ecdhSecret.init(jcePrivateKey);
                ecdhSecret.doPhase(publicServerKey, true);

                final byte[] sS = ecdhSecret.generateSecret();
                // The raw ECDH secret is hashed to 32 bytes, which later serves as the AES-256
                // session key.
                Sharedsecret = digest.digest(sS);
            } catch (Exception e) {
                // key derivation failed
                publishProgress(PROGRESS_EXCHANGE_ERROR); // in UI..
                // Any failure from decoding the peer key through the agreement publishes 1004 and
                // cancels, which skips the rest of the protocol.
                this.cancel(true);
                return null;
            }

            //////////////////////////////////////////////////////////
            //// HANDSHAKE PROTOCOL PT4
            //// Exchange Challenge string and verify the response
            //////////////////////////////////////////////////////////
            publishProgress(7, 4);
            // Waiting for the encrypted challenge

            while (!tagSession.hasData()) {
            }

            // Challenge frame layout: bytes 0–15 are an IV under the tag key, and bytes 16–47 are
            // a 32-byte ciphertext that wraps an inner IV and a challenge under the session key.
            byte[] keyboardResponse = tagSession.read();
            ((EviBeamActivity) activityRef.get()).updateProgressDialog(stepCount++);
            publishProgress(PROGRESS_WRITING);

            byte[] readChallengeifv = Arrays.copyOfRange(keyboardResponse, 0, 16);
            byte[] readChallengeiv = Arrays.copyOfRange(keyboardResponse, 16, 48);
            cipher.init(Cipher.DECRYPT_MODE, symKeySpec, new IvParameterSpec(readChallengeifv));
            byte[] readChallengeivA = cipher.doFinal(readChallengeiv);

            // The outer layer decrypts to 32 bytes. The first 16 are the inner IV and the next 16
            // are the challenge sealed with the session key.
            byte[] readChallengeioA = Arrays.copyOfRange(readChallengeivA, 0, 16);
            byte[] readChallengeA = Arrays.copyOfRange(readChallengeivA, 16, 32);

            final SecretKeySpec secKey = new SecretKeySpec(Sharedsecret, 0, Sharedsecret.length, "AES");
            cipher.init(Cipher.DECRYPT_MODE, secKey, new IvParameterSpec(readChallengeioA));
            byte[] challengeA64Clear = cipher.doFinal(readChallengeA);
            // Starts a fresh hash, so the result is the 32-byte SHA-256 of the peer's challenge
            // alone.
            digest.reset();
            byte[] hashedServerChallengedA32bytes = digest.digest(challengeA64Clear);
            byte[] ivCB = new byte[16];
            rng.nextBytes(ivCB);
            byte[] challengeCB16 = new byte[16];
            rng.nextBytes(challengeCB16);
            // The reply plaintext is 48 bytes, or three AES blocks: a new random 16-byte challenge
            // followed by the 32-byte hash of the peer's challenge.
            byte[] challengeB64Clear = new byte[48];
            Arrays.fill(INSSubCmdBuffer, (byte) 0);
            System.arraycopy(challengeCB16, 0, challengeB64Clear, 0, 16);
            System.arraycopy(hashedServerChallengedA32bytes, 0, challengeB64Clear, 16, hashedServerChallengedA32bytes.length);
            cipher.init(Cipher.ENCRYPT_MODE, secKey, new IvParameterSpec(ivCB));
            byte[] encryptChallengeA48 = cipher.doFinal(challengeB64Clear);
            // Outgoing frame layout: ivCB in bytes 0–15 and the 48-byte ciphertext in bytes 16–63.
            System.arraycopy(ivCB, 0, INSSubCmdBuffer, 0, 16);
            System.arraycopy(encryptChallengeA48, 0, INSSubCmdBuffer, 16, encryptChallengeA48.length);
            publishProgress(7, 5);

            while (!tagSession.isReady()) {
            }

            tagSession.write(INSSubCmdBuffer);

            ((EviBeamActivity) activityRef.get()).updateProgressDialog(stepCount++);

            publishProgress(7, 6);

            while (!tagSession.hasData()) {
            }

            keyboardResponse = tagSession.read();

            ((EviBeamActivity) activityRef.get()).updateProgressDialog(stepCount++);

            // The peer's answer is an IV plus 32 bytes that should decrypt to SHA-256 of
            // challengeCB16.
            byte[] readChallengeicbA = Arrays.copyOfRange(keyboardResponse, 0, 16);
            byte[] readChallengeiCB = Arrays.copyOfRange(keyboardResponse, 16, 48);

            cipher.init(Cipher.DECRYPT_MODE, secKey, new IvParameterSpec(readChallengeicbA));
            byte[] cToCheck32clear = cipher.doFinal(readChallengeiCB);

            // The data phase starts only when the peer's answer equals the hash of our challenge,
            // which needs the session key. Otherwise error 1004 is published, the session is
            // closed, and the task is cancelled.
            if (Arrays.equals(cToCheck32clear, digest.digest(challengeCB16))) {
                ((EviBeamActivity) activityRef.get()).updateProgressDialog(stepCount++);

                //////////////////////////////////////////////////////////
                //// DATA TRANSFER PROTOCOL
                //////////////////////////////////////////////////////////

                // Init Cipher for data encryption
                cipher.init(Cipher.ENCRYPT_MODE, secKey, new IvParameterSpec(saltBuffer));
                // CBC chaining carries across the update calls, starting from saltBuffer, so each
                // block sent depends on the one before it.
                final byte[] paddedDataBuff = new byte[tagSession.blockSize];
                // Ciphering the Payload
                int transferedBytes = 0;
                while (true) {
                    // Example with blockSize 64 and a 150-byte payload: offsets 0 and 64 copy full
                    // blocks. At 128, 150 - 192 < 0, so 150 % 64 = 22 bytes are copied and the
                    // rest stays zero, and then 192 >= 150 ends the loop. An empty payload still
                    // sends one all-zero block.
                    if (transferPayload.length - (transferedBytes + tagSession.blockSize) < 0) {
                        // zero-padded buffer for the last, partial block
                        Arrays.fill(paddedDataBuff, (byte) 0);
                        System.arraycopy(transferPayload, transferedBytes, paddedDataBuff, 0,
                                transferPayload.length % tagSession.blockSize);
                    } else {
                        System.arraycopy(transferPayload, transferedBytes, paddedDataBuff, 0,
                                tagSession.blockSize);
                    }
                    final byte[] cipheredDataBuff = cipher.update(paddedDataBuff, 0, tagSession.blockSize);

                    // Send the frame only if device is ready
                    while (!tagSession.isReady()) {
                    }

                    tagSession.write(cipheredDataBuff);

                    // Advances by a full block even for the padded last one, so the check below
                    // ends the loop right after it.
                    transferedBytes += tagSession.blockSize;
                    ((EviBeamActivity) activityRef.get()).updateProgressDialog(stepCount++);
                    if (transferedBytes >= transferPayload.length) {
                        break;
                    }
                }
            } else {
                publishProgress(PROGRESS_EXCHANGE_ERROR);
                try {
                    tagSession.close();
                } catch (Exception e) {
                    ;
                }
                this.cancel(true);

            }

        } catch (Exception e) {

            // protocol failed
            publishProgress(CLOSE_PROGRESS_DIALOG);
            // Any other exception in the exchange publishes -1 to close the dialog, cancels the
            // task, and closes the session, ignoring errors from close.
            this.cancel(true);
            try {
                tagSession.close();
            } catch (Exception ee) {
                ;
            }
            return null;

        }
        long stopNanoTime = System.currentTimeMillis();
        // Also reached after a failed challenge check, because that branch does not return.
        // Reports step 2 with the elapsed milliseconds.
        publishProgress(PROGRESS_STEP_DATA_EXCHANGE_s4o, (int) (stopNanoTime - starNanoTime));

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        // result is the value returned from doInBackground
        super.onPostExecute(result);
        // The activity is gone once it was destroyed and collected.
        EviBeamActivity activity = (EviBeamActivity) activityRef.get();
        // AsyncTask runs this only for a task that was not cancelled, so the dialog is dismissed
        // here only after a run that finished without cancel.
        if (activity != null) activity.dismissProgressDialog();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        try {
            tagSession = LuminanceSource.forTag(tag);

            tagSession.connect();
        } catch (Exception e) {
            // A failed connect only marks the task cancelled, and the dialog below is still shown.
            this.cancel(true);

        }

        EviBeamActivity activity = ((EviBeamActivity) activityRef.get());
        // Dialog maximum is one step per 64 payload bytes plus 7; for example, 150 bytes gives 150
        // / 64 + 7 = 9.
        int nbBlockEncrypted = payload.length / 64 + 6 + 1;

        activity.showProgressDialog(true, activity.cancelListener,
                activity.context.getResources().getString(R.string.data_evikeyboard),
                activity.context.getResources().getString(R.string.sending_ready_evikeyboard),
                activity.context.getResources().getString(R.string.progress_writing),
                nbBlockEncrypted);
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        // Single-value updates carry a status code and pass -1 as the second argument, while pairs
        // such as (7, 3) pass both values.
        if (values.length == 1) {
            progressListener.onBeamEvent(values[0], -1);
        } else {
            progressListener.onBeamEvent(values[0], values[1]);
        }

    }

}
