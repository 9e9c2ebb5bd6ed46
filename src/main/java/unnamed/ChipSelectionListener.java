/*
 * One listener class serves several chip groups on the settings screen, and selectionType picks
 * which setting a group controls. On each change it reads the first checked chip id, maps it to a
 * small integer and writes that value to SharedPreferences. The theme branch also applies the
 * night mode at once.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

public final class ChipSelectionListener implements ChipGroup.OnCheckedStateChangeListener {
    /**
     * Values 0 to 3 select icon style, theme, default screen and converter style. Any other value
     * falls to the number-format branch.
     */
    public final int selectionType;
    public final SettingsActivity settingsActivity;

    public ChipSelectionListener(SettingsActivity settingsActivity, int selectionType) {
        this.selectionType = selectionType;
        this.settingsActivity = settingsActivity;
    }

    /**
     * Stores the setting that belongs to the checked chip.
     */
    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, List<Integer> arrayList) {
        int type = this.selectionType;
        Context context = this.settingsActivity;
        switch (type) {
            case 0:
                // An empty list means every chip was unchecked, so nothing is written and the
                // stored value stays as it was.
                if (arrayList.isEmpty()) {
                    return;
                }
                // The classic chip stores 1, and any other chip stores 0.
                PreferenceUtils.getPreferences(context).edit().putInt("home_icon_style", ((Integer) arrayList.get(0)).intValue() != R.id.chip_icons_classic ? 0 : 1).apply();
                return;
            case 1:
                if (arrayList.isEmpty()) {
                    return;
                }
                int modeChipId = ((Integer) arrayList.get(0)).intValue();
                // The light chip gives 1, the dark chip gives 2, and any other chip gives 0.
                int themeMode = modeChipId == R.id.chip_mode_light ? 1 : modeChipId == R.id.chip_mode_dark ? 2 : 0;
                PreferenceUtils.saveThemeMode(context, themeMode);
                // Maps 1 to MODE_NIGHT_NO (1), 2 to MODE_NIGHT_YES (2), and 0 to
                // MODE_NIGHT_FOLLOW_SYSTEM (-1).
                AppCompatDelegate.setDefaultNightMode(themeMode != 1 ? themeMode != 2 ? -1 : 2 : 1);
                return;
            case 2:
                if (arrayList.isEmpty()) {
                    return;
                }
                int screenChipId = ((Integer) arrayList.get(0)).intValue();
                // Writes to the "ucV3Prefs" file directly rather than through PreferenceUtils. The
                // side chip stores 1, the batch chip stores 2, and any other chip stores 0.
                context.getSharedPreferences("ucV3Prefs", 0).edit().putInt("default_conv_screen", screenChipId != R.id.chip_ds_side ? screenChipId != R.id.chip_ds_batch ? 0 : 2 : 1).apply();
                return;
            case 3:
                if (arrayList.isEmpty()) {
                    return;
                }
                PreferenceUtils.getPreferences(context).edit().putInt("converter_style", ((Integer) arrayList.get(0)).intValue() != R.id.chip_conv_classic ? 0 : 1).apply();
                return;
            default:
                if (arrayList.isEmpty()) {
                    return;
                }
                int formatChipId = ((Integer) arrayList.get(0)).intValue();
                // The thousand chip stores 1, the scientific chip stores 2, and any other chip
                // stores 0.
                context.getSharedPreferences("numberFormatPrefsFile", 0).edit().putInt("number_format_choice", formatChipId != R.id.chip_nf_thousand ? formatChipId != R.id.chip_nf_scientific ? 0 : 2 : 1).apply();
                return;
        }
    }
}
