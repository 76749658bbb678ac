package unnamed;

/**
 * Base type of the operating system a crash session ran on.
 */
public abstract class AbstractOperatingSystem {
}
