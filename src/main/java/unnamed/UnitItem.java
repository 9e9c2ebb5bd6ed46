package unnamed;

/**
 * One unit in the unit picker and in the unit search: its position in its category's unit
 * arrays, its name, translated name and code; in the search also its category and the category's
 * name (description).
 */
public final class UnitItem {

    public final int position;
    public final String name;
    public final String translatedName;
    public final String code;
    public int category = -1;
    public String description = "";

    public UnitItem(int position, String name, String translatedName, String code) {
        this.position = position;
        this.name = name;
        this.translatedName = translatedName;
        this.code = code;
    }
}
