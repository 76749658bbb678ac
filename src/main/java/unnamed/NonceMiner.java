package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;

// Derives a value from hashed data by trying successive counters.
public abstract class NonceMiner {

	// The highest unsigned 32-bit value plus 1.
	private static final long CEILING = 1L << 32;
	
	
	/**
	 * Hashes the data, the optional label and a counter until the hash lies in [1, curve order).
	 * If no counter qualifies, the last computed hash value is returned.
	 * @param data the raw data to hash
	 * @param label an optional value mixed into the hash (can be <code>null</code>)
	 * @return the derived value
	 */
	public static BigInteger findNonce(byte[] data, Integer label) {
		int fragment = 0;
		long nonce;
		BigInteger nonceValue = null;
		// The counter is a long so it can reach 2^32 - 1 and the loop can end; an int counter
		// would wrap before passing that bound.
		for (nonce = 0; nonce <= UNSIGNED_INT_MAX; nonce++) {
			ReedSolomonWorker cmem = new ReedSolomonWorker(0);
			((MessageDigest)cmem.target).update(data);
			if (label != null)
				cmem.updateDigestWithInt(label);
			// Counters above 2^31 - 1 become negative ints, but the same 32 bits are hashed.
			cmem.updateDigestWithInt((int)nonce);
			byte[] hash = new byte[32];
			System.arraycopy(((MessageDigest)cmem.target).digest(), 0, hash, fragment, 32);
			// Signum 1 reads the hash as a non-negative 256-bit number.
			nonceValue = new BigInteger(1, hash);
			// A hash equal to 0 is invalid
			if(nonceValue.compareTo(BigInteger.ZERO) == 1) {
				// The hash must be lower than the curve order
				if(nonceValue.compareTo(Secp256k1Params.params.order)==-1) {
					break;
				}
			}
		}
		return nonceValue;
	}
	
	
	// The highest unsigned 32-bit value, 2^32 - 1 = 4294967295.
	// -- Declared private for internal use.
	private static final long UNSIGNED_INT_MAX = CEILING - 1;
	
}
