package unnamed;

/** A row of the element detail list: type 0 a section title (label only), 1 a property. */
public final class PropertyItem {

    public final int type;
    public final String label;
    public final String value;

    public PropertyItem(int type, String label, String value) {
        this.type = type;
        this.label = label;
        this.value = value;
    }
}
