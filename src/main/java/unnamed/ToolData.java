package unnamed;

import android.content.Context;

import com.torlarex.unitconverter.R;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Tables of the wire, capacitor and inductor screens. The names are the ones the current
 * version's ToolCalculator reads for the same jobs (AWG and SWG gauges, wire resistance,
 * capacitor codes, inductor bands).
 */
public final class ToolData {

    private ToolData() {
    }

    /** AWG gauges 0000 to 40, the row order of the AWG tables below (44 rows). */
    public static final String[] awgGaugeLabels = new String[44];
    /** AWG diameters from the gauge's definition d = 0.005 in × 92^((36 − n) / 39). */
    public static final double[] wireDiametersInch = new double[44];
    public static final double[] wireDiametersMm = new double[44];
    public static final double[] wireAreasMm2 = new double[44];
    /** Cross-section in thousands of circular mils: (diameter in mils)² / 1000. */
    public static final double[] wireAreasKcmil = new double[44];

    static {
        for (int row = 0; row < 44; row++) {
            int gauge = row - 3;
            awgGaugeLabels[row] = gauge < 0 ? "0000".substring(0, 1 - gauge) : gauge == 0 ? "0" : String.valueOf(gauge);
            double inches = 0.005 * Math.pow(92, (36 - gauge) / 39.0);
            wireDiametersInch[row] = inches;
            wireDiametersMm[row] = inches * 25.4;
            wireAreasMm2[row] = Math.PI / 4 * wireDiametersMm[row] * wireDiametersMm[row];
            wireAreasKcmil[row] = inches * inches * 1000;
        }
    }

    /** SWG gauges 7/0 to 50 (British Standard Wire Gauge), the row order of the SWG tables. */
    public static final String[] swgGaugeLabels = {"7/0", "6/0", "5/0", "4/0", "3/0", "2/0", "1/0", "1", "2",
            "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35",
            "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50"};
    public static final double[] swgDiametersInch = {0.500, 0.464, 0.432, 0.400, 0.372, 0.348, 0.324, 0.300,
            0.276, 0.252, 0.232, 0.212, 0.192, 0.176, 0.160, 0.144, 0.128, 0.116, 0.104, 0.092, 0.080, 0.072,
            0.064, 0.056, 0.048, 0.040, 0.036, 0.032, 0.028, 0.024, 0.022, 0.020, 0.018, 0.0164, 0.0148,
            0.0136, 0.0124, 0.0116, 0.0108, 0.0100, 0.0092, 0.0084, 0.0076, 0.0068, 0.0060, 0.0052, 0.0048,
            0.0044, 0.0040, 0.0036, 0.0032, 0.0028, 0.0024, 0.0020, 0.0016, 0.0012, 0.0010};
    public static final double[] swgDiametersMm = new double[swgDiametersInch.length];

    static {
        for (int row = 0; row < swgDiametersInch.length; row++) {
            swgDiametersMm[row] = swgDiametersInch[row] * 25.4;
        }
    }

    /** Conductor materials and their resistivity at 20 °C in Ω·m, row by row. */
    public static final int[] wireMaterialOptions = {R.string.material_silver, R.string.material_copper,
            R.string.material_annealed_copper, R.string.material_gold, R.string.material_aluminium,
            R.string.material_tungsten, R.string.material_zinc, R.string.material_nickel,
            R.string.material_brass, R.string.material_iron, R.string.material_platinum, R.string.material_tin,
            R.string.material_carbon_steel, R.string.material_lead, R.string.material_stainless_steel,
            R.string.material_nichrome};
    public static final double[] wireMaterialValues = {1.59e-8, 1.68e-8, 1.72e-8, 2.44e-8, 2.65e-8, 5.60e-8,
            5.90e-8, 6.99e-8, 7.00e-8, 9.71e-8, 1.06e-7, 1.09e-7, 1.43e-7, 2.20e-7, 6.90e-7, 1.10e-6};

    /** Ceramic capacitor codes: the third digit's multiplier of the two significant digits (pF). */
    public static final double[] capMultipliers = {1, 10, 100, 1e3, 1e4, 1e5, 1e6, 1e7, 0.01, 0.1};

    /** Colour bands: the ten digit colours, black 0 to white 9. */
    public static final int[] bandOptions = {R.string.band_black, R.string.band_brown, R.string.band_red,
            R.string.band_orange, R.string.band_yellow, R.string.band_green, R.string.band_blue,
            R.string.band_violet, R.string.band_grey, R.string.band_white};
    public static final double[] bandValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    public static final int[] bandColors = {R.color.band_black, R.color.band_brown, R.color.band_red,
            R.color.band_orange, R.color.band_yellow, R.color.band_green, R.color.band_blue,
            R.color.band_violet, R.color.band_grey, R.color.band_white};
    /** Inductor multiplier band, in µH. */
    public static final int[] inductorMultiplierOptions = {R.string.band_black, R.string.band_brown,
            R.string.band_red, R.string.band_orange, R.string.band_yellow, R.string.band_gold,
            R.string.band_silver};
    public static final double[] inductorMultiplierValues = {1, 10, 100, 1000, 10000, 0.1, 0.01};
    public static final int[] inductorMultiplierColors = {R.color.band_black, R.color.band_brown,
            R.color.band_red, R.color.band_orange, R.color.band_yellow, R.color.band_gold, R.color.band_silver};
    /** Inductor tolerance band, in percent; no band means ±20 %. */
    public static final int[] inductorToleranceOptions = {R.string.band_none, R.string.band_black,
            R.string.band_brown, R.string.band_red, R.string.band_orange, R.string.band_yellow,
            R.string.band_gold, R.string.band_silver};
    public static final double[] inductorToleranceValues = {20, 20, 1, 2, 3, 4, 5, 10};
    public static final int[] inductorToleranceColors = {R.color.band_none, R.color.band_black,
            R.color.band_brown, R.color.band_red, R.color.band_orange, R.color.band_yellow, R.color.band_gold,
            R.color.band_silver};
    /** Units of an inductance in µH, by size. */
    public static final double[] inductanceScales = {1, 1e3, 1e6};
    public static final String[] inductanceUnits = {"\u00b5H", "mH", "H"};

