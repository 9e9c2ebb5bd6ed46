package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.protools.ProToolActivity;

import java.util.ArrayList;

/**
 * Calculator tool with several variants selected by mode: clothing and ring sizes, BMI, resistor,
 * capacitor and inductor codes, AWG/SWG wire gauges, wire resistance, fuel cost, jewelry cost and
 * (by default) square footage.
 */
public final class ToolCalculator extends CalculatorBase {

    /**
     * Selects the calculator variant. noteResId, inputFields, layoutId, bindView and
     * computeResults must all use the same numbering: 0 to 10 for the named tools, and any other
     * value, negative ones included, falls through to square footage.
     */
    public final int mode;

    public ToolCalculator(int titleRes, int descRes, int mode, String slug) {
        super(slug, titleRes, descRes);
        this.mode = mode;
    }

    /** Combines a feet field and an inches field into feet; empty fields count as 0. */
    public static double feetInchesToFeet(InputValues values, String feetKey, String inchesKey) {
        double feet = values.number(feetKey);
        double inches = values.number(inchesKey);
        double feetOrZero = Double.isNaN(feet) ? 0.0 : feet;
        return (Double.isNaN(inches) ? 0.0 : inches) / 12.0 + feetOrZero;
    }

    /**
     * Context.getColor(int) resolves the colour resource against the current theme and needs API
     * level 23 or later.
     */
    public static void setInductorBandColor(View heroView, int bandId, int colorRes) {
        heroView.findViewById(bandId).setBackgroundColor(heroView.getContext().getColor(colorRes));
    }

    /**
     * The band id has to exist in the inflated hero layout, which is why only modes with their own
     * hero layout call this.
     */
    public static void setBandColor(View heroView, int bandId, int colorRes) {
        heroView.findViewById(bandId).setBackgroundColor(heroView.getContext().getColor(colorRes));
    }

    @Override public final int noteResId() {
        switch (mode) {
            case 0: return R.string.note_clothes;
            case 1: return R.string.note_ring;
            case 2: return R.string.note_bmi;
            case 3: return R.string.note_resistor;
            case 4: return R.string.note_capacitor;
            case 5: return R.string.note_inductor;
            case 6: return R.string.note_awg;
            case 7: return R.string.note_swg;
            case 8: return R.string.note_wire_resistance;
            case 9: return R.string.note_fuel_cost;
            case 10: return R.string.note_jewelry;
            default: return R.string.note_sq_footage;
        }
    }

