package unnamed;

import java.util.Arrays;

/**
 * Second, per-label layer over the 48-byte body of a record: AES-256/CTR under SHA-256(key), the
 * first counter block being SHA-256(nonce || header)[0..16], so the body is bound to its 16-byte
 * record header. Length preserving.
 */
public final class BlockCipher {

    private final byte[] key;
    private final byte[] iv;

    private BlockCipher(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public static BlockCipher create(byte[] key, byte[] nonce, byte[] header) {
        byte[] material = Arrays.copyOf(nonce, nonce.length + header.length);
        System.arraycopy(header, 0, material, nonce.length, header.length);
        return new BlockCipher(key, Arrays.copyOf(AesUtils.sha256(material), 16));
    }

    public static byte[] encrypt(byte[] data, byte[] key, byte[] nonce, byte[] header) {
        BlockCipher cipher = create(key, nonce, header);
        return AesUtils.encrypt(cipher.iv, new byte[0], cipher.key, data);
    }

    public final byte[] decrypt(byte[] data) {
        return AesUtils.decrypt(this.iv, new byte[0], this.key, data);
    }
}
