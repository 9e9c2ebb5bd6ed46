/*
 * Finds, from a start index, the earliest position in a character sequence where any string of a
 * list begins, and returns a pair of that index and the matched length, or null when nothing
 * matches. A one-string list goes directly to StringSearch.indexOf. Otherwise each position is
 * tried in turn, testing the strings in list order, so at one position the earlier listed string
 * wins even if a later one is longer.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Finds the first of the given strings at or after a start index and returns
 * the index together with the matched length.
 */
public final class AnyOfSearch implements PairFunction {
    public final List strings;

    public AnyOfSearch(List list) {
        this.strings = list;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        CharSequence charSequence = (CharSequence) obj;
        int startIndex = (Integer) obj2;
        // Throws NullPointerException at once if the sequence is null.
        charSequence.getClass();
        List list = this.strings;
        Pair2 pair;
        search:
        {
            if (list.size() == 1) {
                int size = list.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    Log2.fail("List has more than one element.");
                    return null;
                }
                String str = (String) list.get(0);
                int index = StringSearch.indexOf(charSequence, str, startIndex, 4);
                // A negative index from StringSearch.indexOf means the string was not found, which
                // gives a null result.
                if (index >= 0) {
                    pair = new Pair2(index, str);
                } else {
                    pair = null;
                }
            } else {
                // Negative start indexes are clamped to 0 before the range is built.
                startIndex = startIndex < 0 ? 0 : startIndex;
                IndexRange range = new IndexRange(startIndex, charSequence.length(), 1);
                int last = range.last;
                // String inputs use String.regionMatches directly, and other sequences use
                // StringSearch.regionMatches with its final flag set to false.
                if (charSequence instanceof String) {
                    if (startIndex <= last) {
                        while (true) {
                            String match = null;
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                String candidate = (String) it.next();
                                // String.regionMatches returns false rather than throwing when the
                                // candidate would run past the end of the input.
                                if (candidate.regionMatches(0, (String) charSequence, startIndex, candidate.length())) {
                                    match = candidate;
                                    break;
                                }
                            }
                            if (match != null) {
                                pair = new Pair2(startIndex, match);
                                break search;
                            }
                            // Stops after the last index of the range has been tried instead of
                            // incrementing past it.
                            if (startIndex == last) {
                                break;
                            }
                            startIndex++;
                        }
                    }
                    pair = null;
                } else {
                    if (startIndex <= last) {
                        while (true) {
                            String match = null;
                            Iterator it2 = list.iterator();
                            while (it2.hasNext()) {
                                String candidate = (String) it2.next();
                                if (StringSearch.regionMatches(candidate, charSequence, startIndex, candidate.length(), false)) {
                                    match = candidate;
                                    break;
                                }
                            }
                            if (match != null) {
                                pair = new Pair2(startIndex, match);
                                break search;
                            }
                            if (startIndex == last) {
                                break;
                            }
                            startIndex++;
                        }
                    }
                    pair = null;
                }
            }
        }
        // The matched string is replaced by its length. For example, strings ["ab", "c"] on
        // "xxcab" from 0 fail at 0 and 1 and match "c" at 2, giving (2, 1).
        if (pair != null) {
            Object first = pair.first;
            Integer length = ((String) pair.second).length();
            return new Pair2(first, length);
        }
        return null;
    }
}
