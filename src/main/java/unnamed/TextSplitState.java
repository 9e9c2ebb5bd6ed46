/*
 * Mutable cursor state for splitting text: a list of items, a read index starting at 0 and a
 * depth. It also holds shared splitter configurations for colon and star separators.
 */
package unnamed;

import java.util.ArrayList;

public final class TextSplitState {

    public static final SplitterConfig colonMatcher = SplitterConfig.of(new CharSeparator(':'));
    public static final SplitterConfig starMatcher = SplitterConfig.of(new CharSeparator('*'));
    public final ArrayList items = new ArrayList();
    public int index = 0;
    public int depth;
}
