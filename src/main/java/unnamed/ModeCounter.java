/*
 * Tallies how often each int value is seen and reports every value tied for the highest tally.
 * increment adds one per call, and mostFrequentKeys reads the whole map in a single pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModeCounter {
    public final HashMap counts;

    public ModeCounter() {
        this.counts = new HashMap();
    }

    // Returns all keys sharing the highest count
    public final int[] mostFrequentKeys() {
        List modeKeys = new ArrayList();
        // Starts below any count that increment can store (at least 1), so the first entry always
        // resets the list.
        int lastMaxCount = -1;
        for (Map.Entry entry : (Set<Map.Entry>) this.counts.entrySet()) {
            if (((Integer) entry.getValue()).intValue() > lastMaxCount) {
                lastMaxCount = ((Integer) entry.getValue()).intValue();
                modeKeys.clear();
            } else if (((Integer) entry.getValue()).intValue() != lastMaxCount) {
                continue;
            }
            modeKeys.add(entry.getKey());
        }
        // Key order follows HashMap iteration; for example, counts {3=2, 5=2, 7=1} give 3 and 5 in
        // map order.
        return ColorMatrices.toIntArray(modeKeys);
    }

    public final void increment(int value) {
        HashMap hashMap = this.counts;
        Integer num = (Integer) this.counts.get(Integer.valueOf(value));
        if (num == null) {
            num = Integer.valueOf(0);
        }
        hashMap.put(Integer.valueOf(value), Integer.valueOf(num.intValue() + 1));
    }
}
