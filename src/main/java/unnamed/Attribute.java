package unnamed;

/**
 * Base type of a key/value attribute of a crash report.
 */
public abstract class Attribute {
}
