package unnamed;

/**
 * One row of the search (search.SearchActivity), opened by ActionClickListener kind 13: kind 2 a
 * conversion (category, fromIdx to toIdx, input), kind 1 a unit of a category (fromIdx), any other
 * kind an entry of a Home tab (tabIndex, category).
 */
public final class SearchResult {
    public final int kind;
    public final String title;
    public final String label;
    public final int tabIndex;
    public final int category;
    public final int iconRes;
    public final int fromIdx;
    public final int toIdx;
    public final String input;

    public SearchResult(int kind, String title, String label, int tabIndex, int category, int iconRes, int fromIdx, int toIdx, String input) {
        this.kind = kind;
        this.title = title;
        this.label = label;
        this.tabIndex = tabIndex;
        this.category = category;
        this.iconRes = iconRes;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.input = input;
    }
}
