/*
 * A final BaseComponent subclass that adds no fields or methods.
 */
package unnamed;

public final class EmptyComponent extends BaseComponent
{
}
