package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.datetime.DateCalculatorActivity;

/**
 * A button checked in a toggle group: kind 0, the home grid's view mode (default, by category,
 * custom order, A-Z, Z-A), kept per tab; kind 2, the date calculator's mode (difference or add).
 */
public final class ToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final int kind;
    public final Object target;

    public ToggleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecking the old button also calls here; only the newly checked one counts.
        if (!isChecked) {
            return;
        }
        if (kind == 2) {
            DateCalculatorActivity activity = (DateCalculatorActivity) target;
            activity.modeIndex = checkedId == R.id.btn_mode_diff ? DateCalculatorActivity.MODE_DIFFERENCE : 1;
            activity.updateResult();
            return;
        }
        CategoryGridFragment fragment = (CategoryGridFragment) target;
        int mode = 0;
        if (checkedId == R.id.seg_category) {
            mode = 1;
        } else if (checkedId == R.id.seg_custom) {
            mode = 2;
        } else if (checkedId == R.id.seg_az) {
            mode = 3;
        } else if (checkedId == R.id.seg_za) {
            mode = 4;
        }
        fragment.requireContext().getSharedPreferences("ucV3Prefs", 0).edit()
                .putInt("home_view_mode_tab_" + fragment.tab, mode).apply();
        fragment.applyViewMode(mode);
    }
}
