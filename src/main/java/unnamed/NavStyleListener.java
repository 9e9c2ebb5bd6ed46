/*
 * Turns a chip selection into a navigation style from 0 to 3 and compares it with the stored
 * nav_style value, which defaults to 1. Premium users have the new value saved; other users are
 * sent to the subscribe screen, and the chip group is switched back to the saved style's chip.
 */
package unnamed;

import android.content.Intent;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

public final class NavStyleListener implements ChipGroup.OnCheckedStateChangeListener {
    public final SettingsActivity activity;
    public final boolean mIsPremium;
    public final int[] nav_chip_ids;

    public NavStyleListener(SettingsActivity activity, boolean isPremium, int[] navChipIds) {
        this.activity = activity;
        this.mIsPremium = isPremium;
        this.nav_chip_ids = navChipIds;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, List<Integer> checkedIds) {
        int selectedValue;
        // An empty list, as when the selection is cleared, changes nothing.
        if (checkedIds.isEmpty()) {
            return;
        }
        int selectedId = ((Integer) checkedIds.get(0)).intValue();
        if (selectedId == R.id.chip_nav_underline) {
            selectedValue = 0;
        } else if (selectedId == R.id.chip_nav_flat) {
            selectedValue = 2;
        } else if (selectedId == R.id.chip_nav_tile) {
            selectedValue = 3;
        } else {
            // Any other id maps to 1, matching the stored default.
            selectedValue = 1;
        }
        SettingsActivity context = this.activity;
        // This read uses the prefs file directly while the save goes through PreferenceUtils, so
        // the comparison reflects saved values only if both name the same file.
        int currentPref = context.getSharedPreferences("ucV3Prefs", 0).getInt("nav_style", 1);
        if (selectedValue != currentPref) {
            if (this.mIsPremium) {
                PreferenceUtils.getPreferences(context).edit().putInt("nav_style", selectedValue).apply();
                return;
            }
            context.startActivity(new Intent(context, SubscribeActivity.class));
            int savedPref = context.getSharedPreferences("ucV3Prefs", 0).getInt("nav_style", 1);
            int initialValue = SettingsActivity.INITIAL_VALUE;
            // A stored value outside 0 to 3 falls back to 1, which keeps the index in range;
            // nav_chip_ids must hold four ids ordered by style value.
            if (savedPref < 0 || savedPref > 3) {
                savedPref = 1;
            }
            // Non-premium users get the previously saved chip re-selected
            chipGroup.check(this.nav_chip_ids[savedPref]);
        }
    }
}
