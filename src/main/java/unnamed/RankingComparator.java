/*
 * Compares two items in one of two ways, fixed by which constructor ran. Mode 0 orders script
 * values with undefined values last, using a script-supplied compare function when one is given
 * and their text otherwise. Mode 1 orders ranked items by their score against an anchor item,
 * highest first.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public final class RankingComparator implements Comparator {
    public final int mode;
    public final Object scorer;
    public final Object anchor;

    public RankingComparator(final ItemScorer scorer, final RankedItem anchorItem) {
        mode = 1;
        this.scorer = scorer;
        anchor = anchorItem;
    }

    /**
     * In mode 0 the anchor field holds the compare function and the scorer field holds the context
     * it runs in.
     */
    public RankingComparator(final ScoreProvider anchor, final ScoreContext scorer) {
        mode = 0;
        this.anchor = anchor;
        this.scorer = scorer;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        switch (mode) {
            case 0: {
                final ScriptValue scriptValue = (ScriptValue) obj1;
                final ScriptValue scriptValue2 = (ScriptValue) obj2;
                final ScoreProvider entityComparator = (ScoreProvider) anchor;
                final ScoreContext scriptScope = (ScoreContext) scorer;

                // Two undefined values compare equal, and an undefined first value sorts after any
                // defined one.
                if (scriptValue instanceof UndefinedValue) {
                    return (scriptValue2 instanceof UndefinedValue) ? 0 : 1;
                } else if (scriptValue2 instanceof UndefinedValue) {
                    return -1;
                } else if (entityComparator == null) {
                    return scriptValue.toText().compareTo(scriptValue2.toText());
                } else {
                    // The function's numeric result is truncated to int, so 0.7 becomes 0 and the
                    // pair counts as equal, while -2.5 becomes -2.
                    return (int) entityComparator.invoke(scriptScope,
                            Arrays.asList(new ScriptValue[]{scriptValue, scriptValue2})).toNumber().doubleValue();
                }
            }
            default: {
                final RankedItem item1 = (RankedItem) obj1;
                final RankedItem item2 = (RankedItem) obj2;
                final ItemScorer scorer = (ItemScorer) this.scorer;
                final RankedItem anchor1 = (RankedItem) anchor;
                final float score1 = scorer.score(item1, anchor1);
                // The arguments are swapped so higher scores sort first. Scores 0.9 and 0.4 give
                // Float.compare(0.4, 0.9) = -1, placing item1 ahead.
                return Float.compare(scorer.score(item2, anchor1), score1);
            }
        }
    }
}
