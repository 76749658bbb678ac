package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the content of a file after the .Evi header: AES-256/CTR with the key
 * SHA-256(keyMaterial || contentKey) and the content IV as first counter block, so the output has
 * the length of the input. Progress goes to the callback in 16-byte blocks; the streams are closed
 * at the end.
 */
public final class EncryptTask implements Runnable {
    /** Bytes read at a time. */
    public static final int CHUNK_SIZE = 64 * 1024;

    public final IdleTimer callback;
    public final byte[] iv;
    public final byte[] key;
    public final byte[] keyMaterial;
    public final InputStream input;
    public final OutputStream output;
    public final long startTime;

    public EncryptTask(IdleTimer callback, byte[] iv, byte[] key, byte[] keyMaterial, InputStream input, OutputStream output, long startTime) {
        this.callback = callback;
        this.iv = iv;
        this.key = key;
        this.keyMaterial = keyMaterial;
        this.input = input;
        this.output = output;
        this.startTime = startTime;
    }

    /** The content cipher of a .Evi file, for encryption or decryption. */
    public static Cipher contentCipher(int mode, byte[] iv, byte[] key, byte[] keyMaterial) throws Exception {
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(DialogUtils.concatBytes(keyMaterial, key));
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * Runs the cipher over input into output, reporting the number of 16-byte blocks done after
     * each chunk to progress.
     */
    public static void transform(Cipher cipher, InputStream input, OutputStream output, ProgressSink progress) throws Exception {
        byte[] buffer = new byte[CHUNK_SIZE];
        long total = 0L;
        int read;
        while ((read = input.read(buffer)) != -1) {
            byte[] out = cipher.update(buffer, 0, read);
            if (out != null) {
                output.write(out);
            }
            total += read;
            progress.onProgress((int) (total / 16L));
        }
        byte[] last = cipher.doFinal();
        if (last != null) {
            output.write(last);
        }
        output.flush();
    }

    /** Receives the progress of transform. */
    public interface ProgressSink {
        void onProgress(int blocks);
    }

    @Override
    public final void run() {
        final IdleTimer callback = this.callback;
        try {
            Cipher cipher = contentCipher(Cipher.ENCRYPT_MODE, this.iv, this.key, this.keyMaterial);
            transform(cipher, this.input, this.output, callback);
            close();
            callback.onComplete(System.currentTimeMillis() - this.startTime);
        } catch (Exception e) {
            close();
            callback.onError();
        }
    }

    private void close() {
        try {
            this.input.close();
        } catch (Exception e) {
            /*Nothing to do*/
        }
        try {
            this.output.close();
        } catch (Exception e) {
            /*Nothing to do*/
        }
    }
}