    @Override public final InputField[] inputFields() {
        switch (mode) {
            case 0: {
                // Clothing size: who the clothes are for, the chest/bust girth and its length unit.
                InputField[] fields = new InputField[3];
                // Choice 0 of genderOptions selects the chest table in computeResults, and any
                // other choice selects the bust table.
                fields[0] = InputField.choice("who", R.string.f_clothes_for, SizeToolBase.genderOptions, null);
                InputField girth = InputField.number(R.string.f_chest_bust, "girth", null);
                girth.defaultValue = 38.0;
                fields[1] = girth;
                // The factor attached to the chosen unit is multiplied into the girth before it is
                // divided by 2.54, so this table and that formula must be changed together.
                fields[2] = InputField.choice("unit", R.string.f_length_unit, SizeToolBase.lengthUnits, SizeToolBase.inchToCmFactors);
                return fields;
            }
            case 1: {
                // Ring size looked up by the inner diameter in mm.
                InputField[] fields = new InputField[1];
                InputField diameter = InputField.number(R.string.f_ring_diameter, "dia", "mm");
                diameter.defaultValue = 17.35;
                fields[0] = diameter;
                return fields;
            }
            case 2: {
                // BMI: weight in kilograms plus height in centimetres.
                InputField[] fields = new InputField[2];
                InputField weight = InputField.number(R.string.f_body_weight, "weight", "kg");
                weight.defaultValue = 70.0;
                fields[0] = weight;
                InputField height = InputField.number(R.string.f_height_cm, "height", "cm");
                height.defaultValue = 175.0;
                fields[1] = height;
                return fields;
            }
            case 3: {
                // 4-band resistor: two significant digits, the multiplier and the tolerance.
                InputField[] fields = new InputField[4];
                // The two digit bands share one option and value table, so a choice index maps to
                // the same digit in both bands. ToolData.bandColors must be ordered the same way,
                // because bindView indexes it with these choices.
                int[] bandOptions = ToolData.bandOptions;
                double[] bandValues = ToolData.bandValues;
                InputField band1 = InputField.choice("b1", R.string.f_band_1, bandOptions, bandValues);
                band1.defaultValue = 1.0;
                fields[0] = band1;
                InputField band2 = InputField.choice("b2", R.string.f_band_2, bandOptions, bandValues);
                band2.defaultValue = 0.0;
                fields[1] = band2;
                // The multiplier and tolerance tables are also indexed by choice in bindView,
                // through multiplierColors and toleranceColors, so each pair must keep matching
                // lengths and order.
                InputField multiplier = InputField.choice("mult", R.string.f_band_multiplier, ToolData.multiplierOptions, ToolData.multiplierValues);
                multiplier.defaultValue = 2.0;
                fields[2] = multiplier;
                InputField tolerance = InputField.choice("tol", R.string.f_band_tolerance, ToolData.toleranceOptions, ToolData.toleranceValues);
                tolerance.defaultValue = 0.0;
                fields[3] = tolerance;
                return fields;
            }
            case 4: {
                // Ceramic capacitor code (two digits + multiplier digit) and tolerance.
                InputField[] fields = new InputField[2];
                InputField code = InputField.number(R.string.f_cap_code, "code", null);
                // With this default of 104, computeResults gives (1·10 + 0) × capMultipliers[4]
                // pF.
                code.defaultValue = 104.0;
                fields[0] = code;
                fields[1] = InputField.choice("tol", R.string.f_cap_tolerance, ToolData.capToleranceResIds, ToolData.capToleranceValues);
                return fields;
            }
            case 5: {
                // Colour-coded inductor: same band maths as the resistor with its own multiplier
                // and tolerance tables.
                InputField[] fields = new InputField[4];
                int[] bandOptions = ToolData.bandOptions;
                double[] bandValues = ToolData.bandValues;
                InputField band1 = InputField.choice("b1", R.string.f_band_1, bandOptions, bandValues);
                band1.defaultValue = 1.0;
                fields[0] = band1;
                InputField band2 = InputField.choice("b2", R.string.f_band_2, bandOptions, bandValues);
                band2.defaultValue = 0.0;
                fields[1] = band2;
                // These inductor tables are indexed by choice in bindView through
                // inductorMultiplierColors and inductorToleranceColors, so each pair must stay
                // aligned.
                InputField multiplier = InputField.choice("mult", R.string.f_band_multiplier, ToolData.inductorMultiplierOptions, ToolData.inductorMultiplierValues);
                multiplier.defaultValue = 0.0;
                fields[2] = multiplier;
                InputField tolerance = InputField.choice("tol", R.string.f_band_tolerance, ToolData.inductorToleranceOptions, ToolData.inductorToleranceValues);
                tolerance.defaultValue = 0.0;
                fields[3] = tolerance;
                return fields;
            }
            case 6: {
                // AWG wire gauge → diameter (mm/in), cross-section (mm²/kcmil).
                InputField[] fields = new InputField[1];
                String[] gaugeLabels = ToolData.awgGaugeLabels;
                // The choice index of the gauge label is used directly as the row into the AWG
                // data tables, so the label order must match wireDiametersMm and the other AWG
                // tables row for row.
                InputField gauge = new InputField("gauge", 1, R.string.f_awg_gauge, null, null, gaugeLabels, null);
                gauge.defaultValue = 15.0;
                fields[0] = gauge;
                return fields;
            }
            case 7: {
                // SWG gauge → diameter (mm/in) and cross-section (mm²).
                InputField[] fields = new InputField[1];
                String[] gaugeLabels = ToolData.swgGaugeLabels;
                // The label order must match swgDiametersMm and swgDiametersInch row for row,
                // because the choice index is used as the table row.
                InputField gauge = new InputField("gauge", 1, R.string.f_swg_gauge, null, null, gaugeLabels, null);
                gauge.defaultValue = 24.0;
                fields[0] = gauge;
                return fields;
            }
            case 8: {
                // Wire resistance: AWG gauge, conductor material, length and its unit.
                InputField[] fields = new InputField[4];
                String[] gaugeLabels = ToolData.awgGaugeLabels;
                InputField gauge = new InputField("gauge", 1, R.string.f_awg_gauge, null, null, gaugeLabels, null);
                gauge.defaultValue = 5.0;
                fields[0] = gauge;
                // The material factor is used as the resistivity ρ in R = ρ·L/A, and the
                // length-unit factor converts the typed length to metres.
                fields[1] = InputField.choice("material", R.string.f_material, ToolData.wireMaterialOptions, ToolData.wireMaterialValues);
                InputField length = InputField.number(R.string.f_wire_length, "length", null);
                length.defaultValue = 100.0;
                fields[2] = length;
                fields[3] = InputField.choice("len_unit", R.string.f_length_unit, ToolData.lengthUnitOptions, ToolData.lengthUnitValues);
                return fields;
            }
            case 9: {
                // Fuel Cost Calculator: the price can be entered per litre or per US gallon and the
                // efficiency in km/L or mpg (US); each gets a unit selector that is converted in
                // computeResults().
                InputField[] fields = new InputField[5];
                InputField distance = InputField.number(R.string.f_distance, "distance", "km");
                distance.defaultValue = 100.0;
                fields[0] = distance;
                InputField price = InputField.number(R.string.f_fuel_price, "price", null);
                price.defaultValue = 100.0;
                fields[1] = price;
                // computeResults treats choice 1 as a price per US gallon and any other choice as
                // a price per litre.
                fields[2] = InputField.choice("price_unit", R.string.f_price_unit, ToolData.fuelPriceUnits, null);
                InputField efficiency = InputField.number(R.string.f_fuel_efficiency, "efficiency", null);
                efficiency.defaultValue = 15.0;
                fields[3] = efficiency;
                // computeResults treats choice 1 as mpg (US) and any other choice as km/L.
                fields[4] = InputField.choice("eff_unit", R.string.f_efficiency_unit, ToolData.efficiencyUnits, null);
                return fields;
            }
            case 10: {
                // Jewelry Cost Calculator: weight × price, plus optional making charge and GST
                // percentages.
                InputField[] fields = new InputField[4];
                InputField rate = InputField.number(R.string.f_price_per_gram, "rate", null);
                rate.defaultValue = 6000.0;
                fields[0] = rate;
                InputField grams = InputField.number(R.string.f_weight_grams, "grams", "g");
                grams.defaultValue = 10.0;
                fields[1] = grams;
                InputField making = InputField.number(R.string.f_making_charge, "making", "%");
                making.defaultValue = 10.0;
                fields[2] = making;
                InputField gst = InputField.number(R.string.f_gst, "gst", "%");
                gst.defaultValue = 3.0;
                fields[3] = gst;
                return fields;
            }
            default: {
                // Square Footage Calculator. The shape selector picks the fields: a rectangle
                // (choice 0) asks for length/width, a circle (choice 1) for its diameter, each as
                // feet + inches.
                InputField[] fields = new InputField[8];
                // Only choice 1 takes the circle path in computeResults, and every other choice is
                // treated as a rectangle. The visibleForValues values below must follow that same
                // split.
                fields[0] = InputField.choice("shape", R.string.f_shape, ToolData.shapeOptions, null);
                InputField lenFt = InputField.number(R.string.f_length_ft, "len_ft", "ft");
                lenFt.defaultValue = 10.0;
                lenFt.dependsOnKey = "shape";
                lenFt.visibleForValues = new int[]{0};
                InputField lenIn = InputField.number(R.string.f_length_in, "len_in", "in");
                lenIn.defaultValue = 0.0;
                lenIn.dependsOnKey = "shape";
                lenIn.visibleForValues = new int[]{0};
                InputField widFt = InputField.number(R.string.f_width_ft, "wid_ft", "ft");
                widFt.defaultValue = 12.0;
                widFt.dependsOnKey = "shape";
                widFt.visibleForValues = new int[]{0};
                InputField widIn = InputField.number(R.string.f_width_in, "wid_in", "in");
                widIn.defaultValue = 0.0;
                widIn.dependsOnKey = "shape";
                widIn.visibleForValues = new int[]{0};
                InputField diaFt = InputField.number(R.string.f_diameter_ft, "dia_ft", "ft");
                diaFt.defaultValue = 10.0;
                diaFt.dependsOnKey = "shape";
                diaFt.visibleForValues = new int[]{1};
                InputField diaIn = InputField.number(R.string.f_diameter_in, "dia_in", "in");
                diaIn.defaultValue = 0.0;
                diaIn.dependsOnKey = "shape";
                diaIn.visibleForValues = new int[]{1};
                // Optional price per square foot; the total cost row only shows for a positive value.
                InputField price = InputField.number(R.string.f_price_per_sqft, "price", null);
                price.defaultValue = 0.0;
                // fields[0] is the shape selector, and the price is created earlier but placed
                // last.
                fields[1] = lenFt;
                fields[2] = lenIn;
                fields[3] = widFt;
                fields[4] = widIn;
                fields[5] = diaFt;
                fields[6] = diaIn;
                fields[7] = price;
                return fields;
            }
        }
    }

