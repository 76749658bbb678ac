package unnamed;

/**
 * What an effect operation does to its fragment's place in the container: nothing, adding it or
 * removing it.
 */
public enum OperationImpact {
    NONE,
    ADDING,
    REMOVING
}
