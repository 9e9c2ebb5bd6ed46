package unnamed;

/**
 * A transform of the text tools screen (ActionClickListener kind 15): 3 sentence case, 4 swap
 * case, 5 tidy spaces, 6 remove all whitespace, 7 remove blank lines, 8 remove duplicate lines,
 * 9 sort lines, 10 upper case, 11 reverse, 12 lower case, 13 title case.
 */
public final class TextToolAction {

    public final int action;

    public TextToolAction(int action) {
        this.action = action;
    }
}
