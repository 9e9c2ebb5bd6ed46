package unnamed;

import android.content.Context;

import com.torlarex.unitconverter.R;

/**
 * One element of the periodic table, read from PeriodicTableData: seriesIndex is its index in the
 * data (atomic number - 1); group, period and block come from its place in the grid (group 0 for
 * the lanthanides and actinides, which stand apart).
 */
public final class Element2 {

    public final int atomicNumber;
    public final int seriesIndex;
    public final int group;
    public final int period;

    private Element2(int atomicNumber) {
        this.atomicNumber = atomicNumber;
        this.seriesIndex = atomicNumber - 1;
        int cell = 0;
        while (PeriodicTableData.cellElements[cell] != atomicNumber) {
            cell++;
        }
        int row = cell / PeriodicTableData.COLUMNS;
        if (row >= PeriodicTableData.ROW_SERIES) {
            this.group = 0;
            this.period = row - PeriodicTableData.ROW_SERIES + 6;
        } else {
            this.group = cell % PeriodicTableData.COLUMNS + 1;
            this.period = row + 1;
        }
    }

    /** The element of this atomic number (1 to 118). */
    public static Element2 of(Context context, int atomicNumber) {
        return new Element2(atomicNumber);
    }

    public String getSymbol() {
        return PeriodicTableData.symbols[seriesIndex];
    }

    public String getName() {
        return PeriodicTableData.seriesNames[seriesIndex];
    }

    public String getAtomicMass() {
        return PeriodicTableData.atomicMasses[seriesIndex];
    }

    public int getCategory() {
        return PeriodicTableData.seriesCategory[seriesIndex];
    }

    /** s, p, d or f: helium sits in group 18 but fills the s shell. */
    public String getBlock() {
        if (group == 0) {
            return "f";
        }
        if (group <= 2 || atomicNumber == 2) {
            return "s";
        }
        return group >= 13 ? "p" : "d";
    }

    /** At 20 °C and normal pressure; unknown for elements past 103. */
    public int getStateRes() {
        switch (atomicNumber) {
            case 1: case 2: case 7: case 8: case 9: case 10: case 17: case 18: case 36: case 54: case 86:
                return R.string.pt_state_gas;
            case 35: case 80:
                return R.string.pt_state_liquid;
            default:
                return atomicNumber > 103 ? R.string.pt_state_unknown
                        : R.string.pt_state_solid;
        }
    }
}
