package unnamed;

/**
 * A decoded ASN.1 value, the result a StorageBase of kind 4 checks against its expected class.
 */
public abstract class DerValue {
}
