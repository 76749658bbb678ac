package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * An unmodifiable list of crash report parts (threads, frames, binaries, attributes).
 */
public class ReportList {
    public final List items;

    public ReportList(List items) {
        this.items = Collections.unmodifiableList(items);
    }
}
