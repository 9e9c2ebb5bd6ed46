/*
 * Computes results for a family of calculators, selected by the integer mode fixed at
 * construction. The tools cover precious-metal and gem weights, freight volume and chargeable
 * weight, nautical distance, speed, depth and anchor rode, and a range of math tools. inputFields
 * describes the form for the current mode, and computeResults reads the entered values back by the
 * same string keys and returns labelled, formatted result rows; noteResId picks the explanatory
 * text. The only state is the immutable mode, so the three switches must agree case by case on
 * keys, spinner order and index meanings. Private helpers build fields inline or carry the longer
 * statistics, triangle, line and fraction calculations.
 */
package unnamed;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.protools.ProToolActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Professional calculators. One parameterised model covers every tool: the
 * {@link #mode} selects which tool's calculation, input set and notes apply.
 * The value-to-result-rows logic lives in {@link #computeResults}; each tool's
 * inputs are in {@link #inputFields()}.
 */
public final class ProToolModel extends CalculatorBase {

    /**
     * Values 0 to 28 are matched explicitly. computeResults and inputFields treat any other value as
     * the pace-and-speed tool, while noteResId maps only 29 to that tool's note.
     */
    public final int mode;

    /**
     * Stores the mode without range checking; an out-of-range value is not rejected here and ends
     * up in the default branches of computeResults and inputFields. The superclass receives
     * category first, ahead of the two resource ids.
     */
    public ProToolModel(int iconResId, int titleResId, int mode, String category) {
        super(category, iconResId, titleResId);
        this.mode = mode;
    }

    /** Formats a rounded number of seconds as M:SS. */
    public static String formatMinutes(double minutes) {
        // Math.round makes the argument a whole count before splitting it, so the first part is
        // total / 60 and the second is total % 60, zero-padded to two digits. Example: 1425.6
        // rounds to 1426, giving 23:46. The pace-and-speed branch passes seconds per kilometre or
        // per mile.
        long total = Math.round(minutes);
        return (total / 60) + ":" + String.format(Locale.US, "%02d", total % 60);
    }

    /**
     * Each branch builds and returns its own new list, and an empty list means the inputs did not
     * pass that branch's checks. Rows carry a localised label, a formatted value and a unit string
     * that is null or empty where no unit applies. Any mode outside 0 to 28 falls into the
     * pace-and-speed branch at the end.
     */
    @Override
    public ArrayList computeResults(ProToolActivity activity, InputValues id) {
        switch (mode) {

            // ---- Jewellery: precious-metal weight conversion ----
            case 0: { // MetalWeight
                ArrayList out = new ArrayList<>();
                // The unit spinner's option values are grams per unit, so one multiplication
                // converts the entered amount to grams and every row divides from there. Example:
                // 1 oz t gives 31.1034768 g, which is 1.0000 oz t, about 2.6667 tola and 480.0
                // grains.
                if (id.allPositive("val")) {
                    double grams = id.number("val") * id.selectedValue("unit");
                    out.add(new ResultRow(activity.getString(R.string.r_jw_g), NumberFormatter.format(grams, 3), "g"));
                    out.add(new ResultRow(activity.getString(R.string.r_jw_ozt), NumberFormatter.format(grams / 31.1034768, 4), "oz t"));
                    out.add(new ResultRow(activity.getString(R.string.r_jw_tola), NumberFormatter.format(grams / 11.6638038, 4), "tola"));
                    out.add(new ResultRow(activity.getString(R.string.r_jw_grain), NumberFormatter.format(grams / 0.06479891, 1), "gr"));
                }
                return out;
            }

            // ---- Jewellery: gemstone carat conversion ----
            case 1: { // CaratConverter
                ArrayList out = new ArrayList<>();
                // The option values 0.2, 1.0, 0.002 and 0.001 are grams per unit, so grams are
                // computed first and carats follow by dividing by 0.2. Example: 1 ct is 0.200 g,
                // 100 pt and 200 mg.
                if (id.allPositive("val")) {
                    double grams = id.number("val") * id.selectedValue("unit");
                    double carats = grams / 0.2;
                    out.add(new ResultRow(activity.getString(R.string.r_jw_ct), NumberFormatter.format(carats, 3), "ct"));
                    out.add(new ResultRow(activity.getString(R.string.r_jw_g), NumberFormatter.format(grams, 3), "g"));
                    out.add(new ResultRow(activity.getString(R.string.r_jw_pt), NumberFormatter.format(carats * 100, 0), "pt"));
                    out.add(new ResultRow(activity.getString(R.string.r_jw_mg), NumberFormatter.format(grams * 1000, 0), "mg"));
                }
                return out;
            }

            // ---- Jewellery: pure gold + value by karat ----
            case 2: { // GoldValue
                ArrayList out = new ArrayList<>();
                // The karat spinner value is taken as parts out of 24, so pure = weight × karat /
                // 24, and the value row multiplies that by the rate. Example: 10 g with a selected
                // value of 18 gives 7.500 g pure, and a rate of 100 gives 750.00.
                if (id.allPositive("weight", "rate")) {
                    double pure = id.number("weight") * id.selectedValue("karat") / 24.0;
                    out.add(new ResultRow(activity.getString(R.string.r_jw_puregold), NumberFormatter.format(pure, 3), "g"));
                    out.add(new ResultRow(activity.getString(R.string.r_jw_value), NumberFormatter.format(pure * id.number("rate"), 2), ""));
                }
                return out;
            }

            // ---- Logistics: cargo cubic metres ----
            case 3: { // CargoCbm
                ArrayList out = new ArrayList<>();
                // Dimensions are read in centimetres, so their product is divided by 1,000,000 to
                // give cubic metres. The quantity is floored, so a fractional count such as 2.7 is
                // treated as 2. Example: 60 × 40 × 40 cm is 0.0960 m³ per unit, and one unit is
                // about 3.39 ft³.
                if (id.allPositive("l", "w", "h", "qty")) {
                    double unitCbm = (id.number("l") * id.number("w") * id.number("h")) / 1000000.0;
                    double total = unitCbm * Math.floor(id.number("qty"));
                    out.add(new ResultRow(activity.getString(R.string.r_lg_unitcbm), NumberFormatter.format(unitCbm, 4), "m³"));
                    out.add(new ResultRow(activity.getString(R.string.r_lg_total), NumberFormatter.format(total, 3), "m³"));
                    out.add(new ResultRow(activity.getString(R.string.r_lg_ft3), NumberFormatter.format(total * 35.3146667, 2), "ft³"));
                }
                return out;
            }

            // ---- Logistics: volumetric vs chargeable weight ----
            case 4: { // VolumeWeight
                ArrayList out = new ArrayList<>();
                // The divisor option (5000, 6000 or 4000) turns cm³ into a volumetric kilogram
                // figure, and the chargeable row is the larger of the volumetric and actual
                // weights. Example: 60 × 40 × 40 cm with 5000 gives 19.20 kg, which beats an
                // actual 10 kg, so 19.20 kg is charged.
                if (id.allPositive("l", "w", "h", "actual")) {
                    double volKg = (id.number("l") * id.number("w") * id.number("h")) / id.selectedValue("div");
                    out.add(new ResultRow(activity.getString(R.string.r_lg_volkg), NumberFormatter.format(volKg, 2), "kg"));
                    out.add(new ResultRow(activity.getString(R.string.r_lg_actual), NumberFormatter.format(id.number("actual"), 2), "kg"));
                    out.add(new ResultRow(activity.getString(R.string.r_lg_charge), NumberFormatter.format(Math.max(volKg, id.number("actual")), 2), "kg"));
                }
                return out;
            }

            // ---- Logistics: units per container ----
            case 5: { // ContainerFit
                ArrayList out = new ArrayList<>();
                // Only the three dimensions are checked. The container option value must be in
                // cubic metres, because it is divided by a unit volume in m³ to give a count.
                if (id.allPositive("l", "w", "h")) {
                    double unitCbm = (id.number("l") * id.number("w") * id.number("h")) / 1000000.0;
                    double usable = id.selectedValue("cont") * 0.85; // ~85% packing factor
                    // Flooring keeps only whole units. Example: 0.096 m³ units and an option value
                    // of 33.2 leave 28.22 usable m³ and 293 pieces (28.22 / 0.096 ≈ 293.96).
                    double fit = Math.floor(usable / unitCbm);
                    out.add(new ResultRow(activity.getString(R.string.r_lg_unitcbm), NumberFormatter.format(unitCbm, 4), "m³"));
                    out.add(new ResultRow(activity.getString(R.string.r_lg_fit), NumberFormatter.format(fit, 0),
                            activity.getString(R.string.u_pcs)));
                }
                return out;
            }

            // ---- Logistics: revenue tonnes ----
            case 6: { // RevenueTon
                ArrayList out = new ArrayList<>();
                if (id.allPositive("wt", "vol")) {
                    // Revenue tonnes are the larger of the weight in tonnes and the volume in
                    // cubic metres. Example: 1.2 t and 0.8 m³ give 1.200 RT.
                    double rt = Math.max(id.number("wt"), id.number("vol"));
                    out.add(new ResultRow(activity.getString(R.string.r_lg_rt), NumberFormatter.format(rt, 3), "RT"));
                }
                return out;
            }

            // ---- Nautical distance converter ----
            case 7: { // DistanceNm
                ArrayList out = new ArrayList<>();
                if (id.allPositive("val")) {
                    // The unit option values are kilometres per unit, so the input becomes
                    // kilometres first. Example: 100 NM is 185.20 km, 100.00 NM and about 115.08
                    // mi.
                    double km = id.number("val") * id.selectedValue("unit");
                    out.add(new ResultRow(activity.getString(R.string.r_ma_nm), NumberFormatter.format(km / 1.852, 2), "NM"));
                    out.add(new ResultRow(activity.getString(R.string.r_ma_km), NumberFormatter.format(km, 2), "km"));
                    out.add(new ResultRow(activity.getString(R.string.r_ma_mi), NumberFormatter.format(km / 1.609344, 2), "mi"));
                }
                return out;
            }

            // ---- Nautical speed converter ----
            case 8: { // SpeedKn
                ArrayList out = new ArrayList<>();
                if (id.allPositive("val")) {
                    // The option values are km/h per unit. Example: 10 kn becomes 18.52 km/h,
                    // which is 10.00 kn, about 11.51 mph and 5.14 m/s.
                    double kmh = id.number("val") * id.selectedValue("unit");
                    out.add(new ResultRow(activity.getString(R.string.r_av_kn), NumberFormatter.format(kmh / 1.852, 2), "kn"));
                    out.add(new ResultRow(activity.getString(R.string.r_av_kmh), NumberFormatter.format(kmh, 2), "km/h"));
                    out.add(new ResultRow(activity.getString(R.string.r_av_mph), NumberFormatter.format(kmh / 1.609344, 2), "mph"));
                    out.add(new ResultRow(activity.getString(R.string.r_av_ms), NumberFormatter.format(kmh / 3.6, 2), "m/s"));
                }
                return out;
            }

            // ---- Nautical depth converter ----
            case 9: { // DepthFathom
                ArrayList out = new ArrayList<>();
                if (id.allPositive("val")) {
                    // The option values are metres per unit. Example: 10 fathoms is 18.29 m, 10.00
                    // ftm and 60.0 ft.
                    double metres = id.number("val") * id.selectedValue("unit");
                    out.add(new ResultRow(activity.getString(R.string.r_ma_fathom), NumberFormatter.format(metres / 1.8288, 2), "ftm"));
                    out.add(new ResultRow(activity.getString(R.string.r_av_m), NumberFormatter.format(metres, 2), "m"));
                    out.add(new ResultRow(activity.getString(R.string.r_av_ft), NumberFormatter.format(metres / 0.3048, 1), "ft"));
                }
                return out;
            }

            // ---- Nautical anchor rode (scope) ----
            case 10: { // AnchorScope
                ArrayList out = new ArrayList<>();
                if (id.allPositive("depth", "bow")) {
                    // The rode is depth plus the bow input, times the chosen scope multiplier, so
                    // both lengths must be positive. Example: 5 m depth, 1 m bow and scope 5 give
                    // 30.0 m and 98 ft (30 / 0.3048 ≈ 98.4).
                    double vertical = id.number("depth") + id.number("bow");
                    double rode = vertical * id.selectedValue("scope");
                    out.add(new ResultRow(activity.getString(R.string.r_ma_rode), NumberFormatter.format(rode, 1), "m"));
                    out.add(new ResultRow(activity.getString(R.string.r_ma_rode_ft), NumberFormatter.format(rode / 0.3048, 0), "ft"));
                }
                return out;
            }

            // ---- Cubic equation solver ----
            case 11: { // CubicSolver
                ArrayList out = new ArrayList<>();
                double a = id.number("a"), b = id.number("b"), c = id.number("c"), d = id.number("d");
                // A NaN from any coefficient means the input is missing, and the answer is no
                // rows. Zero is still accepted for b, c and d.
                if (Double.isNaN(a) || Double.isNaN(b) || Double.isNaN(c) || Double.isNaN(d)) {
                    return out;
                }
                // A zero leading coefficient means the equation is not cubic, and the formulas
                // below would divide by zero, so an error row is returned instead.
                if (a == 0) {
                    out.add(new ResultRow(activity.getString(R.string.r_error),
                            activity.getString(R.string.math_not_cubic), null));
                    return out;
                }
                // Depress to x^3 + px + q = 0, then solve analytically.
                double p = (3 * a * c - b * b) / (3 * a * a);
                // Substituting x = t − b/(3a) removes the squared term. p and q are the
                // coefficients of the resulting depressed cubic, and shift is subtracted again
                // from every root. Example: the defaults 1, −6, 11, −6 give p = −1, q = 0 and
                // shift = −2.
                double q = (2 * b * b * b - 9 * a * b * c + 27 * a * a * d) / (27 * a * a * a);
                double shift = b / (3 * a);
                // The sign of the discriminant picks the method. Positive means one real root and
                // a complex pair. Zero or negative means all roots are real, repeated roots
                // included, and goes to the trigonometric branch.
                double disc = p * p * p / 27 + q * q / 4;
                if (disc > 0) {
                    double sq = Math.sqrt(disc);
                    // Cardano's formula. Math.cbrt returns a real cube root for a negative
                    // argument, where Math.pow with an exponent of 1/3 would return NaN.
                    double real = Math.cbrt(-q / 2 + sq) + Math.cbrt(-q / 2 - sq) - shift;
                    out.add(new ResultRow(activity.getString(R.string.r_root_1), NumberFormatter.format(real, 4), null));
                    // The other two roots are complex in this case, so a note row stands in for
                    // them.
                    out.add(new ResultRow(activity.getString(R.string.r_note_more),
                            activity.getString(R.string.math_two_complex), null));
                } else {
                    // Three real roots (trigonometric method).
                    double m = 2 * Math.sqrt(-p / 3);
                    // m is zero only when p is zero, and with a non-positive discriminant that
                    // forces q to zero too: a triple root at −shift. theta is then set to 0 to
                    // avoid dividing by zero. The acos argument is clamped to [−1, 1] because
                    // rounding can push it just outside, where acos returns NaN.
                    double theta = (m == 0) ? 0
                            : Math.acos(Math.max(-1.0, Math.min(1.0, (3 * q) / (p * m)))) / 3;
                    for (int k = 0; k < 3; k++) {
                        // The roots are m·cos(θ − 2πk/3), shifted back. Example: for the defaults
                        // m ≈ 1.1547 and θ = π/6, giving roots 3, 2 and 1 for k = 0, 1 and 2.
                        double root = m * Math.cos(theta - 2 * Math.PI * k / 3) - shift;
                        int labelRes = (k == 0) ? R.string.r_root_1
                                : (k == 1) ? R.string.r_root_2 : R.string.r_root_3;
                        out.add(new ResultRow(activity.getString(labelRes), NumberFormatter.format(root, 4), null));
                    }
                }
                return out;
            }

            // ---- Mathematical expression ----
            case 12: { // MathExpression
                ArrayList out = new ArrayList<>();
                // The text is evaluated only when non-empty. An IllegalArgumentException from
                // parsing or evaluating leaves the list empty; other exception types pass through
                // to the caller.
                String expr = id.text("expr");
                if (!expr.isEmpty()) {
                    try {
                        double result = new ExpressionParser(expr).parse().evaluate();
                        out.add(new ResultRow(activity.getString(R.string.r_result),
                                NumberFormatter.format(result, 6), null));
                    } catch (IllegalArgumentException ignored) {
                        // Invalid expression: no result.
                    }
                }
                return out;
            }

            // ---- Ratio calculator (simplify a : b and decimal) ----
            case 13: { // RatioCalculator
                ArrayList out = new ArrayList<>();
                // Both terms must be whole and b must be non-zero, so the decimal row never
                // divides by zero. The ratio is reduced by the greatest common divisor of the two
                // terms. Example: 18 : 24 has divisor 6, giving 3 : 4 and 0.7500.
                if (CalcConstants.isWholeNumber(id.number("a")) && CalcConstants.isWholeNumber(id.number("b")) && id.number("b") != 0) {
                    long a = (long) id.number("a"), b = (long) id.number("b");
                    long g = AppUtils2.gcd(a, b);
                    out.add(new ResultRow(activity.getString(R.string.r_simplified),
                            (a / g) + " : " + (b / g), null));
                    out.add(new ResultRow(activity.getString(R.string.r_decimal),
                            NumberFormatter.format((double) a / b, 4), null));
                }
                return out;
            }

            // ---- Fourth proportional (a : b = c : d) ----
            case 14: { // Proportion
                ArrayList out = new ArrayList<>();
                // Solves a : b = cc : d for d = b × cc / a, so only a must be non-zero; zero or
                // negative b and cc are accepted. Example: 3 : 4 = 9 : d gives 12.0000.
                if (id.allPresent("a", "b", "cc") && id.number("a") != 0) {
                    double d = id.number("b") * id.number("cc") / id.number("a");
                    out.add(new ResultRow(activity.getString(R.string.r_fourth_term),
                            NumberFormatter.format(d, 4), null));
                }
                return out;
            }

            // ---- Geometry: area ----
            case 15: { // AreaShape
                ArrayList out = new ArrayList<>();
                // value stays null when the selected shape's inputs are not all positive or the
                // index matches no formula, and then no row is added.
                Double value = null;
                // These index cases must match the option order of CalcConstants.areaShapes and
                // the shownFor indices in inputFields. With the defaults, side 5 gives 25, 8 by 5
                // gives 40, base 6 and height 4 give 12, and radius 5 gives about 78.5398.
                switch (id.selectedIndex("shape")) {
                    case 0: if (id.allPositive("s")) { value = id.number("s") * id.number("s"); } break;
                    case 1: if (id.allPositive("l", "w")) { value = id.number("l") * id.number("w"); } break;
                    case 2: if (id.allPositive("base", "h")) { value = 0.5 * id.number("base") * id.number("h"); } break;
                    case 3: if (id.allPositive("radius")) { value = Math.PI * id.number("radius") * id.number("radius"); } break;
                }
                if (value != null) {
                    out.add(new ResultRow(activity.getString(R.string.r_area), NumberFormatter.format(value, 4), null));
                }
                return out;
            }

            // ---- Geometry: perimeter / circumference ----
            case 16: { // PerimeterShape
                ArrayList out = new ArrayList<>();
                Double value = null;
                // Indices 0 to 2 must match the perimeter options and the visibility indices set
                // in inputFields. With the defaults, 5 gives 20, 8 by 5 gives 26, and radius 5
                // gives about 31.4159.
                switch (id.selectedIndex("shape")) {
                    case 0: if (id.allPositive("s")) { value = 4 * id.number("s"); } break;
                    case 1: if (id.allPositive("l", "w")) { value = 2 * (id.number("l") + id.number("w")); } break;
                    case 2: if (id.allPositive("radius")) { value = 2 * Math.PI * id.number("radius"); } break;
                }
                if (value != null) {
                    // The index is read again so that the radius-based result is labelled as a
                    // circumference and the others as a perimeter.
                    int labelRes = (id.selectedIndex("shape") == 2)
                            ? R.string.r_circumference : R.string.r_perimeter;
                    out.add(new ResultRow(activity.getString(labelRes), NumberFormatter.format(value, 4), null));
                }
                return out;
            }

            // ---- Geometry: volume ----
            case 17: { // VolumeShape
                ArrayList out = new ArrayList<>();
                Double value = null;
                // Modes 17 and 18 share CalcConstants.solidShapeFields, so its index order and its
                // keys s, l, w, h and radius must fit both formula sets. Index 0 uses one side, 1
                // uses three dimensions, 2 uses a radius, and 3 uses a radius with a height.
                // Example: s = 2 gives 8, and radius 1 gives about 4.1888.
                switch (id.selectedIndex("shape")) {
                    case 0: if (id.allPositive("s")) { value = Math.pow(id.number("s"), 3.0); } break;
                    case 1: if (id.allPositive("l", "w", "h")) { value = id.number("l") * id.number("w") * id.number("h"); } break;
                    case 2: if (id.allPositive("radius")) { value = Math.pow(id.number("radius"), 3.0) * 4.1887902047863905; } break; // 4/3 pi r^3
                    case 3: if (id.allPositive("radius", "h")) { value = Math.PI * id.number("radius") * id.number("radius") * id.number("h"); } break;
                }
                if (value != null) {
                    out.add(new ResultRow(activity.getString(R.string.r_volume), NumberFormatter.format(value, 4), null));
                }
                return out;
            }

            // ---- Geometry: surface area ----
            case 18: { // SurfaceAreaShape
                ArrayList out = new ArrayList<>();
                Double value = null;
                // Uses the same index meanings as the volume branch. Example: s = 2 gives 24, and
                // radius 1 with h = 1 gives 2π·1·2 ≈ 12.5664.
                switch (id.selectedIndex("shape")) {
                    case 0: if (id.allPositive("s")) { value = 6 * id.number("s") * id.number("s"); } break;
                    case 1: if (id.allPositive("l", "w", "h")) {
                        double l = id.number("l"), w = id.number("w"), h = id.number("h");
                        value = 2 * (l * w + w * h + h * l);
                    } break;
                    case 2: if (id.allPositive("radius")) { value = 4 * Math.PI * id.number("radius") * id.number("radius"); } break;
                    case 3: if (id.allPositive("radius", "h")) {
                        double r = id.number("radius");
                        value = 2 * Math.PI * r * (r + id.number("h"));
                    } break;
                }
                if (value != null) {
                    out.add(new ResultRow(activity.getString(R.string.r_surface_area), NumberFormatter.format(value, 4), null));
                }
                return out;
            }

            // ---- Math: decimal <-> fraction ----
            case 19: { // DecimalFraction
                ArrayList out = new ArrayList<>();
                double dec = id.number("d");
                if (!Double.isNaN(dec)) {
                    // Scale by powers of ten (up to 1e9) until whole, then
                    // reduce by the GCD.
                    long den = 1;
                    double x = dec;
                    // Stops once den reaches 1e9, so a value whose scaled copy stays fractional
                    // ends with a nine-digit denominator. The rounding then absorbs the leftover
                    // error. Example: 0.375 becomes 3.75, 37.5 and then 375 over 1000.
                    while (x != Math.floor(x) && den < 1_000_000_000L) {
                        x *= 10;
                        den *= 10;
                    }
                    long num = Math.round(x);
                    // Dividing both terms by their GCD reduces the fraction. Example: 375 / 1000
                    // with GCD 125 gives 3 / 8.
                    long g = AppUtils2.gcd(num, den);
                    out.add(new ResultRow(activity.getString(R.string.r_fraction),
                            (num / g) + " / " + (den / g), null));
                    // The whole part is truncated toward zero, and the remainder is made positive
                    // and reduced by the same GCD. The mixed row appears only when both parts are
                    // non-zero. Example: 2.5 gives 25 / 10, reduced to 5 / 2, with the mixed row 2
                    // 1/2; 0.375 gets no mixed row because its whole part is 0.
                    long whole = num / den;
                    long rem = Math.abs(num % den);
                    if (whole != 0 && rem != 0) {
                        out.add(new ResultRow(activity.getString(R.string.r_mixed),
                                whole + " " + (rem / g) + "/" + (den / g), null));
                    }
                }
                return out;
            }

            // ---- Math: Roman numerals ----
            case 20: { // RomanNumeral
                ArrayList out = new ArrayList<>();
                String roman = id.text("roman");
                // Non-empty Roman text takes priority and is converted to a number; only when it
                // is empty is the numeric field converted the other way. An invalid numeral
                // produces an error text in the value position rather than an empty list.
                if (!roman.isEmpty()) {
                    Integer result = parseRoman(roman);
                    out.add(new ResultRow(activity.getString(R.string.r_number),
                            result == null ? activity.getString(R.string.math_invalid_roman) : String.valueOf(result), null));
                } else if (CalcConstants.isWholeNumber(id.number("num"))) {
                    // A null return is shown as the range message instead of a numeral.
                    String r = AppUtils2.toRomanNumeral((int) id.number("num"));
                    out.add(new ResultRow(activity.getString(R.string.r_roman),
                            r == null ? activity.getString(R.string.math_roman_range) : r, null));
                }
                return out;
            }

            // ---- Number representation: binary / octal / hex ----
            case 21: { // NumberBase
                ArrayList out = new ArrayList<>();
                double dec = id.number("dec");
                // Only whole numbers whose magnitude passes the Long.MAX_VALUE check are
                // converted. Long.toString with a radix writes a negative value as a minus sign
                // followed by the magnitude, not as two's complement, and upper-casing turns hex
                // letters into A to F. Example: 255 gives octal 377 and hex FF.
                if (!Double.isNaN(dec) && dec == Math.floor(dec) && Math.abs(dec) <= (double) Long.MAX_VALUE) {
                    long val = (long) dec;
                    out.add(new ResultRow(activity.getString(R.string.r_binary),
                            AppUtils2.toGroupedBinary(val), null));
                    out.add(new ResultRow(activity.getString(R.string.r_octal),
                            Long.toString(val, 8).toUpperCase(Locale.ROOT), null));
                    out.add(new ResultRow(activity.getString(R.string.r_hex),
                            Long.toString(val, 16).toUpperCase(Locale.ROOT), null));
                }
                return out;
            }

            // ---- Number to words ----
            case 22: { // NumberToWords
                ArrayList out = new ArrayList<>();
                // Values must be whole and below 1e15 in magnitude, so there are at most 15 digits
                // and five three-digit groups. That is why groups has five slots, and why negating
                // a negative value cannot overflow.
                if (CalcConstants.isWholeNumber(id.number("n")) && Math.abs(id.number("n")) < 1e15) {
                    long value = (long) id.number("n");
                    String[] ones = NumberWords.ones;
                    String words;
                    if (value != 0) {
                        StringBuilder sb = new StringBuilder();
                        if (value < 0) {
                            sb.append("minus ");
                            value = -value;
                        }
                        // Spell each group of three digits with its scale word.
                        String[] groups = new String[5];
                        int group = 0;
                        // Groups are peeled off from the least significant end. All-zero groups
                        // stay null, so they are skipped when joining. Example: 1234567 splits
                        // into 567, 234 and 1 as groups 0, 1 and 2.
                        while (value > 0 && group < 5) {
                            int chunk = (int) (value % 1000);
                            if (chunk != 0) {
                                StringBuilder part = new StringBuilder();
                                // Hundreds come first, then either a tens word with an optional
                                // hyphenated unit (chunk 20 to 99) or a single ones word (chunk 1
                                // to 19), so ones needs entries up to index 19. Example: 567
                                // becomes ones[5] with " hundred", a space, then tens[6] and
                                // ones[7] joined by a hyphen.
                                if (chunk >= 100) {
                                    part.append(ones[chunk / 100]);
                                    part.append(" hundred");
                                    chunk %= 100;
                                    if (chunk > 0) {
                                        part.append(' ');
                                    }
                                }
                                if (chunk >= 20) {
                                    part.append(NumberWords.tens[chunk / 10]);
                                    int unit = chunk % 10;
                                    if (unit > 0) {
                                        part.append('-');
                                        part.append(ones[unit]);
                                    }
                                } else if (chunk > 0) {
                                    part.append(ones[chunk]);
                                }
                                // The scale word is concatenated directly with no separator, so
                                // any spacing between a group and its scale must come from the
                                // scale strings themselves.
                                groups[group] = part.toString() + NumberWords.scales[group];
                            }
                            value /= 1000;
                            group++;
                        }
                        // Groups are joined from the most significant down. A space is added only
                        // when the text so far does not already end in one, which also keeps the
                        // "minus " prefix from gaining a second space. The final trim drops any
                        // trailing space.
                        for (int g = group - 1; g >= 0; g--) {
                            if (groups[g] != null) {
                                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                                    sb.append(' ');
                                }
                                sb.append(groups[g]);
                            }
                        }
                        words = sb.toString().trim();
                    } else {
                        // Zero is handled apart because the grouping loop produces no text for it.
                        words = ones[0];
                    }
                    out.add(new ResultRow(activity.getString(R.string.r_in_words), words, null));
                }
                return out;
            }

            // ---- Arithmetic / geometric series ----
            case 23: { // SeriesResult
                ArrayList out = new ArrayList<>();
                // A missing or non-whole count becomes 0, so the 1 to 100 check rejects it along
                // with oversized requests.
                int n = CalcConstants.isWholeNumber(id.number("count")) ? (int) id.number("count") : 0;
                if (n < 1 || n > 100) {
                    return out;
                }
                double[] terms = new double[n];
                // Index 0 and index 1 read first together with step or ratio. Any other index
                // produces Fibonacci terms starting 0, 1, which ignore the first-term input.
                // Example: first 2, step 3 and 10 terms give 2, 5 … 29 with sum 155; first 2 and
                // ratio 2 give 2 … 1024 with sum 2046.
                switch (id.selectedIndex("type")) {
                    case 0: // arithmetic: a + i*d
                        for (int i = 0; i < n; i++) {
                            terms[i] = id.number("first") + i * id.number("step");
                        }
                        break;
                    case 1: // geometric: a * r^i
                        for (int i = 0; i < n; i++) {
                            terms[i] = id.number("first") * Math.pow(id.number("ratio"), i);
                        }
                        break;
                    default: // Fibonacci
                        for (int i = 0; i < n; i++) {
                            // Each Fibonacci term uses the two terms already stored, so the array
                            // must be filled in order: 0, 1, 1, 2, 3, 5 and so on.
                            terms[i] = (i < 2) ? i : terms[i - 1] + terms[i - 2];
                        }
                        break;
                }
                StringBuilder sb = new StringBuilder();
                double sum = 0;
                // Terms are listed and summed in one pass, each formatted to four places.
                for (int i = 0; i < n; i++) {
                    if (i > 0) sb.append(", ");
                    sb.append(NumberFormatter.format(terms[i], 4));
                    sum += terms[i];
                }
                out.add(new ResultRow(activity.getString(R.string.r_series), sb.toString(), null));
                out.add(new ResultRow(activity.getString(R.string.r_sum), NumberFormatter.format(sum, 4), null));
                return out;
            }

            // ---- Statistics on a number list ----
            case 24: return statistics(activity, id);

            // ---- Math: percentage of a change ----
            case 25: { // PercentOfChange
                ArrayList out = new ArrayList<>();
                // from must be present and non-zero. The percentage divides by the absolute value
                // of from, so its sign follows the direction of the change even when from is
                // negative, while the ratio keeps the signs. Example: 100 to 125 gives 25.00 %,
                // difference 25 and ratio 1.25; −50 to −25 gives 50.00 % and ratio 0.5.
                if (id.allPresent("from", "to") && id.number("from") != 0) {
                    double from = id.number("from"), to = id.number("to");
                    double diff = to - from;
                    double pct = (diff / Math.abs(from)) * 100.0;
                    double ratio = to / from;
                    out.add(new ResultRow(activity.getString(R.string.r_mpc_change),
                            NumberFormatter.format(pct, 2), "%"));
                    out.add(new ResultRow(activity.getString(R.string.r_mpc_diff),
                            NumberFormatter.format(diff, 4), ""));
                    out.add(new ResultRow(activity.getString(R.string.r_mpc_ratio),
                            NumberFormatter.format(ratio, 4), "×"));
                }
                return out;
            }

            // ---- Math: right triangle from its legs ----
            case 26: return triangle(activity, id);

            // ---- Math: two-point line ----
            case 27: return lineSegment(activity, id);

            // ---- Math: fraction operations ----
            case 28: return fractionOps(activity, id);

            // ---- Mathematics: pace & speed ----
            default: { // TimeSpeed (mode 29)
                ArrayList out = new ArrayList<>();
                if (id.allPositive("dist") && id.allPresent("h", "min")) {
                    // Negative hours or minutes are clamped to zero before summing, and a zero
                    // total returns no rows, which keeps the speed division defined.
                    double total = Math.max(0, id.number("h")) + Math.max(0, id.number("min")) / 60.0;
                    if (total <= 0) {
                        return out;
                    }
                    double dist = id.number("dist");
                    double speed = dist / total;            // km/h
                    // Pace is seconds per kilometre, and multiplying by 1.609344 gives seconds per
                    // mile; formatMinutes renders both as M:SS. Example: 5 km in 0 h 30 min is
                    // 10.00 km/h, 6.21 mph, 6:00 per km and 9:39 per mile (579.36 s).
                    double pace = 3600.0 / speed;           // sec per km
                    out.add(new ResultRow(activity.getString(R.string.r_mpa_speed), NumberFormatter.format(speed, 2), "km/h"));
                    out.add(new ResultRow(activity.getString(R.string.r_mpa_mph), NumberFormatter.format(speed / 1.609344, 2), "mph"));
                    out.add(new ResultRow(activity.getString(R.string.r_mpa_pkm), formatMinutes(pace), "min/km"));
                    out.add(new ResultRow(activity.getString(R.string.r_mpa_pmi), formatMinutes(pace * 1.609344), "min/mi"));
                }
                return out;
            }
        }
    }

    /**
     * Parses a classic Roman numeral (M D C L X V I), returning {@code null}
     * for an empty or invalid string.
     */
    private static Integer parseRoman(String input) {
        // Trimming and upper-casing with the root locale let lower-case or padded text match the
        // seven letters.
        String s = input.trim().toUpperCase(Locale.ROOT);
        if (s.isEmpty()) {
            return null;
        }
        int total = 0, prev = 0;
        // Reads right to left, subtracting a symbol when it is smaller than the one to its right
        // and adding it otherwise. Example: XIV gives 5, then 5 − 1 = 4, then 14. Any other
        // character ends parsing with null. The final check returns the total only if the string
        // equals what toRomanNumeral produces for it; a null from that call also fails the check.
        for (int i = s.length() - 1; i >= 0; i--) {
            int v;
            switch (s.charAt(i)) {
                case 'I': v = 1; break;       case 'V': v = 5; break;
                case 'X': v = 10; break;      case 'L': v = 50; break;
                case 'C': v = 100; break;     case 'D': v = 500; break;
                case 'M': v = 1000; break;    default: return null;
            }
            total += (v < prev) ? -v : v;
            prev = v;
        }
        // Reject non-canonical encodings (e.g. IIII, VX, IC) by round-trip.
        return s.equals(AppUtils2.toRomanNumeral(total)) ? total : null;
    }

    /** Descriptive statistics for a whitespace/comma separated number list. */
    private ArrayList statistics(ProToolActivity activity, InputValues id) {
        ArrayList out = new ArrayList();
        String raw = id.text("data");
        double[] nums = null;
        if (raw != null && !raw.trim().isEmpty()) {
            // Splits on runs of commas and whitespace after trimming, which avoids an empty first
            // token. A single token that does not parse discards the whole list, so no rows are
            // shown.
            String[] parts = raw.trim().split("[,\\s]+");
            nums = new double[parts.length];
            try {
                for (int i = 0; i < parts.length; i++) {
                    nums[i] = Double.parseDouble(parts[i]);
                }
            } catch (NumberFormatException e) {
                nums = null;  // non-numeric token -> nothing is valid
            }
        }
        if (nums != null && nums.length != 0) {
        // Rows follow in a fixed order. Example: the default list 4, 8, 15, 16, 23, 42 gives count
        // 6, sum 108, mean 18, median 15.5, min 4, max 42 and range 38.
        out.add(new ResultRow(activity.getString(R.string.r_count), String.valueOf(nums.length), null));
        double sum = 0;
        for (double v : nums) {
            sum += v;
        }
        out.add(new ResultRow(activity.getString(R.string.r_sum), NumberFormatter.format(sum, 4), null));
        out.add(new ResultRow(activity.getString(R.string.r_mean), NumberFormatter.format(sum / nums.length, 4), null));
        // Sorting a clone leaves nums in input order. The median takes the middle element for an
        // odd count and the mean of the two middle ones for an even count.
        double[] sorted = nums.clone();
        Arrays.sort(sorted);
        int n = sorted.length;
        double median = (n % 2 == 1) ? sorted[n / 2] : (sorted[n / 2 - 1] + sorted[n / 2]) / 2.0;
        out.add(new ResultRow(activity.getString(R.string.r_median), NumberFormatter.format(median, 4), null));
        double min = nums[0], max = nums[0];
        for (double v : nums) { min = Math.min(min, v); max = Math.max(max, v); }
        out.add(new ResultRow(activity.getString(R.string.r_min), NumberFormatter.format(min, 4), null));
        out.add(new ResultRow(activity.getString(R.string.r_max), NumberFormatter.format(max, 4), null));
        out.add(new ResultRow(activity.getString(R.string.r_range), NumberFormatter.format(max - min, 4), null));
        // Variance and standard deviation need at least two values because the sample formula
        // divides by n − 1. Example: the default list has squared deviations summing to 910,
        // giving variance 182 and a standard deviation of about 13.4907.
        if (nums.length >= 2) {
            double mean = sum / nums.length;
            double ss = 0;
            for (double v : nums) { ss += (v - mean) * (v - mean); }
            double variance = ss / (nums.length - 1); // sample variance
            out.add(new ResultRow(activity.getString(R.string.r_variance), NumberFormatter.format(variance, 4), null));
            out.add(new ResultRow(activity.getString(R.string.r_std_dev), NumberFormatter.format(Math.sqrt(variance), 4), null));
        }
        }
        return out;
    }

    /** Hypotenuse, angles, area and perimeter of a right triangle from legs a and b. */
    private ArrayList triangle(ProToolActivity activity, InputValues id) {
        ArrayList out = new ArrayList();
        if (id.allPositive("a", "b")) {
            double a = id.number("a"), b = id.number("b");
            // Both legs must be positive. atan2(a, b) gives the angle whose opposite side is a,
            // and the other acute angle is its complement. Example: legs 3 and 4 give hypotenuse
            // 5, angles 36.87° and 53.13°, area 6 and perimeter 12.
            double hyp = Math.hypot(a, b);
            double aa1 = Math.toDegrees(Math.atan2(a, b));   // angle opposite a
            double aa2 = 90 - aa1;                           // angle opposite b
            out.add(new ResultRow(activity.getString(R.string.r_mtr_c), NumberFormatter.format(hyp, 4), ""));
            out.add(new ResultRow(activity.getString(R.string.r_mtr_a1), NumberFormatter.format(aa1, 2), "°"));
            out.add(new ResultRow(activity.getString(R.string.r_mtr_a2), NumberFormatter.format(aa2, 2), "°"));
            out.add(new ResultRow(activity.getString(R.string.r_mtr_area), NumberFormatter.format(a * b / 2.0, 4), ""));
            out.add(new ResultRow(activity.getString(R.string.r_mtr_per), NumberFormatter.format(a + b + hyp, 4), ""));
        }
        return out;
    }

    /** Distance / midpoint / slope of the line through two points. */
    private ArrayList lineSegment(ProToolActivity activity, InputValues id) {
        ArrayList out = new ArrayList();
        // Coordinates may be zero or negative, so only presence is checked. Distance and midpoint
        // rows are added for any present points. Example: (0, 0) to (4, 3) gives distance 5 and
        // midpoint (2.000, 1.500).
        if (id.allPresent("x1", "y1", "x2", "y2")) {
            double x1 = id.number("x1"), y1 = id.number("y1"), x2 = id.number("x2"), y2 = id.number("y2");
            double dx = x2 - x1, dy = y2 - y1;
            out.add(new ResultRow(activity.getString(R.string.r_mln_dist),
                    NumberFormatter.format(Math.hypot(dx, dy), 4), ""));
            out.add(new ResultRow(activity.getString(R.string.r_mln_mid),
                    "(" + NumberFormatter.format((x1 + x2) / 2, 3) + ", "
                            + NumberFormatter.format((y1 + y2) / 2, 3) + ")", ""));
            // Slope, intercept and angle need a non-vertical line; when x1 equals x2 those rows
            // are left out rather than dividing by zero. Example: for the same points, slope 0.75,
            // intercept 0 and angle 36.87°.
            if (dx != 0) {
                double slope = dy / dx;
                out.add(new ResultRow(activity.getString(R.string.r_mln_slope), NumberFormatter.format(slope, 4), ""));
                out.add(new ResultRow(activity.getString(R.string.r_mln_icept),
                        NumberFormatter.format(y1 - slope * x1, 4), ""));
                out.add(new ResultRow(activity.getString(R.string.r_mln_angle),
                        NumberFormatter.format(Math.toDegrees(Math.atan(slope)), 2), "°"));
            }
        }
        return out;
    }

    /** Add/subtract/multiply/divide two fractions, reduced by the GCD. */
    private ArrayList fractionOps(ProToolActivity activity, InputValues id) {
        ArrayList out = new ArrayList();
        if (id.allPresent("n1", "d1", "n2", "d2")) {
            // Inputs are rounded to whole numbers, so 2.6 is used as 3. A zero denominator on
            // either side returns no rows.
            long n1 = Math.round(id.number("n1")), d1 = Math.round(id.number("d1"));
            long n2 = Math.round(id.number("n2")), d2 = Math.round(id.number("d2"));
            if (d1 == 0 || d2 == 0) {
                return out;
            }
            long num, den;
            double op = id.selectedValue("op");   // 0 add, 1 sub, 2 mul, 3 div
            // Each operation is cross-multiplied into one unreduced numerator and denominator.
            // Example: 1/2 + 1/3 gives 5/6. For division, a zero second numerator would make den
            // zero, so that case returns no rows.
            if (op == 0) { num = n1 * d2 + n2 * d1; den = d1 * d2; }
            else if (op == 1) { num = n1 * d2 - n2 * d1; den = d1 * d2; }
            else if (op == 2) { num = n1 * n2; den = d1 * d2; }
            else { num = n1 * d2; den = d1 * n2; if (n2 == 0) return out; }
            // Moving the sign to the numerator keeps den positive, which the GCD loop, the den ==
            // 1 test and the mixed-number test all rely on.
            if (den < 0) { num = -num; den = -den; }
            // Euclid's algorithm on |num| and den.
            long g = Math.abs(num);
            // Each step replaces (g, rest) with (rest, g mod rest) until rest is 0. Example: num 4
            // and den 6 go (4, 6) → (6, 4) → (4, 2) → (2, 0), so g = 2 and the result is 2/3. A
            // zero numerator ends with g = den, giving 0/1, shown as plain 0.
            for (long rest = den; rest != 0; ) {
                long next = g % rest;
                g = rest;
                rest = next;
            }
            g = (g == 0) ? 1 : Math.abs(g);
            num /= g; den /= g;
            out.add(new ResultRow(activity.getString(R.string.r_mfr_res),
                    den == 1 ? String.valueOf(num) : num + "/" + den, ""));
            // The decimal row uses the reduced terms. den cannot be zero here because both input
            // denominators and, for division, n2 were checked.
            out.add(new ResultRow(activity.getString(R.string.r_mfr_dec),
                    NumberFormatter.format((double) num / den, 6), ""));
            // Mixed-number form for improper results (e.g. 7/2 = 3 1/2).
            if (den > 1 && Math.abs(num) > den) {
                // The whole part truncates toward zero and the remainder is shown positive.
                // Example: 7/2 reads 3 1/2 and −7/2 reads −3 1/2.
                long whole = num / den;
                long rest = Math.abs(num % den);
                out.add(new ResultRow(activity.getString(R.string.r_mfr_mixed),
                        whole + " " + rest + "/" + den, ""));
            }
        }
        return out;
    }

    /** Sets a field's default number. */
    private static InputField withDefault(InputField field, double value) {
        // Mutates the given field and returns it, so a call can wrap an InputField factory result
        // inline in the arrays below.
        field.defaultValue = value;
        return field;
    }

    /** Ties a field to the given option indices of the field {@code key}. */
    private static InputField shownFor(InputField field, String key, int... indices) {
        // visibleForValues holds option indices, not option values.
        field.dependsOnKey = key;
        // The index lists given here must line up with the integer cases that computeResults
        // switches on for the same key.
        field.visibleForValues = indices;
        return field;
    }

    /** Sets a text field's default text. */
    private static InputField withText(InputField field, String text) {
        // Mutates and returns the same field, like withDefault, so it can wrap a text field
        // inline.
        field.defaultText = text;
        return field;
    }

    /**
     * Each key here must match the key that computeResults reads for the same mode. Spinner label and
     * value arrays are parallel, index for index.
     */
    @Override
    public InputField[] inputFields() {
        // Builds a new array on each call except where CalcConstants supplies it. Example: the
        // cubic defaults 1, −6, 11, −6 have roots 1, 2 and 3, and the ratio defaults 18 and 24
        // reduce to 3 : 4.
        switch (mode) {
            // The option values are grams per unit, matching the multiplication in computeResults;
            // the label and value arrays have four entries each.
            case 0: return new InputField[]{ // MetalWeight
                    withDefault(InputField.number(R.string.f_pu_value, "val", null), 10),
                    InputField.choice("unit", R.string.f_pu_unit,
                            new int[]{R.string.opt_jw_g, R.string.opt_jw_ozt, R.string.opt_jw_tola, R.string.opt_jw_grain},
                            new double[]{1.0, 31.1034768, 11.6638038, 0.06479891})};
            case 1: return new InputField[]{ // CaratConverter
                    withDefault(InputField.number(R.string.f_pu_value, "val", null), 1),
                    InputField.choice("unit", R.string.f_pu_unit,
                            new int[]{R.string.opt_jw_ct, R.string.opt_jw_g, R.string.opt_jw_pt, R.string.opt_jw_mg},
                            new double[]{0.2, 1.0, 0.002, 0.001})};
            // The karat labels and values come from KaratValues; computeResults divides the chosen
            // value by 24.
            case 2: return new InputField[]{ // GoldValue
                    withDefault(InputField.number(R.string.f_jw_weight, "weight", "g"), 10),
                    InputField.choice("karat", R.string.f_jw_karat, KaratValues.labels, KaratValues.values),
                    withDefault(InputField.number(R.string.f_jw_rate, "rate", null), 100)};
            case 3: return new InputField[]{ // CargoCbm
                    withDefault(InputField.number(R.string.f_lg_l, "l", "cm"), 60),
                    withDefault(InputField.number(R.string.f_lg_w, "w", "cm"), 40),
                    withDefault(InputField.number(R.string.f_lg_h, "h", "cm"), 40),
                    withDefault(InputField.number(R.string.f_lg_qty, "qty", null), 1)};
            // Array order does not matter to computeResults, which reads each value by key, so the
            // divisor can sit between the dimensions and the actual weight.
            case 4: return new InputField[]{ // VolumeWeight
                    withDefault(InputField.number(R.string.f_lg_l, "l", "cm"), 60),
                    withDefault(InputField.number(R.string.f_lg_w, "w", "cm"), 40),
                    withDefault(InputField.number(R.string.f_lg_h, "h", "cm"), 40),
                    InputField.choice("div", R.string.f_lg_div,
                            new int[]{R.string.opt_lg_5000, R.string.opt_lg_6000, R.string.opt_lg_4000},
                            new double[]{5000, 6000, 4000}),
                    withDefault(InputField.number(R.string.f_lg_actual, "actual", "kg"), 10)};
            case 5: return new InputField[]{ // ContainerFit
                    withDefault(InputField.number(R.string.f_lg_l, "l", "cm"), 60),
                    withDefault(InputField.number(R.string.f_lg_w, "w", "cm"), 40),
                    withDefault(InputField.number(R.string.f_lg_h, "h", "cm"), 40),
                    InputField.choice("cont", R.string.f_lg_container,
                            new int[]{R.string.opt_lg_20, R.string.opt_lg_40, R.string.opt_lg_40hc},
                            new double[]{33.2, 67.7, 76.4})};
            case 6: return new InputField[]{ // RevenueTon
                    withDefault(InputField.number(R.string.f_lg_wt, "wt", "t"), 1),
                    withDefault(InputField.number(R.string.f_lg_volm3, "vol", "m³"), 1)};
            case 7: return new InputField[]{ // DistanceNm
                    withDefault(InputField.number(R.string.f_pu_value, "val", null), 100),
                    InputField.choice("unit", R.string.f_pu_unit,
                            new int[]{R.string.opt_ma_nm, R.string.opt_ma_km, R.string.opt_ma_mi},
                            new double[]{1.852, 1.0, 1.609344})};
            case 8: return new InputField[]{ // SpeedKn
                    withDefault(InputField.number(R.string.f_pu_value, "val", null), 10),
                    InputField.choice("unit", R.string.f_pu_unit,
                            new int[]{R.string.opt_av_kn, R.string.opt_av_kmh, R.string.opt_av_mph},
                            new double[]{1.852, 1.0, 1.609344})};
            case 9: return new InputField[]{ // DepthFathom
                    withDefault(InputField.number(R.string.f_pu_value, "val", null), 10),
                    InputField.choice("unit", R.string.f_pu_unit,
                            new int[]{R.string.opt_ma_fathom, R.string.opt_av_m, R.string.opt_av_ft},
                            new double[]{1.8288, 1.0, 0.3048})};
            // The scope values are the multipliers applied to depth plus the bow input.
            case 10: return new InputField[]{ // AnchorScope
                    withDefault(InputField.number(R.string.f_ma_depth, "depth", "m"), 5),
                    withDefault(InputField.number(R.string.f_ma_freeboard, "bow", "m"), 1),
                    InputField.choice("scope", R.string.f_ma_scope,
                            new int[]{R.string.opt_ma_scope3, R.string.opt_ma_scope5, R.string.opt_ma_scope7, R.string.opt_ma_scope10},
                            new double[]{3, 5, 7, 10})};
            case 11: return new InputField[]{ // CubicSolver
                    withDefault(InputField.number(R.string.f_coeff_a, "a", null), 1),
                    withDefault(InputField.number(R.string.f_coeff_b, "b", null), -6),
                    withDefault(InputField.number(R.string.f_coeff_c, "c", null), 11),
                    withDefault(InputField.number(R.string.f_coeff_d, "d", null), -6)};
            case 12: return new InputField[]{ // MathExpression
                    withText(InputField.text("expr", R.string.f_expression, 1),
                            "2*(3+4)^2")};
            case 13: return new InputField[]{ // RatioCalculator
                    withDefault(InputField.number(R.string.f_term_a, "a", null), 18),
                    withDefault(InputField.number(R.string.f_term_b, "b", null), 24)};
            case 14: return new InputField[]{ // Proportion
                    withDefault(InputField.number(R.string.f_term_a, "a", null), 3),
                    withDefault(InputField.number(R.string.f_term_b, "b", null), 4),
                    withDefault(InputField.number(R.string.f_term_c, "cc", null), 9)};
            // A spinner with null values is read by index in computeResults. shownFor hides the other
            // shapes' fields, and its indices must match the formula cases.
            case 15: return new InputField[]{ // AreaShape
                    InputField.choice("shape", R.string.f_shape, CalcConstants.areaShapes, null),
                    shownFor(withDefault(InputField.number(R.string.f_side, "s", null), 5), "shape", 0),
                    shownFor(withDefault(InputField.number(R.string.f_length, "l", null), 8), "shape", 1),
                    shownFor(withDefault(InputField.number(R.string.f_width, "w", null), 5), "shape", 1),
                    shownFor(withDefault(InputField.number(R.string.f_base, "base", null), 6), "shape", 2),
                    shownFor(withDefault(InputField.number(R.string.f_height, "h", null), 4), "shape", 2),
                    shownFor(withDefault(InputField.number(R.string.f_radius, "radius", null), 5), "shape", 3)};
            case 16: return new InputField[]{ // PerimeterShape
                    InputField.choice("shape", R.string.f_shape, CalcConstants.perimeterShapes, null),
                    shownFor(withDefault(InputField.number(R.string.f_side, "s", null), 5), "shape", 0),
                    shownFor(withDefault(InputField.number(R.string.f_length, "l", null), 8), "shape", 1),
                    shownFor(withDefault(InputField.number(R.string.f_width, "w", null), 5), "shape", 1),
                    shownFor(withDefault(InputField.number(R.string.f_radius, "radius", null), 5), "shape", 2)};
            // Volume and surface area share the same field set, so they also share shape indices
            // and keys.
            case 17: return CalcConstants.solidShapeFields();
            case 18: return CalcConstants.solidShapeFields();
            case 19: return new InputField[]{ // DecimalFraction
                    withDefault(InputField.number(R.string.f_decimal_number, "d", null), 0.375)};
            case 20: return new InputField[]{ // RomanNumeral
                    withDefault(InputField.number(R.string.f_number_1_3999, "num", null), 2024),
                    InputField.text("roman", R.string.f_roman_numeral, 1)};
            case 21: return new InputField[]{ // NumberBase
                    withDefault(InputField.number(R.string.f_decimal_number, "dec", null), 255)};
            case 22: return new InputField[]{ // NumberToWords
                    withDefault(InputField.number(R.string.f_whole_number, "n", null), 1234567)};
            // first is tied to types 0 and 1, step to 0 and ratio to 1. count has no visibility
            // rule, so the Fibonacci type needs no other input.
            case 23: return new InputField[]{ // SeriesResult
                    InputField.choice("type", R.string.f_series_type, CalcConstants.seriesTypes, null),
                    shownFor(withDefault(InputField.number(R.string.f_first_term, "first", null), 2), "type", 0, 1),
                    shownFor(withDefault(InputField.number(R.string.f_common_diff, "step", null), 3), "type", 0),
                    shownFor(withDefault(InputField.number(R.string.f_common_ratio, "ratio", null), 2), "type", 1),
                    withDefault(InputField.number(R.string.f_terms, "count", null), 10)};
            case 24: return new InputField[]{ // Statistics
                    // 131073: multi-line text input
                    withText(InputField.text("data", R.string.f_number_list, 131073),
                            "4, 8, 15, 16, 23, 42")};
            case 25: return new InputField[]{ // PercentOfChange
                    withDefault(InputField.number(R.string.f_mpc_from, "from", null), 100),
                    withDefault(InputField.number(R.string.f_mpc_to, "to", null), 125)};
            case 26: return new InputField[]{ // RightTriangle
                    withDefault(InputField.number(R.string.f_mtr_a, "a", null), 3),
                    withDefault(InputField.number(R.string.f_mtr_b, "b", null), 4)};
            case 27: return new InputField[]{ // LineSegment
                    withDefault(InputField.number(R.string.f_mln_x1, "x1", null), 0),
                    withDefault(InputField.number(R.string.f_mln_y1, "y1", null), 0),
                    withDefault(InputField.number(R.string.f_mln_x2, "x2", null), 4),
                    withDefault(InputField.number(R.string.f_mln_y2, "y2", null), 3)};
            // The operator spinner's values 0 to 3 are compared exactly in fractionOps, so their
            // order must stay add, subtract, multiply, divide.
            case 28: return new InputField[]{ // FractionOps
                    withDefault(InputField.number(R.string.f_mfr_n1, "n1", null), 1),
                    withDefault(InputField.number(R.string.f_mfr_d1, "d1", null), 2),
                    new InputField("op", 1, R.string.f_mfr_op,
                            null, null,
                            new String[]{"+", "−", "×", "÷"},
                            new double[]{0, 1, 2, 3}),
                    withDefault(InputField.number(R.string.f_mfr_n2, "n2", null), 1),
                    withDefault(InputField.number(R.string.f_mfr_d2, "d2", null), 3)};
            // Also returned for any unmatched mode, so an out-of-range mode gets the
            // pace-and-speed form, matching the default branch of computeResults.
            default: return new InputField[]{ // TimeSpeed (mode 29)
                    withDefault(InputField.number(R.string.f_mpa_dist, "dist", "km"), 5),
                    withDefault(InputField.number(R.string.f_mpa_h, "h", null), 0),
                    withDefault(InputField.number(R.string.f_mpa_min, "min", null), 30)};
        }
    }

    @Override
    public int noteResId() {
        // Modes 11, 13, 15 to 18, 21 and 23 have no case here and use the superclass note, as does
        // any value other than 0 to 29.
        switch (mode) {
            case 0: return R.string.note_jw_weight;     // MetalWeight
            case 1: return R.string.note_jw_gem;        // CaratConverter
            case 2: return R.string.note_jw_value;      // GoldValue
            case 3: return R.string.note_lg_cbm;        // CargoCbm
            case 4: return R.string.note_lg_vol;        // VolumeWeight
            case 5: return R.string.note_lg_cont;       // ContainerFit
            case 6: return R.string.note_lg_wm;         // RevenueTon
            case 7: return R.string.note_ma_dist;       // DistanceNm
            case 8: return R.string.note_ma_speed;      // SpeedKn
            case 9: return R.string.note_ma_depth;      // DepthFathom
            case 10: return R.string.note_ma_rode;      // AnchorScope
            case 12: return R.string.note_math_expr;    // MathExpression
            case 14: return R.string.note_math_proportion; // Proportion (a:b = c:d)
            case 19: return R.string.note_math_dec_frac;   // DecimalFraction
            case 20: return R.string.note_math_roman;      // RomanNumeral
            case 22: return R.string.note_math_words;      // NumberToWords
            case 24: return R.string.note_math_stats;      // Statistics
            case 25: return R.string.note_mpc;             // PercentOfChange
            case 26: return R.string.note_mtr;             // RightTriangle
            case 27: return R.string.note_mln;             // LineSegment
            case 28: return R.string.note_mfr;             // FractionOps
            case 29: return R.string.note_mpa;             // TimeSpeed
            // The remaining modes use the base note.
            default: return super.noteResId();
        }
    }

}
