/*
 * Computes SHA-384 on top of DigestBase. reset loads the eight initial state words. doFinal runs
 * finish, writes the result, then resets, so one instance can hash message after message. copy and
 * copyIn let a caller save a mid-hash state and restore it.
 */
package unnamed;

/** SHA-384 digest. */
public final class Sha384Digest extends DigestBase {

    /**
     * Copy constructor used by copy() to duplicate an in-progress state.
     */
    public Sha384Digest(Sha384Digest digest) {
        super(digest);
    }

    @Override
    public final void reset() {
        super.reset();

        state0 = -3766243637369397544L;
        state1 = 7105036623409894663L;
        state2 = -7973340178411365097L;
        state3 = 1526699215303891257L;
        state4 = 7436329637833083697L;
        state5 = -8163818279084223215L;
        state6 = -2662702644619276377L;
        state7 = 5167115440072839076L;
    }

    @Override
    public final CopyableState copy() {
        return new Sha384Digest(this);
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-384";
    }

    @Override
    public final int getDigestLength() {
        return 48;
    }

    @Override
    public final int doFinal(int outOff, byte[] out) {
        finish();

        // Only six of the eight state words are written, 6 × 8 = 48 bytes, which fills out[outOff]
        // through out[outOff + 47]. out must have at least that much room.
        ByteToNatCodec.packLong(state0, out, outOff);
        ByteToNatCodec.packLong(state1, out, outOff + 8);
        ByteToNatCodec.packLong(state2, out, outOff + 16);
        ByteToNatCodec.packLong(state3, out, outOff + 24);
        ByteToNatCodec.packLong(state4, out, outOff + 32);
        ByteToNatCodec.packLong(state5, out, outOff + 40);

        // Resetting after output means the next update starts a new message.
        reset();

        return 48;
    }

    @Override
    public final void copyIn(CopyableState inByteables) {
        // The argument must be a Sha384Digest; any other type throws ClassCastException.
        copyInByteables((Sha384Digest) inByteables);
    }

    public Sha384Digest() {}

}
