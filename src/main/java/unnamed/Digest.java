package unnamed;

/**
 * A message digest fed byte by byte or in ranges; doFinal writes the digest at outOff and resets.
 */
public interface Digest {
    String getAlgorithmName();

    int getDigestSize();

    void update(byte in);

    void update(int inOff, byte[] in, int len);

    int doFinal(int outOff, byte[] out);

    void reset();
}
