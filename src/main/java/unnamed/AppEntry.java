package unnamed;

/** An app of the More apps list: its package, name and icon. */
public final class AppEntry {

    public final String packageName;
    public final int nameRes;
    public final int iconRes;

    public AppEntry(String packageName, int nameRes, int iconRes) {
        this.packageName = packageName;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
