package unnamed;

import com.google.common.base.CharMatcher;

/**
 * Settings of a string splitter (the state of Guava's Splitter that its iterators read): trimmer
 * strips matching characters from both ends of each piece, and limit caps the number of pieces,
 * the last one taking the rest of the input.
 */
public final class SplitterSettings {
    public final CharMatcher trimmer;
    public final int limit;

    public SplitterSettings(CharMatcher trimmer, int limit) {
        this.trimmer = trimmer;
        this.limit = limit;
    }
}
