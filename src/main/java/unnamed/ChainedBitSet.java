/*
 * Holds several unrelated roles in one type, selected by the final kind field, with bits and
 * payload meaning something different in each role. Kind 0 is a chain of 64-bit words: bits holds
 * positions 0 to 63 and payload holds the next link for higher positions. Kind 7 keeps a
 * synchronized list of client handlers and counts the threads it starts. The Runnable constructor
 * stores a start time in bits, so the TransferCallback methods can report elapsed milliseconds and
 * route results or failures to the object in payload according to kind.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.common.util.Clock;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ChainedBitSet implements TransferCallback
{
    /**
     * In kind 0 this is the next ChainedBitSet or null. In kind 7 it is the handler list, and in
     * the callback kinds it is the task whose listener or activity gets the result.
     */
    public Object payload;
    /**
     * Holds the low 64 bits of a chain, the thread counter for kind 7, or the start time in
     * milliseconds for the callback kinds.
     */
    public long bits;
    public final int kind;

    /**
     * Deletes the bit at index and returns its old value. Every higher bit moves down one place
     * across the whole chain. An index of 64 or more first creates the next link if it is absent.
     */
    public boolean removeBit(int index)
    {
        if (index >= 64) {
            allocateOverflow();
            return ((ChainedBitSet) payload).removeBit(index - 64);
        }

        long mask = 1L << index;
        long current = bits;
        boolean bit = (current & mask) != 0;


        bits = current & ~mask;


        // Bits below index stay put and bits above it move down one. Since the bit at index was
        // just cleared, rotating the upper part puts a zero into bit 63. Example: 0b1011 with
        // index 1 clears to 0b1001, keeps 0b1, rotates 0b1000 to 0b100, and gives 0b101.
        bits = (bits & (mask - 1)) | (Long.rotateRight(bits & ~(mask - 1), 1));

        // Refills bit 63 with the lowest bit of the next link, then removes that bit there, which
        // shifts the rest of the chain down in turn.
        if (payload != null) {

            if (((ChainedBitSet) payload).getBit(0)){
                setBit(63);
            }

            ((ChainedBitSet) payload).removeBit(0);
        }
        return bit;
    }

    /**
     * Zeroes every link but keeps the links allocated.
     */
    public void clearAll()
    {
        bits = 0;
        if (payload != null)
            ((ChainedBitSet) payload).clearAll();
    }

    /**
     * Grows the chain on demand: index 130 creates two links and sets bit 2 of the second.
     */
    public void setBit(int index)
    {
        if (index >= 64) {
            allocateOverflow();
            ((ChainedBitSet) payload).setBit(index - 64);
            return;
        }
        bits |= 1L << index;
    }

    @Override
    public String toString()
    {

        // For a chain, the higher links print first, separated by "xx". Long.toBinaryString drops
        // leading zeros, so a link's width in the text varies with its value.
        switch (kind)
        {
            case 0:
                return payload == null
                        ? Long.toBinaryString(bits)
                        : payload.toString() + "xx" + Long.toBinaryString(bits);

            default:
                return super.toString();
        }
    }

    public boolean getBit(int index)
    {
        if (index >= 64){
            allocateOverflow();
            return ((ChainedBitSet) payload).getBit(index - 64);
        }

        return (bits & (1L << index)) != 0;
    }

    /**
     * Inserts a bit at index and moves the bits at and above it up one place. The old bit 63
     * carries into position 0 of the next link. Example: 0b101 with index 1 and state true becomes
     * 0b1000 | 0b1, then sets bit 1 to give 0b1011.
     */
    public void insertBit(int index, boolean state)
    {
        if (index >= 64) {
            allocateOverflow();
            ((ChainedBitSet) payload).insertBit(index - 64, state);
            return;
        }

        // Read before shifting, because the shift discards bit 63.
        boolean overflow = (bits & (1L << 63)) != 0;

        long mask = ((1L << index) - 1);

        bits = ((bits & ~mask) << 1) | (bits & mask);

        if (state)
            setBit(index);
        else
            clearBit(index);

        // The carry has to be inserted even when it is false if a next link already exists, so
        // that link's bits also move up one.
        if (overflow || payload != null) {
            allocateOverflow();
            ((ChainedBitSet) payload).insertBit(0, overflow);
        }

    }

    /**
     * Counts set bits strictly below index across the chain. For example, bits 0b1011 and index 2
     * count 0b11, giving 2. Index 64 or more adds this whole word to the next link's count.
     */
    public int rank(int index)
    {
        if (payload == null) {
            if (index >= 64)
                return Long.bitCount(bits);
        } else {
            if (index >= 64)
                return Long.bitCount(bits) + ((ChainedBitSet) payload).rank(index - 64);
        }

        long mask = (1L << index) - 1;
        return Long.bitCount(bits & mask);
    }

    public void allocateOverflow()
    {
        if (payload == null)
            payload = new ChainedBitSet(0);
    }

    /**
     * Unlike the other accessors this never creates a link: clearing past the end of the chain is
     * a no-op, since an absent link already reads as zero.
     */
    public void clearBit(int index)
    {
        if (index >= 64) {
            if (payload != null) {
                ((ChainedBitSet) payload).clearBit(index - 64);
            }
            return;
        }

        bits &= ~(1L << index);
    }

    public void removeHandler(NanoHTTPD.ClientHandler handler)
    {
        ((List) payload).remove(handler);
    }

    /**
     * The counter is incremented before naming, so the first thread is "#1". The handler is listed
     * before start so it is already in the list by the time its thread runs. Daemon threads do not
     * keep the process alive.
     */
    public void startHandler(NanoHTTPD.ClientHandler handler)
    {
        bits++;
        Thread thread = new Thread(handler);
        thread.setDaemon(true);
        thread.setName("NanoHttpd Request Processor (#" + bits + ")");
        ((List) payload).add(handler);
        thread.start();
    }


    /**
     * Uses kind 6, with the given clock as payload.
     */
    public ChainedBitSet(Clock analytics)
    {
        kind = 6;
        CryptoUtil.checkNotNull(analytics);
        payload = analytics;
    }

    /**
     * Used for the callback kinds. The start time is kept in bits so later results can be timed
     * against System.currentTimeMillis.
     */
    public ChainedBitSet(Runnable runnable, long startTime, int kind)
    {
        this.kind = kind;
        payload = runnable;
        bits = startTime;
    }

    /**
     * Kind 0 is the kind allocateOverflow uses for chain links. Kind 5 stores a default
     * dropped-log reason, and kind 7 creates the shared handler list used by startHandler and
     * removeHandler.
     */
    public ChainedBitSet(int kind)
    {
        this.kind = kind;
        switch (kind)
        {
            case 5:
                bits = 0;
                payload = LogEventDropped.Reason.REASON_UNKNOWN;
                break;
            case 7:
                payload = Collections.synchronizedList(new ArrayList<NanoHTTPD.ClientHandler>());
                break;
            default:
                bits = 0;
        }
    }


    /**
     * Completes a key generation: it posts the success status (code 0) to the UI thread, stores
     * the result as lastTask, shows the elapsed time only if the detail fragment is attached, and
     * finally sets the activity state to WRITE_RSA.
     */
    public void onFinished(KeyBundle holder) {
        long elapsed = System.currentTimeMillis() - this.bits;
        KeyGenTask keyGen = (KeyGenTask) ((KeyGenRunnable) this.payload).task;
        KeyGenStatusRunnable statusRunnable = new KeyGenStatusRunnable(keyGen, 0);
        NfcMainActivity activity = keyGen.activity;
        activity.runOnUiThread(statusRunnable);

        activity.lastTask = holder;

        AsymmetricKeyDialogFragment keyDetailFragment = activity.keyDetailFragment;
        if (keyDetailFragment != null && keyDetailFragment.isAdded()) {
            // Minutes come first, then the seconds left after whole minutes, then the milliseconds
            // left after whole seconds: 125,250 ms gives "02 m, 05 s, 250 ms".
            String msg = String.format(Locale.getDefault(), "%02d m, %02d s, %02d ms", TimeUnit.MILLISECONDS.toMinutes(elapsed), TimeUnit.MILLISECONDS.toSeconds(elapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsed)), TimeUnit.MILLISECONDS.toMillis(elapsed) - TimeUnit.MILLISECONDS.toSeconds(elapsed) * 1000);
            activity.runOnUiThread(new BackgroundTask(0, activity, msg));
        }

        activity.currentState = OperationMode.WRITE_RSA;
    }

    /**
     * Failure counterpart of onData and onFinished: kind 1 posts the error action with code 1
     * instead of 0, kinds 2 and 3 notify the listener, and any other kind posts key-generation
     * status 1.
     */
    public void onError(Exception exception)
    {
        switch (this.kind) {
            case 1:
                final DecryptCallback callback = (DecryptCallback) ((ActionTask) payload).extra;

                ErrorActionRunnable errorRunnable = new ErrorActionRunnable(callback, 1);
                LoadLabelFromQrDialog.activity.runOnUiThread(errorRunnable);
                break;
            case 2:

                ((PendingOperation) this.payload).listener.onFailure();
                break;
            case 3:

                ((PendingOperation) this.payload).listener.onFailure();
                break;
            default:

                KeyGenTask keyGen = (KeyGenTask) ((KeyGenRunnable) this.payload).task;
                KeyGenStatusRunnable statusRunnable = new KeyGenStatusRunnable(keyGen, 1);
                keyGen.activity.runOnUiThread(statusRunnable);
                break;
        }
    }


    /**
     * Kind 1 decodes a read entry into string parameters for the dialog. Every other kind forwards
     * the raw bytes and the elapsed time to the pending operation's listener.
     */
    public void onData(byte[] bytes) {
        switch (this.kind) {

            case 1: {
                long time = System.currentTimeMillis() - this.bits;
                final DecryptCallback callback = (DecryptCallback) ((ActionTask) payload).extra;
                final boolean isNuki = callback.isNuki;
                final LoadLabelFromQrDialog mainFragment = callback.dialog;


                // The non-Nuki path adds time from an earlier step, via previousElapsed, to the
                // time shown.
                if (isNuki) {
                    mainFragment.processPackage(callback.request, bytes, time);
                } else {
                    LoadLabelFromQrDialog.showElapsedTime(mainFragment, time + callback.previousElapsed);

                    byte[] header = callback.header;
                    HashMap<String, String> params = new HashMap<>();
                    try {
                        // Kopfdaten: 4 Byte Typ, danach nullterminiertes Label
                        int type = DialogFactory.bytesToInt(Arrays.copyOfRange(header, 0, 4));
                        byte[] labelBytes = DialogFactory.readUntil(4, header, (byte) 0);
                        if (labelBytes == null) {
                            params = null;
                        } else {
                            String label = new String(labelBytes);
                            params.put("label", label);
                            HashMap parsed;
                            // Each type fills params from the payload bytes, sometimes also from
                            // the header past the label. A null params value marks the entry as
                            // unreadable, and an unknown type leaves only the label.
                            if (type == 9) {
                                params.put("type", "PASS");
                                byte[] passwordBytes = DialogFactory.readUntil(0, bytes, (byte) 0);
                                if (passwordBytes == null) {
                                    params = null;
                                } else {
                                    params.put("password", new String(passwordBytes));
                                    // The first field's length is the offset just past it. Only
                                    // when a second read from there succeeds is that byte skipped,
                                    // and the rest becomes the id.
                                    int offset = passwordBytes.length;
                                    if (DialogFactory.readUntil(offset, bytes, (byte) 0) == null) {
                                        params.put("id", "");
                                    } else {
                                        offset++;
                                        params.put("id", new String(Arrays.copyOfRange(bytes, offset, bytes.length)));
                                    }
                                }
                            } else if (type == 27) {
                                params.put("type", "SEGMENTED_KEY");
                                byte[] secondKey = DialogFactory.readUntil(0, bytes, (byte) 0);
                                if (secondKey == null) {
                                    params = null;
                                } else {
                                    params.put("second_key", new String(secondKey));
                                    int offset = secondKey.length;
                                    if (DialogFactory.readUntil(offset, bytes, (byte) 0) == null) {
                                        params.put("first_key", "");
                                    } else {
                                        offset++;
                                        params.put("first_key", new String(Arrays.copyOfRange(bytes, offset, bytes.length)));
                                    }
                                }
                            } else if (type == 13) {
                                params.put("type", "FDLT");
                                // This record is cut from the payload at the label's length plus
                                // one, not from the header. Its first byte is the type code and
                                // the remainder is the number.
                                byte[] record = Arrays.copyOfRange(bytes, labelBytes.length + 1, bytes.length);
                                if (record == null) {
                                    params = null;
                                } else {
                                    params.put("typeCode", String.valueOf(record[0]));
                                    params.put("number", new String(Arrays.copyOfRange(record, 1, record.length)));
                                }
                            } else if (type == 10) {
                                // A null result here is ignored, unlike types 11, 25 and 26, where
                                // a null map makes putAll throw and the catch turns params into
                                // null.
                                parsed = EntryDecoder.decodeType10(bytes);
                                if (parsed != null) {
                                    params.putAll(parsed);
                                }
                            } else if (type == 11) {
                                parsed = EntryReader.readType11(bytes);
                                params.putAll(parsed);
                            } else if (type == 15) {
                                parsed = AesUtils.parseBank(bytes);
                                if (parsed == null) {
                                    params = null;
                                } else {
                                    params.putAll(parsed);
                                }
                            } else if (type == 17) {
                                params.put("type", "CRYPTO");
                                params.put("data", String.valueOf(DialogFactory.bytesToInt(Arrays.copyOfRange(header,
                                        labelBytes.length + 1 + 4,
                                        labelBytes.length + 1 + 4 + 4))));
                                // A length byte from the header decides how many leading payload
                                // bytes go to Base58Codec.encode.
                                byte length = header[WindowUtils.sum(labelBytes.length, 1, 4, 4)];
                                params.put("number", Base58Codec.encode(Arrays.copyOfRange(bytes, 0, length)));
                            } else if (type == 21) {
                                // Only validates: a successful parse adds nothing beyond the
                                // label.
                                if (Bip39EntryProcessor.parse(bytes) == null) {
                                    params = null;
                                }
                            } else if (type == 19) {
                                params.put("type", "NOTE");
                                params.put("data", new String(bytes));
                            } else if (type == 16) {
                                params.put("type", "PHONE");
                                parsed = AesUtils.parsePhone(bytes);
                                if (parsed == null) {
                                    params = null;
                                } else {
                                    params.putAll(parsed);
                                }
                            } else if (type == 18) {
                                params.put("type", "FULLKEY");
                                params.put("data", String.valueOf(DialogFactory.bytesToInt(Arrays.copyOfRange(header,
                                        labelBytes.length + 1 + 4,
                                        labelBytes.length + 1 + 4 + 4))));
                                // typeCode and account_type come from the first two bytes of the
                                // same four read for data. The 7 bytes after them give the id, and
                                // the payload's first 6 bytes give password and number.
                                int offset = labelBytes.length + 1 + 4;
                                params.put("typeCode", String.valueOf(Arrays.copyOfRange(header, offset, offset + 1)[0]));
                                params.put("account_type", String.valueOf(Arrays.copyOfRange(header, offset + 1, offset + 2)[0] > 0));
                                params.put("id", DialogFactory.encodeBytes(Arrays.copyOfRange(header, offset + 2, offset + 2 + 7)));
                                params.put("password", String.valueOf(ShortCodec.decode(Arrays.copyOfRange(bytes, 0, 2))));
                                params.put("number", DialogFactory.encodeBytes(Arrays.copyOfRange(bytes, 2, 6)));
                            } else if (type == 20) {
                                params.put("type", "DIRECT");
                                params.put("encryption", CryptoUtil.encodeBase64(11, Arrays.copyOfRange(header, 4, 6)));
                                // Header bytes 6 through 21 are passed together with the payload
                                // to DialogFactory.decrypt.
                                params.put("data", CryptoUtil.encodeBase64(11, DialogFactory.decrypt(Arrays.copyOfRange(header, 6, 22), bytes)));
                            } else if (type == 25) {
                                parsed = AesUtils.parseCloud(bytes);
                                params.putAll(parsed);
                            } else if (type == 26) {
                                parsed = AesUtils.parseOtp(bytes);
                                params.putAll(parsed);
                            }
                        }
                    } catch (Exception parseError) {
                        // ungültige Daten: keine Parameter
                        params = null;
                    }

                    mainFragment.applyParams(params);
                }
                // Posted after both the Nuki and the parsed path, with code 0 for success.
                LoadLabelFromQrDialog.activity.runOnUiThread(new ErrorActionRunnable(callback, 0));
                break;
            }
            case 2: {

                // Kinds 2 and 3 behave the same as every other non-1 kind: elapsed time plus raw
                // bytes go to the listener.
                long time = System.currentTimeMillis() - this.bits;

                ((PendingOperation) this.payload).listener.onResult(bytes, time);
                break;
            }
            default: {

                long time = System.currentTimeMillis() - this.bits;

                ((PendingOperation) this.payload).listener.onResult(bytes, time);
                break;
            }

        }
    }

}
