/*
 * Iterates every value of a MultiMap in turn: outer walks the map's value collections, and inner
 * drains the current collection before outer is advanced to the next one.
 */
package unnamed;

import java.util.Objects;

public final class ChainedIterator extends ValueIterator {
    public final ElementIterator outer;
    public ValueIterator inner;

    public ChainedIterator(MultiMap outer) {
        super(3);
        Objects.requireNonNull(outer);
        SealedList valueList = (SealedList) outer.map.values();
        ElementIterator elementIterator = valueList.listIterator(0);

        this.outer = elementIterator;
        // Starting from the empty iterator makes the first next() pull the first collection from
        // outer.
        this.inner = EmptyIterators.EMPTY_ITERATOR;
    }

    @Override
    public final boolean hasNext() {
        return inner.hasNext() || outer.hasNext();
    }

    @Override
    public final Object next() {
        ValueIterator valueIterator = inner;
        // Moves to the next collection only when the current one is exhausted.
        if (!valueIterator.hasNext()) {
            ElementIterator elementIterator = outer;
            ValueEntry valueEntry = (ValueEntry)elementIterator.next();
            valueIterator = valueEntry.valueIterator();
            inner = valueIterator;
        }
        return valueIterator.next();
    }
}
