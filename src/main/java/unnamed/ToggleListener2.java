package unnamed;

/** Takes the unit picked on the unit picker sheet, for the from (source) or the to side. */
public interface ToggleListener2 {
    void onUnitSelected(int index, boolean isSource);
}
