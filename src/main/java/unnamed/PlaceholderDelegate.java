/*
 * Final subclass of DelegateBase that adds no members of its own.
 */
package unnamed;

public final class PlaceholderDelegate extends DelegateBase {
}
