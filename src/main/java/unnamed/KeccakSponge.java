package unnamed;

public abstract class KeccakSponge
{
    public final int rate;

    public final byte[] block;

    public int position;

    public int outputLength;
    public byte[] outputBuffer;

    public KeccakSponge()
    {
        // The subclass state is set up before this class's own fields
        KeccakHasher state = (KeccakHasher) this;
        state.lanes = new long[25];
        state.output = new byte[32];
        state.reset();

        outputLength = 32;
        // 136 bytes is 200 minus twice the 32-byte output, the rate for a 256-bit digest.
        rate = 136;

        block = new byte[rate];
        outputBuffer = new byte[outputLength];
        position = 0;
    }
}
