package unnamed;

import com.torlarex.unitconverter.R;

/** Tables of the plumbing and energy tools (CalcPanel, FormulaCalculator, UnitCalculator). */
public final class FixtureTables {

    private FixtureTables() {
    }

    /** Fluids of the water-pressure tool and their densities in kg/m³. */
    public static final int[] fluidLabels = {R.string.opt_fluid_water, R.string.opt_fluid_sea_water,
            R.string.opt_fluid_hot_water, R.string.opt_fluid_diesel, R.string.opt_fluid_petrol,
            R.string.opt_fluid_hydraulic_oil};
    public static final double[] fluidDensities = {1000, 1025, 972, 832, 745, 870};

    /** Pipe materials of the pipe volume and weight tool and their densities in kg/m³. */
    public static final int[] materialLabels = {R.string.opt_pipe_pvc, R.string.opt_pipe_cpvc,
            R.string.opt_pipe_hdpe, R.string.opt_pipe_pex, R.string.opt_pipe_copper,
            R.string.opt_pipe_steel, R.string.opt_pipe_stainless, R.string.opt_pipe_cast_iron};
    public static final double[] materialDensities = {1400, 1550, 955, 940, 8960, 7850, 8000, 7200};

    /** A fixture count: a whole number, 0 when the field is empty or below 0. */
    public static double fixtureCount(InputValues in, String key) {
        double count = in.number(key);
        return Double.isNaN(count) || count < 0 ? 0 : Math.floor(count);
    }

    /**
     * Drainage fixture units a horizontal fixture branch of each size carries; a load above the
     * last one takes a 6-inch branch.
     */
    public static final double[] branchDfuLimits = {6, 20, 160, 360};
    public static final String[] branchSizes = {"2", "3", "4", "5"};

    /** Power units of the energy tools and their size in kW. */
    public static final int[] powerRatingLabels = {R.string.opt_power_w, R.string.opt_power_kw, R.string.opt_power_hp};
    public static final double[] powerRatingFactors = {0.001, 1, 0.7457};
}
