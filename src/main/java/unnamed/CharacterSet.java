/*
 * Three enum constants with no fields or behaviour of their own.
 */
package unnamed;

public enum CharacterSet {
    NUMERIC,
    ALPHA,
    ISO_IEC_646
}
