package unnamed;

/** One tile of the Home's category grid: the category's number in its tab, name, icon and, on the pro tab, description. */
public final class CategoryItem {

    public final int iconRes;
    public final int id;
    public final String title;
    public final String description;

    public CategoryItem(int iconRes, int id, String title, String description) {
        this.iconRes = iconRes;
        this.id = id;
        this.title = title;
        this.description = description;
    }
}
