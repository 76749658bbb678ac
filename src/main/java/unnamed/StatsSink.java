/*
 * Contract for a keyed sink that takes value-and-text records and can be flushed.
 */
package unnamed;

public interface StatsSink {
    String getKey();

    void record(long value, String text);

    void flush();
}
