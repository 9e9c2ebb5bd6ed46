/*
 * Lazily splits a character sequence into trimmed pieces around separators found by the subclass
 * methods findSeparatorStart and findSeparatorEnd. hasNext computes and caches the next piece, and
 * next hands it out and resets the state so that the following call searches again. state works as
 * a small state machine: 1 ready, 2 not ready, 3 done, 4 computing. offset is where the next
 * search starts and is -1 once the input is used up. limit counts the pieces that may still be
 * produced.
 */
package unnamed;

import java.util.Iterator;

/**
 *  An iterator that does the work of the {@link SplitterConfig}.
 *
 */
public abstract class SplittingIterator implements Iterator {

    public final CharSequence input;
    public final CharPredicate matcher;
    public final boolean omitEmpty;

    public int state = 2; // initialized to "not ready"
    public int offset = 0;
    public int limit;
    public String nextValue;

    public SplittingIterator(
            SplitterConfig splitterConfig,
            CharSequence input) {
        this.matcher = (CharPredicate) splitterConfig.trimmer;
        this.omitEmpty = splitterConfig.omitEmptyStrings;
        this.limit = Integer.MAX_VALUE;
        this.input = input;
    }

    /**
     * Returns the first index in {@code input} at or after {@code start} that contains the
     * separator, or -1 if there is none.
     */
    public abstract int findSeparatorStart(int start);

    /**
     * Returns the first index in {@code input} after {@code separatorPosition} that does not
     * contain a separator.
     */
    public abstract int findSeparatorEnd(int separatorPosition);

    @Override
    public final boolean hasNext() {
        // A state left at 4 means an earlier computation threw or is being re-entered, so the
        // iterator refuses to continue.
        Checks.checkState(this.state != 4);
        int s = this.state;
        int step = s - 1;
        String value = null;
        if (s == 0) {
            throw null;
        }
        // step 0 means a piece is already cached (state 1), step 2 means done (state 3), and any
        // other value computes a new piece.
        if (step != 0) {
            if (step != 2) {
                // Marked as computing first, so an exception below leaves state 4 and later calls
                // fail the check above.
                this.state = 4;
                int start = this.offset;
                while (true) {
                    int currentOffset = this.offset;
                    if (currentOffset == -1) {
                        this.state = 3;
                        break;
                    }
                    int end = findSeparatorStart(currentOffset);
                    CharSequence charSequence = this.input;
                    int index;
                    // When no separator remains, this piece runs to the end of the input, and
                    // offset -1 ends the loop on the next call.
                    if (end == -1) {
                        end = charSequence.length();
                        this.offset = -1;
                        index = -1;
                    } else {
                        index = findSeparatorEnd(end);
                        this.offset = index;
                    }
                    // A separator that ends exactly where the piece starts is an empty match. The
                    // search retries one character later while start stays put, so the piece still
                    // begins at start.
                    if (index == start) {
                        // empty separator match: advance by one character
                        index++;
                        this.offset = index;
                        if (index > charSequence.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    CharPredicate charMatcher = this.matcher;
                    // Trims characters accepted by the matcher from both ends of the piece.
                    while (start < end && charMatcher.matches(charSequence.charAt(start))) {
                        start++;
                    }
                    while (end > start && charMatcher.matches(charSequence.charAt(end - 1))) {
                        end--;
                    }
                    // With omitEmpty set, empty pieces are skipped, restarting at the next offset,
                    // and they do not use up the limit.
                    if (this.omitEmpty && start == end) {
                        start = this.offset;
                        continue;
                    }
                    int remaining = this.limit;
                    // The last allowed piece takes the rest of the input. With limit 3 and comma
                    // separators, "a,b,c,d" yields "a", "b", then "c,d".
                    if (remaining == 1) {
                        // last allowed piece takes the rest of the input
                        end = charSequence.length();
                        this.offset = -1;
                        while (end > start && charMatcher.matches(charSequence.charAt(end - 1))) {
                            end--;
                        }
                    } else {
                        this.limit = remaining - 1;
                    }
                    value = charSequence.subSequence(start, end).toString();
                    break;
                }
                this.nextValue = value;
                // state is 3 only when the loop reached offset -1. Otherwise a piece was cached,
                // and state becomes 1.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Resetting to not ready makes the next hasNext call compute a fresh piece.
            this.state = 2;
            String value = this.nextValue;
            this.nextValue = null;
            return value;
        }
        Failures.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
