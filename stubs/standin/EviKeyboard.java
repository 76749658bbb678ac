package standin;

import android.nfc.Tag;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the EviKeyboard: the NFC keyboard that types what EviBeam sends it. Its NFC front is
 * an NXP NTAG I2C 2k (NFC-A) in pass-through mode: the 64-byte SRAM, at pages F0h-FFh of sector 1,
 * is a mailbox between the phone and the keyboard's controller, and the session registers (sector
 * 3, page F8h) tell whose turn it is (NC_REG 0x40 pass-through, 0x01 phone to keyboard; NS_REG
 * 0x20 the phone holds the mailbox). It answers the frames of the app's NfcTagReader behind
 * android.nfc.Tag (TagService): GET_VERSION (60), SECTOR_SELECT (C2 FF, then the sector in a packet
 * it takes by keeping silent), READ (30) of the session registers, FAST_READ (3A) and WRITE (A2)
 * of the mailbox pages; the phone's block is taken when page FFh is written, the keyboard's block
 * is gone when page FFh is read. Its controller does the keyboard's side of the app's
 * NfcKeyExchangeTask, with K = SHA-256(its UID) and AES-CBC without padding:
 * <ol>
 * <li>takes iv2 || AES_K,iv2(phone X), then iv1 || AES_K,iv1(phone Y);</li>
 * <li>makes its own P-256 key pair, S = SHA-256(ECDH secret), and gives AES_K,iv2(its X) ||
 * AES_K,iv1(its Y), then ivA || AES_K,ivA(ioA || AES_S,ioA(challenge A));</li>
 * <li>takes ivCB || AES_S,ivCB(challenge CB || SHA-256(challenge A)): on a wrong hash it falls
 * silent until the next tap, else gives icb || AES_S,icb(SHA-256(challenge CB));</li>
 * <li>takes the stream, AES_S with the IV AES_K,iv2(phone X)[0..16), and types each byte but the
 * zero padding.</li>
 * </ol>
 * A tap starts a new exchange; what was typed stays, for {@link #typed()}.
 */
public class EviKeyboard extends TagService {

    private static final int TECH_NFC_A = 1;
    private static final byte[] VERSION = {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x15, 0x03};
    private static final byte[] ACK = {0x0A};
    private static final byte[] NAK = {0x00};
    private static final int MAILBOX_SECTOR = 1;
    private static final int MAILBOX_PAGE = 0xF0;
    private static final int LAST_PAGE = 0xFF;
    private static final int REGISTER_SECTOR = 3;
    private static final int REGISTER_PAGE = 0xF8;
    private static final int BLOCK = 64;

    private final byte[] uid;
    private final byte[] mailbox = new byte[BLOCK];
    /** The keyboard's blocks waiting for the phone, the first in the mailbox. */
    private final Deque<byte[]> outbox = new ArrayDeque<>();
    private final ByteArrayOutputStream typed = new ByteArrayOutputStream();
    private final SecureRandom random = new SecureRandom();
    private int sector;
    private boolean selecting;
    private boolean silent;
    /** Blocks taken from the phone in this exchange. */
    private int received;
    private byte[] iv1;
    private byte[] iv2;
    private byte[] phoneX;
    private byte[] salt;
    private byte[] challenge;
    private byte[] secret;
    private Cipher stream;

    /** A keyboard with the given 7-byte UID (NXP's 04 first). */
    public EviKeyboard(byte[] uid) {
        super(TECH_NFC_A);
        this.uid = uid.clone();
    }

    /** Brings the keyboard into the field: a new exchange, and a new Tag for this tap. */
    public synchronized Tag tap() {
        outbox.clear();
        sector = 0;
        selecting = false;
        silent = false;
        received = 0;
        Bundle extras = new Bundle();
        extras.putShort("sak", (short) 0);
        extras.putByteArray("atqa", new byte[]{0x44, 0x00});
        return tag(uid, extras);
    }

    /** What the keyboard has typed, in all its exchanges. */
    public synchronized String typed() {
        return typed.toString(StandardCharsets.UTF_8);
    }

    @Override
    public synchronized byte[] answer(byte[] frame) {
        if (silent || frame.length == 0) {
            return null;
        }
        if (selecting) {
            selecting = false;
            if (frame.length != 4) {
                return NAK;
            }
            sector = frame[0];
            return null;
        }
        int page = frame.length > 1 ? frame[1] & 0xFF : -1;
        switch (frame[0]) {
            case 0x60:
                return VERSION.clone();
            case (byte) 0xC2:
                selecting = page == 0xFF;
                return selecting ? ACK : NAK;
            case 0x30:
                return sector == REGISTER_SECTOR && page == REGISTER_PAGE ? registers() : NAK;
            case 0x3A: {
                int end = frame.length > 2 ? frame[2] & 0xFF : -1;
                if (sector != MAILBOX_SECTOR || page < MAILBOX_PAGE || end < page || outbox.isEmpty()) {
                    return NAK;
                }
                byte[] block = outbox.peek();
                if (end == LAST_PAGE) {
                    outbox.poll();
                }
                return Arrays.copyOfRange(block, (page - MAILBOX_PAGE) * 4, (end - MAILBOX_PAGE + 1) * 4);
            }
            case (byte) 0xA2:
                if (sector != MAILBOX_SECTOR || page < MAILBOX_PAGE || frame.length != 6 || !outbox.isEmpty()) {
                    return NAK;
                }
                System.arraycopy(frame, 2, mailbox, (page - MAILBOX_PAGE) * 4, 4);
                if (page == LAST_PAGE) {
                    take(mailbox.clone());
                }
                return ACK;
            default:
                return NAK;
        }
    }

    /** Pages F8h-FBh of the session registers: NC_REG first, NS_REG at byte 6. */
    private byte[] registers() {
        byte[] pages = new byte[16];
        pages[0] = (byte) (0x40 | (outbox.isEmpty() ? 0x01 : 0));
        // the controller answers at once, so the mailbox is always back with the phone: RF_LOCKED,
        // with SRAM_RF_READY when a block waits, and RF_FIELD_PRESENT
        pages[6] = (byte) (0x20 | (outbox.isEmpty() ? 0 : 0x08) | 0x01);
        return pages;
    }

    /** The controller's turn: one block from the phone. */
    private void take(byte[] block) {
        try {
            byte[] key = sha256(uid);
            switch (received++) {
                case 0:
                    iv2 = Arrays.copyOf(block, 16);
                    salt = Arrays.copyOfRange(block, 16, 32);
                    phoneX = aes(Cipher.DECRYPT_MODE, key, iv2, Arrays.copyOfRange(block, 16, 48));
                    return;
                case 1: {
                    iv1 = Arrays.copyOf(block, 16);
                    byte[] phoneY = aes(Cipher.DECRYPT_MODE, key, iv1, Arrays.copyOfRange(block, 16, 48));
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                    generator.initialize(new ECGenParameterSpec("secp256r1"));
                    KeyPair pair = generator.generateKeyPair();
                    ECPublicKey own = (ECPublicKey) pair.getPublic();
                    ECPoint point = new ECPoint(new BigInteger(1, phoneX), new BigInteger(1, phoneY));
                    KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                    agreement.init(pair.getPrivate());
                    agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, own.getParams())), true);
                    secret = sha256(agreement.generateSecret());
                    outbox.add(concat(aes(Cipher.ENCRYPT_MODE, key, iv2, coordinate(own.getW().getAffineX())),
                            aes(Cipher.ENCRYPT_MODE, key, iv1, coordinate(own.getW().getAffineY()))));
                    challenge = randomBytes();
                    byte[] io = randomBytes();
                    byte[] iv = randomBytes();
                    outbox.add(Arrays.copyOf(concat(iv, aes(Cipher.ENCRYPT_MODE, key, iv,
                            concat(io, aes(Cipher.ENCRYPT_MODE, secret, io, challenge)))), BLOCK));
                    return;
                }
                case 2: {
                    byte[] answer = aes(Cipher.DECRYPT_MODE, secret, Arrays.copyOf(block, 16), Arrays.copyOfRange(block, 16, BLOCK));
                    if (!Arrays.equals(Arrays.copyOfRange(answer, 16, 48), sha256(challenge))) {
                        silent = true;
                        return;
                    }
                    byte[] iv = randomBytes();
                    outbox.add(Arrays.copyOf(concat(iv, aes(Cipher.ENCRYPT_MODE, secret, iv, sha256(Arrays.copyOf(answer, 16)))), BLOCK));
                    stream = Cipher.getInstance("AES/CBC/NoPadding");
                    stream.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"), new IvParameterSpec(salt));
                    return;
                }
                default:
                    for (byte b : stream.update(block)) {
                        if (b != 0) {
                            typed.write(b);
                        }
                    }
            }
        } catch (GeneralSecurityException e) {
            // a block the keyboard cannot read (a point off the curve...): it ends the exchange
            silent = true;
        }
    }

    private byte[] randomBytes() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] sha256(byte[] data) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    /** A coordinate as 32 unsigned big-endian bytes. */
    private static byte[] coordinate(BigInteger value) {
        byte[] bytes = value.toByteArray();
        int length = Math.min(bytes.length, 32);
        byte[] fixed = new byte[32];
        System.arraycopy(bytes, bytes.length - length, fixed, 32 - length, length);
        return fixed;
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }
}
