package unnamed;

/** One line of a pro tool's results: what it is, its value and the value's unit (null or "" for none). */
public final class ResultRow {
    public final String label;
    public final String value;
    public final String unit;

    public ResultRow(String label, String value, String unit) {
        this.label = label;
        this.value = value;
        this.unit = unit;
    }
}
