package unnamed;

import java.text.Collator;
import java.util.Comparator;

/** Sorts by the collator of the user's language; kind 0: the Home's category tiles by name. */
public final class CollatorComparator implements Comparator<Object> {

    public final int kind;
    public final Collator collator;

    public CollatorComparator(int kind, Collator collator) {
        this.kind = kind;
        this.collator = collator;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            default:
                return collator.compare(((CategoryItem) a).title, ((CategoryItem) b).title);
        }
    }
}
