package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.URI;

/** The OTP generator (issue 10) against the RFC 6238 / RFC 4226 test vectors. */
public class OtpGeneratorTest {

    /** "12345678901234567890" in Base32, the secret of the RFC vectors. */
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    @Test
    public void otpauthUriGivesTheRfcCodes() throws Exception {
        OtpGenerator totp = TotpConfig.fromUri(new URI("otpauth://totp/ACME:alice?secret=" + SECRET
                + "&algorithm=SHA1&digits=8&period=30"));
        // RFC 6238: T = 59 s, 30 s steps, counter 1
        assertEquals("94287082", totp.generateCode(59 / 30));

        OtpGenerator hotp = TotpConfig.fromUri(new URI("otpauth://hotp/ACME:alice?secret=" + SECRET));
        // RFC 4226 appendix D, counter 1; SHA1 and 6 digits by default
        assertEquals("287082", hotp.generateCode(1));
    }
}
