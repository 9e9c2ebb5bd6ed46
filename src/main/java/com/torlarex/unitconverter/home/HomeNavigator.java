package com.torlarex.unitconverter.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.units.ChargeActivity;
import com.torlarex.unitconverter.units.CookingActivity;
import com.torlarex.unitconverter.units.ForceActivity;
import com.torlarex.unitconverter.units.InductanceActivity;
import com.torlarex.unitconverter.units.PermeabilityActivity;
import com.torlarex.unitconverter.units.PowerActivity;
import com.torlarex.unitconverter.units.ResistanceActivity;
import com.torlarex.unitconverter.units.SoundActivity;
import com.torlarex.unitconverter.units.TorqueActivity;

/**
 * Opens the older converter screen of a category (numbered as in the search results: 14 force,
 * 15 sound, 18 cooking, 20 resistance, 21 power, 27 torque, 31 inductance, 36 permeability,
 * 38 charge) on one of its units, with the extras those screens read.
 */
public final class HomeNavigator {

    private HomeNavigator() {
    }

    /** The category's unit codes array, unit names array and title string; null for others. */
    static int[] resources(int category) {
        switch (category) {
            case 18:
                return new int[]{R.array.units_cooking_codes, R.array.units_cooking_names, R.string.units_cooking_title};
            case 31:
                return new int[]{R.array.units_inductance_codes, R.array.units_inductance_names, R.string.units_inductance_title};
            case 14:
                return new int[]{R.array.units_force_codes, R.array.units_force_names, R.string.units_force_title};
            case 21:
                return new int[]{R.array.units_power_codes, R.array.units_power_names, R.string.units_power_title};
            case 20:
                return new int[]{R.array.units_resistance_codes, R.array.units_resistance_names, R.string.units_resistance_title};
            case 15:
                return new int[]{R.array.units_sound_codes, R.array.units_sound_names, R.string.units_sound_title};
            case 27:
                return new int[]{R.array.units_torque_codes, R.array.units_torque_names, R.string.units_torque_title};
            case 38:
                return new int[]{R.array.units_charge_codes, R.array.units_charge_names, R.string.units_charge_title};
            case 36:
                return new int[]{R.array.units_permeability_codes, R.array.units_permeability_names, R.string.units_permeability_title};            default:
                return null;
        }
    }

    static Class<?> screen(int category) {
        switch (category) {
            case 18:
                return CookingActivity.class;
            case 31:
                return InductanceActivity.class;
            case 14:
                return ForceActivity.class;
            case 21:
                return PowerActivity.class;
            case 20:
                return ResistanceActivity.class;
            case 15:
                return SoundActivity.class;
            case 27:
                return TorqueActivity.class;
            case 38:
                return ChargeActivity.class;
            case 36:
                return PermeabilityActivity.class;
            default:
                return null;
        }
    }

    /**
     * The intent that opens the category's screen converting from unit position (to the next
     * unit, or to unit 0 from the last one); null for a category without such a screen.
     */
    public static Intent intent(Context context, int category, int position, boolean isSearch) {
        int[] res = resources(category);
        if (res == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tool_bar_color", ContextCompat.getColor(context, R.color.units_edit_text_primary_color));
        bundle.putInt("status_color", ContextCompat.getColor(context, R.color.status_bar_color_m));
        bundle.putInt("array_unit_code", res[0]);
        bundle.putInt("array_unit_name", res[1]);
        bundle.putInt("array_unit_name_english", res[1]);
        bundle.putInt("from_unit_number", position);
        int units = context.getResources().getStringArray(res[0]).length;
        bundle.putInt("to_unit_number", (position + 1) % units);
        bundle.putString("toolbar_title", context.getString(res[2]));
        bundle.putInt("fab_color", R.color.indigo_dark);
        bundle.putBoolean("is_search", isSearch);
        return new Intent(context, screen(category)).putExtras(bundle);
    }

    /** Opens the screen from any context (it may be the application's), as a new task. */
    public static void openUnit(Context context, int category, int position, boolean isSearch) {
        Intent intent = intent(context, category, position, isSearch);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The batch screen on the same category: it reads the unit arrays as strings, the category as
     * unit_position and the title as a string resource.
     */
    public static Intent batchIntent(Context context, Bundle extras, int category) {
        int[] res = resources(category);
        Intent intent = new Intent().setClassName(context, "com.torlarex.unitconverter.batchunits.BatchUnitConvertActivity");
        intent.putExtras(extras);
        intent.putExtra("array_unit_code", context.getResources().getStringArray(res[0]));
        intent.putExtra("array_unit_name", context.getResources().getStringArray(res[1]));
        intent.putExtra("unit_position", category);
        intent.putExtra("toolbar_title", res[2]);
        intent.putExtra("last_converted_from", category + "_batch_last_from_unit");
        return intent;
    }
}
