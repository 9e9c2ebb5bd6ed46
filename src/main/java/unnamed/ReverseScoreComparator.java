/*
 * Orders objects by descending score: compare returns obj2's score minus obj1's, so scores 5 and 3
 * give -2 and the higher score sorts first.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

public final class ReverseScoreComparator implements Comparator {

    public final Scorer scorer;

    public ReverseScoreComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        HashMap registry = ScoreRegistry.entries;
        Scorer scorer = this.scorer;
        return scorer.score(obj2) - scorer.score(obj1);
    }
}
