package unnamed;

import java.util.ArrayList;

/**
 * Header names and values in the order they were added, name at even and value at odd indexes.
 */
public final class HeaderList {
    public final ArrayList<String> namesAndValues;

    public HeaderList() {
        this.namesAndValues = new ArrayList<>();
    }

    /** A copy: later changes to source do not show here. */
    public HeaderList(HeaderList source) {
        this.namesAndValues = new ArrayList<>(source.namesAndValues);
    }

    public final HeaderList add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value);
        return this;
    }
}
