/*
 * Collects the results of a group of futures into one list, in the order of the futures. The
 * constructor fills a slot list with nulls. setValueAt then drops each value into its slot, commit
 * publishes an unmodifiable copy as the result, and reset drops the list so that later calls to
 * either do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListBackedValues extends MultiFutureAggregator {

    public List wrappers;

    public ListBackedValues(FutureCollection futures, boolean allMustSucceed) {
        super(futures, allMustSucceed, true);
        List wrapperList;
        // With no futures the shared immutable empty list is used. The loop below then runs zero
        // times, so add is never called on it.
        if (futures.isEmpty()) {
            wrapperList = Collections.EMPTY_LIST;
        } else {
            int size = futures.size();
            AppUtils2.checkNonNegative("initialArraySize", size);
            wrapperList = new ArrayList(size);
        }

        for (int i = 0; i < futures.size(); i++) {
            wrapperList.add(null);
        }
        this.wrappers = wrapperList;
        // Runs only after wrappers is assigned, because setValueAt and commit ignore a null list.
        init();
    }

    @Override
    public final void reset(int newPendingState) {
        futures = null;
        this.wrappers = null;
    }

    @Override
    public final void setValueAt(int index, Object value) {
        // The field is read once into a local, so a reset that nulls it cannot break the call
        // halfway.
        List wrappersSnapshot = wrappers;
        if (wrappersSnapshot != null) {
            wrappersSnapshot.set(index, new ValueHolder(value));
        }
    }

    @Override
    public final void commit() {
        List elements;
        List wrappersSnapshot = wrappers;
        if (wrappersSnapshot != null) {
            int size = wrappersSnapshot.size();
            AppUtils2.checkNonNegative("initialArraySize", size);
            elements = new ArrayList(size);
            // Slots that never received a value stay null. With three futures where only slots 0
            // and 2 got "a" and "c", the result is [a, null, c].
            for (ValueHolder returnedList : (List<ValueHolder>) wrappersSnapshot) {
                elements.add(returnedList != null ? returnedList.value : null);
            }
            setResult(Collections.unmodifiableList(elements));
        }
    }
}
