package unnamed;

/** Told which button of a converter's view toggle (single, batch, side by side) was chosen. */
public interface SegmentSelectionListener {
    void onSegmentSelected(int checkedId);
}
