/*
 * Implements a family of small calculators (math, photography, colour, medical, plumbing and
 * sizing) in one panel class, where the integer passed to the constructor picks which calculator
 * the instance is. The same number drives each switch: inputFields declares the inputs and their
 * keys, computeResults reads those same keys back from InputValues and builds ResultRow entries,
 * and noteResId, layoutId and bindView add the note text, a custom layout and a colour swatch
 * where a type needs them. The keys in inputFields and computeResults must stay in step for each
 * type. Unknown type numbers fall to the hat-size branch in both switches, so fields and results
 * still match. The static tables at the end supply the parallel label and value arrays for the
 * photography choices.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.protools.ProToolActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Each instance is one calculator, chosen by calcType, and its behaviour is spread across several
 * switch statements that all key on that number.
 */
public final class CalcPanel extends CalculatorBase {
    /**
     * Selects the calculator for every switch below, so a new type needs matching cases in
     * inputFields and computeResults, plus noteResId, layoutId or bindView where it needs them.
     */
    public final int calcType;

    /**
     * Returns 0 as a "no radix" marker because 0 is never a valid base; only whole numbers 2 to 36
     * pass, which is the range Long.parseLong and Long.toString accept. For example 16.0 gives 16,
     * while 16.5, 1, 37 and NaN all give 0.
     */
    public static int parseRadix(double v) {
        return (Double.isNaN(v) || v < 2 || v > 36 || v != Math.floor(v)) ? 0 : (int) v;
    }

    /**
     * Clamps a colour input into 0..255 and maps a blank (NaN) field to 0; the int cast truncates,
     * so 300 gives 255, -5 gives 0 and 12.7 gives 12.
     */
    public static int readColorChannel(InputValues in, String key) {
        double v = in.number(key);
        return Double.isNaN(v) ? 0 : (int) Math.max(0, Math.min(255, v));
    }

