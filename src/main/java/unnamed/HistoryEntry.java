package unnamed;

/**
 * One conversion of the history: the category and unit positions to reopen it with, the typed
 * value, the category title, the two units' symbols and the result as shown.
 */
public final class HistoryEntry {

    /** Between the fields of one stored record. */
    public static final String SEPARATOR = "\u001f";

    public final int categoryPos;
    public final int fromIdx;
    public final int toIdx;
    public final String input;
    public final String title;
    public final String fromUnit;
    public final String toUnit;
    public final String result;

    public HistoryEntry(int categoryPos, int fromIdx, int toIdx, String input, String title, String fromUnit, String toUnit, String result) {
        this.categoryPos = categoryPos;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.input = input;
        this.title = title;
        this.fromUnit = fromUnit;
        this.toUnit = toUnit;
        this.result = result;
    }

    /** The same value converted between the same two units of a category is one entry. */
    public String getKey() {
        return categoryPos + SEPARATOR + fromIdx + SEPARATOR + toIdx + SEPARATOR + input;
    }
}
