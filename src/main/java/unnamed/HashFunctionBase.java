package unnamed;

/**
 * Base of the hash functions (island copy of Guava's AbstractHashFunction).
 */
public abstract class HashFunctionBase {
}
