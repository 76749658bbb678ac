/*
 * Public key for the NH algorithm, built by parsing a TwoFieldSequence into NhKeyParams through
 * KeyParser. Equality and hashCode depend only on the content of the params' publicData bytes.
 * getEncoded turns the params back into key info through KeyEncoder, and the format is reported as
 * X.509.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class NhPublicKey
        implements Key, PublicKey
{
    /**
     * Being transient, the params are left out of default Java serialization.
     */
    public transient NhKeyParams keyData;

    public NhPublicKey(TwoFieldSequence keyInfo)
            throws IOException
    {
        // The parsed key must be NhKeyParams, or the cast throws ClassCastException.
        this.keyData = (NhKeyParams)KeyParser.createKey(keyInfo);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == null || !(o instanceof NhPublicKey))
        {
            return false;
        }

        NhPublicKey other = (NhPublicKey)o;

        // Arrays.equals compares the bytes element by element, so two keys with equal public data
        // are equal even when they are distinct objects.
        return Arrays.equals(ByteToNatCodec.cloneBytes(keyData.publicData), ByteToNatCodec.cloneBytes(other.keyData.publicData));
    }

    @Override
    public final String getAlgorithm()
    {
        return "NH";
    }

    @Override
    public final byte[] getEncoded()
    {
        try
        {
            return KeyEncoder.createKeyInfo(keyData).getEncoded();
        }
        catch (IOException e)
        {
            // Encoding failure is reported as a null result instead of an exception.
            return null;
        }
    }

    @Override
    public final String getFormat()
    {
        return "X.509";
    }

    @Override
    public final int hashCode()
    {
        return ByteToNatCodec.hashBytes(ByteToNatCodec.cloneBytes(keyData.publicData));
    }
}
