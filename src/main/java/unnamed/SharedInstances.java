/*
 * Creates two shared helpers once, at class initialization: a MapFieldHelper built by reflection
 * through its no-argument constructor, and a plain MapHelper.
 */
package unnamed;

public abstract class SharedInstances {
    public static final MapFieldOperations reflectedInstance;
    public static final MapHelper defaultInstance;
    static {
        MapFieldOperations r = null;
        try {
            r = (MapFieldOperations) MapFieldHelper.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) { /* stays null when the helper can't be created */ }
        reflectedInstance = r;
        defaultInstance = new MapHelper();
    }
}
