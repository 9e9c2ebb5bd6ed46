/*
 * Maps each electrical category (row) and calculation (column) to the screen that runs it and the
 * mode that screen opens in. categoryNames, categoryIcons, modeExtras, calculatorClasses and
 * calculatorTitles are parallel by row. Within a row, calculatorClasses and calculatorTitles are
 * also parallel by column, so createIntent and any list built from the titles index them with the
 * same pair. Every column of a row opens the same activity, and only the value of the row's int
 * extra tells the calculations apart.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.electrical.CommonAmpsCalculatorsActivity;
import com.torlarex.unitconverter.electrical.CommonKilowattCalculatorsActivity;
import com.torlarex.unitconverter.electrical.CommonKvaCalculatorsActivity;
import com.torlarex.unitconverter.electrical.CommonVaCalculatorsActivity;
import com.torlarex.unitconverter.electrical.CommonVoltsCalculatorsActivity;
import com.torlarex.unitconverter.electrical.CommonWattsCalculatorsActivity;

/**
 * The electrical calculators: one row per category, one column per calculation. Each screen
 * reads its calculation from its int extra (modeExtras[row]), numbered from 1 in column order.
 */
public final class CalculatorTable {

    private CalculatorTable() {
    }

    public static final int[] categoryNames = {R.string.electrical_amps_text, R.string.electrical_volts_text,
            R.string.electrical_watts_text, R.string.electrical_kilowatts_text, R.string.electrical_kva_text,
            R.string.electrical_va_text};

    public static final int[] categoryIcons = {R.drawable.ic_electrical_amps, R.drawable.ic_electrical_volts,
            R.drawable.ic_electrical_watts, R.drawable.ic_electrical_kilowatts, R.drawable.ic_electrical_kva,
            R.drawable.ic_electrical_va};

    /**
     * Each row's screen has its own extra key, so each screen looks only under its own key for the
     * mode.
     */
    public static final String[] modeExtras = {"amps_to_units", "volts_to_units", "watt_to_units",
            "kilowatt_to_units", "kva_to_units", "va_to_units"};

    /**
     * The counts given to fill must equal the row lengths of calculatorTitles (5, 5, 6, 5, 4, 4),
     * so that every titled column has a screen; a shorter row would make createIntent throw for
     * its last columns.
     */
    public static final Class<?>[][] calculatorClasses = {
            fill(CommonAmpsCalculatorsActivity.class, 5),
            fill(CommonVoltsCalculatorsActivity.class, 5),
            fill(CommonWattsCalculatorsActivity.class, 6),
            fill(CommonKilowattCalculatorsActivity.class, 5),
            fill(CommonKvaCalculatorsActivity.class, 4),
            fill(CommonVaCalculatorsActivity.class, 4)};

    /** The calculations' titles, in the order of each screen's modes. */
    public static final int[][] calculatorTitles = {
            {R.string.amps_to_kilowatts_text, R.string.amps_to_watts_text, R.string.amps_to_kva_text,
                    R.string.amps_to_va_text, R.string.amps_to_volts_text},
            {R.string.volts_to_kilowatts_text, R.string.volts_to_watts_text, R.string.volts_to_amps_text,
                    R.string.volts_to_ev_text, R.string.volts_to_joules_text},
            {R.string.watts_to_amps_text, R.string.watts_to_volts_text, R.string.watts_to_kwh_text,
                    R.string.watts_to_joules_text, R.string.watts_to_va_text, R.string.watts_to_kva_text},
            {R.string.kilowatts_to_amps_text, R.string.kilowatts_to_volts_text, R.string.kilowatts_to_kwh_text,
                    R.string.kilowatts_to_va_text, R.string.kilowatts_to_kva_text},
            {R.string.kva_to_amps_text, R.string.kva_to_watts_text, R.string.kva_to_kw_text, R.string.kva_to_va_text},
            {R.string.va_to_amps_text, R.string.va_to_watts_text, R.string.va_to_kw_text, R.string.va_to_kva_text}};

    /**
     * Builds one row with the same screen class in every slot, one slot per mode.
     */
    private static Class<?>[] fill(Class<?> screen, int modes) {
        Class<?>[] row = new Class<?>[modes];
        java.util.Arrays.fill(row, screen);
        return row;
    }

    /** Opens the calculator of the row and column; an index out of range throws. */
    public static Intent createIntent(Context context, int row, int column) {
        // The column counts from 0 but the mode counts from 1. For example, row 2 column 3 opens
        // the watts screen with watt_to_units = 4, which is the watts-to-joules title at
        // calculatorTitles[2][3].
        return new Intent(context, calculatorClasses[row][column]).putExtra(modeExtras[row], column + 1);
    }
}
