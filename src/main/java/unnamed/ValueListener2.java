package unnamed;

/** Takes the currency picked on the currency picker sheet, for the from or the to side. */
public interface ValueListener2 {
    void onValueSelected(int index, boolean isFrom);
}
