package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torlarex.unitconverter.R;

import java.util.Locale;

/**
 * Shared helpers of the current version's screens.
 */
public final class CalcConstants {

    private CalcConstants() {
    }

    /** Pads the screen's root view by the system bars, so content stays clear of them. */
    public static void applyInsets(Activity activity, View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    /** Shows a category's icon in a screen's title row. */
    public static void setIcon(ImageView imageView, int iconRes) {
        imageView.setImageResource(iconRes);
    }

    // Helpers and tables of the pro tools (CalcPanel, ProToolModel, UnitCalculator).

    /** True for a finite number without a fraction. */
    public static boolean isWholeNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value) && value == Math.floor(value);
    }

    /** A count as a whole number, or in scientific notation from 10^15 on. */
    public static String formatCount(double count) {
        return count < 1e15 ? NumberFormatter.format(count, 0) : String.format(Locale.US, "%.4e", count);
    }

    /** A complex number as "a + bi" or "a − bi". */
    public static String formatComplex(double real, double imag) {
        return NumberFormatter.format(real, 4) + (imag < 0 ? " \u2212 " : " + ")
                + NumberFormatter.format(Math.abs(imag), 4) + "i";
    }

    public static final int[] areaShapes = {R.string.opt_square, R.string.opt_rectangle, R.string.opt_triangle,
            R.string.opt_circle};
    public static final int[] perimeterShapes = {R.string.opt_square, R.string.opt_rectangle, R.string.opt_circle};
    public static final int[] solidShapes = {R.string.opt_cube, R.string.opt_cuboid, R.string.opt_sphere,
            R.string.opt_cylinder};
    public static final int[] seriesTypes = {R.string.opt_series_arithmetic, R.string.opt_series_geometric,
            R.string.opt_series_fibonacci};

    /** The fields of the volume and surface-area tools, in the shape order of solidShapes. */
    public static InputField[] solidShapeFields() {
        InputField side = InputField.number(R.string.f_side, "s", null);
        InputField length = InputField.number(R.string.f_length, "l", null);
        InputField width = InputField.number(R.string.f_width, "w", null);
        InputField height = InputField.number(R.string.f_height, "h", null);
        InputField radius = InputField.number(R.string.f_radius, "radius", null);
        side.defaultValue = 5;
        length.defaultValue = 8;
        width.defaultValue = 5;
        height.defaultValue = 4;
        radius.defaultValue = 5;
        InputField[] shown = {side, length, width, height, radius};
        int[][] shapes = {{0}, {1}, {1}, {1, 3}, {2, 3}};
        for (int i = 0; i < shown.length; i++) {
            shown[i].dependsOnKey = "shape";
            shown[i].visibleForValues = shapes[i];
        }
        return new InputField[]{InputField.choice("shape", R.string.f_shape, solidShapes, null),
                side, length, width, height, radius};
    }

    /** Timber species and their allowable bending stress Fb in psi (No. 2 grade). */
    public static final int[] floorMaterialLabels = {R.string.opt_wood_douglas_fir, R.string.opt_wood_southern_pine,
            R.string.opt_wood_hem_fir, R.string.opt_wood_spf};
    public static final double[] floorMaterialValues = {900, 1100, 850, 875};

    /** Beam supports and their load factor against a simply supported span. */
    public static final int[] supportConditionLabels = {R.string.opt_support_simple, R.string.opt_support_continuous,
            R.string.opt_support_fixed};
    public static final double[] supportConditionFactors = {1.0, 1.25, 1.5};

    /** Rebar sizes and their diameters in mm; barUseTexts tells what each size is used for. */
    public static final String[] barSizeLabels = {"6 mm", "8 mm", "10 mm", "12 mm", "16 mm", "20 mm", "25 mm",
            "28 mm", "32 mm", "36 mm", "40 mm"};
    public static final double[] barDiameters = {6, 8, 10, 12, 16, 20, 25, 28, 32, 36, 40};
    public static final int[] barUseTexts = {R.string.rebar_use_6, R.string.rebar_use_8, R.string.rebar_use_10,
            R.string.rebar_use_12, R.string.rebar_use_16, R.string.rebar_use_20, R.string.rebar_use_25,
            R.string.rebar_use_28, R.string.rebar_use_32, R.string.rebar_use_36, R.string.rebar_use_40};

    /** Nominal concrete mixes 1 cement : sand : aggregate. */
    public static final String[] concreteGradeLabels = {"M5 (1 : 5 : 10)", "M7.5 (1 : 4 : 8)", "M10 (1 : 3 : 6)",
            "M15 (1 : 2 : 4)", "M20 (1 : 1.5 : 3)", "M25 (1 : 1 : 2)"};
    public static final double[] concreteSandParts = {5, 4, 3, 2, 1.5, 1};
    public static final double[] concreteAggregateParts = {10, 8, 6, 4, 3, 2};

    /** Plaster mixes 1 cement : sand, and the sand parts. */
    public static final String[] plasterRatioLabels = {"1 : 3", "1 : 4", "1 : 5", "1 : 6"};
    public static final double[] plasterRatioValues = {3, 4, 5, 6};

    /** Insulation materials and their thermal conductivity in W/m·K. */
    public static final int[] insulationMaterialLabels = {R.string.opt_ins_fiberglass, R.string.opt_ins_mineral_wool,
            R.string.opt_ins_cellulose, R.string.opt_ins_eps, R.string.opt_ins_xps, R.string.opt_ins_polyiso,
            R.string.opt_ins_spray_open, R.string.opt_ins_spray_closed};
    public static final double[] insulationConductivities = {0.040, 0.038, 0.040, 0.036, 0.034, 0.023, 0.037, 0.024};

    /** Length units of the paint and brick tools and their size in feet. */
    public static final int[] lengthUnitLabels = {R.string.opt_unit_ft, R.string.opt_unit_m, R.string.opt_unit_in,
            R.string.opt_unit_cm};
    public static final double[] lengthUnitFactors = {1, 3.280839895, 1 / 12.0, 0.03280839895};

    /** Brick standards and the brick's face, length and height in inches. */
    public static final int[] brickStandardLabels = {R.string.opt_brick_us_modular, R.string.opt_brick_us_standard,
            R.string.opt_brick_uk, R.string.opt_brick_india_modular, R.string.opt_brick_india_traditional,
            R.string.opt_brick_australia, R.string.opt_brick_germany, R.string.opt_brick_south_africa,
            R.string.opt_brick_canada, R.string.opt_brick_russia};
    public static final double[] brickLengths = {7.625, 8, 8.465, 7.48, 9, 9.055, 9.449, 8.74, 7.48, 9.843};
    public static final double[] brickHeights = {2.25, 2.25, 2.559, 3.543, 3, 2.992, 2.795, 2.874, 2.244, 2.559};
}
