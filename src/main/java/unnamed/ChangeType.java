/*
 * Three states a change can be in: none, adding, or removing.
 */
package unnamed;

public enum ChangeType {
    NONE,
    ADDING,
    REMOVING;
}
