package start;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.FullKey;
import standin.StToken;
import unnamed.NetUtils;
import unnamed.RegionMapA;
import unnamed.VicinityTagSession;

/**
 * The token maker, for runs and tests: a blank stand-in token as it leaves the factory, with its
 * area passwords derived from its secret the way the app derives them, and the identity blocks
 * (model, hardware, layout byte, label count) at the addresses of the app's memory map, and the
 * factory admin password that the app's format writes (NfcKeyStore.setAdminPass) with 3 tries;
 * and the FullKey maker: a stand-in FullKey with its number and user PIN.
 */
public final class Tokens {

    private Tokens() {
    }

    /** The 16-byte secret of the token numbered n (the pairing key its owner gets). */
    public static byte[] secret(int n) {
        byte[] secret = new byte[16];
        Arrays.fill(secret, (byte) (0x30 + n));
        return secret;
    }

    /** A blank ST token with the UID ..., n, IC reference 0x4C, ST, E0 and the secret of n. */
    public static StToken blank(int n) {
        byte[] uid = {(byte) n, 0x11, 0x22, 0x33, 0x44, 0x4C, 0x02, (byte) 0xE0};
        byte[][] passwords = new byte[3][];
        for (int area = 0; area < 3; area++) {
            passwords[area] = VicinityTagSession.areaPassword(area, secret(n));
        }
        StToken token = new StToken(uid, passwords);
        token.program(RegionMapA.EviProVERSION.address(), ByteBuffer.allocate(4).putInt(1).array());
        token.program(RegionMapA.EviProHARDWARE.address(), ByteBuffer.allocate(4).putInt(1).array());
        // flashed on 15/03/2024: day, month and year packed in 5, 4 and 7 bits
        token.program(RegionMapA.EviProFLASHDATE.address(), new byte[]{(byte) (15 << 3 | 3 >> 1), (byte) ((3 & 1) << 7 | 24), 0, 0});
        // layout byte 0 at block 8, byte 2
        token.program(8, new byte[]{0, 0, 0, 0});
        token.program(RegionMapA.NBMDPMAX.address(), new byte[]{100});
        token.program(RegionMapA.ADMINMAXTRY.address(), new byte[]{3, 0, 0, 0});
        token.program(RegionMapA.ADMINPASS.address(), adminPass(secret(n)));
        SecureRandom random = new SecureRandom();
        byte[] rf2 = new byte[16];
        random.nextBytes(rf2);
        token.program(RegionMapA.RF2PASS.address(), rf2);
        byte[] rf3 = new byte[16];
        random.nextBytes(rf3);
        token.program(RegionMapA.RF3PASS.address(), rf3);
        byte[] empty = new byte[64 * 100];
        Arrays.fill(empty, (byte) 0xFF);
        token.program(RegionMapA.OFFSET_STARTID.address(), empty);
        return token;
    }

    /** The factory admin password: the first ten bytes of the secret, AES-encrypted under its SHA-256. */
    private static byte[] adminPass(byte[] secret) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA256").digest(secret), 16), "AES"));
            return cipher.doFinal(Arrays.copyOf(secret, 10));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The admin password a user types for the factory one of the token numbered n. */
    public static String adminPassword(int n) {
        return new String(Arrays.copyOf(secret(n), 10));
    }

    /** Gives the token numbered n a PIN, in its PIN table as the app writes it (masked with its secret). */
    public static void pin(StToken token, int n, Integer... digits) {
        token.program(RegionMapA.PINTABLE.address(), NetUtils.encodeList(new ArrayList<>(Arrays.asList(digits)), secret(n)));
    }

    /** The 4-byte number (NFC password) of the FullKey numbered n, in hex as its owner types it. */
    public static String fullKeyNumber(int n) {
        return String.format("123456%02X", n);
    }

    /** A FullKey with the UID ..., n, IC reference 0x24, ST, E0, the number of n and the user PIN 1357. */
    public static FullKey fullKey(int n) {
        return new FullKey(new byte[]{(byte) n, 0x55, 0x66, 0x77, 0x0F, 0x24, 0x02, (byte) 0xE0},
                new byte[]{0x12, 0x34, 0x56, (byte) n}, "1357");
    }
}