    // Parses the trimmed text in the given radix; null when it is missing, blank or not a number.
    private static Long parseLongOrNull(String text, int radix) {
        if (text == null) return null;
        String trimmed = text.trim();
        if (trimmed.isEmpty()) return null;
        try {
            // Throws for digits not valid in the radix and for values beyond the long range; both
            // become null. For example "FF" in radix 10 fails, while "FF" in radix 16 gives 255.
            return Long.parseLong(trimmed, radix);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Sets the default on the field it is given and returns that same object, so fields can be
     * built and configured inline inside the array literals below; withText does the same for text
     * defaults.
     */
    private static InputField withDefault(InputField field, double value) {
        field.defaultValue = value;
        return field;
    }

    private static InputField withText(InputField field, String text) {
        field.defaultText = text;
        return field;
    }

    @Override
    public int noteResId() {
        // Types without a case here (4 to 7, 9 and 10, among others) fall through to the base
        // class note.
        switch (calcType) {
            case 0:  return R.string.note_mpo;
            case 1:   return R.string.note_mlg;
            case 2:   return R.string.note_math_base_pro;
            case 3: return R.string.note_msc;
            case 8:         return R.string.note_math_random;
            case 22: return R.string.note_shutter;
            case 21: return R.string.note_ev;
            case 18: return R.string.note_dof;
            case 19: return R.string.note_hyperfocal;
            case 20: return R.string.note_fov;
            case 11: return R.string.note_aspect_ratio;
            case 12: return R.string.note_hex_rgb;
            case 17: return R.string.note_lab_result;
            case 16: return R.string.note_crcl;
            case 14: return R.string.note_iv_drip;
            case 13: return R.string.note_dosage;
            case 15: return R.string.note_map;
            case 24: return R.string.note_water_pressure;
            case 23: return R.string.note_pipe_flow;
            case 26: return R.string.note_water_tank;
            case 25: return R.string.note_pipe_volume;
            case 27: return R.string.note_drainage;
            case 29: return R.string.note_hat;
            case 28: return R.string.note_shoe;
            default: return super.noteResId();
        }
    }

    /**
     * The base constructor takes the key first, so the arguments are reordered from this
     * constructor's parameter order.
     */
    public CalcPanel(int titleRes, int iconRes, int calcType, String key) {
        super(key, titleRes, iconRes);
        this.calcType = calcType;
    }

    @Override
    public final InputField[] inputFields() {
        // Each case's key strings ("x", "n", "from" and so on) are the names computeResults reads
        // back, so renaming one here needs the same change there. Keys are reused between types
        // with different units, for example "dist" is feet in case 18 but metres in case 22.
        switch (calcType) {
            case 0: // powers and roots
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_mpo_x, "x", null), 2),
                        withDefault(InputField.number(R.string.f_mpo_n, "n", null), 3)};

            case 1: // logarithm in any base
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_mlg_x, "x", null), 100),
                        withDefault(InputField.number(R.string.f_mlg_base, "base", null), 10)};

            // The value is a text field rather than a number so that letters such as "FF" can be
            // typed for bases above 10.
            case 2: // base conversion
                return new InputField[]{
                        withText(InputField.text("value", R.string.f_number, 1), "FF"),
                        withDefault(InputField.number(R.string.f_from_base, "from", null), 16),
                        withDefault(InputField.number(R.string.f_to_base, "to", null), 2)};

            case 3: // scientific and engineering notation
                return new InputField[]{withDefault(InputField.number(R.string.f_pu_value, "val", null), 123456)};

            // The values array gives the radix, which computeResults reads with selectedValue and
            // casts to int for parsing.
            case 4: // integer in several bases
                return new InputField[]{
                        withText(InputField.text("value", R.string.f_value, 1), "42"),
                        InputField.choice("base", R.string.f_input_base,
                                new int[]{R.string.opt_decimal, R.string.opt_binary_b,
                                        R.string.opt_octal_b, R.string.opt_hex_b},
                                new double[]{10, 2, 8, 16})};

            case 5: // GCD and LCM
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_first_number, "a", null), 48),
                        withDefault(InputField.number(R.string.f_second_number, "b", null), 36)};

            case 6: // prime factors
                return new InputField[]{withDefault(InputField.number(R.string.f_whole_number, "n", null), 360)};

            case 7: // permutations and combinations
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_n_items, "n", null), 10),
                        withDefault(InputField.number(R.string.f_r_chosen, "r", null), 3)};

            case 8: // random numbers
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_min, "min", null), 1),
                        withDefault(InputField.number(R.string.f_max, "max", null), 100),
                        withDefault(InputField.number(R.string.f_how_many, "count", null), 5)};

            case 9: // linear equation
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_coeff_a, "a", null), 2),
                        withDefault(InputField.number(R.string.f_coeff_b, "b", null), -8)};

            case 10: // quadratic equation
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_coeff_a, "a", null), 1),
                        withDefault(InputField.number(R.string.f_coeff_b, "b", null), -3),
                        withDefault(InputField.number(R.string.f_coeff_c, "c", null), 2)};

            // Aperture and ISO are choices whose values come from the parallel arrays at the end
            // of this class, so each label index lines up with its numeric value.
            case 21: // exposure value
                return new InputField[]{
                        InputField.choice("aperture", R.string.f_aperture, apertureLabels, apertureValues),
                        withDefault(InputField.number(R.string.f_shutter_seconds, "shutter", "s"), 0.008),
                        InputField.choice("iso", R.string.f_iso, isoLabels, isoValues)};

            // The sensor choice's value is the c in the depth-of-field formula H = f²/(N·c)
            // computed in case 18.
            case 18: // depth of field
                return new InputField[]{
                        InputField.choice("sensor", R.string.f_sensor, sensorTypeLabels, sensorCropFactors),
                        InputField.choice("aperture", R.string.f_aperture, apertureLabels, apertureValues),
                        withDefault(InputField.number(R.string.f_focal_length, "focal", "mm"), 50),
                        withDefault(InputField.number(R.string.f_subject_distance, "dist", "ft"), 10)};

            case 19: // hyperfocal distance
                return new InputField[]{
                        InputField.choice("sensor", R.string.f_sensor, sensorTypeLabels, sensorCropFactors),
                        InputField.choice("aperture", R.string.f_aperture, apertureLabels, apertureValues),
                        withDefault(InputField.number(R.string.f_focal_length, "focal", "mm"), 50)};

            case 20: // field of view
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_focal_length, "focal", "mm"), 50),
                        withDefault(InputField.number(R.string.f_sensor_width, "sw", "mm"), 36),
                        withDefault(InputField.number(R.string.f_sensor_height, "sh", "mm"), 24)};

            case 22: // shutter speed for a moving subject
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_subject_speed, "speed", "km/h"), 20),
                        withDefault(InputField.number(R.string.f_subject_distance_m, "dist", "m"), 10),
                        withDefault(InputField.number(R.string.f_focal_length, "focal", "mm"), 50),
                        withDefault(InputField.number(R.string.f_blur_tolerance, "blur", "mm"), 0.02)};
            case 11: // aspect ratio
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_pixel_width, "w", "px"), 1920),
                        withDefault(InputField.number(R.string.f_pixel_height, "h", "px"), 1080)};

            case 12: // hex / RGB colour
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_red, "r", null), 79),
                        withDefault(InputField.number(R.string.f_green, "g", null), 70),
                        withDefault(InputField.number(R.string.f_blue, "b", null), 229)};

            // These choices pass no values array; computeResults uses only selectedIndex for them,
            // as an index into the AppUtils3 tables.
            case 17: // lab result
                return new InputField[]{
                        InputField.choice("test", R.string.f_lab_test, AppUtils3.labNames, null),
                        InputField.choice("gender", R.string.f_gender, AppUtils3.genderOptions, null),
                        withDefault(InputField.number(R.string.f_lab_value, "value", null), 14)};

            // The creatinine unit choice is read by index only: index 1 triggers a division by
            // 88.4 in computeResults, and any other index uses the value as entered.
            case 16: // creatinine clearance
                return new InputField[]{
                        InputField.choice("gender", R.string.f_gender, AppUtils3.genderOptions, null),
                        withDefault(InputField.number(R.string.f_age, "age", "yr"), 45),
                        withDefault(InputField.number(R.string.f_body_weight, "weight", "kg"), 70),
                        withDefault(InputField.number(R.string.f_serum_creatinine, "scr", null), 1),
                        InputField.choice("scr_unit", R.string.f_creatinine_unit, AppUtils3.glucoseUnitNames, null)};

            // Each amount is paired with a unit choice whose factor computeResults multiplies into
            // that amount before combining them.
            case 14: // IV drip rate
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_body_weight, "weight", "kg"), 70),
                        withDefault(InputField.number(R.string.f_desired_dose, "dose", null), 5),
                        InputField.choice("dose_unit", R.string.f_dose_unit, AppUtils3.infusionRateUnitNames, AppUtils3.infusionRateFactors),
                        withDefault(InputField.number(R.string.f_drug_in_bag, "bag", null), 250),
                        InputField.choice("bag_unit", R.string.f_drug_unit, AppUtils3.massUnitNames, AppUtils3.massFactors),
                        withDefault(InputField.number(R.string.f_fluid_volume, "fluid", null), 500),
                        InputField.choice("fluid_unit", R.string.f_fluid_unit, AppUtils3.volumeUnitNames, AppUtils3.volumeFactors)};

            case 13: // weight-based dosage
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_body_weight, "weight", "kg"), 70),
                        withDefault(InputField.number(R.string.f_dose_per_kg, "dose", "mg/kg"), 10),
                        withDefault(InputField.number(R.string.f_concentration, "strength", "mg/mL"), 50)};

            case 15: // mean arterial pressure
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_systolic, "sbp", "mmHg"), 120),
                        withDefault(InputField.number(R.string.f_diastolic, "dbp", "mmHg"), 80)};

            // The fluid choice supplies a density that computeResults multiplies by g to get
            // pressure per metre of depth.
            case 24: // water pressure
                return new InputField[]{
                        InputField.choice("fluid", R.string.f_fluid, FixtureTables.fluidLabels, FixtureTables.fluidDensities),
                        withDefault(InputField.number(R.string.f_head_depth, "depth", "m"), 10)};

            case 23: // pipe flow
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_pipe_diameter, "dia", "mm"), 50),
                        withDefault(InputField.number(R.string.f_flow_velocity, "vel", "m/s"), 1.5)};

            case 26: // water tank
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_people, "people", null), 4),
                        withDefault(InputField.number(R.string.f_usage_per_person, "usage", "L/day"), 135),
                        withDefault(InputField.number(R.string.f_storage_days, "days", null), 2)};

            case 25: // pipe volume and weight
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_inner_diameter, "id", "mm"), 50),
                        withDefault(InputField.number(R.string.f_outer_diameter, "od", "mm"), 60),
                        withDefault(InputField.number(R.string.f_pipe_length, "len", "m"), 6),
                        InputField.choice("mat", R.string.f_material, FixtureTables.materialLabels, FixtureTables.materialDensities)};

            case 27: // drainage fixture units
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_water_closets, "closets", null), 2),
                        withDefault(InputField.number(R.string.f_lavatories, "lavatories", null), 2),
                        withDefault(InputField.number(R.string.f_showers, "showers", null), 1),
                        withDefault(InputField.number(R.string.f_kitchen_sinks, "sinks", null), 1),
                        withDefault(InputField.number(R.string.f_bathtubs, "bathtubs", null), 1),
                        withDefault(InputField.number(R.string.f_washing_machines, "washers", null), 1)};

            // The unit choice's factor scales the foot length before lookup; the "who" index
            // selects a row of the SizeToolBase tables.
            case 28: // shoe size
                return new InputField[]{
                        InputField.choice("who", R.string.f_shoe_for, SizeToolBase.shoeCategories, null),
                        withDefault(InputField.number(R.string.f_foot_length, "len", null), 25),
                        InputField.choice("unit", R.string.f_length_unit, SizeToolBase.lengthUnits, SizeToolBase.inchToCmFactors)};

            // Also serves any calcType without its own case, so an unknown type gets hat inputs,
            // which the default branch of computeResults then reads.
            default: // hat size
                return new InputField[]{withDefault(InputField.number(R.string.f_head_circumference, "head", "cm"), 57)};
        }
    }

    /**
     * Builds the result rows for the current type from the values the user entered. Each case
     * first checks that its inputs are present and in range and uses break to leave the list empty
     * when they are not; a few cases add an error row instead.
     */
    @Override
    public final ArrayList computeResults(ProToolActivity host, InputValues in) {
        // Starts empty and is returned as is when a case breaks on bad input.
        ArrayList out = new ArrayList();
        switch (calcType) {
            case 0: {
                // x must be positive, so the fractional root is real, and n must be non-zero, so
                // 1/n is finite. For x=2 and n=3 the rows are 8, 1.259921, 4 and 1.414214.
                if (!in.allPositive("x") || !in.allPresent("n") || in.number("n") == 0) break;
                double x = in.number("x"), n = in.number("n");
                out.add(new ResultRow(host.getString(R.string.r_mpo_pow), NumberFormatter.format(Math.pow(x, n), 6), ""));
                out.add(new ResultRow(host.getString(R.string.r_mpo_root), NumberFormatter.format(Math.pow(x, 1.0 / n), 6), ""));
                out.add(new ResultRow(host.getString(R.string.r_mpo_sq), NumberFormatter.format(x * x, 6), ""));
                out.add(new ResultRow(host.getString(R.string.r_mpo_sqrt), NumberFormatter.format(Math.sqrt(x), 6), ""));
                break;
            }

            case 1: {
                // Base 1 is excluded because ln(1)=0 would make the change-of-base division
                // infinite. For x=100 and base 10 the rows are 2, 4.605170, 2 and 6.643856.
                if (!in.allPositive("x", "base") || in.number("base") == 1) break;
                double x = in.number("x"), base = in.number("base"), lnX = Math.log(x);
                out.add(new ResultRow(host.getString(R.string.r_mlg_base),
                        NumberFormatter.format(lnX / Math.log(base), 6), ""));
                out.add(new ResultRow(host.getString(R.string.r_mlg_ln), NumberFormatter.format(lnX, 6), ""));
                out.add(new ResultRow(host.getString(R.string.r_mlg_log10), NumberFormatter.format(Math.log10(x), 6), ""));
                out.add(new ResultRow(host.getString(R.string.r_mlg_log2),
                        NumberFormatter.format(lnX / Math.log(2), 6), ""));
                break;
            }

            case 2: {
                // Range problems get an explicit error row, while unparsable text only yields an
                // empty list.
                int fromBase = parseRadix(in.number("from")), toBase = parseRadix(in.number("to"));
                if (fromBase == 0 || toBase == 0) {
                    out.add(new ResultRow(host.getString(R.string.r_error), host.getString(R.string.math_base_range), null));
                    break;
                }
                // A leading minus sign is accepted by Long.parseLong and kept by Long.toString, so
                // negative values convert too. For "FF" from base 16 to base 2, v is 255 and the
                // result is 11111111.
                Long v = parseLongOrNull(in.text("value"), fromBase);
                if (v == null) break;
                out.add(new ResultRow(host.getString(R.string.r_result),
                        Long.toString(v, toBase).toUpperCase(Locale.ROOT), null));
                out.add(new ResultRow(host.getString(R.string.r_decimal), String.valueOf(v), null));
                break;
            }

            case 3: {
                if (!in.allPresent("val") || in.number("val") == 0) break;
                double val = in.number("val");
                // Zero was excluded above because log10(0) is negative infinity. For 123456 the
                // exponent is 5 and the mantissa is 1.23456.
                int sciExp = (int) Math.floor(Math.log10(Math.abs(val)));
                double sciMant = val / Math.pow(10, sciExp);
                // The division is done in double so that floor rounds negative exponents downward;
                // int division would truncate toward zero. For 0.00012 sciExp is -4, giving -2 and
                // an exponent of -6 with mantissa 120, where int division would give -3 and
                // mantissa 0.12. For 123456 the exponent is 3 and the mantissa is 123.456.
                int engExp = (int) (3 * Math.floor((double) sciExp / 3));
                double engMant = val / Math.pow(10, engExp);
                out.add(new ResultRow(host.getString(R.string.r_msc_sci),
                        NumberFormatter.format(sciMant, 4) + " \u00d7 10^" + sciExp, ""));
                out.add(new ResultRow(host.getString(R.string.r_msc_eng),
                        NumberFormatter.format(engMant, 4) + " \u00d7 10^" + engExp, ""));
                out.add(new ResultRow(host.getString(R.string.r_msc_plain),
                        NumberFormatter.format(val, 6), ""));
                break;
            }

            case 4: {
                // The selected base comes from the choice values 10, 2, 8 or 16. For "42" in
                // decimal, the octal row is 52 and the hex row is 2A.
                Long v = parseLongOrNull(in.text("value"), (int) in.selectedValue("base"));
                if (v == null) break;
                out.add(new ResultRow(host.getString(R.string.r_decimal), String.valueOf(v), null));
                out.add(new ResultRow(host.getString(R.string.r_binary), AppUtils2.toGroupedBinary(v), null));
                out.add(new ResultRow(host.getString(R.string.r_octal),
                        Long.toString(v, 8).toUpperCase(Locale.ROOT), null));
                out.add(new ResultRow(host.getString(R.string.r_hex),
                        Long.toString(v, 16).toUpperCase(Locale.ROOT), null));
                break;
            }

            case 5: {
                // Both inputs must pass the whole-number check before the long casts, so the
                // fractional part is never dropped silently.
                if (!CalcConstants.isWholeNumber(in.number("a")) || !CalcConstants.isWholeNumber(in.number("b"))) break;
                long a = (long) in.number("a"), b = (long) in.number("b");
                out.add(new ResultRow(host.getString(R.string.r_gcd),
                        String.valueOf(AppUtils2.gcd(a, b)), null));
                // The LCM divides by the GCD before multiplying, which keeps the intermediate
                // value smaller; the zero check short-circuits, so no division happens when either
                // input is 0. For 48 and 36 the GCD is 12 and the LCM is 48/12*36 = 144.
                out.add(new ResultRow(host.getString(R.string.r_lcm),
                        String.valueOf(a == 0 || b == 0 ? 0 : Math.abs(a / AppUtils2.gcd(a, b) * b)), null));
                break;
            }

            case 6: {
                // The double check admits only whole numbers of at least 2; the text parse that
                // follows may then replace m with the exact value, and if the text does not parse
                // (for example "360.0"), the cast value stays.
                if (!CalcConstants.isWholeNumber(in.number("n")) || in.number("n") < 2) break;
                long m = (long) in.number("n");
                // A double rounds numbers of 17 or more digits, so whole-number text is read exactly.
                try {
                    m = Long.parseLong(in.text("n").trim());
                } catch (NumberFormatException ignored) {
                }
                // Stays null, and is shown as such, only when m is below 2.
                String factorStr = null;
                if (m >= 2) {
                    ArrayList<long[]> facList = new ArrayList<>();
                    long rem = m;
                    // Trial division: each prime divides rem out completely before p moves on, so
                    // composite p never divide what remains. The loop stops once p squared exceeds
                    // rem. For 360 it removes 2 three times (rem 45), then 3 twice (rem 5), and
                    // stops at p=3 because 9 > 5.
                    for (long p = 2; p * p <= rem; p++) {
                        if (rem % p != 0) continue;
                        int ex = 0;
                        while (rem % p == 0) {
                            rem /= p;
                            ex++;
                        }
                        facList.add(new long[]{p, ex});
                    }
                    // Whatever remains above 1 after the loop has no factor up to its square root
                    // and is a prime, as the 5 left from 360; the full result is "2^3 · 3^2 · 5".
                    if (rem > 1) facList.add(new long[]{rem, 1});
                    StringBuilder sb = new StringBuilder();
                    for (long[] f : facList) {
                        if (sb.length() > 0) sb.append(" \u00b7 ");
                        sb.append(f[0]);
                        if (f[1] > 1) sb.append('^').append(f[1]);
                    }
                    factorStr = sb.toString();
                }
                out.add(new ResultRow(host.getString(R.string.r_factors), factorStr, null));

                // Primality is tested separately by trial division up to the square root of m; 360
                // gives "no" at i=2.
                boolean prime = true;
                if (m < 2) prime = false;
                else {
                    for (long i = 2; i * i <= m; i++) {
                        if (m % i == 0) {
                            prime = false;
                            break;
                        }
                    }
                }
                out.add(new ResultRow(host.getString(R.string.r_is_prime),
                        host.getString(prime ? R.string.yes_word : R.string.no_word), null));
                break;
            }

            case 7: {
                // n must be a whole number of at least 0 and r a whole number; an r outside 0..n
                // is not rejected here but gives 0 for both counts.
                if (!CalcConstants.isWholeNumber(in.number("n")) || !CalcConstants.isWholeNumber(in.number("r")) || in.number("n") < 0) break;
                int n = (int) in.number("n"), r = (int) in.number("r");
                double perm = 0.0;
                // The permutation count is the product n·(n-1)·…·(n-r+1), taken in double so large
                // values lose precision instead of wrapping. For n=10 and r=3 it is 720.
                if (r >= 0 && r <= n) {
                    perm = 1.0;
                    for (int i = 0; i < r; i++) perm *= (n - i);
                }
                out.add(new ResultRow(host.getString(R.string.r_permutations), CalcConstants.formatCount(perm), null));
                double comb = 0.0;
                if (r >= 0 && r <= n) {
                    comb = 1.0;
                    // Using min(r, n-r) shortens the loop, since C(n,r) = C(n,n-r). After each
                    // step comb equals C(n, i+1), so it stays a whole number in exact arithmetic.
                    // For n=10 and r=3: 10, then 45, then 120.
                    int kk = Math.min(r, n - r);
                    for (int i = 0; i < kk; i++) comb = comb * (n - i) / (i + 1);
                }
                out.add(new ResultRow(host.getString(R.string.r_combinations), CalcConstants.formatCount(comb), null));
                break;
            }

            case 8: {
                if (!in.allPresent("min", "max") || in.number("min") > in.number("max")) break;
                // A count that is not whole becomes 1, and the next line clamps it to 1..100.
                int count = CalcConstants.isWholeNumber(in.number("count")) ? (int) in.number("count") : 1;
                count = Math.max(1, Math.min(count, 100));
                // Both bounds are floored, so min 1.5 acts as 1.
                long lo = (long) Math.floor(in.number("min")), hi = (long) Math.floor(in.number("max"));
                Random rng = new Random();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    if (i > 0) sb.append(", ");
                    // nextDouble is in [0,1), so the scaled and truncated value runs from 0 to
                    // hi-lo, and adding lo gives lo..hi inclusive. For 1..100, 0.999 maps to 99+1
                    // = 100. A new Random on each call gives different numbers every time results
                    // are computed.
                    sb.append((long) (rng.nextDouble() * (hi - lo + 1)) + lo);
                }
                out.add(new ResultRow(host.getString(R.string.r_random_numbers), sb.toString(), null));
                break;
            }

            case 9: {
                // Solves a·x + b = 0. Blank inputs (NaN) give no rows, and a=0 gives an error row.
                if (Double.isNaN(in.number("a")) || Double.isNaN(in.number("b"))) break;
                if (in.number("a") == 0) {
                    out.add(new ResultRow(host.getString(R.string.r_error),
                            host.getString(R.string.math_no_solution), null));
                    break;
                }
                // With the defaults 2 and -8, x = 8/2 = 4.
                double x = -in.number("b") / in.number("a");
                out.add(new ResultRow(host.getString(R.string.r_x),
                        NumberFormatter.format(x, 4), null));
                break;
            }

            case 10: {
                double a = in.number("a"), b = in.number("b"), c = in.number("c");
                if (Double.isNaN(a) || Double.isNaN(b) || Double.isNaN(c)) break;
                if (a == 0) {
                    out.add(new ResultRow(host.getString(R.string.r_error),
                            host.getString(R.string.math_not_quadratic), null));
                    break;
                }
                // For a=1, b=-3 and c=2, disc = 9-8 = 1, giving roots (3+1)/2 = 2 and (3-1)/2 = 1.
                double disc = b * b - 4 * a * c;
                out.add(new ResultRow(host.getString(R.string.r_discriminant),
                        NumberFormatter.format(disc, 4), null));
                if (disc >= 0) {
                    double sd = Math.sqrt(disc);
                    out.add(new ResultRow(host.getString(R.string.r_root_1),
                            NumberFormatter.format((-b + sd) / (2 * a), 4), null));
                    out.add(new ResultRow(host.getString(R.string.r_root_2),
                            NumberFormatter.format((-b - sd) / (2 * a), 4), null));
                } else {
                    // A negative discriminant gives a complex pair with the same real part and
                    // imaginary parts of opposite sign, so the two roots are conjugates whatever
                    // the sign of a.
                    double real = -b / (2 * a), imag = Math.sqrt(-disc) / (2 * a);
                    out.add(new ResultRow(host.getString(R.string.r_root_1),
                            CalcConstants.formatComplex(real, imag), null));
                    out.add(new ResultRow(host.getString(R.string.r_root_2),
                            CalcConstants.formatComplex(real, -imag), null));
                }
                break;
            }

            case 21: {
                if (!in.allPositive("shutter")) break;
                double aperture = in.selectedValue("aperture"),
                        shutter = in.number("shutter"),
                        iso = in.selectedValue("iso");
                // EV at ISO 100 is log2(N²/t) minus log2(ISO/100); logs are converted to base 2 by
                // dividing by ln 2. For f/8, 0.008 s and ISO 100: 64/0.008 = 8000 and log2(8000) ≈
                // 12.97, with no ISO correction.
                double ev100 = Math.log(Math.pow(aperture, 2.0) / shutter) / Math.log(2) - Math.log(iso / 100.0) / Math.log(2);
                out.add(new ResultRow(host.getString(R.string.r_ev), NumberFormatter.format(ev100, 2), null));
                // The shutter row echoes the input as a fraction, so 0.008 is shown as 1/125.
                out.add(new ResultRow(host.getString(R.string.r_shutter),
                        formatShutterSpeed(shutter), "sec"));
                break;
            }

            case 18: {
                if (!in.allPositive("focal", "dist")) break;
                double coc = in.selectedValue("sensor"), aVal = in.selectedValue("aperture");
                // The subject distance is entered in feet and converted with 304.8 mm per foot, so
                // every length in this case is in millimetres.
                double f = in.number("focal"), dist = in.number("dist") * 304.8;
                // H is the hyperfocal distance without the +f term. For f=50, N=8 and c=0.03, H =
                // 2500/0.24 ≈ 10416.7 mm.
                double H = f * f / (aVal * coc);
                double nearD = (H * dist) / (H + (dist - f));
                double farV = H - (dist - f);
                // When the subject is at or beyond about H, the far denominator is zero or
                // negative and the far limit is infinite; -1 marks that case. With the H above and
                // 10 ft (3048 mm), near ≈ 2.367 m, far ≈ 4.280 m and total ≈ 1.913 m.
                double farD = (farV <= 0) ? -1 : ((H * dist) / farV);
                out.add(new ResultRow(host.getString(R.string.r_near_focus),
                        NumberFormatter.format(nearD / 1000.0, 3), "m"));
                if (farD < 0) {
                    out.add(new ResultRow(host.getString(R.string.r_far_focus),
                            host.getString(R.string.r_infinity), ""));
                    out.add(new ResultRow(host.getString(R.string.r_dof_total),
                            host.getString(R.string.r_infinity), ""));
                } else {
                    out.add(new ResultRow(host.getString(R.string.r_far_focus),
                            NumberFormatter.format(farD / 1000.0, 3), "m"));
                    out.add(new ResultRow(host.getString(R.string.r_dof_total),
                            NumberFormatter.format((farD - nearD) / 1000.0, 3), "m"));
                }
                break;
            }

            case 19: {
                if (!in.allPositive("focal")) break;
                double sCoC = in.selectedValue("sensor"), sAper = in.selectedValue("aperture"), sFoc = in.number("focal");
                // Hyperfocal distance is f²/(N·c) + f in mm, shown in metres; the near limit is
                // half of it, hence the division by 2000. For f=50, N=8 and c=0.03 the results are
                // 10.467 m and 5.233 m.
                double sHyper = (sFoc * sFoc / (sAper * sCoC)) + sFoc;
                out.add(new ResultRow(host.getString(R.string.r_hyperfocal),
                        NumberFormatter.format(sHyper / 1000.0, 3), "m"));
                out.add(new ResultRow(host.getString(R.string.r_near_limit),
                        NumberFormatter.format(sHyper / 2000.0, 3), "m"));
                break;
            }

            case 20: {
                if (!in.allPositive("focal", "sw", "sh")) break;
                double lFoc = in.number("focal"), lW = in.number("sw"), lH = in.number("sh");
                // Each angle is 2·atan(size/(2f)) for width, height and diagonal. For 36×24 mm at
                // 50 mm the results are about 39.60°, 26.99° and 46.79°.
                double d = Math.sqrt(lW * lW + lH * lH);
                out.add(new ResultRow(host.getString(R.string.r_fov_h),
                        NumberFormatter.format(Math.toDegrees(Math.atan(lW / (lFoc * 2))) * 2, 2), "\u00b0"));
                out.add(new ResultRow(host.getString(R.string.r_fov_v),
                        NumberFormatter.format(Math.toDegrees(Math.atan(lH / (lFoc * 2))) * 2, 2), "\u00b0"));
                out.add(new ResultRow(host.getString(R.string.r_fov_d),
                        NumberFormatter.format(Math.toDegrees(Math.atan(d / (lFoc * 2))) * 2, 2), "\u00b0"));
                break;
            }

            case 22: {
                if (!in.allPositive("speed", "dist", "focal", "blur")) break;
                // Speed goes from km/h to m/s and distance from m to mm; the next line turns the
                // speed into mm/s, so everything uses millimetres.
                double mSp = (in.number("speed") * 1000.0 / 3600.0), mDist = in.number("dist") * 1000.0;
                double mF = in.number("focal"), tBlur = in.number("blur");
                // magnif is the subject's speed as projected onto the sensor, in mm/s, from focal
                // length times speed over distance. With the defaults: 20 km/h ≈ 5555.6 mm/s and
                // 50·5555.6/10000 ≈ 27.78 mm/s.
                double vEnt = mSp * 1000.0, magnif = (mF * vEnt) / mDist;
                if (magnif <= 0) break;
                // The longest exposure keeps the image movement within the blur tolerance:
                // 0.02/27.78 ≈ 0.00072 s, shown as 1/1389.
                double sMax = tBlur / magnif;
                out.add(new ResultRow(host.getString(R.string.r_shutter),
                        formatShutterSpeed(sMax), "sec"));
                out.add(new ResultRow(host.getString(R.string.r_shutter_exact),
                        NumberFormatter.format(sMax, 5), "s"));
                break;
            }

            case 11: {
                if (!in.allPositive("w", "h")) break;
                // The casts truncate, so a positive input below 1 becomes 0; the next check
                // catches that before the GCD and the divisions.
                long pw = (long) in.number("w"), ph = (long) in.number("h");
                if (pw <= 0 || ph <= 0) break;
                long gd = AppUtils2.gcd(pw, ph);
                long r1 = pw / gd, r2 = ph / gd;
                out.add(new ResultRow(host.getString(R.string.r_aspect_ratio),
                        r1 + " : " + r2, null));
                out.add(new ResultRow(host.getString(R.string.r_ratio_decimal),
                        NumberFormatter.format((double) pw / ph, 4), ": 1"));
                int lblRes = 0;
                // Only the first ten entries of AspectRatios are searched; a reduced ratio such as
                // 16:9 (1920×1080 divided by a GCD of 120) must match a pair exactly, and 0 marks
                // that nothing matched.
                for (int k = 0; k < 10; k++) {
                    if (AspectRatios.commonRatios[k][0] == r1 && AspectRatios.commonRatios[k][1] == r2) {
                        lblRes = AspectRatios.commonRatioNames[k];
                        break;
                    }
                }
                if (lblRes != 0)
                    out.add(new ResultRow(host.getString(R.string.r_ratio_common),
                            host.getString(lblRes), null));
                out.add(new ResultRow(host.getString(R.string.r_megapixels),
                        NumberFormatter.format(pw * ph / 1_000_000.0, 2), "MP"));
                break;
            }

            case 12: {
                // Uses the same channel reading as bindView, so the rows and the swatch agree. The
                // defaults 79, 70 and 229 format as #4F46E5.
                int valR = readColorChannel(in, "r"), valG = readColorChannel(in, "g"), valB = readColorChannel(in, "b");
                out.add(new ResultRow(host.getString(R.string.r_hex),
                        String.format(Locale.US, "#%02X%02X%02X", valR, valG, valB), null));
                out.add(new ResultRow(host.getString(R.string.r_rgb), valR + ", " + valG + ", " + valB, null));
                float[] hsv = new float[3];
                // RGBToHSV gives hue in degrees and saturation and value in 0..1, which is why the
                // last two are scaled by 100 for percent.
                Color.RGBToHSV(valR, valG, valB, hsv);
                out.add(new ResultRow(host.getString(R.string.r_hsv),
                        NumberFormatter.format(hsv[0], 0) + "\u00b0, "
                                + NumberFormatter.format(hsv[1] * 100, 0) + "%, "
                                + NumberFormatter.format(hsv[2] * 100, 0) + "%", null));
                // Weighted luma above half of full scale picks dark text. For 79, 70 and 229, luma
                // ≈ 90.8/255 ≈ 0.36, so light text is suggested.
                out.add(new ResultRow(host.getString(R.string.r_best_text),
                        host.getString((0.299 * valR + 0.587 * valG + 0.114 * valB) / 255 > 0.5 ? R.string.text_dark : R.string.text_light), null));
                break;
            }

            case 17: {
                if (!in.allPresent("value")) break;
                // The test index selects one entry from each parallel AppUtils3 array (limits and
                // units), and gender index 1 switches to the female limit arrays.
                int tst = in.selectedIndex("test");
                boolean f = (in.selectedIndex("gender") == 1);
                double lo = f ? AppUtils3.labLowerLimitsFemale[tst] : AppUtils3.labLowerLimitsMale[tst], hi = f ? AppUtils3.labUpperLimitsFemale[tst] : AppUtils3.labUpperLimitsMale[tst];
                double val0 = in.number("value");
                // Both limits are inclusive as normal: a value equal to lo or hi reads as normal.
                int txtRes = (val0 < lo) ? R.string.r_lab_low : (val0 > hi) ? R.string.r_lab_high : R.string.r_lab_normal;
                out.add(new ResultRow(host.getString(R.string.r_interpretation),
                        host.getString(txtRes), AppUtils3.labUnits[tst]));
                out.add(new ResultRow(host.getString(R.string.r_reference_range),
                        NumberFormatter.format(lo, 2) + " \u2013 " + NumberFormatter.format(hi, 2), AppUtils3.labUnits[tst]));
                out.add(new ResultRow(host.getString(R.string.r_your_value),
                        NumberFormatter.format(val0, 2), AppUtils3.labUnits[tst]));
                break;
            }

            case 16: {
                if (!in.allPositive("age", "weight", "scr")) break;
                double years = in.number("age");
                // At 140 years or more the Cockcroft–Gault term (140 - age) would be zero or
                // negative, so no rows are shown.
                if (years >= 140) break;
                // Unit index 1 divides by 88.4, converting µmol/L to mg/dL before both formulas,
                // which expect mg/dL.
                double mgdl = (in.selectedIndex("scr_unit") == 1) ? (in.number("scr") / 88.4) : in.number("scr");
                boolean isFemale = (in.selectedIndex("gender") == 1);
                // Cockcroft–Gault, reduced by 0.85 for female. For 45 years, 70 kg and 1 mg/dL:
                // 95·70/72 ≈ 92.4 mL/min.
                double baseC = ((140 - years) * in.number("weight")) / (72.0 * mgdl);
                if (isFemale) baseC *= 0.85;
                // This eGFR uses 175·Scr^-1.154·age^-0.203, times 0.742 for female. For 1 mg/dL at
                // 45 years: 175·0.4617 ≈ 80.8.
                double baseE = 175.0 * Math.pow(mgdl, -1.154) * Math.pow(years, -0.203);
                if (isFemale) baseE *= 0.742;
                out.add(new ResultRow(host.getString(R.string.r_crcl), NumberFormatter.format(baseC, 1), "mL/min"));
                out.add(new ResultRow(host.getString(R.string.r_egfr), NumberFormatter.format(baseE, 1), "mL/min/1.73m\u00b2"));
                out.add(new ResultRow(host.getString(R.string.r_creatinine_mgdl), NumberFormatter.format(mgdl, 2), "mg/dL"));
                break;
            }

            case 14: {
                if (!in.allPositive("weight", "dose", "bag", "fluid")) break;
                // Each amount is multiplied by its selected unit factor before the amounts are
                // combined, so the rows depend on those factors being mutually consistent.
                double dVal = in.selectedValue("dose_unit") * in.number("dose");
                double bVal = in.selectedValue("bag_unit") * in.number("bag");
                double fVal = in.selectedValue("fluid_unit") * in.number("fluid");
                // The dose times weight times 60 is divided by the bag concentration (bVal/fVal)
                // to give volume per hour. bag is positive, as checked above, so bVal is non-zero
                // whenever its unit factor is.
                double vHr = in.number("weight") * (dVal * 60.0) * fVal / bVal;
                out.add(new ResultRow(host.getString(R.string.r_drip_rate),
                        NumberFormatter.format(vHr, 2), "mL/hr"));
                out.add(new ResultRow(host.getString(R.string.r_drip_rate_min),
                        NumberFormatter.format(vHr / 60.0, 3), "mL/min"));
                // The bag amount is divided by 1000 before dividing by the fluid volume to give
                // the value labelled mg/mL.
                double bMgmL = (bVal / 1000.0) / fVal;
                out.add(new ResultRow(host.getString(R.string.r_bag_concentration),
                        NumberFormatter.format(bMgmL, 3), "mg/mL"));
                break;
            }

            case 13: {
                if (!in.allPositive("weight", "dose")) break;
                // For 70 kg at 10 mg/kg the total is 700 mg, and at 50 mg/mL the volume is 14 mL.
                double dCall = in.number("weight") * in.number("dose");
                out.add(new ResultRow(host.getString(R.string.r_total_dose),
                        NumberFormatter.format(dCall, 2), "mg"));
                // Strength is optional: without a positive value the total dose still shows but
                // the volume row is left out.
                if (in.allPositive("strength")) {
                    out.add(new ResultRow(host.getString(R.string.r_volume_to_give),
                            NumberFormatter.format(dCall / in.number("strength"), 2), "mL"));
                }
                break;
            }

            case 15: {
                if (!in.allPositive("sbp", "dbp")) break;
                // MAP weights diastolic twice, since (s + 2d)/3 equals d + (s - d)/3. For 120/80
                // this gives 93.3 and a pulse pressure of 40.
                double s = in.number("sbp"), d = in.number("dbp");
                out.add(new ResultRow(host.getString(R.string.r_map),
                        NumberFormatter.format((s + 2 * d) / 3.0, 1), "mmHg"));
                out.add(new ResultRow(host.getString(R.string.r_pulse_pressure),
                        NumberFormatter.format(s - d, 1), "mmHg"));
                break;
            }

            case 24: {
                if (!in.allPositive("depth")) break;
                // Hydrostatic pressure ρ·g·h in pascals. With a density of 1000 and 10 m: 98100
                // Pa, 98.10 kPa, 0.981 bar and about 14.23 psi.
                double den = in.selectedValue("fluid") * 9.81;
                double prP = den * in.number("depth");
                out.add(new ResultRow(host.getString(R.string.r_pressure),
                        NumberFormatter.format(prP / 1000.0, 2), "kPa"));
                out.add(new ResultRow(host.getString(R.string.r_pressure_bar),
                        NumberFormatter.format(prP / 100000.0, 3), "bar"));
                out.add(new ResultRow(host.getString(R.string.r_pressure_psi),
                        NumberFormatter.format(prP / 6894.757, 2), "psi"));
                out.add(new ResultRow(host.getString(R.string.r_pressure_pa),
                        NumberFormatter.format(prP, 0), "Pa"));
                break;
            }

            case 23: {
                if (!in.allPositive("dia", "vel")) break;
                // The diameter is converted from mm to m so the area is in m² and the flow in
                // m³/s. For 50 mm at 1.5 m/s: area ≈ 19.63 cm², flow ≈ 2.95 L/s, 176.7 L/min and
                // 10.60 m³/h.
                double aPipe = (Math.PI * Math.pow(in.number("dia") / 1000.0, 2)) / 4.0;
                double fRate = aPipe * in.number("vel");
                out.add(new ResultRow(host.getString(R.string.r_flow_ls),
                        NumberFormatter.format(fRate * 1000, 2), "L/s"));
                out.add(new ResultRow(host.getString(R.string.r_flow_lmin),
                        NumberFormatter.format(fRate * 1000 * 60, 1), "L/min"));
                out.add(new ResultRow(host.getString(R.string.r_flow_m3h),
                        NumberFormatter.format(fRate * 3600, 2), "m\u00b3/h"));
                out.add(new ResultRow(host.getString(R.string.r_pipe_area),
                        NumberFormatter.format(aPipe * 10000, 2), "cm\u00b2"));
                break;
            }

            case 26: {
                if (!in.allPositive("people", "usage", "days")) break;
                // For 4 people at 135 L/day over 2 days: 540 L/day and 1080 L, which is 1.080 m³
                // and about 285 US gallons.
                double point = in.number("people") * in.number("usage"), sV = point * in.number("days");
                out.add(new ResultRow(host.getString(R.string.r_tank_size),
                        NumberFormatter.format(sV, 0), "L"));
                out.add(new ResultRow(host.getString(R.string.r_tank_m3),
                        NumberFormatter.format(sV / 1000.0, 3), "m\u00b3"));
                out.add(new ResultRow(host.getString(R.string.r_tank_gallons),
                        NumberFormatter.format(sV / 3.78541, 0), "gal"));
                out.add(new ResultRow(host.getString(R.string.r_daily_demand),
                        NumberFormatter.format(in.number("people") * in.number("usage"), 0), "L/day"));
                break;
            }

            case 25: {
                // The outer diameter must exceed the inner one so the wall volume stays positive.
                if (!in.allPositive("id", "od", "len") || in.number("od") <= in.number("id")) break;
                double id = in.number("id") / 1000.0, od = in.number("od") / 1000.0, len = in.number("len");
                double volI = (Math.PI * Math.pow(id, 2) / 4.0) * len;
                double volP = (Math.PI * Math.pow(od, 2) / 4.0) * len - volI;
                double dm = in.selectedValue("mat");
                // The weight is the wall volume in m³ times the selected material density. For
                // 50/60 mm over 6 m, the bore holds about 11.78 L, the wall is about 0.00518 m³,
                // and the wall thickness is 5 mm.
                double weight = volP * dm;
                out.add(new ResultRow(host.getString(R.string.r_inner_volume),
                        NumberFormatter.format(volI * 1000, 2), "L"));
                // The water weight uses the bore volume in litres as kilograms, about 1 kg per
                // litre of water.
                out.add(new ResultRow(host.getString(R.string.r_water_weight),
                        NumberFormatter.format(volI * 1000, 2), "kg"));
                out.add(new ResultRow(host.getString(R.string.r_pipe_weight),
                        NumberFormatter.format(weight, 2), "kg"));
                out.add(new ResultRow(host.getString(R.string.r_weight_per_m),
                        NumberFormatter.format(weight / len, 2), "kg/m"));
                out.add(new ResultRow(host.getString(R.string.r_wall_thickness),
                        NumberFormatter.format((in.number("od") - in.number("id")) / 2.0, 2), "mm"));
                break;
            }

            case 27: {
                // Each fixture count is weighted by its drainage fixture units (4, 1, 2, 2, 2 and
                // 3). The defaults give 8+2+2+2+2+3 = 19, a peak of 28.5 gal/min and about 107.9
                // L/min.
                double drU = 0.0;
                drU += FixtureTables.fixtureCount(in, "closets") * 4.0;
                drU += FixtureTables.fixtureCount(in, "lavatories") * 1.0;
                drU += FixtureTables.fixtureCount(in, "showers") * 2.0;
                drU += FixtureTables.fixtureCount(in, "sinks") * 2.0;
                drU += FixtureTables.fixtureCount(in, "bathtubs") * 2.0;
                drU += FixtureTables.fixtureCount(in, "washers") * 3.0;
                // Zero or negative totals give no rows.
                if (drU <= 0) break;
                double pFlow = drU * 1.5;
                out.add(new ResultRow(host.getString(R.string.r_fixture_units),
                        NumberFormatter.format(drU, 0), host.getString(R.string.u_dfu)));
                out.add(new ResultRow(host.getString(R.string.r_peak_flow_gpm),
                        NumberFormatter.format(pFlow, 1), "gal/min"));
                out.add(new ResultRow(host.getString(R.string.r_peak_flow_lmin),
                        NumberFormatter.format(pFlow * 3.78541, 1), "L/min"));
                String branch = "6";
                // Picks the first of four limits that the total does not exceed; totals above all
                // of them keep the "6" set above.
                for (int k = 0; k < 4; k++) {
                    if (drU <= FixtureTables.branchDfuLimits[k]) {
                        branch = FixtureTables.branchSizes[k];
                        break;
                    }
                }
                out.add(new ResultRow(host.getString(R.string.r_branch_size), branch, "in"));
                break;
            }

            // Also catches every calcType without its own case, matching the default in
            // inputFields. It sits before case 28, but switch order does not affect matching, and
            // its break keeps it from running into case 28.
            default: {
                if (!in.allPositive("head")) break;
                double[] hVals = SizeToolBase.chestSizesCm;
                // One nearest index is shared across the parallel SizeToolBase arrays, so those
                // arrays must have the same length and order.
                int hIdx = SizeToolBase.findNearestIndex(hVals, in.number("head"));
                out.add(new ResultRow(host.getString(R.string.r_size_us),
                        SizeToolBase.hatSizesInches[hIdx], null));
                out.add(new ResultRow(host.getString(R.string.r_size_uk),
                        SizeToolBase.hatSizesInchesAlt[hIdx], null));
                out.add(new ResultRow(host.getString(R.string.r_size_fr),
                        SizeToolBase.inchSizeFractions[hIdx], null));
                out.add(new ResultRow(host.getString(R.string.r_head_circumference),
                        NumberFormatter.format(hVals[hIdx], 0), "cm"));
                out.add(new ResultRow(host.getString(R.string.r_head_circumference_in),
                        SizeToolBase.collarSizesInches[hIdx], "in"));
                break;
            }

            // The foot length is scaled by the unit factor first, then matched to the nearest
            // entry in the row for the chosen category; that index selects the size columns.
            case 28: {
                if (!in.allPositive("len")) break;
                int who = in.selectedIndex("who");
                double len = in.number("len") * in.selectedValue("unit");
                int idx = SizeToolBase.findNearestIndex(SizeToolBase.footLengthsCm[who], len);
                out.add(new ResultRow(host.getString(R.string.r_size_us),
                        SizeToolBase.shoeSizeTableUs[who][idx], null));
                out.add(new ResultRow(host.getString(R.string.r_size_uk),
                        SizeToolBase.shoeSizeTableUk[who][idx], null));
                out.add(new ResultRow(host.getString(R.string.r_size_eu),
                        SizeToolBase.footLengthAgeTable[who][idx], null));
                out.add(new ResultRow(host.getString(R.string.r_foot_length),
                        NumberFormatter.format(SizeToolBase.footLengthsCm[who][idx], 1), "cm"));
                out.add(new ResultRow(host.getString(R.string.r_foot_length_in),
                        NumberFormatter.format(SizeToolBase.footLengthsCm[who][idx] / 2.54, 2), "in"));
                break;
            }
        }
        return out;
    }

    @Override
    public int layoutId() {
        // The hero_colour layout provides the v_swatch and tv_swatch_hex views that bindView looks
        // up for type 12.
        if (calcType == 12) return R.layout.hero_colour;
        return super.layoutId();
    }

    @Override
    public void bindView(View host, InputValues in) {
        // Only type 12 draws extra views; other types leave the host view unchanged.
        switch (calcType) {
            case 12: {
                // Reads the channels the same way computeResults does, so the swatch, its hex text
                // and the result rows show the same colour; Color.rgb sets full alpha.
                int valR = readColorChannel(in, "r"), valG = readColorChannel(in, "g"), valB = readColorChannel(in, "b");
                int swClr = Color.rgb(valR, valG, valB);
                host.findViewById(R.id.v_swatch).setBackgroundColor(swClr);
                TextView hx = host.findViewById(R.id.tv_swatch_hex);
                hx.setText(String.format(Locale.US, "#%02X%02X%02X", valR, valG, valB));
                // dark text on light swatches, light text on dark ones
                hx.setTextColor((0.299 * valR + 0.587 * valG + 0.114 * valB) / 255.0 > 0.5 ? 0xFF000000 : 0xFFFFFFFF);
                break;
            }
        }
    }

    // Photography tables and the shutter format of the photography tools (moved here from
    // ToolUtils.kt, which is not compiled yet).

    public static String formatShutterSpeed(double seconds) {
        // Speeds of one second or more are shown as decimal seconds; shorter ones are shown as
        // 1/N, with N the rounded reciprocal, so 0.008 becomes 1/125 and 0.00072 becomes 1/1389.
        // Both callers pass only positive values.
        if (seconds >= 1.0) {
            return NumberFormatter.format(seconds, 2);
        }
        return "1/" + NumberFormatter.format((double) Math.round(1.0 / seconds), 0);
    }

    /**
     * The nine sensor labels are parallel to sensorCropFactors by index.
     */
    public static final int[] sensorTypeLabels = {
            R.string.opt_sensor_ff, R.string.opt_sensor_apsc_canon, R.string.opt_sensor_apsc_nikon,
            R.string.opt_sensor_mft, R.string.opt_sensor_1in, R.string.opt_sensor_gfx,
            R.string.opt_sensor_hasselblad, R.string.opt_sensor_1_2_3, R.string.opt_sensor_1_1_7};

    /**
     * Used as the c term in the depth-of-field and hyperfocal formulas, in the same millimetre
     * units as the focal length.
     */
    public static final double[] sensorCropFactors = {0.03, 0.019, 0.02, 0.015, 0.011, 0.05, 0.06, 0.005, 0.006};

    public static final int[] apertureLabels = {
            R.string.opt_f1, R.string.opt_f1_4, R.string.opt_f2, R.string.opt_f2_8,
            R.string.opt_f4, R.string.opt_f5_6, R.string.opt_f8, R.string.opt_f11,
            R.string.opt_f16, R.string.opt_f22, R.string.opt_f32};

    /**
     * Eleven f-numbers, parallel to apertureLabels; squared in the EV formula and used as N
     * elsewhere.
     */
    public static final double[] apertureValues = {1.0, 1.4, 2.0, 2.8, 4.0, 5.6, 8.0, 11.0, 16.0, 22.0, 32.0};

    public static final int[] isoLabels = {
            R.string.opt_iso_50, R.string.opt_iso_100, R.string.opt_iso_200, R.string.opt_iso_400,
            R.string.opt_iso_800, R.string.opt_iso_1600, R.string.opt_iso_3200,
            R.string.opt_iso_6400, R.string.opt_iso_12800, R.string.opt_iso_25600};

    /**
     * Ten ISO values, parallel to isoLabels; each is divided by 100 to give the EV offset, so ISO
     * 400 subtracts 2.
     */
    public static final double[] isoValues = {50.0, 100.0, 200.0, 400.0, 800.0, 1600.0, 3200.0, 6400.0, 12800.0, 25600.0};
}
