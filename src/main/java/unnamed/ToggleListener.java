package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.torlarex.unitconverter.R;

/** Listens to a toggle group of buttons; the kind tells whose. */
public final class ToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final int kind;
    public final Object target;

    public ToggleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (kind) {
            case 0: {
                // The Home grid's view mode: 0 default, 1 by category, 2 custom, 3 A-Z, 4 Z-A,
                // saved per tab.
                if (!isChecked) {
                    return;
                }
                CategoryGridFragment fragment = (CategoryGridFragment) target;
                int mode = checkedId == R.id.seg_category ? 1 : checkedId == R.id.seg_custom ? 2
                        : checkedId == R.id.seg_az ? 3 : checkedId == R.id.seg_za ? 4 : 0;
                PreferenceUtils.getPreferences(fragment.requireContext()).edit()
                        .putInt("home_view_mode_tab_" + fragment.tab, mode).apply();
                fragment.applyViewMode(mode);
                return;
            }
            default:
        }
    }
}
