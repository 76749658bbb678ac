/*
 * An XMSS public key: params is parsed from the given sequence, then keyInfo from params' public
 * key data, so params must be set first. Keys are equal when their keyInfo matches and their
 * params encodings are identical. An encoding failure makes equals false and getEncoded return
 * null.
 */
package unnamed;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

public final class XmssPublicKey implements PublicKey
{
    /**
     * Transient, so default Java serialization skips both fields.
     */
    public transient KeyEncodable params;
    public transient Asn1Key keyInfo;

    public XmssPublicKey(TwoFieldSequence keyEnc) throws IOException
    {
        params = (KeyEncodable)KeyParser.parse(keyEnc);
        keyInfo = ByteToNatCodec.parseAsn1Key(params.getPublicKeyData());
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof XmssPublicKey))
        {
            return false;
        }
        XmssPublicKey otherKey = (XmssPublicKey)o;
        try
        {
            return (this.keyInfo.matches(otherKey.keyInfo) && Arrays.equals(this.params.getEncoded(), otherKey.params.getEncoded()));
        }
        catch (IOException ex)
        {
            return false;
        }
    }

    public String getAlgorithm()
    {
        return "XMSS";
    }

    public byte[] getEncoded()
    {
        try
        {
            return KeyEncoder.encodeKey(this.params).getEncoded();
        }
        catch (IOException ex)
        {
            return null;
        }
    }

    public String getFormat()
    {
        return "X.509";
    }

    public int hashCode()
    {
        try
        {
            // If encoding fails, only keyInfo's hash is used.
            return this.keyInfo.hashCode() + ByteToNatCodec.hashBytes(this.params.getEncoded()) * 37;
        }
        catch (IOException e)
        {
            return this.keyInfo.hashCode();
        }
    }
}