    @Override public int layoutId() {
        // These three modes need hero layouts that contain the band or code views that
        // bindView looks up. All other modes use the base layout, and bindView does
        // nothing for them.
        return mode == 3 ? R.layout.hero_resistor
                : mode == 4 ? R.layout.hero_capacitor
                : mode == 5 ? R.layout.hero_inductor : super.layoutId();
    }

    @Override public void bindView(View heroView, InputValues values) {
        switch (mode) {
            case 3: {
                // Each choice index is used directly as an index into the colour table, so the
                // colour arrays must be at least as long as their option arrays.
                int[] bandColors = ToolData.bandColors;
                setBandColor(heroView, R.id.band_1, bandColors[values.selectedIndex("b1")]);
                setBandColor(heroView, R.id.band_2, bandColors[values.selectedIndex("b2")]);
                setBandColor(heroView, R.id.band_3, ToolData.multiplierColors[values.selectedIndex("mult")]);
                setBandColor(heroView, R.id.band_4, ToolData.toleranceColors[values.selectedIndex("tol")]);
                return;
            }
            case 4: {
                // Ceramic capacitors have no colour bands; the hero shows the code and tolerance instead.
                String code = values.allPresent("code") ? String.valueOf((int) values.number("code")) : "\u2014";
                ((TextView) heroView.findViewById(R.id.tv_cap_code)).setText(code);
                ((TextView) heroView.findViewById(R.id.tv_cap_tol))
                        .setText(heroView.getContext().getString(ToolData.capToleranceResIds[values.selectedIndex("tol")]));
                // The code is cast with (int), so the fraction is dropped. For example, 104.7 is
                // shown as 104, which matches the value computeResults uses.
                return;
            }
            case 5: {
                int[] bandColors = ToolData.bandColors;
                setInductorBandColor(heroView, R.id.band_1, bandColors[values.selectedIndex("b1")]);
                setInductorBandColor(heroView, R.id.band_2, bandColors[values.selectedIndex("b2")]);
                setInductorBandColor(heroView, R.id.band_3, ToolData.inductorMultiplierColors[values.selectedIndex("mult")]);
                setInductorBandColor(heroView, R.id.band_4, ToolData.inductorToleranceColors[values.selectedIndex("tol")]);
                return;
            }
            default:
                return;
        }
    }

