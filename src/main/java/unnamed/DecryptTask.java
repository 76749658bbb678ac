package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;

/**
 * Decrypts the content of a .Evi file (the input stream stands after the header) into the output
 * file, the inverse of EncryptTask. The streams are closed at the end.
 */
public final class DecryptTask implements Runnable {
    public final byte[] iv;
    public final byte[] key;
    public final byte[] keyMaterial;
    public final InputStream input;
    public final OutputStream output;
    public final FileResultCallback callback;
    public final long startTime;

    public DecryptTask(byte[] iv, byte[] key, byte[] keyMaterial, InputStream input, OutputStream output, FileResultCallback callback, long startTime) {
        this.iv = iv;
        this.key = key;
        this.keyMaterial = keyMaterial;
        this.input = input;
        this.output = output;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        try {
            Cipher cipher = EncryptTask.contentCipher(Cipher.DECRYPT_MODE, this.iv, this.key, this.keyMaterial);
            EncryptTask.transform(cipher, this.input, this.output, this.callback);
            close();
            this.callback.onComplete(System.currentTimeMillis() - this.startTime);
        } catch (Exception e) {
            close();
            this.callback.onError();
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
