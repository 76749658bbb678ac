/*
 * Abstract Map.Entry base type that adds no members of its own.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry implements Map.Entry {}