    @Override public final ArrayList<ResultRow> computeResults(ProToolActivity host, InputValues values) {
        ArrayList<ResultRow> rows = new ArrayList<>();
        switch (mode) {
            case 0: {
                // The 'who' choice picks the table: 0 uses the chest table, otherwise the bust table.
                if (!values.allPresent("girth")) break;
                boolean byChest = values.selectedIndex("who") == 0;
                // Girth converted to inches.
                double girthInches = values.selectedValue("unit") * values.number("girth") / 2.54;
                if (!byChest) {
                    // The single nearest row is used to index every parallel size table below, so
                    // each of those tables must be as long as the lookup table.
                    int row = SizeToolBase.findNearestIndex(SizeToolBase.shoeSizesEuro, girthInches);
                    rows.add(new ResultRow(host.getString(R.string.r_size_us), SizeToolBase.ukSizes[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_size_uk), SizeToolBase.usSizes[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_size_fr), SizeToolBase.chestSizes[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_size_de), SizeToolBase.sizesAlt30To50[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_size_it), SizeToolBase.bustSizes36To56[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_size_intl), SizeToolBase.letterSizesAlt[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_bust),
                            NumberFormatter.format(SizeToolBase.shoeSizesEuro[row], 1) + " in \u00b7 "
                            + NumberFormatter.format(SizeToolBase.shoeSizesEuro[row] * 2.54, 0) + " cm", null));
                } else {
                    // This has the same rule: all tables indexed by this row must have the length
                    // of numericSizeValues.
                    int row = SizeToolBase.findNearestIndex(SizeToolBase.numericSizeValues, girthInches);
                    rows.add(new ResultRow(host.getString(R.string.r_size_us_uk), SizeToolBase.bustSizesNumeric[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_size_fr_it), SizeToolBase.sizes40To60[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_size_intl), SizeToolBase.clothingLetterSizes[row], null));
                    rows.add(new ResultRow(host.getString(R.string.r_chest),
                            NumberFormatter.format(SizeToolBase.numericSizeValues[row], 0) + " in \u00b7 "
                            + NumberFormatter.format(SizeToolBase.numericSizeValues[row] * 2.54, 0) + " cm", null));
                }
                break;
            }
            case 1: {
                // Nearest ring-size row for the entered diameter in mm.
                if (!values.allPresent("dia")) break;
                // The nearest row indexes all the ring tables below, so they must stay the same
                // length and in the same order as ringDiametersMm.
                int row = SizeToolBase.findNearestIndex(SizeToolBase.ringDiametersMm, values.number("dia"));
                rows.add(new ResultRow(host.getString(R.string.r_size_us), SizeToolBase.shoeSizesInches[row], null));
                rows.add(new ResultRow(host.getString(R.string.r_size_uk), SizeToolBase.ringSizesUk[row], null));
                rows.add(new ResultRow(host.getString(R.string.r_size_it_nl), SizeToolBase.ringSizesUs[row], null));
                rows.add(new ResultRow(host.getString(R.string.r_ring_diameter), NumberFormatter.format(SizeToolBase.ringDiametersMm[row], 2), "mm"));
                rows.add(new ResultRow(host.getString(R.string.r_ring_circumference), NumberFormatter.format(SizeToolBase.hatCircumferenceCm[row], 0), "mm"));
                break;
            }
            case 2: {
                // BMI = kg / m²; healthy range is the BMI 18.5–25 band at this height.
                if (!values.allPresent("weight", "height")) break;
                // With the defaults, 70 / 1.75² ≈ 22.9, which falls in the normal category. The
                // healthy range is 18.5 × 3.0625 ≈ 56.7 to 25 × 3.0625 ≈ 76.6 kg.
                double heightM = values.number("height") / 100.0;
                double bmi = values.number("weight") / (heightM * heightM);
                rows.add(new ResultRow(host.getString(R.string.r_bmi), NumberFormatter.format(bmi, 1), "kg/m\u00b2"));
                // The category bounds are half-open, so a BMI of exactly 25 counts as overweight
                // and exactly 30 counts as obese.
                rows.add(new ResultRow(host.getString(R.string.r_bmi_category), host.getString(
                        bmi < 18.5 ? R.string.bmi_underweight : bmi < 25 ? R.string.bmi_normal
                                : bmi < 30 ? R.string.bmi_overweight : R.string.bmi_obese), null));
                rows.add(new ResultRow(host.getString(R.string.r_healthy_weight),
                        NumberFormatter.format(18.5 * heightM * heightM, 1) + " \u2013 "
                        + NumberFormatter.format(25 * heightM * heightM, 1), "kg"));
                break;
            }
            case 3: {
                // Band 1 = tens digit, band 2 = units digit, band 3 = decade multiplier.
                double[] scales = ToolData.resistanceScales;
                // For example, digit values 4 and 7 with a multiplier of 100 give (4·10 + 7) × 100
                // = 4700 Ω.
                double ohms = (values.selectedValue("b1") * 10.0 + values.selectedValue("b2")) * values.selectedValue("mult");
                double tolerancePercent = values.selectedValue("tol");
                double spread = ohms * tolerancePercent / 100.0;
                // Largest unit scale (indices 3..1) not above the value, else index 0.
                int idx = 3;
                while (idx > 0 && !(Math.abs(ohms) >= scales[idx])) idx--;
                String[] units = ToolData.resistanceUnits;
                rows.add(new ResultRow(host.getString(R.string.r_resistance),
                        NumberFormatter.format(ohms / scales[idx], 2), units[idx]));
                rows.add(new ResultRow(host.getString(R.string.r_tolerance), "\u00b1 " + NumberFormatter.format(tolerancePercent, 2), "%"));
                // The range picks its unit from the spread, not from the nominal value. So both
                // ends are divided by a scale that can be smaller than the one used on the
                // resistance row.
                int rangeIdx = 3;
                while (rangeIdx > 0 && !(Math.abs(spread) >= scales[rangeIdx])) rangeIdx--;
                rows.add(new ResultRow(host.getString(R.string.r_resistance_range),
                        NumberFormatter.format((ohms - spread) / scales[rangeIdx], 2) + " \u2013 "
                        + NumberFormatter.format((ohms + spread) / scales[rangeIdx], 2), units[rangeIdx]));
                break;
            }
            case 4: {
                // Codes below 100 are taken as pF directly; otherwise two significant digits
                // followed by a multiplier digit.
                if (!values.allPresent("code")) break;
                // The cast drops any fraction. For any code of 100 or more, code % 10 lies in
                // 0..9, so capMultipliers needs 10 entries.
                int code = (int) values.number("code");
                // For example, 472 gives (4·10 + 7) × capMultipliers[2]. A code of 47 is taken as
                // 47 pF unchanged.
                double picofarads = code >= 100
                        ? ((code / 100) * 10 + (code / 10) % 10) * ToolData.capMultipliers[code % 10]
                        : code;
                // This skips the output for a code of 0 and for negative codes, which take the
                // below-100 path.
                if (picofarads <= 0) break;
                rows.add(new ResultRow(host.getString(R.string.r_capacitance), NumberFormatter.format(picofarads, 2), "pF"));
                rows.add(new ResultRow(host.getString(R.string.r_capacitance_nf), NumberFormatter.format(picofarads / 1e3, 3), "nF"));
                rows.add(new ResultRow(host.getString(R.string.r_capacitance_uf), NumberFormatter.format(picofarads / 1e6, 4), "\u00b5F"));
                double tolerancePercent = values.selectedValue("tol");
                // A tolerance choice with a value of 0 or less shows no tolerance row or range
                // row.
                if (tolerancePercent > 0) {
                    double spread = picofarads * tolerancePercent / 100.0;
                    rows.add(new ResultRow(host.getString(R.string.r_tolerance), "\u00b1 " + NumberFormatter.format(tolerancePercent, 2), "%"));
                    rows.add(new ResultRow(host.getString(R.string.r_capacitance_range),
                            NumberFormatter.format(picofarads - spread, 2) + " \u2013 "
                            + NumberFormatter.format(picofarads + spread, 2), "pF"));
                }
                break;
            }
            case 5: {
                // L = (band1·10 + band2) × multiplier, auto-scaled to the largest fitting unit.
                double inductance = (values.selectedValue("b1") * 10.0 + values.selectedValue("b2")) * values.selectedValue("mult");
                double tolerancePercent = values.selectedValue("tol");
                double spread = inductance * tolerancePercent / 100.0;
                double[] scales = ToolData.inductanceScales;
                // This starts at index 2, so inductanceScales and inductanceUnits need at least 3
                // entries in ascending order. A zero or NaN value falls back to index 0.
                int idx = 2;
                while (idx > 0 && !(Math.abs(inductance) >= scales[idx])) idx--;
                String[] units = ToolData.inductanceUnits;
                rows.add(new ResultRow(host.getString(R.string.r_inductance),
                        NumberFormatter.format(inductance / scales[idx], 3), units[idx]));
                rows.add(new ResultRow(host.getString(R.string.r_tolerance), "\u00b1 " + NumberFormatter.format(tolerancePercent, 2), "%"));
                // As with the resistor, the range unit comes from the spread, so it can differ
                // from the unit on the inductance row.
                int rangeIdx = 2;
                while (rangeIdx > 0 && !(Math.abs(spread) >= scales[rangeIdx])) rangeIdx--;
                rows.add(new ResultRow(host.getString(R.string.r_inductance_range),
                        NumberFormatter.format((inductance - spread) / scales[rangeIdx], 2) + " \u2013 "
                        + NumberFormatter.format((inductance + spread) / scales[rangeIdx], 2), units[rangeIdx]));
                break;
            }
            case 6: {
                // AWG gauge → diameter and cross-section from the tables.
                int row = values.selectedIndex("gauge");
                // The bound 44 must equal the length of every AWG table indexed here. A choice
                // outside that range shows no results.
                if (row < 0 || row >= 44) break;
                rows.add(new ResultRow(host.getString(R.string.r_diameter_mm), NumberFormatter.format(ToolData.wireDiametersMm[row], 3), "mm"));
                rows.add(new ResultRow(host.getString(R.string.r_diameter_inch), NumberFormatter.format(ToolData.wireDiametersInch[row], 4), "in"));
                rows.add(new ResultRow(host.getString(R.string.r_area_mm2), NumberFormatter.format(ToolData.wireAreasMm2[row], 3), "mm\u00b2"));
                rows.add(new ResultRow(host.getString(R.string.r_area_kcmil), NumberFormatter.format(ToolData.wireAreasKcmil[row], 3), "kcmil"));
                break;
            }
            case 7: {
                // SWG: area is derived from the wire diameter (π·r²).
                int row = values.selectedIndex("gauge");
                // The bound 57 must equal the length of the SWG tables.
                if (row < 0 || row >= 57) break;
                double mm = ToolData.swgDiametersMm[row];
                rows.add(new ResultRow(host.getString(R.string.r_diameter_mm), NumberFormatter.format(mm, 4), "mm"));
                rows.add(new ResultRow(host.getString(R.string.r_diameter_inch), NumberFormatter.format(ToolData.swgDiametersInch[row], 4), "in"));
                rows.add(new ResultRow(host.getString(R.string.r_area_mm2),
                        NumberFormatter.format(Math.PI * (mm / 2) * (mm / 2), 4), "mm\u00b2"));
                break;
            }
            case 8: {
                // R = ρ·L/A with L and A converted to SI (m, m²) from whatever the user typed.
                int row = values.selectedIndex("gauge");
                // This uses the same 44-row AWG bound as mode 6. Unlike jewelry and square
                // footage, an empty length shows no results at all.
                if (row < 0 || row >= 44 || !values.allPresent("length")) break;
                // Converts mm² to m², so ρ in Ω·m divided by it gives Ω per metre.
                double areaM2 = ToolData.wireAreasMm2[row] * 1e-6;
                double rho = values.selectedValue("material");
                double lengthM = values.selectedValue("len_unit") * values.number("length");
                double perMeter = rho / areaM2;
                rows.add(new ResultRow(host.getString(R.string.r_wire_resistance), NumberFormatter.format(perMeter * lengthM, 4), "\u03a9"));
                rows.add(new ResultRow(host.getString(R.string.r_ohms_per_km), NumberFormatter.format(perMeter * 1000, 4), "\u03a9/km"));
                // This scales Ω per metre to Ω per thousand feet, which is about 304.8 m.
                rows.add(new ResultRow(host.getString(R.string.r_ohms_per_kft), NumberFormatter.format(perMeter * 304.7999902464003, 4), "\u03a9/kft"));
                rows.add(new ResultRow(host.getString(R.string.r_area_mm2), NumberFormatter.format(ToolData.wireAreasMm2[row], 3), "mm\u00b2"));
                break;
            }
            case 9: {
                // Litres = distance / (km per litre); a US-gallon price enters as its per-litre
                // equivalent, mpg as km/L.
                if (!values.allPresent("distance", "price", "efficiency")) break;
                // 3.78541 is the number of litres in a US gallon, so a per-gallon price divided by
                // it becomes a per-litre price.
                double pricePerLiter = values.selectedIndex("price_unit") == 1
                        ? values.number("price") / 3.78541 : values.number("price");
                // 1 mpg (US) is 0.425144 km/L. For example, 30 mpg is about 12.75 km/L.
                double kmPerLitre = values.selectedIndex("eff_unit") == 1
                        ? values.number("efficiency") * 0.425144 : values.number("efficiency");
                // This guard keeps an efficiency of zero or less from producing an infinite or
                // negative amount of fuel.
                if (kmPerLitre <= 0) break;
                // With the defaults, 100 km / 15 km/L ≈ 6.67 L, and at a price of 100 per litre
                // that costs ≈ 666.67.
                double litres = values.number("distance") / kmPerLitre;
                double cost = litres * pricePerLiter;
                rows.add(new ResultRow(host.getString(R.string.r_trip_cost), NumberFormatter.format(cost, 2), null));
                rows.add(new ResultRow(host.getString(R.string.r_fuel_needed), NumberFormatter.format(litres, 2), "L"));
                rows.add(new ResultRow(host.getString(R.string.r_cost_per_km),
                        NumberFormatter.format(pricePerLiter / kmPerLitre, 2), null));
                break;
            }
            case 10: {
                // An emptied making/GST field (NaN) means no charge, not an error, so the price
                // still computes while the parameters are being typed.
                if (!values.allPresent("rate", "grams")) break;
                double making = !Double.isNaN(values.number("making")) ? values.number("making") : 0;
                double gst = !Double.isNaN(values.number("gst")) ? values.number("gst") : 0;
                // With the defaults, 10 g × 6000 = 60000. A 10% making charge adds 6000, giving a
                // subtotal of 66000. GST of 3% on that is 1980, for a total of 67980.
                double metalValue = values.number("grams") * values.number("rate");
                double subtotal = metalValue + metalValue / 100 * making;
                // GST is charged on the subtotal, so it also applies to the making charge, not
                // only to the metal value.
                double tax = subtotal / 100 * gst;
                rows.add(new ResultRow(host.getString(R.string.r_metal_value), NumberFormatter.format(metalValue, 2), null));
                rows.add(new ResultRow(host.getString(R.string.r_making_charge), NumberFormatter.format(metalValue / 100 * making, 2), null));
                rows.add(new ResultRow(host.getString(R.string.r_gst_amount), NumberFormatter.format(tax, 2), null));
                rows.add(new ResultRow(host.getString(R.string.r_total_price), NumberFormatter.format(subtotal + tax, 2), null));
                break;
            }
            default: {
                // The chosen shape decides which fields are used.
                double sqFeet;
                // Fields for the shape that is not selected are never read, even if they still
                // hold values.
                if (values.selectedIndex("shape") == 1) {
                    double diaFt = feetInchesToFeet(values, "dia_ft", "dia_in");
                    // Returning here gives an empty list. Empty feet and inch fields add up to 0
                    // and land here as well.
                    if (diaFt <= 0) return rows;
                    // For example, a 10 ft diameter gives π × 5 × 5 ≈ 78.54 ft².
                    sqFeet = Math.PI * (diaFt / 2) * (diaFt / 2);
                } else {
                    // Square footage = feet × feet, each assembled from its feet + inches fields.
                    double lenFt = feetInchesToFeet(values, "len_ft", "len_in");
                    double widFt = feetInchesToFeet(values, "wid_ft", "wid_in");
                    // Both sides must be positive, so an empty or zero side shows no results
                    // instead of an area of 0.
                    if (lenFt <= 0 || widFt <= 0) return rows;
                    sqFeet = widFt * lenFt;
                }
                rows.add(new ResultRow(host.getString(R.string.r_area), NumberFormatter.format(sqFeet, 2), "ft\u00b2"));
                // One square metre is 10.7639 ft², so the default 10 × 12 = 120 ft² is about 11.15
                // m².
                rows.add(new ResultRow(host.getString(R.string.r_area_m2), NumberFormatter.format(sqFeet / 10.7639, 2), "m\u00b2"));
                double pricePerSqFt = values.number("price");
                // An empty price (NaN) and a price of zero or less are both treated as "no price",
                // so no cost row is added.
                if (!Double.isNaN(pricePerSqFt) && pricePerSqFt > 0) {
                    rows.add(new ResultRow(host.getString(R.string.r_total_cost), NumberFormatter.format(sqFeet * pricePerSqFt, 2), null));
                }
                break;
            }
        }
        return rows;
    }
}
