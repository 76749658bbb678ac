package unnamed;

import com.google.common.base.Function;

import java.util.Map;

/**
 * Functions on map entries (Guava's Maps.EntryFunction): VALUE gives the entry's value.
 */
public enum EntryFunction implements Function {
    VALUE {
        @Override
        public Object apply(Object entry) {
            return ((Map.Entry) entry).getValue();
        }
    }
}
