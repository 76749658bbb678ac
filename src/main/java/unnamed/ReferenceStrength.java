package unnamed;

/**
 * How a reference map holds a key or value: strongly, or weakly so that it can be collected.
 */
public enum ReferenceStrength {
    STRONG,
    WEAK
}
