/*
 * Final subclass of FieldParser with no members or overrides of its own.
 */
package unnamed;

public final class DefaultSetBase extends FieldParser {}
