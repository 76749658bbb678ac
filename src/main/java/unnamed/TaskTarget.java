package unnamed;

/**
 * Target an OptionalTask works on.
 */
public class TaskTarget {
}
