package unnamed;

/** The unit picker sheet a pick goes back through, and whether it picks the from unit. */
public final class ToggleHolder {
    public final UnitPickerSheet sheet;
    public final boolean flag;

    public ToggleHolder(UnitPickerSheet sheet, boolean flag) {
        this.sheet = sheet;
        this.flag = flag;
    }
}
