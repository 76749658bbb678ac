package unnamed;

/** A crash report. */
public abstract class CrashReport {
}
