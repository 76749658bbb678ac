package standin;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.os.Bundle;

/**
 * The tag side of the tag service behind android.nfc.Tag, shared by the stand-ins of NFC devices
 * (StToken, EviKeyboard): the Tag of each tap is bound to the stand-in, so the frames the app's
 * own android.nfc.tech calls transceive reach {@link #answer} under Robolectric. An answer of null
 * is a device that keeps silent: the app's transceive fails, as it does when a real one does.
 */
public abstract class TagService extends INfcTag.Stub {

    private final int technology;

    /** A device that speaks the technology given (android.nfc.tech.TagTechnology's number). */
    protected TagService(int technology) {
        this.technology = technology;
    }

    /** The answer of the device to one request frame; null when it keeps silent. */
    public abstract byte[] answer(byte[] frame);

    /** A new Tag for one tap of the device, with its UID and the extras of its technology. */
    protected Tag tag(byte[] id, Bundle extras) {
        Tag tag = new Tag(id, new int[]{technology}, new Bundle[]{extras}, 1, 0L, this);
        // Under Robolectric, a tag technology's connect() and close() only flip a flag
        // (ShadowBasicTagTechnology) and never reach the tag service, so the tag comes as
        // connect() would leave it.
        tag.setConnectedTechnology(technology);
        return tag;
    }

    // The tag service, as android.nfc.tech.BasicTagTechnology and its subclasses call it.

    @Override
    public int connect(int serviceHandle, int technology) {
        return technology == this.technology ? 0 : -1;
    }

    @Override
    public int reconnect(int serviceHandle) {
        return 0;
    }

    @Override
    public int[] getTechList(int serviceHandle) {
        return new int[]{technology};
    }

    @Override
    public boolean isNdef(int serviceHandle) {
        return false;
    }

    @Override
    public boolean isPresent(int serviceHandle) {
        return true;
    }

    @Override
    public TransceiveResult transceive(int serviceHandle, byte[] data, boolean raw) {
        byte[] reply = answer(data);
        return new TransceiveResult(reply == null ? TransceiveResult.RESULT_FAILURE : TransceiveResult.RESULT_SUCCESS, reply);
    }

    @Override
    public NdefMessage ndefRead(int serviceHandle) {
        return null;
    }

    @Override
    public int ndefWrite(int serviceHandle, NdefMessage msg) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int serviceHandle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int serviceHandle) {
        return false;
    }

    @Override
    public int formatNdef(int serviceHandle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int serviceHandle) {
        return null;
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 253;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }
}
