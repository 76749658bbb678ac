/*
 * Reads and writes a credential vault kept in the memory of an NFC vicinity tag, addressed in
 * 4-byte blocks. readRawBlocks and writeBlocks carry out every transfer: each first authenticates
 * through the VicinityTagSession with secret, then moves data with per-block retries while ready
 * stays true. The region helpers pick addresses from RegionMapA or RegionMapB according to
 * eviProVersionRegion.variant. Entries are 64-byte slots that buildRecord frames, that may get an
 * inner cipher layer, and that encryptBlock then encrypts per slot index; reads undo this through
 * decryptBlock, readEntry and parseEntry or parseRecord. setConnected(true) must run before any
 * region method because it loads eviProVersionRegion, and the two-argument constructor supplies
 * secret through deriveKey.
 */
package unnamed;

import android.location.Location;
import android.nfc.Tag;
import android.util.Base64;

import com.lorrobex.NFC.DataDevice;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class NfcKeyStore {

    // URL_SAFE | NO_PADDING | NO_WRAP
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /**
     * Gate for every tag transfer. readRawBlocks and writeBlocks return null or false while it is
     * false, and they check it again inside each retry loop, so clearing it stops a transfer at
     * its next check. setConnected sets it, and clears it again when the layout cannot be read.
     */
    public boolean ready = false;
    private static final char[] hex_char = "0123456789abcdef".toCharArray();
    public final DataDevice dataDevice;
    public final Tag tag;
    /**
     * Key material passed to each authenticate call and used by maskWithKey, the pass decryption
     * and the admin-password methods. The one-argument constructor leaves it null. maskWithKey
     * needs at least twice the masked length; otherwise Arrays.copyOfRange pads the missing part
     * with zero bytes.
     */
    public byte[] secret;
    /**
     * Chip layout, null until setConnected(true) reads it from the tag. A variant of 0 picks
     * RegionMapA and any other value picks RegionMapB. Every region method dereferences it, so
     * those methods need a successful connect first.
     */
    public ChipLayout eviProVersionRegion;
    /**
     * Source of the encrypted key data that deriveKey looks up by tag id; it must be set before
     * deriveKey runs.
     */
    public CredentialStore cipherHelper;
    /**
     * Progress counter. readRawBlocks and writeBlocks reset it to 0 and then set it to the index
     * of the last chunk or block they completed, and readEntries and readAllEntries add one after
     * each step.
     */
    public int blockIndex;

    /**
     * Authentication session for the tag. Besides authenticate, it holds the counter, the nonce
     * and the cached passKey that encryptBlock and decryptBlock combine into per-slot keys.
     */
    public final VicinityTagSession debridler;

    /**
     * Builds a store with no credential source: secret and cipherHelper stay null, so
     * authentication, masking and block encryption have no key until secret is assigned.
     */
    public NfcKeyStore(DataDevice dataDevice) {
        this.dataDevice = dataDevice;
        this.tag = dataDevice.tag;
        this.debridler = new VicinityTagSession(this, this.dataDevice, this.tag);
    }

    /**
     * cipherHelper is assigned before deriveKey runs because deriveKey reads it. deriveKey may
     * return null, which leaves secret null just as the one-argument constructor does.
     */
    public NfcKeyStore(DataDevice dataDevice, CredentialStore cipherHelper) {
        this.cipherHelper = cipherHelper;
        this.dataDevice = dataDevice;
        this.tag = dataDevice.tag;
        this.secret = this.deriveKey();
        this.debridler = new VicinityTagSession(this, this.dataDevice, this.tag);
    }

    /**
     * Random bytes that never contain 0x00 or 0x01.
     */
    public static byte[] randomBytes(int length) {
        // Each 0x00 or 0x01 byte is redrawn one byte at a time until it is neither, so the padding
        // buildRecord adds to the 16-byte header after the label can never match the 0 or 1 label
        // terminators that parseEntry and parseBlock search for. Example: a draw of {0x41, 0x00}
        // keeps 0x41 and replaces the second byte until it lands in 0x02..0xFF.
        SecureRandom secureRandom = new SecureRandom();
        byte[] data = new byte[length];
        secureRandom.nextBytes(data);
        for (int i = 0; i < length; i++) {
            if (data[i] == (byte) 0x00 || data[i] == (byte) 0x01) {
                do {
                    byte[] token = new byte[1];
                    secureRandom.nextBytes(token);
                    data[i] = token[0];
                } while (data[i] == (byte) 0x00 || data[i] == (byte) 0x01);
            }
        }
        return data;
    }

    /**
     * Turns a record's type code, label bytes and content into a map holding the label, the
     * type-specific fields and "encryption" set to "V2". Types 0, 2, 3, 4, 15 and 18 are decoded
     * here, while 7 to 14, 16 and 17 go to helper parsers. It returns null for any type not
     * handled below and whenever the chosen branch yields no fields.
     */
    public static HashMap parseRecord(byte type, byte[] label, byte[] content) {
        HashMap entry = new HashMap<>();
        Charset charset = Charsets2.UTF8;
        entry.put("label", new String(label, charset));
        HashMap fields;
        if (type == 0) {
            // Type 0 content is cut into fixed slices of 21 bytes key, 11 salt, 8 id and 8
            // blockChain, 48 bytes in all, and each slice is Base64-encoded. Arrays.copyOfRange
            // zero-fills the part of a slice that runs past the end of the content, as long as the
            // slice starts inside it.
            byte[] key = Arrays.copyOfRange(content, 0, 21);
            byte[] salt = Arrays.copyOfRange(content, 21, 32);
            byte[] id = Arrays.copyOfRange(content, 32, 40);
            byte[] blockChain = Arrays.copyOfRange(content, 40, 48);
            fields = MapUtils.mapOf("type", "SYMMETRIC_ENCRYPTION");
            fields.put("key", AesUtils.encodeBase64(BASE64_FLAGS, key));
            fields.put("id", AesUtils.encodeBase64(BASE64_FLAGS, id));
            fields.put("blockChain", AesUtils.encodeBase64(BASE64_FLAGS, blockChain));
            fields.put("salt", AesUtils.encodeBase64(BASE64_FLAGS, salt));
        } else if (type == 2) {
            fields = new HashMap<>();
            // tab holds the content split on NUL bytes as UTF-8 text. String.split drops trailing
            // empty strings, so a run of zeros at the end adds no elements.
            String[] tab = new String(content, charset).split(new String(new byte[]{0}, charset));
            ArrayList<byte[]> items = new ArrayList<>();
            int pos = 0;
            int count = 0;
            // Collects up to four segments with readSegment, moving past each segment plus one
            // separator byte. It stops after an empty segment, after the fourth, or once the
            // position reaches the end of the content. Only the number of segments and their
            // lengths are used below; the strings themselves come from tab.
            do {
                items.add(DialogUtils.readSegment(pos, content));
                pos += items.get(items.size() - 1).length + 1;
                count++;
            } while (items.get(items.size() - 1).length > 0 && count < 4 && pos < content.length);
            if (items.size() >= 1) {
                fields.put("type", "PASS");
                // Decides between a password-only entry and an id plus password. The entry is
                // password-only with one segment, with two segments when the content is at most 48
                // bytes and their lengths sum to at least 48, or when the content is exactly 48
                // bytes and the lengths sum to 47. Example: two segments of 5 and 20 bytes in 30
                // bytes of content sum to 25, so tab[0] becomes id and tab[1] becomes password.
                if (items.size() <= 2 && (items.size() != 2 || content.length <= 48)
                        && (items.size() != 2 || items.get(0).length + items.get(1).length >= 48)
                        || items.size() == 2 && content.length == 48
                        && items.get(0).length + items.get(1).length == 47) {
                    // Password-only: the whole first NUL-delimited string is the password and id
                    // is empty.
                    fields.put("password", tab[0]);
                    fields.put("id", "");
                } else {
                    fields.put("id", tab[0]);
                    fields.put("password", tab[1]);
                }
            } else {
                fields = null;
            }
        } else if (type == 3) {
            fields = new HashMap<>();
            // Card content is decoded with the platform default charset, unlike the UTF-8 used for
            // types 2 and 18. It must yield at least five NUL-separated strings; fewer makes the
            // record null.
            String[] card_fields_array = new String(content).split(new String(new byte[]{0}));
            if (card_fields_array.length >= 5) {
                fields.put("type", "CARD");
                fields.put("identifier", card_fields_array[0]);
                fields.put("number", card_fields_array[1]);
                fields.put("expMonth", card_fields_array[2]);
                fields.put("expYear", card_fields_array[3]);
                fields.put("cvv", card_fields_array[4]);
            } else {
                fields = null;
            }
        } else if (type == 4) {
            // FDLT: the first content byte is stored as its signed decimal value, and the number
            // is the bytes after it up to the first zero byte. With no zero byte the record is
            // null. The content needs at least one byte.
            fields = MapUtils.mapOf("type", "FDLT");
            fields.put("typeCode", String.valueOf(content[0]));
            byte[] rest = Arrays.copyOfRange(content, 1, content.length);
            byte[] number = null;
            for (int i = 0; i < rest.length; i++) {
                if (rest[i] == 0) {
                    number = Arrays.copyOfRange(rest, 0, i);
                    break;
                }
            }
            if (number == null) {
                fields = null;
            } else {
                fields.put("number", new String(number));
            }
        } else {
            switch (type) {
                case 7:
                    fields = AesUtils.parseBank(content);
                    break;
                case 8:
                    fields = AesUtils.parsePhone(content);
                    break;
                case 9:
                    fields = AesUtils.parseCrypto(content);
                    break;
                case 10:
                    fields = ByteBufferCompat.parseFullKey(content);
                    break;
                case 11:
                    fields = NoteEntryProcessor.parse(content);
                    break;
                case 12:
                    fields = Bip39EntryProcessor.parse(content);
                    break;
                case 13:
                    fields = IotaEntryProcessor.parse(content);
                    break;
                case 14:
                    fields = AesUtils.parseEvPair(content);
                    break;
                case 15:
                    fields = MapUtils.mapOf("type", "ELPAIR");
                    // ELPAIR keeps only the first 32 content bytes as the key. When writeKeyEntry
                    // stored a 32-byte key, the 16 random bytes it appended fall outside this
                    // slice.
                    fields.put("key", Base64.encodeToString(Arrays.copyOfRange(content, 0, 32), BASE64_FLAGS));
                    break;
                case 16:
                    fields = AesUtils.parseCloud(content);
                    break;
                case 17:
                    try {
                        // Any exception from the OTP parser makes the whole record null instead of
                        // propagating.
                        fields = AesUtils.parseOtp(content);
                        break;
                    } catch (Exception e) {
                        return null;
                    }
                case 18: {
                    // Same segment logic as type 2, with the parts stored as first_key and
                    // second_key. A lone segment becomes second_key with an empty first_key, which
                    // matches writeSegmentedEntry writing only the second key when the first is
                    // empty.
                    fields = new HashMap<>();
                    String[] tab = new String(content, charset).split(new String(new byte[]{0}, charset));
                    ArrayList<byte[]> itemParts = new ArrayList<>();
                    int pos = 0;
                    int count = 0;
                    do {
                        itemParts.add(DialogUtils.readSegment(pos, content));
                        pos += itemParts.get(itemParts.size() - 1).length + 1;
                        count++;
                    } while (itemParts.get(itemParts.size() - 1).length > 0 && count < 4 && pos < content.length);
                    if (itemParts.size() < 1) {
                        fields = null;
                        break;
                    }
                    fields.put("type", "SEGMENTED_KEY");
                    if (itemParts.size() <= 2 && (itemParts.size() != 2 || content.length <= 48)
                            && (itemParts.size() != 2 || itemParts.get(0).length + itemParts.get(1).length >= 48)
                            || itemParts.size() == 2 && content.length == 48
                            && itemParts.get(0).length + itemParts.get(1).length == 47) {
                        fields.put("second_key", tab[0]);
                        fields.put("first_key", "");
                        break;
                    }
                    fields.put("first_key", tab[0]);
                    fields.put("second_key", tab[1]);
                    break;
                }
                default:
                    return null;
            }
        }

        // A null field map from any branch, including the helper parsers, makes the whole result
        // null. Otherwise the fields are merged after the label and "encryption" is put last, so
        // it reads "V2" in every returned map.
        if (fields == null) {
            return null;
        }
        entry.putAll(fields);
        entry.put("encryption", "V2");
        return entry;
    }

    /**
     * A capacity of -1 is the failure value of readMaxPasswords and never has room; otherwise the
     * index must be strictly below the capacity. Example: index 4 with capacity 5 fits, index 5
     * does not. Any other negative capacity, such as a stored byte above 127 read as signed, also
     * rejects every non-negative index.
     */
    public static boolean hasRoom(int index, int capacity) {
        if (capacity == -1) {
            return false;
        }
        return index < capacity;
    }

    /**
     * Splits a decrypted 64-byte record into type, label and content and hands them to
     * parseRecord. Byte 0 is the type, and the label starts at byte 1 and ends at a 0 or 1 byte
     * inside the first 16 bytes. The layout branches below mirror the padding cases of
     * buildRecord.
     */
    public static HashMap parseEntry(byte[] entry) {
        byte type = entry[0];
        byte[] label = DialogUtils.readTerminated(1, Arrays.copyOfRange(entry, 0, 16), (byte) 0);
        byte[] shortLabel = DialogUtils.readTerminated(1, Arrays.copyOfRange(entry, 0, 16), (byte) 1);
        // A 1 terminator is preferred when it comes before the first 0. buildRecord writes a 1
        // between label and payload when type, label and payload together take 63 bytes, and that
        // record has no header padding.
        boolean useShortLabel = label != null && shortLabel != null && shortLabel.length < label.length;
        if (label == null || useShortLabel) {
            // In that case the search extends to 17 bytes, and the content starts right after the
            // terminator: label.length + 2 skips the type byte and the terminator. Example: label
            // "mail" occupies bytes 1 to 4 and its terminator byte 5, so the content starts at
            // byte 6.
            label = DialogUtils.readTerminated(1, Arrays.copyOfRange(entry, 0, 17), (byte) 1);
            if (label != null) {
                return parseRecord(type, label, Arrays.copyOfRange(entry, label.length + 2, entry.length));
            }
        }
        if (label == null) {
            // No terminator at all means a full 15-byte label filling bytes 1 to 15.
            label = Arrays.copyOfRange(entry, 1, 16);
        }
        byte[] content;
        // A label of at most 14 bytes leaves room after its terminator inside the header. The
        // bytes from there up to byte 16 pass through trimAtZero, and its result decides where the
        // content begins.
        if (label.length <= 14) {
            byte[] shortKey = Arrays.copyOfRange(entry, label.length + 2, 16);
            shortKey = DialogUtils.trimAtZero(shortKey);
            if (shortKey != null) {
                content = Arrays.copyOfRange(entry, WindowUtils.sum(label.length, shortKey.length, 1, 2), entry.length);
                // When byte 15 is zero, part of the header is moved in front of the content. This
                // happens either when the content is exactly 48 bytes or when the byte right after
                // the label is 1, and in both cases the extra bytes come from the header region up
                // to byte 16.
                if (entry[15] == 0 && content.length == 48 && DialogUtils.trimAtZero(shortKey) != null) {
                    byte[] innerKey = DialogUtils.trimAtZero(shortKey);
                    content = DialogUtils.concat(Arrays.copyOfRange(entry, label.length + 2 + innerKey.length + 1, 16), content);
                } else if (entry[15] == 0 && entry[label.length + 1] == 1) {
                    content = DialogUtils.concat(Arrays.copyOfRange(entry, label.length + 2, 16), content);
                }
            } else {
                // With nothing left after trimming, the content is everything after the 16-byte
                // header, which is 48 bytes for a 64-byte record.
                content = Arrays.copyOfRange(entry, 16, entry.length);
            }
        } else {
            // A 15-byte label fills the header, so the content always starts at byte 16.
            content = Arrays.copyOfRange(entry, 16, entry.length);
        }
        return parseRecord(type, label, content);
    }

    /**
     * Frames a record as type byte, label bytes and payload, padded to the 64-byte slot that
     * writeEntry encrypts and parseEntry reads back. The label is encoded with the platform
     * default charset. The header and payload lengths decide which padding applies, as the
     * branches below trace.
     */
    public static byte[] buildRecord(int recordType, String key, byte[] payload) {
        byte[] key_header = DialogUtils.concat(new byte[]{(byte) recordType}, key.getBytes());
        if (key_header == null) {
            return null;
        }
        // Exact fit: when header plus payload is 63 bytes, one 1 byte between them completes 64
        // bytes with no terminator or filler. Example: a type byte plus a 12-byte label make 13
        // bytes, which with a 50-byte payload gives 63.
        if (key_header.length + payload.length == 63) {
            payload = DialogUtils.concat(new byte[]{1}, payload);
        } else {
            if (key_header.length <= 15) {
                // Labels of up to 14 bytes get a 0 terminator; a 15-byte label fills the header
                // and gets none.
                key_header = DialogUtils.concat(key_header, new byte[]{0});
            }
            if (key_header == null) {
                return null;
            }
            // A 48-byte payload fills bytes 16 to 63, so only the header is padded to 16 bytes
            // with randomBytes. Example: label "mail" gives 5 header bytes, 6 with the terminator,
            // plus 10 random bytes.
            if (payload.length == 48) {
                if (key_header.length <= 15) {
                    key_header = DialogUtils.concat(key_header, randomBytes(16 - key_header.length));
                }
            } else if (payload.length < 48) {
                // A shorter payload gets a 0 terminator, then non-zero filler up to 48 bytes, so
                // that terminator is the first zero after the data. Example: 20 payload bytes
                // become 21 with the terminator, followed by 27 filler bytes.
                payload = DialogUtils.concat(payload, new byte[]{0});
                if (payload == null) {
                    return null;
                }
                if (payload.length < 48) {
                    byte[][] parts = new byte[2][];
                    parts[0] = payload;
                    // filler without zero bytes
                    int fillerLength = 48 - payload.length;
                    SecureRandom random = new SecureRandom();
                    byte[] filler = new byte[fillerLength];
                    random.nextBytes(filler);
                    // Each zero byte in the filler is redrawn until it is non-zero; unlike
                    // randomBytes, 0x01 may stay here.
                    for (int i = 0; i < fillerLength; i++) {
                        if (filler[i] == 0) {
                            byte[] token;
                            do {
                                token = new byte[1];
                                random.nextBytes(token);
                            } while ((filler[i] = token[0]) == 0);
                        }
                    }
                    parts[1] = filler;
                    payload = DialogUtils.concat(parts);
                }
                if (key_header.length <= 15) {
                    key_header = DialogUtils.concat(key_header, randomBytes(16 - key_header.length));
                }
            } else if (key_header.length < 15 && key_header.length + payload.length < 64) {
                payload = DialogUtils.concat(new byte[]{0}, payload);
                if (payload == null) {
                    return null;
                }
                if (key_header.length + payload.length < 64) {
                    key_header = DialogUtils.concat(key_header, randomBytes(64 - key_header.length - payload.length));
                }
            }
        }
        // Joins header and payload; in each case traced above the result is 64 bytes.
        return DialogUtils.concat(key_header, payload);
    }

    /**
     * Big-endian low 16 bits of l, used for tag block addresses; higher bits are dropped. Example:
     * 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] shortToBytes(int l) {
        return new byte[]{(byte) ((65280 & l) >> 8), (byte) (l & 255)};
    }

    /**
     * Writes the low nb_bytes bytes of l, most significant first. Example: intToBytes(300, 2)
     * gives {0x01, 0x2C}.
     */
    public static byte[] intToBytes(int l, int nb_bytes) {
        byte[] bytes = new byte[nb_bytes];
        for (int i = 0; i < nb_bytes; i++) {
            bytes[(nb_bytes - i) - 1] = (byte) ((l & (255 << (i * 8))) >> (i * 8));
        }
        return bytes;
    }

    /**
     * Big-endian decode in which every byte except the first is taken unsigned and the first keeps
     * its sign, so the result is signed. Example: {0x01, 0x02} gives 258 and {0xFF, 0xFE} gives
     * -2.
     */
    public static int bytesToInt(byte[] bytes) {
        int l = bytes.length - 1;
        int C_ZERO = 0;
        for (int i = 0; i < bytes.length - 1; i++) {
            C_ZERO += (bytes[l - i] & 255) << (i * 8);
        }
        return C_ZERO + (bytes[0] << (l * 8));
    }

    /**
     * Identifies a decrypted 64-byte block without decoding its content. The label ends at a 0 or
     * 1 in the first 16 bytes, with the 1 preferred when it comes first, and falls back to 15
     * bytes when there is no terminator. The type byte is mapped to a name and the whole block is
     * Base64-encoded under "data". Unlisted type bytes, including any above 127 since the byte is
     * signed, map to "UNKNOWN".
     */
    public static HashMap parseBlock(byte[] block) {
        byte label_type = block[0];
        byte[] label = DialogUtils.readTerminated(1, Arrays.copyOfRange(block, 0, 16), (byte) 0);
        byte[] shortLabel = DialogUtils.readTerminated(1, Arrays.copyOfRange(block, 0, 16), (byte) 1);
        boolean useShortLabel = label != null && shortLabel != null && shortLabel.length < label.length;
        if (label == null || useShortLabel) {
            label = shortLabel;
        }
        if (label == null) {
            label = Arrays.copyOfRange(block, 1, 16);
        }
        HashMap entry = MapUtils.mapOf("label", new String(label));
        entry.put("type",
                label_type == 0 ? "SYMMETRIC_ENCRYPTION"
                : label_type == 3 ? "CARD"
                : label_type == 2 ? "PASS"
                : label_type == 18 ? "SEGMENTED_KEY"
                : label_type == 4 ? "FDLT"
                : label_type == 7 ? "BANK"
                : label_type == 8 ? "PHONE"
                : label_type == 9 ? "CRYPTO"
                : label_type == 10 ? "FULLKEY"
                : label_type == 11 ? "NOTE"
                : label_type == 12 ? "BIP39"
                : label_type == 13 ? "IOTA"
                : label_type == 16 ? "CLOUD"
                : label_type == 17 ? "OTP"
                : label_type == 14 ? "EVPAIR"
                : label_type == 15 ? "ELPAIR" : "UNKNOWN");
        entry.put("data", AesUtils.encodeBase64(BASE64_FLAGS, block));
        entry.put("encryption", "V2");
        return entry;
    }

    /**
     * Slots 0 to 2 map to the BSSID1 to BSSID3 regions of the current layout, and any other index
     * returns null. The 8 stored bytes are unmasked with the same XOR that writeBssid applied, so
     * the result still carries the random padding after the address.
     */
    public final byte[] readBssid(int i, boolean decrypt) {
        MemoryRegion memoryRegion;
        if (i == 0) {
            memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.BSSID1 : RegionMapB.BSSID1;
        } else if (i == 1) {
            memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.BSSID2 : RegionMapB.BSSID2;
        } else if (i == 2) {
            memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.BSSID3 : RegionMapB.BSSID3;
        } else {
            return null;
        }
        byte[] level = this.readRawBlocks(memoryRegion.address(), 8);
        if (level == null) {
            return null;
        }
        return this.maskWithKey(level);
    }

    /**
     * Each date is packed into two bytes: the day in the top five bits of the first byte, the
     * month in its low three bits plus the top bit of the second, and the year in the low seven
     * bits of the second. Example: 0xA2 0x97 gives day 20, month 5, year 23. The result holds the
     * flash day, month and year, then the valid-until day, month and year.
     */
    public final byte[] readFlashDate() {
        MemoryRegion flashDateAddress = this.eviProVersionRegion.variant == 0 ? RegionMapA.EviProFLASHDATE : RegionMapB.EviProFLASHDATE;
        byte[] readFlashDate = this.readRegion(flashDateAddress, false);
        byte first = readFlashDate[0];
        byte flashDay = (byte) ((first & 248) >> 3);
        byte second = readFlashDate[1];
        byte flashMonth = (byte) (((first & 7) << 1) | ((second & 128) >> 7));
        byte flashYear = (byte) (second & 127);

        MemoryRegion validDateAddress = this.eviProVersionRegion.variant == 0 ? RegionMapA.EviProVALIDDATE : RegionMapB.EviProVALIDDATE;
        byte[] validDate = this.readRegion(validDateAddress, true);
        byte validFirst = validDate[0];
        byte validSecond = validDate[1];

        return new byte[]{flashDay, flashMonth, flashYear, (byte) ((validFirst & 248) >> 3),
                (byte) (((validFirst & 7) << 1) | ((validSecond & 128) >> 7)), (byte) (validSecond & 127)};
    }

    /**
     * Counts the set bits in bytes 2 and 3 of the 4-byte dynamic-space word, low bit first, and
     * returns 256 per bit; -1 means the read failed. Example: byte 2 = 0x0F and byte 3 = 0 give 4
     * bits, so 1024. reserveSpace sets exactly those four bits.
     */
    public final int readDynamicSpace() {
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.DYNAMIC_SPACE : RegionMapB.DYNAMIC_SPACE;
        byte[] dynamicSpace = this.readRawBlocks(memoryRegion.address(), 4);
        if (dynamicSpace != null) {
            int i3 = 2;
            int l2 = 0;
            int bit = 0;
            for (int j = 0; j < 16; j++) {
                l2 += (byte) ((dynamicSpace[i3] & (1 << bit)) >> bit);
                if (++bit == 8) {
                    i3++;
                    bit = 0;
                }
            }
            return l2 * 256;
        }
        return -1;
    }

    /**
     * String.trim also strips the NUL bytes that writeName pads the 16-byte name with, since they
     * sort below a space.
     */
    public final String readName() {
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.EviProNAME : RegionMapB.EviProNAME;
        return new String(this.readRegion(memoryRegion, true)).trim();
    }

    /**
     * Returns {version, hardware}, each decoded from its region by byteArrayToInt.
     */
    public final int[] readVersion() {
        byte[] l = this.readRegion(this.eviProVersionRegion.variant == 0 ? RegionMapA.EviProVERSION : RegionMapB.EviProVERSION, false);
        MemoryRegion hardware = this.eviProVersionRegion.variant == 0 ? RegionMapA.EviProHARDWARE : RegionMapB.EviProHARDWARE;
        int[] version = new int[2];
        byte[] r = this.readRegion(hardware, false);
        version[0] = DialogUtils.byteArrayToInt(l);
        version[1] = DialogUtils.byteArrayToInt(r);
        return version;
    }

    /**
     * Returns {status byte, maximum password count}. A failed status read gives -1, and a failed
     * count read also gives -1 because readMaxPasswords returns -1. writeBlob and readSecureBlob
     * use the second element as a slot index.
     */
    public final byte[] readStatus() {
        byte maxNumberPassword = (byte) this.readMaxPasswords();
        byte[] statusBytes = this.readRegion(this.eviProVersionRegion.statusRegion(), true);
        byte l = statusBytes == null ? (byte) -1 : statusBytes[0];
        return new byte[]{l, maxNumberPassword};
    }

    /**
     * Same slot mapping as readBssid. The 8 stored bytes are unmasked and turned into a location
     * by toGeolocation, which undoes the masking done by writeGeolocation.
     */
    public final SlotOption readGeolocation(int i, boolean decrypt) {
        MemoryRegion memoryRegion;
        if (i == 0) {
            memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.GEOLOCALISATION1 : RegionMapB.GEOLOCALISATION1;
        } else if (i == 1) {
            memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.GEOLOCALISATION2 : RegionMapB.GEOLOCALISATION2;
        } else if (i == 2) {
            memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.GEOLOCALISATION3 : RegionMapB.GEOLOCALISATION3;
        } else {
            return null;
        }
        byte[] l = this.readRawBlocks(memoryRegion.address(), 8);
        if (l == null) {
            return null;
        }
        return DialogUtils.toGeolocation(this.maskWithKey(l));
    }

    public final BlockchainEntry readItemHeader(int index, boolean decrypt) {
        // Headers are 2 bytes each, two per 4-byte block starting at accessLabelOffset. The first
        // element from divideAndRemainder picks the block and the second picks the half. Example:
        // index 5 reads block 2 and takes its bytes 2 and 3. A failed read gives null.
        int[] division = NetUtils.divideAndRemainder(index, 2);
        int offset = this.accessLabelOffset(division[0]);

        byte[] bytes = new byte[2];
        byte[] global = this.readRawBlocks(offset, 4);

        switch (division[1]) {
            case 0:
                if (global == null) {
                    return null;
                }
                bytes[0] = global[0];
                bytes[1] = global[1];
                break;
            case 1:
                if (global == null) {
                    return null;
                }
                bytes[0] = global[2];
                bytes[1] = global[3];
                break;
        }

        BlockchainEntry payloadRecord = HeaderCodec.decode(bytes);
        // nextIndex records the entry slot this header belongs to; readEntry and the read loops
        // use it as both the slot and the decryption index.
        payloadRecord.nextIndex = index;
        return payloadRecord;
    }

    /**
     * The stored byte is returned signed; -1 marks a failed read, which hasRoom treats as no
     * capacity.
     */
    public final int readMaxPasswords() {
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.NBMDPMAX : RegionMapB.NBMDPMAX;
        byte[] maxPasswordByte = this.readRegion(memoryRegion, true);
        if (maxPasswordByte == null) {
            return -1;
        } else {
            return maxPasswordByte[0];
        }
    }

    /**
     * Reads the 64-byte slot at index and removes the per-slot encryption; a failed read gives
     * null through decryptBlock. A decrypted block of any other length throws NfcException. Only
     * the type and label are parsed, and the decrypted bytes are kept whole.
     */
    public final TagEntry readNumericId(int index, boolean decrypt) throws NfcException {
        byte[] numericIdBlock = this.decryptBlock(index, this.readRawBlocks(this.getOffset(index), 64));
        if (numericIdBlock == null) {
            return null;
        } else if (numericIdBlock.length != 64) {
            throw new NfcException("Numeric ID block read contain only " + numericIdBlock.length + " byte");
        } else {
            HashMap p = parseBlock(numericIdBlock);
            return new TagEntry((String) p.get("type"), (String) p.get("label"), numericIdBlock);
        }
    }

    /**
     * Undoes writeEntry in reverse order. It first removes the per-slot layer with decryptBlock,
     * then, when the header lists key blocks, removes the inner layer on bytes 16 to 63, using
     * those blocks joined as the key together with the plain 16-byte header. A failure of the
     * inner cipher returns null.
     */
    public final HashMap readEntry(byte[] entryBlock, BlockchainEntry payloadRecord) {
        int index = payloadRecord.nextIndex;
        ArrayList keyBlocks = payloadRecord.buildPayload();
        byte[] decryptedEntry = this.decryptBlock(index, entryBlock);

        if (keyBlocks != null && keyBlocks.size() != 0) {
            // The header stays plain because writeEntry encrypts only the part after it; it is
            // used both as cipher input and as the first 16 bytes of the result.
            byte[] header = Arrays.copyOfRange(decryptedEntry, 0, 16);

            byte[] newKey = new byte[0];
            Iterator iterator = keyBlocks.iterator();
            while (iterator.hasNext()) {
                newKey = DialogUtils.concat(newKey, (byte[]) iterator.next());
            }

            byte[] cryptedBlock = Arrays.copyOfRange(decryptedEntry, 16, 64);
            byte[] plainBlock = null;
            try {
                plainBlock = BlockCipher.create(newKey, newKey, header).decrypt(cryptedBlock);
            } catch (Exception e) {
                return null;
            }
            decryptedEntry = DialogUtils.concat(header, plainBlock);
        }
        return parseEntry(decryptedEntry);
    }

    /**
     * Reads the table region twice and retries up to three more pairs until two consecutive reads
     * match, so a read that changed between passes is never decoded. If the reads still differ
     * after that, it returns an empty list. The matching bytes are decoded with secret.
     */
    public final ArrayList readStable(boolean decrypt) {
        byte[] byte2 = this.readRegion(this.eviProVersionRegion.tableRegion(), decrypt);
        byte[] byte3 = this.readRegion(this.eviProVersionRegion.tableRegion(), decrypt);
        int i = 0;
        while (!Arrays.equals(byte2, byte3) && i < 3) {
            byte2 = this.readRegion(this.eviProVersionRegion.tableRegion(), decrypt);
            byte3 = this.readRegion(this.eviProVersionRegion.tableRegion(), decrypt);
            ++i;
        }

        if (!Arrays.equals(byte2, byte3)) {
            return new ArrayList<>();
        }
        return NetUtils.decodeList(byte2, this.secret);
    }

    public final byte[] readDecryptedPass(int index) {
        MemoryRegion memoryRegion;
        // Slot 2 reads RF3PASS after an authentication at address 0; any other index reads
        // RF2PASS.
        if (index == 2) {
            this.debridler.authenticate(0, this.secret);
            memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.RF3PASS : RegionMapB.RF3PASS;
        } else {
            memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.RF2PASS : RegionMapB.RF2PASS;
        }
        byte[] byte2 = this.readRegion(memoryRegion, true);
        byte[] input = null;
        if (byte2 == null) {
            return null;
        }
        // Fewer than 16 bytes cannot form one AES block and give null.
        if (byte2.length < 16) {
            return null;
        }

        byte[] masterKey = this.secret;
        SecretKeySpec key = null;
        try {
            // The AES key is the first 16 bytes of SHA-256 of secret, used with ECB and no
            // padding, so the region length must be a multiple of 16 or the result is null. Any
            // failure in key setup or decryption is swallowed and gives null. decryptBlock caches
            // the slot-1 result as the session passKey.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA256").digest(masterKey), 16);
            key = new SecretKeySpec(keyBytes, "AES/ECB/NoPadding");
        } catch (Exception e) {
        }
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
        } catch (Exception e) {
        }

        try {
            cipher.init(Cipher.DECRYPT_MODE, key);
            input = cipher.doFinal(byte2);
        } catch (Exception e) {
        }
        return input;
    }

    /**
     * Same slot choice, key derivation and failure handling as readDecryptedPass.
     */
    public final byte[] readPass(int i) {
        byte[] bytes;
        if (i == 2) {
            this.debridler.authenticate(0, this.secret);
            MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.RF3PASS : RegionMapB.RF3PASS;
            bytes = this.readRegion(memoryRegion, false);
        } else {
            MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.RF2PASS : RegionMapB.RF2PASS;
            bytes = this.readRegion(memoryRegion, true);
        }
        byte[] result = null;
        if (bytes == null) {
            return null;
        }
        if (bytes.length < 16) {
            return null;
        }

        byte[] masterKey = this.secret;
        SecretKeySpec spec = null;
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA256").digest(masterKey), 16);
            spec = new SecretKeySpec(keyBytes, "AES/ECB/NoPadding");
        } catch (Exception exception) {
        }

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
        } catch (Exception exception) {
        }

        try {
            cipher.init(Cipher.DECRYPT_MODE, spec);
            result = cipher.doFinal(bytes);
        } catch (Exception exception) {
        }
        return result;
    }

    /**
     * Reads length bytes starting at a block address, where each block is 4 bytes. It
     * authenticates at the start address, reads the data in 64-byte chunks of 16 blocks, then
     * reads the remaining bytes in a tail read. Every tag response begins with a status byte,
     * where 0 means success and any other value is retried. It returns null when not ready, when a
     * retry budget runs out, or on any exception.
     */
    public final byte[] readRawBlocks(int address, int length) {
        this.blockIndex = 0;
        if (!this.ready) {
            return null;
        }
        boolean flag = false;
        int i = 0;
        try {
            while (!flag) {
                if (!this.ready) {
                    return null;
                }
                // Authentication is retried until it succeeds; the count passing 20 gives up, so
                // at most 21 attempts are made.
                flag = this.debridler.authenticate(ChipLayout.addressOf(shortToBytes(address)), this.secret);
                if (++i > 20) {
                    return null;
                }
            }

            // Splits length into full 64-byte chunks and a remainder of bytes. Example: length 76
            // gives one chunk and 12 remaining bytes; 1025 gives 16 chunks and 1 byte.
            int[] result = NetUtils.divideAndRemainder(length, 64);
            byte[][] bytes = new byte[result[1] + result[0]][];
            int k = 0;
            if (result[0] > 0) {
                for (k = 0; k < result[0]; k++) {
                    // Chunk k starts 16 blocks after chunk k-1, because 16 blocks of 4 bytes make
                    // 64 bytes.
                    byte[] addr = shortToBytes(k * 16 + address);
                    // Seeding the slot with {1} means the first pass of the loop does not
                    // re-authenticate.
                    bytes[k] = new byte[]{1};
                    int mono = 0;
                    byte[] response;
                    do {
                        if (!this.ready) {
                            return null;
                        }
                        byte[] previous = bytes[k];
                        // A previous response with status 1 and code 21 triggers a fresh
                        // authentication before the read is retried; writeBlocks uses code 18 for
                        // the same purpose.
                        if (previous.length > 1 && previous[0] == 1 & previous[1] == 21) {
                            this.debridler.authenticate(ChipLayout.addressOf(shortToBytes(address + k)), this.secret);
                        }
                        response = bytes[k] = AesUtils.readMultipleBlocks(this.tag, this.dataDevice, addr);
                        mono++;
                    } while (response[0] != 0 && this.ready && mono < 20);
                    // The loop also ends at twenty tries, and reaching that count returns null.
                    if (mono == 20) {
                        return null;
                    }
                    this.blockIndex = k;
                }
            }

            int remainder = result[1];
            // A remainder of 1 to 4 bytes fits one block and is read with a single-block command.
            if (remainder > 0 & remainder < 5) {
                byte[] addr = shortToBytes(k * 16 + address);
                bytes[k] = new byte[]{1};
                int status = 0;
                byte[] response;
                do {
                    if (!this.ready) {
                        return null;
                    }
                    byte[] previous = bytes[k];
                    if (previous.length > 1 && previous[0] == 1 & previous[1] == 21) {
                        this.debridler.authenticate(ChipLayout.addressOf(shortToBytes(address)), this.secret);
                    }
                    response = bytes[k] = AesUtils.readSingleBlock(this.tag, addr, this.dataDevice);
                    status++;
                } while (response[0] != 0 && this.ready && status < 20);
                if (status == 20) {
                    return null;
                }
            } else if (remainder > 4) {
                byte[] p = shortToBytes(k * 16 + address);
                bytes[k] = new byte[]{1};
                int allocator = 0;
                byte[] response;
                do {
                    if (!this.ready) {
                        return null;
                    }
                    byte[] previous = bytes[k];
                    if (previous.length > 1 && previous[0] == 1 & previous[1] == 21) {
                        this.debridler.authenticate(ChipLayout.addressOf(shortToBytes(address + k)), this.secret);
                    }
                    response = bytes[k] = AesUtils.readBlockRange((byte) (int) Math.ceil(result[1] / 4.0F), this.tag, this.dataDevice, p);
                    allocator++;
                } while (response[0] != 0 && this.ready && allocator < 20);
                if (allocator == 20) {
                    return null;
                }
            }

            // each response starts with a status byte
            byte[] t = new byte[length];
            int i6 = 0;
            int last = 0;
            // Copies each chunk's 64 data bytes into place, skipping the leading status byte. l is
            // incremented before the copy, so response index l + 1 lands at output offset l.
            for (; i6 < result[0]; i6++) {
                int l = 0;
                while (l < 64) {
                    last = i6 * 64 + l;
                    byte[] response = bytes[i6];
                    l++;
                    t[last] = response[l];
                }
            }

            if (result[1] > 0) {
                // The tail goes right after the last full chunk, at result[0] * 64 when there are
                // chunks and at 0 otherwise; only result[1] bytes are taken after the status byte.
                int destination = result[0] > 0 ? last + 1 : last;
                System.arraycopy(bytes[i6], 1, t, destination, result[1]);
            }

            return t;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads every whole block the region spans, then narrows the bytes to the region's start and
     * end when the region does not begin at byte 0 of its first block or is shorter than 4 bytes.
     * Example: a region with start 2 reads its whole block and keeps only the part from start to
     * end.
     */
    public final byte[] readRegion(MemoryRegion memoryRegion, boolean decrypt) {
        byte[] bytes = this.readRawBlocks(memoryRegion.address(), memoryRegion.blockCount() * 4);
        if (bytes != null && (memoryRegion.start() > 0 || memoryRegion.length() < 4)) {
            bytes = Arrays.copyOfRange(bytes, memoryRegion.start(), memoryRegion.end());
        }

        return bytes;
    }

    /**
     * Each byte is masked to 0..255 so values above 127 do not come out negative; readAdminMaxTry
     * relies on this.
     */
    public final int[] readUnsigned(int address, int length, boolean decrypt) {
        byte[] integers = this.readRawBlocks(address, length);
        int[] integersArray = new int[length];

        for (int k = 0; k < integers.length; ++k) {
            integersArray[k] = integers[k] & 255;
        }

        return integersArray;
    }

    /**
     * Writes data starting at a block address, 4 bytes per block, after authenticating at that
     * address. Whole blocks are written one at a time, with up to 20 tries each. The 1 to 3
     * trailing bytes are merged into a full block at byte position offset. It returns false when
     * not ready, when a retry budget runs out, or on any exception, including a null data array.
     */
    public final boolean writeBlocks(int address, int offset, boolean overwrite, byte[] data) {
        this.blockIndex = 0;
        if (!this.ready) {
            return false;
        }
        byte[] response = new byte[]{1};
        boolean authenticated = false;
        int attempts = 0;
        try {
            while (!authenticated) {
                if (!this.ready) {
                    return false;
                }
                authenticated = this.debridler.authenticate(ChipLayout.addressOf(shortToBytes(address)), this.secret);
                // The count is checked before it is incremented, so authentication gives up after
                // 22 failed attempts.
                if (attempts > 20) {
                    return false;
                }
                attempts++;
            }

            int[] division = NetUtils.divideAndRemainder(data.length, 4);
            int block = 0;
            if (division[0] > 0) {
                while (block < division[0]) {
                    int blockAddress = address + block;
                    byte[] addr = shortToBytes(blockAddress);
                    int tries = 0;
                    while (true) {
                        if (!this.ready) {
                            return false;
                        }
                        // Status 1 with code 18 from the previous write triggers re-authentication
                        // at this block before the retry.
                        if (response.length > 1 && response[0] == 1 & response[1] == 18) {
                            this.debridler.authenticate(ChipLayout.addressOf(shortToBytes(blockAddress)), this.secret);
                        }
                        byte[] chunk = new byte[4];
                        int start = block * 4;
                        chunk[0] = data[start];
                        chunk[1] = data[start + 1];
                        chunk[2] = data[start + 2];
                        chunk[3] = data[start + 3];
                        response = AesUtils.writeSingleBlock(this.tag, addr, chunk, this.dataDevice);
                        // A block counts as written on status 0, or when ready has dropped, in
                        // which case the next check returns false.
                        if (response[0] == 0 || !this.ready) {
                            this.blockIndex = block;
                            block++;
                            break;
                        }
                        if (++tries >= 20) {
                            return false;
                        }
                    }
                }
            }

            if (division[1] > 0) {
                byte[] lastBlock;
                // For a partial last block, overwrite false keeps the block's other bytes by
                // reading it first, while overwrite true starts from four 0xFF bytes. Example:
                // setAdminPassParam writes 2 bytes at offset 2 and keeps bytes 0 and 1. offset
                // applies only to this tail, and offset plus the tail length must stay within 4
                // bytes, or the copy throws and the write returns false.
                if (!overwrite) {
                    lastBlock = this.readRawBlocks(address + block, 4);
                } else {
                    lastBlock = new byte[]{-1, -1, -1, -1};
                }
                System.arraycopy(data, block * 4, lastBlock, offset, division[1]);
                int blockAddress = address + block;
                byte[] addr = shortToBytes(blockAddress);
                int tries = 0;
                do {
                    if (!this.ready) {
                        return false;
                    }
                    if (response.length > 1 && response[0] == 1 & response[1] == 18) {
                        this.debridler.authenticate(ChipLayout.addressOf(shortToBytes(blockAddress)), this.secret);
                    }
                    response = AesUtils.writeSingleBlock(this.tag, addr, lastBlock, this.dataDevice);
                } while (response[0] != 0 && this.ready && ++tries < 20);
                if (tries == 20) {
                    return false;
                }
                this.blockIndex = block;
                return true;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The data must be exactly the region's length; otherwise InvalidParameterException reaches
     * the caller, since it is not caught here. The region's start is passed as the byte offset,
     * which writeBlocks applies only to a trailing partial block.
     */
    public final boolean writeTo(MemoryRegion memoryRegion, byte[] data, boolean encrypt) {
        if (memoryRegion.length() != data.length) {
            throw new InvalidParameterException("Address and data must have the same length");
        }
        return this.writeBlocks(memoryRegion.address(), memoryRegion.start(), false, data);
    }

    public final boolean setAdminMaxTry(int maxTry, boolean decrypt) {
        // Only 0 to 255 fit the single stored byte; any other value returns false without writing.
        if (maxTry >= 0 && maxTry <= 255) {
            byte[] bytes = new byte[]{(byte) (maxTry & 255)};
            MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.ADMINMAXTRY : RegionMapB.ADMINMAXTRY;
            return this.writeTo(memoryRegion, bytes, decrypt);
        } else {
            return false;
        }
    }

    public final boolean setAdminTry(int maxTry) {
        if (maxTry >= 0 && maxTry <= 255) {
            byte[] bytes = new byte[]{(byte) (maxTry & 255)};
            MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.ADMINTRY : RegionMapB.ADMINTRY;
            return this.writeTo(memoryRegion, bytes, false);
        } else {
            return false;
        }
    }

    /**
     * Read-modify-write: the whole status region is read, only its first byte is replaced, and the
     * rest is written back unchanged.
     */
    public final boolean writeStatus(int status) {
        byte[] statuses = this.readRegion(this.eviProVersionRegion.statusRegion(), true);
        if (statuses == null) {
            return false;
        }
        statuses[0] = (byte) status;
        return this.writeTo(this.eviProVersionRegion.statusRegion(), statuses, false);
    }

    public final boolean setPinCodeTry(int value, boolean encrypt) {
        if (value >= 0 && value <= 255) {
            byte[] bytes = new byte[]{(byte) (value & 255)};
            MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.PINCODETRY : RegionMapB.PINCODETRY;
            return this.writeTo(memoryRegion, bytes, encrypt);
        } else {
            return false;
        }
    }

    public final void setConnected(boolean connect) {
        // ready is set before the layout read because readRawBlocks refuses to run while it is
        // false.
        this.ready = connect;
        // The layout is read only on the first connect: the third of three bytes read from block
        // address 8 selects the ChipLayout. A failed or short read clears ready again, and
        // disconnecting keeps the loaded layout.
        if (connect && this.eviProVersionRegion == null) {
            byte[] plainBytes = this.readRawBlocks(8, 3);
            if (plainBytes != null && plainBytes.length >= 3) {
                int l = plainBytes[2] & 255;
                this.eviProVersionRegion = new ChipLayout(l, 0);
            } else {
                this.ready = false;
            }
        }
    }

    public final boolean setAdminPassParam(int adminParam) {
        // The value is stored as two big-endian bytes in the second half of the region's first
        // block. overwrite false makes writeBlocks read the block first, so bytes 0 and 1 are
        // kept. Example: 513 is written as {0x02, 0x01}.
        if (adminParam >= 0 && adminParam <= 65535) {
            byte[] paramBytes = intToBytes(adminParam, 2);
            MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.ADMINPASSPARAM : RegionMapB.ADMINPASSPARAM;
            return this.writeBlocks(memoryRegion.address(), 2, false, paramBytes);
        } else {
            return false;
        }
    }

    /**
     * Removes the per-slot layer. The counter is the session counter plus index * 4, and the key
     * is the first 16 bytes of SHA-256 over passKey followed by encodeIndex(index, nonce), so a
     * block only decrypts under the slot index it was encrypted for. passKey is read once through
     * readDecryptedPass(1) and cached on the session. A null block gives null.
     */
    public final byte[] decryptBlock(int index, byte[] block) {
        if (block != null) {
            VicinityTagSession session = this.debridler;
            byte[] counter = session.getCounter().add(BigInteger.valueOf(index * 4)).toByteArray();
            if (counter != null) {
                byte[][] parts = new byte[2][];
                byte[] passKey = session.passKey;
                if (passKey == null) {
                    passKey = session.keyStore.readDecryptedPass(1);
                    session.passKey = passKey;
                }
                parts[0] = passKey;
                parts[1] = AesUtils.encodeIndex(index, session.nonce);
                byte[] hash = AesUtils.sha256(DialogUtils.concat(parts));
                if (hash != null) {
                    return AesUtils.decrypt(counter, Arrays.copyOfRange(hash, 0, 16), this.secret, block);
                }
            }
        }
        return null;
    }

    /**
     * Mirror of decryptBlock with the same counter and key derivation. The index given here must
     * be the slot later used to decrypt, or the key and counter will differ.
     */
    public final byte[] encryptBlock(int index, byte[] block) {
        if (block != null) {
            VicinityTagSession session = this.debridler;
            byte[] counter = session.getCounter().add(BigInteger.valueOf(index * 4)).toByteArray();
            if (counter != null) {
                byte[][] parts = new byte[2][];
                byte[] passKey = session.passKey;
                if (passKey == null) {
                    passKey = session.keyStore.readDecryptedPass(1);
                    session.passKey = passKey;
                }
                parts[0] = passKey;
                parts[1] = AesUtils.encodeIndex(index, session.nonce);
                byte[] hash = AesUtils.sha256(DialogUtils.concat(parts));
                if (hash != null) {
                    return AesUtils.encrypt(counter, Arrays.copyOfRange(hash, 0, 16), this.secret, block);
                }
            }
        }
        return null;
    }

    /**
     * Erases up to writeSuccessCount used entries among slots 0 to entryCount - 1 by overwriting
     * each with 64 bytes of 0xFF, then resets the status byte to 0. A slot counts as blank when
     * its first 4 bytes are all 0xFF, and a failed read counts as used and is erased. Scanning
     * stops at the 100th blank slot. Example: with a count of 2, a blank slot 0 and used slots 1
     * and 2, slots 1 and 2 are erased and the loop ends.
     */
    public final void clearEntries(int writeSuccessCount, int entryCount) {
        byte[] dataToWrite = new byte[64];
        Arrays.fill(dataToWrite, (byte) -1);
        int successCount = 0;
        int h = -1;
        boolean bodyCheck = true;
        int blankCount = 0;

        while (successCount < writeSuccessCount && h < entryCount - 1) {
            h++;
            int blankHeader = this.getOffset(h);
            byte[] o = this.readRawBlocks(this.getOffset(h), 4);
            boolean blankEntry;
            if (o != null && o.length == 4) {
                blankEntry = o[0] == -1 & o[1] == -1 & o[2] == -1 & o[3] == -1;
            } else {
                blankEntry = false;
            }

            if (!blankEntry) {
                if (!this.writeBlocks(blankHeader, 0, true, dataToWrite)) {
                    // A failed erase returns at once and leaves the status byte unchanged.
                    return;
                }
                if (bodyCheck) {
                    bodyCheck = false;
                }
                successCount++;
                continue;
            }
            if (bodyCheck) {
                bodyCheck = false;
            }
            if (++blankCount >= 100) {
                break;
            }
        }

        this.writeStatus(0);
    }

    /**
     * Builds the 64-byte record with buildRecord, applies the inner layer when the header lists
     * key blocks, then the per-slot layer, and writes the slot with overwrite. Null content, label
     * or header returns false. When there are no key blocks, a null record from buildRecord
     * reaches writeBlocks as null data, and writeBlocks returns false.
     */
    public final boolean writeEntry(int entryIndex, byte type, String headerContent, byte[] content, BlockchainEntry payloadRecord) {
        if (content == null) {
            return false;
        }
        if (headerContent == null) {
            return false;
        }
        if (payloadRecord == null) {
            return false;
        }
        byte[] entriyFullContent = buildRecord(type, headerContent, content);
        ArrayList keyBlocks = payloadRecord.buildPayload();
        byte[] tmpBuffer;
        if (keyBlocks != null) {
            if (keyBlocks.size() == 0) {
                tmpBuffer = this.encryptBlock(entryIndex, entriyFullContent);
            } else {
                // Bytes 0 to 15 stay plain and go into the inner cipher as the header. Only bytes
                // 16 to 63 are encrypted with the joined key blocks, and readEntry removes the two
                // layers in the opposite order.
                byte[] header = Arrays.copyOfRange(entriyFullContent, 0, 16);
                byte[] newKey = new byte[0];
                Iterator iterator = keyBlocks.iterator();
                while (iterator.hasNext()) {
                    newKey = DialogUtils.concat(newKey, (byte[]) iterator.next());
                }
                entriyFullContent = DialogUtils.concat(header,
                        BlockCipher.encrypt(Arrays.copyOfRange(entriyFullContent, 16, 64), newKey, newKey, header));
                tmpBuffer = this.encryptBlock(entryIndex, entriyFullContent);
            }
        } else {
            tmpBuffer = this.encryptBlock(entryIndex, entriyFullContent);
        }

        return this.writeBlocks(this.getOffset(entryIndex), 0, true, tmpBuffer);
    }

    /**
     * XORs data with the tag id, then with secret[0..n), then with secret[n..2n), where n is the
     * data length. XOR is its own inverse, so the same call masks before a write and unmasks after
     * a read. Arrays.copyOfRange zero-pads a tag id or secret that is too short, and the affected
     * positions are then not changed by that source.
     */
    public final byte[] maskWithKey(byte[] data) {
        return NetUtils.xorBytes(
                NetUtils.xorBytes(
                        NetUtils.xorBytes(data, Arrays.copyOfRange(this.tag.getId(), 0, data.length)),
                        Arrays.copyOfRange(this.secret, 0, data.length)),
                Arrays.copyOfRange(this.secret, data.length, data.length * 2));
    }

    /**
     * Encodes each header to 2 bytes at position i * 2 in a 200-byte buffer, which holds 100
     * headers, and positions past the list stay zero. The whole buffer is written from the first
     * header block with overwrite. A list of more than 100 headers overflows the buffer and
     * throws.
     */
    public final void writeHeaders(ArrayList headers, boolean encrypt) {
        byte[] buffer = new byte[200];

        for (int i = 0; i < headers.size(); ++i) {
            byte[] header = HeaderCodec.encode((BlockchainEntry) headers.get(i));
            buffer[i * 2] = header[0];
            buffer[i * 2 + 1] = header[1];
        }

        if (headers.size() < 100) {
            for (int k = headers.size(); k < 100; ++k) {
                buffer[k * 2] = 0;
                buffer[k * 2 + 1] = 0;
            }
        }

        this.writeBlocks(this.accessLabelOffset(0), 0, true, buffer);
    }

    public final void clearRegion(int size, boolean encrypt) {
        // Writes size * 2 zero bytes from the first header block, blanking the first size headers.
        byte[] buffer = new byte[size * 2];

        for (int k = 0; k < size * 2; ++k) {
            buffer[k] = 0;
        }

        this.writeBlocks(this.accessLabelOffset(0), 0, true, buffer);
    }

    public final boolean writeBlob(byte[] blob, byte[] key) {
        // Key and blob together may not exceed the 1025 bytes that readSecureBlob reads back.
        if (blob.length + key.length > 1025) {
            return false;
        }

        // The slot index comes from the stored maximum-password count and must be 1 to 100; a
        // failed read gives -1 and is rejected.
        byte i = this.readStatus()[1];

        if ((i < 1) | (i > 100)) {
            return false;
        }

        // Only the key is encrypted, under the slot index, and the blob follows it unencrypted.
        // readSecureBlob takes the first 512 of the 1025 bytes it reads as the encrypted key.
        byte[] block = DialogUtils.concat(this.encryptBlock(i, key), blob);
        return this.writeBlocks(this.getKeyOffset(i), 0, true, block);
    }

    public final boolean writeBssid(byte[] bssid, int index, boolean encrypt) {
        MemoryRegion start;
        if (bssid == null) {
            return false;
        }
        // The address is placed in an 8-byte slot and the rest is filled with random bytes before
        // masking. checkAccess compares only the first bssid.length bytes, so the padding does not
        // affect matching. An address longer than 8 bytes makes the copy throw.
        byte[] bssidReformated = new byte[8];
        System.arraycopy(bssid, 0, bssidReformated, 0, bssid.length);
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        System.arraycopy(random, 0, bssidReformated, bssid.length, 8 - bssid.length);

        if (index == 0) {
            start = this.eviProVersionRegion.variant == 0 ? RegionMapA.BSSID1 : RegionMapB.BSSID1;
        } else if (index == 1) {
            start = this.eviProVersionRegion.variant == 0 ? RegionMapA.BSSID2 : RegionMapB.BSSID2;
        } else {
            if (index != 2) {
                return false;
            }

            start = this.eviProVersionRegion.variant == 0 ? RegionMapA.BSSID3 : RegionMapB.BSSID3;
        }

        return this.writeBlocks(start.address(), 0, true, this.maskWithKey(bssidReformated));
    }

    public final boolean writeBankEntry(int index, Map iban_entry, BlockchainEntry payloadRecord) {
        boolean result = false;
        // The label may have at most 15 characters. With an IBAN, IBAN plus name may total 47
        // characters; without one, account plus account_bis may total 46. The checks are repeated
        // after the capacity read, and the entry is written as type 7 only when index is below
        // capacity.
        if (((String) iban_entry.get("label")).length() > 15) {
            return false;
        }
        if (iban_entry.get("iban") == null) {
            if (((String) iban_entry.get("account")).length() + ((String) iban_entry.get("account_bis")).length() > 46) {
                return false;
            }
        } else {
            if (((String) iban_entry.get("iban")).length() + ((String) iban_entry.get("name")).length() > 47) {
                return false;
            }
        }
        int capacity = this.readMaxPasswords();
        String label = (String) iban_entry.get("label");
        if (label != null && label.length() <= 15) {
            if (iban_entry.get("iban") == null) {
                if (((String) iban_entry.get("account")).length() + ((String) iban_entry.get("account_bis")).length() > 46) {
                    return result;
                }
            } else {
                if (((String) iban_entry.get("iban")).length() + ((String) iban_entry.get("name")).length() > 47) {
                    return result;
                }
            }
            if (hasRoom(index, capacity)) {
                result = this.writeEntry(index, (byte) 7, label, AesUtils.encodeBank(iban_entry), payloadRecord);
            }
        }
        return result;
    }

    public final int readAdminMaxTry() {
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.ADMINMAXTRY : RegionMapB.ADMINMAXTRY;
        // A stored 0 is read as the default of 3 tries.
        int tryCount = this.readUnsigned(memoryRegion.address(), 1, false)[0];
        if (tryCount == 0) {
            tryCount = 3;
        }

        return tryCount;
    }

    public final boolean writeCardEntry(int index, String identifier, String number, String expiryMonth, String expiryYear, String cvv, String extra, BlockchainEntry payloadRecord) {
        int capacity = this.readMaxPasswords();
        // The six strings may total 62 characters. The identifier becomes the label, and the other
        // five are joined by joinWithSeparator into the type 3 content.
        if (identifier.length() + number.length() + expiryMonth.length() + expiryYear.length() + cvv.length() + extra.length() > 62 || !hasRoom(index, capacity)) {
            return false;
        } else {
            ArrayList blocks = new ArrayList<>();
            blocks.add(number.getBytes());
            blocks.add(expiryMonth.getBytes());
            blocks.add(expiryYear.getBytes());
            blocks.add(cvv.getBytes());
            blocks.add(extra.getBytes());
            return this.writeEntry(index, (byte) 3, identifier, DialogUtils.joinWithSeparator(blocks), payloadRecord);
        }
    }

    /**
     * Sets the low four bits of byte 2 of the dynamic-space word and writes the block back with
     * overwrite false, keeping the other bytes. readDynamicSpace then counts at least those four
     * bits, 1024, and a second call changes nothing. A failed read returns without writing.
     */
    public final void reserveSpace(boolean encrypt) {
        int variant = this.eviProVersionRegion.variant;
        MemoryRegion regionA = RegionMapA.DYNAMIC_SPACE;
        MemoryRegion regionB = RegionMapB.DYNAMIC_SPACE;
        byte[] partition = this.readRawBlocks((variant == 0 ? regionA : regionB).address(), 4);
        if (partition == null) {
            return;
        }

        int i3 = 2;
        int bit = 0;
        for (int j = 0; j < 4; ++j) {
            partition[i3] |= 1 << bit;
            if (++bit == 8) {
                i3++;
                bit = 0;
            }
        }

        this.writeBlocks((this.eviProVersionRegion.variant != 0 ? regionB : regionA).address(), 0, false, partition);
    }

    public final boolean writeKeyEntry(int index, Map entry, BlockchainEntry payloadRecord) {
        boolean result = false;
        // Labels over 15 characters are refused here, but the write below needs 14 or fewer, so a
        // 15-character label returns false as well. The payload is the Base64-decoded key followed
        // by 16 random bytes. A 32-byte key thus gives the 48-byte payload that buildRecord pads
        // only in the header.
        if (((String) entry.get("label")).length() > 15) {
            return false;
        }
        int capacity = this.readMaxPasswords();
        if ((String) entry.get("label") != null && ((String) entry.get("label")).length() <= 14 && hasRoom(index, capacity)) {
            String label = (String) entry.get("label");
            byte[] info = new byte[16];
            new SecureRandom().nextBytes(info);
            byte[] data_content = DialogUtils.concat(Base64.decode((String) entry.get("key"), BASE64_FLAGS), info);
            result = this.writeEntry(index, (byte) 15, label, data_content, payloadRecord);
        }
        return result;
    }

    public final boolean writeName(String name) {
        byte[] nameBytes = new byte[16];
        // The name is truncated to 16 bytes in the platform charset, and the rest of the array
        // stays zero, which readName trims off. The write covers 4 whole blocks with overwrite.
        System.arraycopy(name.getBytes(), 0, nameBytes, 0, Math.min(name.getBytes().length, 16));

        for (int k = name.length(); k < 16; ++k) {
            nameBytes[k] = 0;
        }

        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.EviProNAME : RegionMapB.EviProNAME;
        return this.writeBlocks(memoryRegion.address(), 0, true, nameBytes);
    }

    public final int accessLabelOffset(int offset) {
        // Block address of the header table plus a block offset; headers are packed two to a
        // block.
        MemoryRegion memoryRegion = (this.eviProVersionRegion.variant == 0) ? RegionMapA.STARTACCESSLABEL : RegionMapB.STARTACCESSLABEL;
        return memoryRegion.address() + offset;
    }

    public final boolean writePasswordEntry(int index, Map entry, BlockchainEntry payloadRecord) {
        boolean result = false;
        if (((String) entry.get("label")).length() > 15) {
            return false;
        }
        // Password plus number may total 46 characters. The entry is written as type 10 through
        // encodeFullKey only when index is below capacity.
        if (((String) entry.get("password")).length() + ((String) entry.get("number")).length() > 46) {
            return false;
        }
        int capacity = this.readMaxPasswords();
        if (entry.get("label") != null && ((String) entry.get("label")).length() <= 15) {
            if (((String) entry.get("password")).length() + ((String) entry.get("number")).length() <= 46 && hasRoom(index, capacity)) {
                result = this.writeEntry(index, (byte) 10, (String) entry.get("label"), ByteBufferCompat.encodeFullKey(entry), payloadRecord);
            }
        }
        return result;
    }

    public final boolean writeGeolocation(int index, Location location, int accuracy, boolean publicFlag, boolean ActiveFlag) {
        byte[] geolocationBlock;

        // Accuracy must fit in 5 bits, 0 to 31; larger values write nothing and return false.
        if (accuracy > 31) {
            geolocationBlock = null;
        } else {
            // Coordinates are rounded to 6 decimals and stored as absolute values, with the signs
            // kept as flags. The integer degrees go into bytes 0 and 1, one byte each. The
            // fraction in millionths, at most 999999, is spread over three bytes from
            // intToByteArray, the third cut to four bits: longitude in bytes 2, 3 and the low
            // nibble of byte 4, latitude in bytes 5, 6 and the high nibble of byte 4.
            double longitude = NetUtils.roundTo(location.getLongitude(), 6);
            double latitude = NetUtils.roundTo(location.getLatitude(), 6);
            boolean negativeLongitude = longitude < 0.0;
            boolean negativeLatitude = latitude < 0.0;
            if (negativeLongitude) {
                longitude *= -1.0;
            }
            if (negativeLatitude) {
                latitude *= -1.0;
            }
            int longitudeDegrees = (int) Math.floor(longitude);
            int latitudeDegrees = (int) Math.floor(latitude);

            geolocationBlock = new byte[8];
            geolocationBlock[0] = (byte) longitudeDegrees;
            geolocationBlock[1] = (byte) latitudeDegrees;
            byte[] bytes = DialogUtils.intToByteArray((int) Math.round((longitude - longitudeDegrees) * 1E06));
            geolocationBlock[2] = bytes[3];
            geolocationBlock[3] = bytes[2];
            geolocationBlock[4] = (byte) (bytes[1] & 15);
            bytes = DialogUtils.intToByteArray((int) Math.round((latitude - latitudeDegrees) * 1E06));
            geolocationBlock[5] = bytes[3];
            geolocationBlock[6] = bytes[2];
            geolocationBlock[4] = (byte) ((byte) ((bytes[1] & 15) << 4) | geolocationBlock[4]);
            // Byte 7 holds the flags: bit 7 for negative longitude, bit 6 for negative latitude,
            // bit 5 for public, and bits 0 to 4 for accuracy. Example: a longitude of -2.35 sets
            // bit 7 and stores 2 degrees and 350000 millionths.
            if (negativeLongitude) {
                geolocationBlock[7] |= 128;
            }
            if (negativeLatitude) {
                geolocationBlock[7] |= 64;
            }
            if (publicFlag) {
                geolocationBlock[7] |= 32;
            }
            geolocationBlock[7] = (byte) ((byte) (accuracy & 31) | geolocationBlock[7]);
        }

        if (geolocationBlock == null) {
            return false;
        }
        MemoryRegion memoryRegion;
        if (index == 0) {
            memoryRegion = (this.eviProVersionRegion.variant == 0) ? RegionMapA.GEOLOCALISATION1 : RegionMapB.GEOLOCALISATION1;
        } else if (index == 1) {
            memoryRegion = (this.eviProVersionRegion.variant == 0) ? RegionMapA.GEOLOCALISATION2 : RegionMapB.GEOLOCALISATION2;
        } else {
            if (index != 2) {
                return false;
            }
            memoryRegion = (this.eviProVersionRegion.variant == 0) ? RegionMapA.GEOLOCALISATION3 : RegionMapB.GEOLOCALISATION3;
        }

        // The block is masked with maskWithKey before the write, which readGeolocation and
        // readGeolocations undo.
        return this.writeBlocks(memoryRegion.address(), 0, true, this.maskWithKey(geolocationBlock));
    }

    public final int readVersionNumber(boolean decrypt) {
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.EviProVERSION : RegionMapB.EviProVERSION;
        // bytesToInt treats the first byte as signed.
        return bytesToInt(this.readRegion(memoryRegion, decrypt));
    }

    public final boolean writeShort(byte[] group, int index, boolean decrypt) {
        // Same block and half selection as readItemHeader. The block is read, the chosen half is
        // replaced by the first two bytes of group, and the whole block is written back, so the
        // other header is kept.
        int[] division = NetUtils.divideAndRemainder(index, 2);
        int offset = this.accessLabelOffset(division[0]);
        byte[] block = this.readRawBlocks(offset, 4);
        switch (division[1]) {
            case 0:
                if (block == null) {
                    return false;
                }
                block[0] = group[0];
                block[1] = group[1];
                break;
            case 1:
                if (block == null) {
                    return false;
                }
                block[2] = group[0];
                block[3] = group[1];
                break;
        }

        if (offset == -1) {
            return false;
        }
        return this.writeBlocks(offset, 0, true, block);
    }

    public final int getOffset(int i) {
        MemoryRegion memoryRegion = (this.eviProVersionRegion.variant == 0) ? RegionMapA.OFFSET_STARTID : RegionMapB.OFFSET_STARTID;
        // Each entry slot spans 16 blocks, or 64 bytes. Example: slot 3 starts 48 blocks after the
        // OFFSET_STARTID address.
        return i * 16 + memoryRegion.address();
    }

    public final boolean writeDataEntry(int index, Map note, BlockchainEntry payloadRecord) {
        if (((String) note.get("label")).length() > 15) {
            return false;
        }
        // Data of exactly 48 characters is refused. The label may have 15 characters, and the note
        // is stored as UTF-8 with type 11.
        if (((String) note.get("data")).length() == 48) {
            return false;
        }
        int capacity = this.readMaxPasswords();
        String label = (String) note.get("label");
        if (label != null && ((String) note.get("label")).length() <= 15 && ((String) note.get("data")).length() != 48 && hasRoom(index, capacity)) {
            return this.writeEntry(index, (byte) 11, label, ((String) note.get("data")).getBytes(Charsets2.UTF8), payloadRecord);
        }
        return false;
    }

    /**
     * Derives an AES key from SHA-256 of the tag id, truncated according to the ordinal of
     * KeySize.AES256: 16 bytes for ordinal 0, 32 for ordinal 1. That key decrypts the data
     * cipherHelper returns for the tag id, and the plaintext becomes secret. Missing key data
     * returns null, and an exception during key setup or decryption leaves the result null.
     */
    public final byte[] deriveKey() {
        DataDevice dataDevice = this.dataDevice;
        byte[] aesKey = null;
        SecretKeySpec spec;
        try {
            KeySize keySize = KeySize.AES256;
            byte[] id = dataDevice.tag.getId();
            spec = null;
            try {
                byte[] digest = MessageDigest.getInstance("SHA256").digest(id);
                int ordinal = keySize.ordinal();
                byte[] masterKey = Arrays.copyOf(digest, (ordinal != 0 ? ordinal != 1 ? 0 : 256 : 128) / 8);
                spec = new SecretKeySpec(masterKey, "AES");
            } catch (Exception e) {
            }
        } catch (Exception e) {
            return aesKey;
        }
        Cipher cipher = null;
        try {
            try {
                cipher = Cipher.getInstance("AES");
            } catch (Exception e) {
            }
            byte[] keyData = this.cipherHelper.getKeyData(dataDevice.tag.getId());
            if (keyData == null) {
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, spec);
            aesKey = cipher.doFinal(keyData);
        } catch (Exception e) {
        }
        return aesKey;
    }

    public final boolean writeIdPassEntry(int index, Map entry, BlockchainEntry payloadRecord) {
        String label = (String) entry.get("label");
        String id = (String) entry.get("id");
        String password = (String) entry.get("password");
        boolean result = false;
        // The separator counts only when id is non-empty, so label, id and password may total 62
        // characters, or 61 with an id. Example: a label of 10, an id of 5 and a password of 20
        // make 35, within 61.
        int separator = id.length() > 0 ? 1 : 0;
        if (label.length() + id.length() + password.length() > 62 - separator) {
            return false;
        }

        int capacity = this.readMaxPasswords();
        String entryLabel = (String) entry.get("label");
        if (entryLabel != null && entryLabel.length() <= 15 && hasRoom(index, capacity)) {
            byte[] data_content;
            try {
                String currentLabel = (String) entry.get("label");
                String currentId = (String) entry.get("id");
                String currentPassword = (String) entry.get("password");
                int mono1 = currentId.length() > 0 ? 1 : 0;
                if (currentLabel.length() + currentId.length() + currentPassword.length() <= 62 - mono1) {
                    ArrayList blocks = new ArrayList<>();
                    if (currentId.length() > 0) {
                        blocks.add(currentId.getBytes());
                        blocks.add(currentPassword.getBytes());
                        data_content = DialogUtils.joinWithSeparator(blocks);
                        // A joined id and password of exactly 48 bytes gets a trailing zero,
                        // making 49, so the payload is no longer the 48-byte length that
                        // buildRecord and parseRecord test for.
                        if (mono1 == 1 && data_content.length == 48) {
                            data_content = DialogUtils.concat(data_content, new byte[]{0});
                        }
                    } else {
                        data_content = currentPassword.getBytes();
                    }
                } else {
                    data_content = null;
                }
            } catch (Exception e) {
                data_content = null;
            }
            result = this.writeEntry(index, (byte) 2, entryLabel, data_content, payloadRecord);
        }
        return result;
    }

    public final int readPinCodeTry() {
        // Reads 2 bytes: variant 0 keeps its count in the first and other layouts in the second. A
        // stored 0 means the default of 3, and -1 means the read failed.
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.PINCODETRY : RegionMapB.PINCODETRY;
        byte[] pinCodeNumber = this.readRawBlocks(memoryRegion.address(), 2);
        if (pinCodeNumber == null) {
            return -1;
        }
        byte pinCodeTry;
        if (this.eviProVersionRegion.variant == 0) {
            pinCodeTry = pinCodeNumber[0];
        } else {
            pinCodeTry = pinCodeNumber[1];
        }

        if (pinCodeTry == 0) {
            return 3;
        }

        return pinCodeTry & 255;
    }

    public final boolean writeEncrypted(byte[] data, int index, boolean encrypt) {
        // Encrypts data under the slot index and writes it to the slot as it is, with no
        // buildRecord framing; a null from encryptBlock makes the write return false.
        return this.writeBlocks(this.getOffset(index), 0, true, this.encryptBlock(index, data));
    }

    public final int getKeyOffset(int offset) {
        // Same address as getOffset; writeBlob and readSecureBlob use it with the slot taken from
        // readStatus.
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.OFFSET_STARTID : RegionMapB.OFFSET_STARTID;
        return offset * 16 + memoryRegion.address();
    }

    public final void setAdminPass() {
        // Layout variant 0 stores AES of the first 10 secret bytes, keyed by the first 16 bytes of
        // SHA-256 of secret, and writeTo throws if the ciphertext length differs from the
        // ADMINPASS region. Other layouts store the hash of secret with an empty password.
        if (this.eviProVersionRegion.variant == 0) {
            byte[] masterKey = this.secret;
            byte[] result = null;
            SecretKeySpec spec = null;
            try {
                byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA256").digest(masterKey), 16);
                spec = new SecretKeySpec(keyBytes, "AES");
            } catch (Exception exception) {
            }

            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("AES");
            } catch (Exception exception) {
            }

            byte[] data = Arrays.copyOfRange(this.secret, 0, 10);

            try {
                cipher.init(Cipher.ENCRYPT_MODE, spec);
                result = cipher.doFinal(data);
            } catch (Exception exception) {
            }
            MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.ADMINPASS : RegionMapB.ADMINPASS;
            this.writeTo(memoryRegion, result, true);
            return;
        }
        this.setAdminPasswordHashed("");
    }

    public final boolean checkAccess(BlockchainEntry payloadRecord, byte[] bssid, Location location) {
        boolean result = false;
        // Checks whether an entry's location and network constraints hold, and a null record or
        // one without linkFlag fails. The GPS test passes when no location flag is set or when the
        // location lies in any flagged zone. The network test passes when no BSSID flag is set or
        // when bssid matches any flagged stored address. Both tests must pass.
        if (payloadRecord == null) {
            return false;
        } else if (!payloadRecord.linkFlag) {
            return false;
        } else {
            boolean gpsValue = true;
            boolean flag = true;
            boolean gpsCheck1 = payloadRecord.hasLocation1 | payloadRecord.hasLocation2 | payloadRecord.hasLocation3;
            if ((gpsCheck1)) {
                if (location == null) {
                    gpsValue = false;
                } else {
                    // Zones are tried in order, and a later one only while no earlier one matched.
                    // A null location fails the test whenever any zone is flagged.
                    if (payloadRecord.hasLocation1) {
                        gpsValue = this.readGeolocation(0, true).contains(location);
                        flag = false;
                    } else {
                        gpsValue = false;
                    }

                    if ((payloadRecord.hasLocation2 & (!gpsValue))) {
                        gpsValue = this.readGeolocation(1, flag).contains(location);
                        flag = false;
                    }

                    if ((payloadRecord.hasLocation3 & (!gpsValue))) {
                        gpsValue = this.readGeolocation(2, flag).contains(location);
                        flag = false;
                    }
                }
            }

            boolean macValue = false;
            boolean macCheck1 = payloadRecord.hasLocation4 | payloadRecord.hasLocation5 | payloadRecord.hasLocation6;
            if ((macCheck1)) {
                // When any BSSID flag is set, a missing bssid or one shorter than 6 bytes fails
                // the whole check at once.
                if (bssid == null || bssid.length < 6) {
                    return false;
                } else {
                    if (payloadRecord.hasLocation4) {
                        // Only the first bssid.length bytes are compared, which skips the random
                        // padding writeBssid adds after the address.
                        macValue = Arrays.equals(Arrays.copyOfRange(this.readBssid(0, flag), 0, bssid.length), bssid);
                        flag = false;
                    } else {
                        macValue = false;
                    }

                    if ((payloadRecord.hasLocation5 & (!macValue))) {
                        macValue = Arrays.equals(Arrays.copyOfRange(this.readBssid(1, flag), 0, bssid.length), bssid);
                        flag = false;
                    }

                    if ((payloadRecord.hasLocation6 & (!macValue))) {
                        macValue = Arrays.equals(Arrays.copyOfRange(this.readBssid(2, flag), 0, bssid.length), bssid);
                    }
                }
            } else {
                macValue = true;
            }

            result = gpsValue & macValue;
            return result;
        }
    }

    public final boolean setAdminPassword(String password) {
        // Variant 0 stores the AES-encrypted password, cut or zero-padded to 16 bytes and keyed as
        // in setAdminPass; other layouts use setAdminPasswordHashed.
        if (this.eviProVersionRegion.variant == 0) {
            byte[] masterKey = this.secret;
            byte[] result = null;
            SecretKeySpec spec = null;
            try {
                byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA256").digest(masterKey), 16);
                spec = new SecretKeySpec(keyBytes, "AES");
            } catch (Exception exception) {
            }

            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("AES");
            } catch (Exception exception) {
            }

            try {
                cipher.init(Cipher.ENCRYPT_MODE, spec);
                result = Arrays.copyOf(cipher.doFinal(password.getBytes()), 16);
            } catch (Exception exception) {
            }
            MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.ADMINPASS : RegionMapB.ADMINPASS;
            return this.writeTo(memoryRegion, result, true);
        }
        return this.setAdminPasswordHashed(password);
    }

    public final boolean incrementCounter(int value) {
        byte[] counter = this.readRegion(this.eviProVersionRegion.statusRegion(), true);
        if (counter == null) {
            return false;
        }
        // Byte arithmetic wraps, so a counter of 127 plus 1 stores -128. Only one byte is written,
        // so writeTo throws unless the status region is one byte long.
        byte[] updated = new byte[]{(byte) (counter[0] + value)};
        return this.writeTo(this.eviProVersionRegion.statusRegion(), updated, false);
    }

    public final boolean setAdminPasswordHashed(String password) {
        // Hashes secret followed by the password bytes and stores the first 32 bytes of the digest
        // in ADMINPASS.
        byte[] passwordData = DialogUtils.concat(this.secret, password.getBytes());
        byte[] key = Arrays.copyOfRange(AesUtils.hashPassword(passwordData).bytes, 0, 32);
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.ADMINPASS : RegionMapB.ADMINPASS;
        return this.writeTo(memoryRegion, key, true);
    }

    public final ArrayList readBssids(boolean checkSecurity) {
        MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.BSSID1 : RegionMapB.BSSID1;
        // Reads the three 8-byte BSSID slots as one 24-byte span starting at BSSID1. A slot whose
        // raw bytes are all zero gives null. The others are unmasked with maskWithKey and still
        // carry the random padding writeBssid added.
        byte[] bssidTab = this.readRawBlocks(memoryRegion.address(), 24);
        if (bssidTab == null) {
            return null;
        }
        ArrayList result = new ArrayList<>();

        for (int k = 0; k < 3; ++k) {
            int l = k * 8;
            if ((bssidTab[l] | bssidTab[l + 1] | bssidTab[l + 2] | bssidTab[l + 3] | bssidTab[l + 4] | bssidTab[l + 5] | bssidTab[l + 6] | bssidTab[l + 7]) == 0) {
                result.add(null);
            } else {
                byte[] key = new byte[]{bssidTab[l], bssidTab[l + 1], bssidTab[l + 2], bssidTab[l + 3], bssidTab[l + 4], bssidTab[l + 5], bssidTab[l + 6], bssidTab[l + 7]};
                result.add(this.maskWithKey(key));
            }
        }

        return result;
    }

    public final boolean writeNumberEntry(int index, Map entry, BlockchainEntry payloadRecord) {
        boolean result = false;
        if (((String) entry.get("label")).length() > 15) {
            return false;
        }
        // digits are packed two per byte
        int packedLength = (((String) entry.get("number")).length() + 2 - 1) / 2;
        if (((String) entry.get("data")).length() + packedLength > 47) {
            return false;
        }

        int capacity = this.readMaxPasswords();
        String label = (String) entry.get("label");
        if (label != null && label.length() <= 15) {
            int packed = (((String) entry.get("number")).length() + 2 - 1) / 2;
            if (((String) entry.get("data")).length() + packed <= 47 && hasRoom(index, capacity)) {
                // Written as type 8 through encodePhone only when index is below capacity; the
                // length checks are repeated after the capacity read.
                result = this.writeEntry(index, (byte) 8, label, AesUtils.encodePhone(entry), payloadRecord);
            }
        }
        return result;
    }

    public final ArrayList readGeolocations(boolean decrypt) {
        MemoryRegion memoryRegion1 = this.eviProVersionRegion.variant == 0 ? RegionMapA.GEOLOCALISATION1 : RegionMapB.GEOLOCALISATION1;

        // Same 24-byte scan as readBssids, starting at GEOLOCALISATION1. Each non-zero slot is
        // unmasked and converted by toGeolocation.
        byte[] bssidTab = this.readRawBlocks(memoryRegion1.address(), 24);
        if (bssidTab == null) {
            return null;
        }
        ArrayList geolocations = new ArrayList<>();

        for (int k = 0; k < 3; ++k) {
            int l = k * 8;
            if ((bssidTab[l] | bssidTab[l + 1] | bssidTab[l + 2] | bssidTab[l + 3] | bssidTab[l + 4] | bssidTab[l + 5] | bssidTab[l + 6] | bssidTab[l + 7]) == 0) {
                geolocations.add(null);
            } else {
                byte[] key = new byte[]{bssidTab[l], bssidTab[l + 1], bssidTab[l + 2], bssidTab[l + 3], bssidTab[l + 4], bssidTab[l + 5], bssidTab[l + 6], bssidTab[l + 7]};
                key = this.maskWithKey(key);
                if (key == null) {
                    geolocations.add(null);
                }
                geolocations.add(DialogUtils.toGeolocation(key));
            }
        }

        return geolocations;
    }

    public final boolean writeSegmentedEntry(int index, Map encryption, BlockchainEntry payloadRecord) {
        String label = (String) encryption.get("label");
        String firstKey = (String) encryption.get("first_key");
        String secondKey = (String) encryption.get("second_key");
        boolean result = false;
        // Same sizing and layout as writeIdPassEntry, with first_key in place of id and second_key
        // in place of password, written as type 18.
        int separator = firstKey.length() > 0 ? 1 : 0;
        if (label.length() + firstKey.length() + secondKey.length() > 62 - separator) {
            return false;
        }

        int capacity = this.readMaxPasswords();
        String entryLabel = (String) encryption.get("label");
        if (entryLabel != null && entryLabel.length() <= 15 && hasRoom(index, capacity)) {
            byte[] data_content;
            try {
                String currentLabel = (String) encryption.get("label");
                String currentFirstKey = (String) encryption.get("first_key");
                String currentSecondKey = (String) encryption.get("second_key");
                int mono = currentFirstKey.length() > 0 ? 1 : 0;
                if (currentLabel.length() + currentFirstKey.length() + currentSecondKey.length() <= 62 - mono) {
                    ArrayList blocks = new ArrayList<>();
                    if (currentFirstKey.length() > 0) {
                        blocks.add(currentFirstKey.getBytes());
                        blocks.add(currentSecondKey.getBytes());
                        data_content = DialogUtils.joinWithSeparator(blocks);
                        if (mono == 1 && data_content.length == 48) {
                            data_content = DialogUtils.concat(data_content, new byte[]{0});
                        }
                    } else {
                        data_content = currentSecondKey.getBytes();
                    }
                } else {
                    data_content = null;
                }
            } catch (Exception e) {
                data_content = null;
            }

            result = this.writeEntry(index, (byte) 18, entryLabel, data_content, payloadRecord);
        }
        return result;
    }

    public final ArrayList readHeaders(int count) {
        ArrayList labels;
        try {
            byte[] headersData;
            // Up to 38 headers, 76 bytes, are read from the first header area. Beyond that, 76
            // bytes from it and 124 bytes from SECONDACCESSLABEL give 200 bytes, or 100 headers.
            if (count <= 38) {
                headersData = this.readRawBlocks(this.accessLabelOffset(0), count * 2);
            } else {
                MemoryRegion memoryRegion = this.eviProVersionRegion.variant == 0 ? RegionMapA.SECONDACCESSLABEL : RegionMapB.SECONDACCESSLABEL;
                headersData = DialogUtils.concat(this.readRawBlocks(this.accessLabelOffset(0), 76), this.readRawBlocks(memoryRegion.address(), 124));
            }

            byte[] l = new byte[2];
            labels = new ArrayList<>();

            for (int k = 0; k < count * 2; k += 2) {
                l[0] = headersData[k];
                l[1] = headersData[k + 1];
                // Only headers with linkFlag are returned, each with nextIndex set to its
                // position. A count above 100 runs past the 200 bytes, and that or any other
                // exception returns null.
                if (HeaderCodec.decode(l).linkFlag) {
                    BlockchainEntry labelEntry = HeaderCodec.decode(l);
                    labelEntry.nextIndex = k / 2;
                    labels.add(labelEntry);
                }
            }
        } catch (Exception e) {
            labels = null;
        }
        return labels;
    }

    public final boolean writeSymmetricEntry(int index, String name, byte[] key, byte[] salt, byte[] id, byte[] blockChain, BlockchainEntry payloadRecord) {
        if (name.length() > 15) {
            return false;
        }

        // The four fields may total 48 bytes and the name 15 characters. They are packed by
        // RecordPacker as type 0, which parseRecord reads back as fixed slices of 21, 11, 8 and 8
        // bytes.
        if (key.length + blockChain.length + id.length + salt.length > 48) {
            return false;
        }

        int capacity = this.readMaxPasswords();
        if (name.length() <= 15 && key.length + blockChain.length + id.length + salt.length <= 48 && hasRoom(index, capacity)) {
            return this.writeEntry(index, (byte) 0, name, RecordPacker.pack(key, salt, id, blockChain), payloadRecord);
        }
        return false;
    }

    /**
     * Reads all listed slots first, then decrypts each with its slot index and identifies it with
     * parseBlock. Types that isTypeSupported rejects for maxEntries become placeholders with type
     * "UNKNOWN", an empty label and empty data, but keep their pos. blockIndex is bumped after
     * each read and after each parse.
     */
    public final ArrayList readEntries(int maxEntries, ArrayList labels) {
        ArrayList labelsMap = new ArrayList<>();
        ArrayList result = new ArrayList<>();
        boolean first = true;
        for (BlockchainEntry labelRecord : (ArrayList<BlockchainEntry>) labels) {
            byte[] data = this.readRawBlocks(this.getOffset(labelRecord.nextIndex), 64);
            if (first) {
                first = false;
            }
            HashMap record = new HashMap<>();
            record.put("encryption", labelRecord);
            record.put("data", data);
            labelsMap.add(record);
            this.blockIndex++;
        }

        for (Map record : (ArrayList<Map>) labelsMap) {
            byte[] encryptedData = (byte[]) record.get("data");
            BlockchainEntry labelRecord = (BlockchainEntry) record.get("encryption");
            HashMap block = parseBlock(this.decryptBlock(labelRecord.nextIndex, encryptedData));
            HashMap bdoc = new HashMap<>();
            this.blockIndex++;
            Object data;
            if (!DialogUtils.isTypeSupported(maxEntries, (String) block.get("type"))) {
                bdoc.put("pos", labelRecord.nextIndex);
                bdoc.put("encryption", "V2");
                data = "";
                bdoc.put("label", "");
                bdoc.put("type", "UNKNOWN");
            } else {
                bdoc.put("pos", labelRecord.nextIndex);
                bdoc.put("encryption", block.get("encryption"));
                bdoc.put("label", block.get("label"));
                bdoc.put("type", block.get("type"));
                data = block.get("data");
            }

            bdoc.put("data", data);
            result.add(bdoc);
        }
        return result;
    }

    /**
     * Collects the raw, still-encrypted 64 bytes of each listed slot together with its header.
     * When the number collected differs from maxEntries, the status byte is rewritten with that
     * number.
     */
    public final ArrayList readAllEntries(ArrayList labels, int maxEntries) {
        ArrayList labelsMap = new ArrayList<>();
        boolean first = true;
        for (BlockchainEntry labelRecord : (ArrayList<BlockchainEntry>) labels) {
            byte[] aByte = this.readRawBlocks(this.getOffset(labelRecord.nextIndex), 64);
            if (first) {
                first = false;
            }
            HashMap record = new HashMap<>();
            record.put("encryption", labelRecord);
            record.put("data", aByte);
            labelsMap.add(record);
            this.blockIndex++;
        }

        if (labelsMap.size() != maxEntries) {
            this.writeStatus(labelsMap.size());
        }

        this.blockIndex++;
        return labelsMap;
    }

    public final KeyBundle readSecureBlob() {
        // The slot comes from the stored maximum-password count and must be 1 to 100.
        byte slot = this.readStatus()[1];
        if ((slot < 1) | (slot > 100)) {
            return null;
        }
        byte[] raw = this.readRawBlocks(this.getKeyOffset(slot), 1025);
        if (raw == null) {
            return null;
        }
        // first half holds the encrypted key, second half the blob
        byte[] key = this.decryptBlock(slot, Arrays.copyOfRange(raw, 0, raw.length / 2));
        KeyBundle holder = new KeyBundle(1);
        byte[] blob = (byte[]) (holder.keyData = Arrays.copyOfRange(raw, raw.length / 2, raw.length));
        holder.transientKey = key;
        holder.transientData = blob;
        // encryptedData holds the bytes of CryptoConstants.REFERENCE, not anything read from the
        // tag.
        holder.encryptedData = CryptoConstants.REFERENCE.toByteArray();
        return holder;
    }

}
