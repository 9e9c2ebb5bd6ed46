package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

/** The converters' view toggle (single, batch, side by side). */
public final class ElectronicsTables {

    private ElectronicsTables() {
    }

    /** Checks this screen's button; choosing another one tells the listener. */
    public static void bindViewToggle(MaterialButtonToggleGroup toggle, int checkedId, SegmentSelectionListener listener) {
        toggle.check(checkedId);
        toggle.addOnButtonCheckedListener((group, id, isChecked) -> {
            if (isChecked && id != checkedId) {
                listener.onSegmentSelected(id);
            }
        });
    }
}