    /** A number to four significant digits, without trailing zeros. */
    public static String format(double value) {
        return new BigDecimal(value).round(new MathContext(4)).stripTrailingZeros().toPlainString();
    }

    /** AWG table rows: gauge, diameter in inches and mm, cross-section in kcmil and mm². */
    public static String[][] awgRows() {
        String[][] rows = new String[awgGaugeLabels.length][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new String[]{awgGaugeLabels[i], format(wireDiametersInch[i]), format(wireDiametersMm[i]),
                    format(wireAreasKcmil[i]), format(wireAreasMm2[i])};
        }
        return rows;
    }

    /** SWG table rows: gauge, diameter in inches and mm, cross-section in mm², step from the gauge before. */
    public static String[][] swgRows() {
        String[][] rows = new String[swgGaugeLabels.length][];
        for (int i = 0; i < rows.length; i++) {
            double mm = swgDiametersMm[i];
            rows[i] = new String[]{swgGaugeLabels[i], format(swgDiametersInch[i]), format(mm),
                    format(Math.PI / 4 * mm * mm),
                    i == 0 ? "-" : format(swgDiametersInch[i - 1] - swgDiametersInch[i])};
        }
        return rows;
    }

    /**
     * Wire material rows: material, resistivity in Ω·m, and the resistance of a wire of 1 mm²
     * cross-section per thousand feet and per kilometre.
     */
    public static String[][] wireMaterialRows(Context context) {
        String[][] rows = new String[wireMaterialOptions.length][];
        for (int i = 0; i < rows.length; i++) {
            double ohmsPerMetre = wireMaterialValues[i] / 1e-6;
            rows[i] = new String[]{context.getString(wireMaterialOptions[i]),
                    String.format(java.util.Locale.US, "%.3g", wireMaterialValues[i]),
                    format(ohmsPerMetre * 304.8), format(ohmsPerMetre * 1000)};
        }
        return rows;
    }

    /** Capacitor code rows for the E6 values 10 to 68 with multiplier digits 0 to 5: code, pF, nF, µF. */
    public static String[][] capacitorRows() {
        int[] values = {10, 15, 22, 33, 47, 68};
        String[][] rows = new String[values.length * 6][];
        for (int digit = 0; digit < 6; digit++) {
            for (int v = 0; v < values.length; v++) {
                double picofarads = values[v] * capMultipliers[digit];
                rows[digit * values.length + v] = new String[]{values[v] + String.valueOf(digit),
                        format(picofarads), format(picofarads / 1e3), format(picofarads / 1e6)};
            }
        }
        return rows;
    }

    /** Resistor multiplier band, in ohms. */
    public static final int[] multiplierOptions = {R.string.band_black, R.string.band_brown, R.string.band_red,
            R.string.band_orange, R.string.band_yellow, R.string.band_green, R.string.band_blue,
            R.string.band_violet, R.string.band_gold, R.string.band_silver};
    public static final double[] multiplierValues = {1, 10, 100, 1e3, 1e4, 1e5, 1e6, 1e7, 0.1, 0.01};
    public static final int[] multiplierColors = {R.color.band_black, R.color.band_brown, R.color.band_red,
            R.color.band_orange, R.color.band_yellow, R.color.band_green, R.color.band_blue,
            R.color.band_violet, R.color.band_gold, R.color.band_silver};
    /** Resistor tolerance band, in percent; no band means ±20 %. */
    public static final int[] toleranceOptions = {R.string.band_gold, R.string.band_silver, R.string.band_brown,
            R.string.band_red, R.string.band_green, R.string.band_blue, R.string.band_violet, R.string.band_grey,
            R.string.band_none};
    public static final double[] toleranceValues = {5, 10, 1, 2, 0.5, 0.25, 0.1, 0.05, 20};
    public static final int[] toleranceColors = {R.color.band_gold, R.color.band_silver, R.color.band_brown,
            R.color.band_red, R.color.band_green, R.color.band_blue, R.color.band_violet, R.color.band_grey,
            R.color.band_none};
    /** Units of a resistance in ohms, by size. */
    public static final double[] resistanceScales = {1, 1e3, 1e6, 1e9};
    public static final String[] resistanceUnits = {"\u03a9", "k\u03a9", "M\u03a9", "G\u03a9"};

    /** Ceramic capacitor tolerance letters and their tolerance in percent. */
    public static final int[] capToleranceResIds = {R.string.opt_cap_tol_j, R.string.opt_cap_tol_k,
            R.string.opt_cap_tol_m, R.string.opt_cap_tol_f, R.string.opt_cap_tol_g};
    public static final double[] capToleranceValues = {5, 10, 20, 1, 2};

    /** Wire length units and their size in metres. */
    public static final int[] lengthUnitOptions = {R.string.opt_unit_m, R.string.opt_unit_ft};
    public static final double[] lengthUnitValues = {1, 0.3048};

    /** Fuel price per litre or per US gallon, efficiency in km/L or mpg (US). */
    public static final int[] fuelPriceUnits = {R.string.opt_per_litre, R.string.opt_per_us_gallon};
    public static final int[] efficiencyUnits = {R.string.opt_km_per_litre, R.string.opt_mpg_us};

    /** Floor shapes of the square-footage tool. */
    public static final int[] shapeOptions = {R.string.opt_rectangle, R.string.opt_circle};
}
