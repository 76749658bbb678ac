/*
 * Pairs a callback object with a one-line summary of library versions built once at construction.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class KeyValueSetHolder {
    public final DispatchingCallbacks settings;

    public final String summary;

    public KeyValueSetHolder(Set libraryVersions, DispatchingCallbacks callbacks) {
        this.summary = KeyValueSetHolder.buildSummary(libraryVersions);
        this.settings = callbacks;
    }

    /**
     * Joins name/version pairs with single spaces and no trailing space, in the set's iteration
     * order; for example a 1.0 and b 2 give a/1.0 b/2.
     */
    public static String buildSummary(Set libraryVersions) {
        StringBuilder builder = new StringBuilder();
        Iterator libraryIterator = libraryVersions.iterator();
        while(libraryIterator.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion)libraryIterator.next();
            builder.append(libraryVersion.libraryName);
            builder.append('/');
            builder.append(libraryVersion.version);
            if (libraryIterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }
}
