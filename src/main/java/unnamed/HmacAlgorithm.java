/*
 * Maps each HMAC variant to its standard Java Mac algorithm name.
 */
package unnamed;

public enum HmacAlgorithm {
    SHA1("HmacSHA1"),
    SHA256("HmacSHA256"),
    SHA512("HmacSHA512");
    
    
    public final String macName;
    
    HmacAlgorithm(String macName) {
        this.macName = macName;
    }
}
