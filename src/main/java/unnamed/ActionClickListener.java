/*
 * Handles clicks for three dialogs, choosing the branch by the action code given at construction
 * and casting the stored view, payload and extra to the types that branch expects. Action 0 checks
 * a tag label, makes 16 random bytes of entropy and turns them into a 12-word mnemonic and a
 * private key. It writes the key and label into the extra map, puts the words into
 * BaseDialogFragment2.pendingParams, then swaps the holder's visible views. Action 1 copies a
 * number picker value into a label list fragment, and any other action stores a preference switch;
 * both then dismiss the dialog held as extra.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.User.LabelListSelectFragment;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.wallet.DeterministicSeed;
import org.bitcoinj.wallet.KeyChainGroupStructure;
import org.bitcoinj.wallet.Wallet;
import org.bouncycastle.jcajce.provider.digest.Keccak;

/**
 * The four fields are fixed at construction, so one instance always runs the same branch with the
 * same objects.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * action picks the onClick branch; payload, view and extra are the objects that branch casts
     * and uses.
     */
    public final int action;
    public final Object payload;
    public final View view;
    public final Object extra;

    /**
     * The argument order differs from the field order: view comes second and payload third. For
     * action 0 pass a WriteTagHolder, a Spinner and a Map of strings; for action 1 pass a
     * LabelListSelectFragment, a NumberPicker and a Dialog; otherwise pass a PreferencesFragment,
     * a SwitchCompat and a Dialog. Any other pairing fails with ClassCastException on click.
     */
    public ActionClickListener(int action, View view, Object payload, Object extra) {
        this.action = action;
        this.payload = payload;
        this.view = view;
        this.extra = extra;
    }

    /**
     * The clicked view passed in is ignored; every branch works on the view stored at
     * construction.
     */
    @Override
    public final void onClick(View view) {
        // Set when the label check rejects the input; while it is true nothing is generated and
        // the views are left as they are.
        boolean fail = false;
        int action = this.action;
        Object object = this.extra;
        View view1 = this.view;
        Object payload = this.payload;
        switch (action) {
            case 0:
                WriteTagHolder wturt = (WriteTagHolder) payload;
                Spinner spinner = (Spinner) view1;
                Map<String, String> parameters = (Map<String, String>) object;

                // An empty label shows an error and stops. A non-empty label is checked for
                // duplicates only when the host activity is an NfcMainActivity, against the labels
                // already recorded for the current tag's id.
                if (InputUtils.textLength(wturt.labelInput) != 0) {
                    final Context context2 = BaseDialogFragment2.hostActivity;
                    if (context2 instanceof NfcMainActivity) {
                        final NfcMainActivity nfcMainActivity2 = (NfcMainActivity) context2;
                        if (nfcMainActivity2.tagRepositoryAlt.hasLabel(wturt.labelInput.getText().toString(), nfcMainActivity2.dataDevice.tag.getId())) {

                            final Context context3 = BaseDialogFragment2.hostActivity;
                            DialogUtils.createMessage(0, context3.getApplicationContext(), context3.getResources().getString(R.string.toast_ma_err11)).show();
                            fail = true;

                        }
                    }
                } else {
                    final Context context4 = BaseDialogFragment2.hostActivity;
                    DialogUtils.createMessage(0, context4, context4.getResources().getString(R.string.dialog_dal_errorEmpty)).show();
                    fail = true;
                }

                if (fail == false) {
                    // Locks the label field once it has passed the checks; this method does not
                    // enable it again.
                    wturt.labelInput.setEnabled(false);

                    // Spinner position 1 takes the hand-built derivation below; every other
                    // position takes the bitcoinj wallet path.
                    int indexChoice = spinner.getSelectedItemPosition();

                    // Both branches start from the same 16 bytes (128 bits) of entropy.
                    SecureRandom random = new SecureRandom();
                    byte[] entropy = new byte[16];
                    random.nextBytes(entropy);


                    if (indexChoice == 1) {


                        // The word list is read once from the classpath resource, one word per
                        // line, and cached as an unmodifiable static list in AesAdapter for later
                        // clicks. If the resource is missing, the reader constructor throws on the
                        // null stream, and that, like any read error, surfaces as
                        // IllegalStateException.
                        if (AesAdapter.wordList == null) {
                            InputStream wordstream = Thread.currentThread().getContextClassLoader().getResourceAsStream("en-mnemonic-word-list.txt");

                            try (InputStream in = wordstream;
                                 InputStreamReader reader = new InputStreamReader(wordstream);
                                 final BufferedReader br = new BufferedReader(reader)) {
                                final List<String> words = new ArrayList<>();
                                String line;
                                while ((line = br.readLine()) != null) {
                                    words.add(line);
                                }
                                AesAdapter.wordList = Collections.unmodifiableList(words);
                            } catch (Exception e) {
                                throw new IllegalStateException(e);
                            }
                        }
                        final List<String> wordList = AesAdapter.wordList;


                        final byte[] entropy2 = entropy;

                        final byte[] hash;
                        try {
                            // The checksum comes from SHA-256 of the entropy, following the BIP39
                            // layout this branch builds by hand.
                            hash = MessageDigest.getInstance("SHA-256").digest(entropy2);
                        } catch (final NoSuchAlgorithmException ex) {
                            throw new RuntimeException("Couldn't find a SHA-256 provider", ex);
                        }
                        // Only the top 4 bits of the first hash byte are kept, one checksum bit
                        // per 32 bits of entropy.
                        final byte hashFirstByteInBits = (byte) (hash[0] & 255 & 0xF0);

                        // 128 entropy bits plus 4 checksum bits make 132 bits, stored with the
                        // most significant bit of each byte first, which splits into exactly 12
                        // groups of 11.
                        boolean[] hashBits = new boolean[entropy2.length * 8 + 4];

                        for (int i = 0; i < entropy2.length; i++)
                            for (int j = 0; j < 8; j++)
                                hashBits[i * 8 + j] = (entropy2[i] >>> (7 - j) & 1) > 0;

                        for (int i = 0; i < 4; i++)
                            hashBits[i + entropy2.length * 8] = (hashFirstByteInBits >>> (7 - i) & 1) > 0;

                        StringBuilder sb = new StringBuilder();
                        // Each 11-bit group, read high bit first, is a word index from 0 to 2047;
                        // for example, bits 00000000101 give index 5. The list must therefore hold
                        // at least 2048 words, or get throws IndexOutOfBoundsException.
                        for (int i = 0; i < hashBits.length / 11; i++) {
                            int wordNumber = 0;
                            boolean[] sub = Arrays.copyOfRange(hashBits, i * 11, i * 11 + 11);
                            for (int j = 0; j < sub.length; j++) {
                                if (sub[j]) {
                                    wordNumber += 1 << (sub.length - j - 1);
                                }
                            }
                            sb.append(wordList.get(wordNumber));
                            // Words are joined by single spaces with no trailing space, so split("
                            // ") later returns the same 12 words.
                            if (i < hashBits.length / 11 - 1) {
                                sb.append(" ");
                            }
                        }
                        String mnemonic = sb.toString();

                        String passphrase = "";


                        if (mnemonic == null || mnemonic.trim().isEmpty()) {
                            throw new IllegalArgumentException("Mnemonic is required to generate a seed");
                        }
                        // With the empty passphrase the salt is just "mnemonic".
                        String salt = String.format("mnemonic%s", (passphrase == null) ? "" : passphrase);


                        PasswordParams params = new PasswordParams();
                        KeyBundle keyBundle = new KeyBundle(params);


                        // The UTF-8 bytes of the mnemonic text are the password; 2048 iterations
                        // and a 512-bit output give a 64-byte seed.
                        final byte[] password = mnemonic.getBytes(StandardCharsets.UTF_8);

                        final byte[] salt2 = salt.getBytes(StandardCharsets.UTF_8);
                        keyBundle.password = password;
                        keyBundle.salt = salt2;
                        keyBundle.iterations = 2048;

                        final ByteArrayCopy secretByte64 = keyBundle.deriveKey(64 * 8);

                        // HMAC-SHA512 keyed with "Bitcoin seed" over the 64-byte seed gives 64
                        // bytes, which are split into the master secret key and the master chain
                        // code.
                        byte[] I = ByteToNatCodec.hmacSha512("Bitcoin seed".getBytes(), secretByte64.data);
                        // Split I into two 32-byte sequences, Il and Ir.
                        // Use Il as master secret key, and Ir as master chain code.
                        byte[] Il = Arrays.copyOfRange(I, 0, 32);
                        byte[] Ir = Arrays.copyOfRange(I, 32, 64);

                        Arrays.fill(I, (byte) 0);

                        char[] hex = HexUtils.HEX_DIGITS;
                        BigInteger masterSecretKey = new BigInteger(1, Il);

                        // Master public key, uncompressed and stripped of its leading prefix byte
                        byte[] sec = Secp256k1Curve.multiplyBase(masterSecretKey).getEncoded(false);
                        // For an uncompressed point this leaves the two 32-byte coordinates, 64
                        // bytes, which are read as one unsigned number.
                        byte[] prunedSec = Arrays.copyOfRange(sec, 1, sec.length);

                        BigInteger masterPublicKey = new BigInteger(1, prunedSec);
                        byte[] masterChainCode = Ir.clone(); // A copy: Ir is cleared below
                        // Generate the master node
                        ChainNode masterNode = new ChainNode(masterSecretKey, masterPublicKey, masterChainCode, null);
                        // Done with intermediary buffers
                        Arrays.fill(Il, (byte) 0);
                        Arrays.fill(Ir, (byte) 0);

                        // The derivation path is 44'/60'/0'/0/0: OR-ing in 0x80000000 marks the
                        // first three indexes as hardened, which the bit31 test below detects; the
                        // last two are normal indexes.
                        int[] children = {44 | 0x80000000, 60 | 0x80000000, 0 | 0x80000000, 0, 0};

                        ChainNode currentNode = masterNode;
                        for (int i = 0; i < children.length; i++) {
                            int child = children[i];
                            int bit31 = child & 0x80000000;

                            BigInteger keyingMaterial = currentNode.coordinateX; // Secret key
                            // Private derivation needs the secret key or a node flagged as private
                            boolean privateDerivation = keyingMaterial != null || currentNode.hasPrivateKey;

                            byte[] chainCode = currentNode.seed;
                            byte[] dataBytes;
                            if (privateDerivation) {
                                // Hardened children hash the parent secret key and normal ones
                                // hash the parent's compressed public key. Either way the buffer
                                // is 33 key bytes plus the index as 4 big-endian bytes, 37 bytes
                                // in all.
                                ByteBuffer data = ByteBuffer.allocate(33 + 4);
                                if (bit31 != 0) {
                                    // Hardened child: zero byte followed by the 32-byte secret key
                                    byte[] privKeyBytes = keyingMaterial.toByteArray();
                                    byte[] privKeyBytes33 = new byte[33];
                                    int length = privKeyBytes.length;
                                    // toByteArray adds a leading zero sign byte when the top bit
                                    // is set and drops leading zeros for small keys, so the key is
                                    // right-aligned into exactly 32 bytes after a zero byte.
                                    // Example: a 33-byte array copies its last 32 bytes to offset
                                    // 0; a 31-byte array lands at offset 1 with one zero before
                                    // it.
                                    boolean needsZeroGuard = privKeyBytes[0] == 0;
                                    byte[] release = new byte[32];
                                    System.arraycopy(privKeyBytes, needsZeroGuard ? 1 : 0, release, 32 - (needsZeroGuard ? (length - 1) : length), (needsZeroGuard ? (length - 1) : length));
                                    System.arraycopy(release, 0, privKeyBytes33, 1, 32);
                                    data.put(privKeyBytes33);
                                } else {
                                    data.put(currentNode.getKey().getEncoded(true));
                                }

                                // Append the child index to complete the data
                                data.putInt(child);

                                dataBytes = data.array();
                            } else {
                                // Public derivation from the compressed public key
                                byte[] pubKeyBytes = currentNode.getKey().getEncoded(true);
                                ByteBuffer data = ByteBuffer.allocate(33 + 4);
                                data.put(pubKeyBytes);
                                data.putInt(child);

                                dataBytes = data.array();
                            }

                            // The parent chain code keys the HMAC; the left 32 bytes tweak the key
                            // and the right 32 bytes become the child chain code.
                            byte[] I2 = ByteToNatCodec.hmacSha512(chainCode, dataBytes);

                            byte[] leftBytes = Arrays.copyOfRange(I2, 0, 32);
                            byte[] rightBytes = Arrays.copyOfRange(I2, 32, 64);

                            // done with I
                            Arrays.fill(I2, (byte) 0);


                            // The bytes are read as unsigned, so a high first byte cannot make the
                            // tweak negative.
                            BigInteger leftKeyValue = new BigInteger(1, leftBytes);

                            Arrays.fill(leftBytes, (byte) 0);

                            // Now we have the child chain code
                            byte[] newChainCode = rightBytes;

                            ChainNode childNode;
                            if (privateDerivation) {
                                // Child secret key is (parent key + IL) mod n
                                BigInteger keyOfChild = keyingMaterial.add(leftKeyValue).mod(Secp256k1Curve.PARAMS.order);
                                // The child's public value is recomputed from its new secret and
                                // stored, like the master's, as the 64 coordinate bytes.
                                byte[] uncompressed = Secp256k1Curve.multiplyBase(keyOfChild).getEncoded(false);
                                final byte[] prunedKeyData = Arrays.copyOfRange(uncompressed, 1, uncompressed.length);
                                BigInteger publicKeyOfChild = new BigInteger(1, prunedKeyData);
                                childNode = new ChainNode(keyOfChild, publicKeyOfChild, newChainCode, currentNode);
                            } else {
                                // Child public key is IL * G + parent public key
                                byte[] compressed = Secp256k1Curve.multiplyBase(leftKeyValue).add(currentNode.getKey()).getEncoded(true);
                                final byte[] prunedKeyData = Arrays.copyOfRange(compressed, 1, compressed.length);
                                BigInteger publicKeyOfChild = new BigInteger(1, prunedKeyData);
                                childNode = new ChainNode(null, publicKeyOfChild, newChainCode, currentNode);
                            }

                            // And continue.
                            currentNode = childNode;

                        }

                        int defaultValue = KeyConstants.DEFAULT;
                        char[] keyHex = HexUtils.HEX_DIGITS;


                        // v is the final node's coordinateY; the steps below render it as exactly
                        // 128 hex digits, or throw if it is longer or negative.
                        BigInteger v = currentNode.coordinateY;

                        String i = v.toString(16);
                        int nLen = i.length();

                        if (nLen > 128) {
                            throw new UnsupportedOperationException(EnumNames.concatThree("Value ", i, "is larger then length 128"));
                        } else if (v.signum()<0) {
                            throw new UnsupportedOperationException("Value cannot be negative");
                        } else if (nLen < 128) {
                            // Padding is built from NUL characters that are then replaced by '0';
                            // for example, a 126-digit value gets two leading zeros.
                            char[] pad = new char[128 - nLen];
                            String finalString = new String(pad) + i;
                            finalString = finalString.replace("\0", String.valueOf('0'));
                            i = finalString;
                        }

                        // The 0x prefix is added and removed again when HexUtils.hasHexPrefix
                        // accepts it. The second padding step changes nothing once the string
                        // already has 128 digits.
                        String num = WindowUtils.concat("0x", i);

                        if (HexUtils.hasHexPrefix(num)) {
                            String str = num.substring(2);
                            num = str;
                        }

                        if (num.length() < 128) {
                            char[] pad = new char[128 - num.length()];
                            String finalString = new String(pad) + num;
                            finalString = finalString.replace("\0", String.valueOf('0'));
                            num = finalString;
                        }

                        if (HexUtils.hasHexPrefix(num)) {
                            String str = num.substring(2);
                            num = str;
                        }

                        // Converts hex to bytes. For an odd length the first digit fills byte 0
                        // alone and the loop starts at digit 1, so (i3 + 1) / 2 still maps each
                        // digit pair to the next byte. Example: "abc" gives 0x0a, 0xbc; a
                        // 128-digit string gives 64 bytes.
                        int len = num.length();
                        byte[] data = new byte[len / 2];

                        if (len != 0) {
                            int i3 = 0;
                            if (len % 2 != 0) {
                                data = new byte[(len / 2) + 1];
                                data[0] = (byte) Character.digit(num.charAt(0), 16);
                                i3 = 1;
                            }

                            while (i3 < len) {
                                data[(i3 + 1) / 2] = (byte) ((Character.digit(num.charAt(i3), 16) << 4) + Character.digit(num.charAt(i3 + 1), 16));
                                i3 += 2;
                            }
                        }


                        byte[] input = data;

                        // Keccak-256 over those bytes yields 32 bytes.
                        final MessageDigest kec = new Keccak.Digest256();

                        kec.update(input, 0, input.length);
                        final byte[] mDigest = kec.digest();

                        int bytesCount = mDigest.length;
                        int resultCount = bytesCount << 1;
                        char[] result = new char[resultCount];

                        // Each digest byte becomes two hex digits, high nibble first, giving 64
                        // digits after the 0x prefix.
                        for (int j = 0, k = 0; j < bytesCount; j++) {
                            int mDigestvalue = mDigest[j];

                            int temp = mDigestvalue & 0xff;
                            result[k++] = HexUtils.HEX_DIGITS[temp >>> 4];
                            result[k++] = HexUtils.HEX_DIGITS[temp & 0xf];
                        }

                        String address = "0x" + (new String(result));

                        HexUtils.hasHexPrefix(address.substring(address.length() - 40));

                        // The secret key is stored as 64 hex digits.
                        wturt.keyString = String.format("%064x", currentNode.coordinateX);
                        v.toString(16);

                        // number carries the 64-digit secret key, and data "1" records that this
                        // spinner branch made it; the other branch writes "0".
                        parameters.put("number", wturt.keyString);
                        parameters.put("data", "1");

                        String[] mnemonicArray = mnemonic.split(" ");
                        wturt.mnemonicWords = Arrays.asList(mnemonicArray);
                        // The seed words go to the static BaseDialogFragment2.pendingParams rather
                        // than to the extra map, under the label with "_SEED" appended, replacing
                        // whatever an earlier click left there.
                        BaseDialogFragment2.pendingParams = Bip39Payload.toMap(12, "en", mnemonicArray);
                        BaseDialogFragment2.pendingParams.put("label", wturt.labelInput.getText().toString() + "_SEED");
                        parameters.put("type", "CRYPTO");
                        parameters.put("label", wturt.labelInput.getText().toString());
                        // The input views are hidden and the result views shown only after
                        // generation succeeds, since any exception above leaves the click before
                        // this point.
                        wturt.hiddenView1.setVisibility(View.GONE);
                        wturt.hiddenView2.setVisibility(View.GONE);
                        wturt.shownView1.setVisibility(View.VISIBLE);
                        wturt.shownView2.setVisibility(View.VISIBLE);

                    } else {
                        try {
                            // bitcoinj turns the 16 bytes into 12 words. On failure only the stack
                            // trace is printed and mnemonicWords keeps its earlier value, which
                            // the seed below then uses.
                            wturt.mnemonicWords = new MnemonicCode().toMnemonic(entropy);
                        } catch (MnemonicException.MnemonicLengthException | IOException e) {
                            e.printStackTrace();
                        }
                        // The seed's creation time is in whole seconds since the epoch, and its
                        // passphrase is empty, like the other branch's.
                        long creationTime = System.currentTimeMillis() / 1000;
                        List words = wturt.mnemonicWords;
                        DeterministicSeed deterministicSeed = new DeterministicSeed(words, null, "", creationTime);
                        MainNetParams mainNetParams = MainNetParams.get();
                        KeyChainGroupStructure keyChainGroupStructure = KeyChainGroupStructure.DEFAULT;
                        // Builds a P2PKH wallet with the default key chain structure; its current
                        // receive key supplies the private key, exported in WIF for mainnet.
                        Wallet wallet = Wallet.fromSeed(mainNetParams, deterministicSeed, Script.ScriptType.P2PKH, keyChainGroupStructure);
                        ECKey key = wallet.currentReceiveKey();
                        wturt.keyString = key.getPrivateKeyAsWiF(mainNetParams);
                        String publicKey = key.getPublicKeyAsHex();
                        String address = String.valueOf(wallet.currentReceiveAddress());

                        // The WIF string is decoded from Base58 to raw bytes and encoded again
                        // with Base58Codec before being stored as number.
                        parameters.put("number", Base58Codec.encode(Base58.decode(wturt.keyString)));
                        parameters.put("data", "0");
                        BaseDialogFragment2.pendingParams = Bip39Payload.toMap(12, "en", (String[]) wturt.mnemonicWords.toArray(new String[0]));
                        BaseDialogFragment2.pendingParams.put("label", wturt.labelInput.getText().toString() + "_SEED");
                        parameters.put("type", "CRYPTO");
                        parameters.put("label", wturt.labelInput.getText().toString());
                        wturt.hiddenView1.setVisibility(View.GONE);
                        wturt.hiddenView2.setVisibility(View.GONE);
                        wturt.shownView1.setVisibility(View.VISIBLE);
                        wturt.shownView2.setVisibility(View.VISIBLE);
                    }
                }

                return;
            // Shows the picked number in the fragment's tab label through the tab_number format
            // string, keeps it in tabTime, then closes the dialog.
            case 1:
                LabelListSelectFragment labelListSelectFragment = (LabelListSelectFragment) payload;
                NumberPicker numberPicker = (NumberPicker) view1;
                Dialog dialog = (Dialog) object;
                int defaultCount = LabelListSelectFragment.DEFAULT_CODE;

                labelListSelectFragment.tabNumberText.setText(labelListSelectFragment.requireContext().getString(R.string.tab_number, numberPicker.getValue()));
                labelListSelectFragment.tabTime = numberPicker.getValue();
                dialog.dismiss();
                return;
            default:
                PreferencesFragment preferencesFragment = (PreferencesFragment) payload;
                SwitchCompat switchCompat = (SwitchCompat) view1;
                Dialog dialog1 = (Dialog) object;
                Activity activity = preferencesFragment.activity;
                boolean show = switchCompat.isChecked();
                // The switch state is saved under show_crypto_private; apply writes
                // asynchronously, so the dialog closes and the toast appears without waiting for
                // the disk.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putBoolean("show_crypto_private", show)
                        .apply();
                dialog1.dismiss();
                Activity activity1 = preferencesFragment.activity;
                ToastFactory.make(activity1, activity1.getResources().getString(R.string.changes_saved), null, ToastFactory.tintColor, ToastFactory.textColor, 0).show();
                return;

        }
    }
}
