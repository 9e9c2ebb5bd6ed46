/*
 * Implements the calculators for indices 0 to 28 plus a default in one class, chosen by the
 * integer given to the constructor: agriculture, automotive and aviation unit converters,
 * construction estimators and electrical formulas. For an index, inputFields describes the numeric
 * and choice fields with their keys, defaults and visibility rules. computeResults reads the
 * entered values back by the same keys and returns formatted result rows, so the two switches must
 * stay in step. getUsageText and noteResId add text for each index. The static tables and helpers
 * at the end build the shared supply fields and derive power factor, phase factor and power rows
 * for the electrical cases.
 */
package unnamed;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.protools.ProToolActivity;

import java.util.ArrayList;

/** Unit and conversion calculators, including the construction and
 *  electrical items. */
public final class UnitCalculator extends CalculatorBase {

    /**
     * This index picks the calculator in every method below. Any index without its own case falls
     * to the default branch, the electricity bill, in both inputFields and computeResults.
     */
    public final int calcIndex;

    /**
     * Stores the index that every later switch reads. The other three arguments go to the base
     * class in the order shareKey, name resource, description resource.
     */
    public UnitCalculator(int nameResId, int descResId, int calcIndex, String shareKey) {
        super(shareKey, nameResId, descResId);
        this.calcIndex = calcIndex;
    }

    /**
     * Builds a new field array on each call, chosen by the calculator index. The keys given here
     * ("val", "unit", "rate" and so on) are the names computeResults reads, so a key must be
     * renamed in both places. Where a choice carries a value array, computeResults reads the
     * selected number. Where it carries null, computeResults reads the selected position instead.
     */
    @Override public final InputField[] inputFields() {
        switch (calcIndex) {
            // ── Agriculture ──
            case 0: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 1.0;
                in[0] = value;
                // Each option value is square metres per unit, so value times factor is an area in
                // m². For example, 1 acre becomes 4046.856 m².
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_ag_acre, R.string.opt_ag_ha, R.string.opt_ag_m2,
                        R.string.opt_ag_ft2, R.string.opt_ag_cent},
                        new double[]{4046.8564224, 10000, 1, 0.09290304, 40.468564224});
                return in;
            }
            case 1: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 100.0;
                in[0] = value;
                // These values are codes, not factors. computeResults treats 0 and 1 as the liquid
                // pair (L/ha, gal/ac) and 2 and 3 as the mass pair (kg/ha, lb/ac), converting only
                // within a pair.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_ag_lha, R.string.opt_ag_galac,
                        R.string.opt_ag_kgha, R.string.opt_ag_lbac},
                        new double[]{0, 1, 2, 3});
                return in;
            }
            case 2: {
                InputField[] in = new InputField[4];
                InputField field = InputField.number(R.string.f_ag_field, "field", null);
                field.defaultValue = 2.0;
                in[0] = field;
                // The factors turn the field size into hectares. An acre counts as 0.40468564224
                // ha, so 2 acres become 0.809 ha.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_ag_ha, R.string.opt_ag_acre}, new double[]{1, 0.40468564224});
                InputField rate = InputField.number(R.string.f_ag_rate2, "rate", "kg/ha");
                rate.defaultValue = 100.0;
                in[2] = rate;
                InputField bag = InputField.number(R.string.f_ag_bag, "bag", "kg");
                bag.defaultValue = 50.0;
                in[3] = bag;
                return in;
            }
            case 3: {
                InputField[] in = new InputField[3];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 3.0;
                in[0] = value;
                // Direction code 0 reads the value as t/ha and code 1 reads it as bu/ac.
                in[1] = InputField.choice("dir", R.string.f_ag_dir, new int[]{
                        R.string.opt_ag_tha2bu, R.string.opt_ag_bu2tha}, new double[]{0, 1});
                // Crop values are pounds per bushel. computeResults multiplies them by 0.45359237
                // kg/lb to get kilograms per bushel, for example 60 lb becomes 27.2155 kg.
                in[2] = InputField.choice("crop", R.string.f_ag_crop, new int[]{
                        R.string.opt_ag_wheat, R.string.opt_ag_corn, R.string.opt_ag_soy,
                        R.string.opt_ag_barley, R.string.opt_ag_oats},
                        new double[]{60, 56, 60, 48, 32});
                return in;
            }
            // ── Automotive ──
            case 4: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 100.0;
                in[0] = value;
                // Codes 0–2 pick Nm, lb·ft or kgf·m. computeResults maps them to Nm factors rather
                // than using these numbers as multipliers.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_au_nm, R.string.opt_au_lbft, R.string.opt_au_kgfm},
                        new double[]{0, 1, 2});
                return in;
            }
            case 5: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 100.0;
                in[0] = value;
                // Codes pick the input unit. computeResults turns 1 and 2 into watts per hp and
                // per PS, and any other code into 1000 W per kW.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_au_kw, R.string.opt_au_hp, R.string.opt_au_ps},
                        new double[]{0, 1, 2});
                return in;
            }
            case 6: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 32.0;
                in[0] = value;
                // Code 0 is psi, 1 is bar and 2 is kPa, matched by the kPa factors chosen in
                // computeResults.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_au_psi, R.string.opt_au_bar, R.string.opt_au_kpa},
                        new double[]{0, 1, 2});
                return in;
            }
            case 7: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 6.0;
                in[0] = value;
                // Codes 0–3 select L/100km, km/L, US mpg or UK mpg. computeResults converts each
                // one to L/100km first.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_au_l100, R.string.opt_au_kml, R.string.opt_au_mpgus,
                        R.string.opt_au_mpguk}, new double[]{0, 1, 2, 3});
                return in;
            }
            case 8: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 1500.0;
                in[0] = value;
                // Factors are cubic centimetres per unit: 1 for cc, 1000 for litres and 16.387064
                // for cubic inches.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_au_cc, R.string.opt_au_l, R.string.opt_au_cuin},
                        new double[]{1, 1000, 16.387064});
                return in;
            }
            // ── Aviation ──
            case 9: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 250.0;
                in[0] = value;
                // Factors are metres per second per unit, so value times factor is a speed in m/s.
                // For example, 250 kn becomes 128.61 m/s.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_av_kn, R.string.opt_av_kmh, R.string.opt_av_mph, R.string.opt_av_ms},
                        new double[]{0.514444444, 0.2777777777777778, 0.44704, 1});
                return in;
            }
            case 10: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 10000.0;
                in[0] = value;
                // Factors are metres per unit, 0.3048 for feet, so 10000 ft becomes 3048 m.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_av_ft, R.string.opt_av_m}, new double[]{0.3048, 1});
                return in;
            }
            case 11: {
                InputField[] in = new InputField[2];
                InputField value = InputField.number(R.string.f_pu_value, "val", null);
                value.defaultValue = 700.0;
                in[0] = value;
                // The factor is 0.00508 m/s per ft/min, so 700 ft/min becomes 3.556 m/s.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_av_ftmin, R.string.opt_av_ms}, new double[]{0.00508, 1});
                return in;
            }
            case 12: {
                InputField[] in = new InputField[3];
                InputField volume = InputField.number(R.string.f_av_volume, "vol", null);
                volume.defaultValue = 200.0;
                in[0] = volume;
                // Factors are litres per unit. A US gallon counts as 3.785411784 L.
                in[1] = InputField.choice("unit", R.string.f_pu_unit, new int[]{
                        R.string.opt_av_litres, R.string.opt_av_usgal}, new double[]{1, 3.785411784});
                // Fuel values are kilograms per litre. computeResults multiplies them by the
                // volume in litres to get a mass.
                in[2] = InputField.choice("fuel", R.string.f_av_fueltype, new int[]{
                        R.string.opt_av_jeta, R.string.opt_av_avgas}, new double[]{0.804, 0.72});
                return in;
            }
            // ── Construction ──
            case 13: return new InputField[] {
                InputField.number(R.string.f_rise, "rise", null),
                InputField.number(R.string.f_run, "run", null)
            };
            // The two choices supply the material value and the support factor as numbers. The
            // span is in feet and the spacing, width and depth are in inches, which the load
            // formula in computeResults relies on.
            case 14: return new InputField[] {
                InputField.choice("mat", R.string.f_floor_material, CalcConstants.floorMaterialLabels, CalcConstants.floorMaterialValues),
                InputField.choice("support", R.string.f_support_condition, CalcConstants.supportConditionLabels, CalcConstants.supportConditionFactors),
                InputField.number(R.string.f_span, "span", "ft"),
                InputField.number(R.string.f_beam_spacing, "spacing", "in"),
                InputField.number(R.string.f_beam_width, "bw", "in"),
                InputField.number(R.string.f_beam_depth, "bd", "in")
            };
            // The selected value is the bar diameter in millimetres, used directly for the area
            // and the inch row.
            case 15: return new InputField[] {
                InputField.choice("size", R.string.f_bar_size, CalcConstants.barSizeLabels, CalcConstants.barDiameters)
            };
            // Grade carries no values. computeResults uses the selected position to index the sand
            // and aggregate part tables.
            case 16: return new InputField[] {
                InputField.choice("grade", R.string.f_concrete_grade, CalcConstants.concreteGradeLabels, null),
                InputField.number(R.string.f_volume, "volume", "m³")
            };
            case 17: {
                InputField[] in = new InputField[3];
                in[0] = InputField.number(R.string.f_plaster_area, "area", "m²");
                InputField thickness = InputField.number(R.string.f_plaster_thickness, "thick", "mm");
                thickness.defaultValue = 12.0;
                in[1] = thickness;
                // The selected value is the sand share against one part cement. computeResults
                // adds 1 to get the total parts, and yields no rows when the value is not
                // positive.
                in[2] = InputField.choice("ratio", R.string.f_cement_sand_ratio, CalcConstants.plasterRatioLabels, CalcConstants.plasterRatioValues);
                return in;
            }
            case 18: return new InputField[] {
                InputField.choice("mat", R.string.f_material, CalcConstants.insulationMaterialLabels, CalcConstants.insulationConductivities),
                InputField.number(R.string.f_thickness_in, "thick", "in")
            };
            case 19: {
                InputField[] in = new InputField[4];
                in[0] = InputField.number(R.string.f_board_width, "w", "in");
                in[1] = InputField.number(R.string.f_board_thickness, "t", "in");
                in[2] = InputField.number(R.string.f_board_length, "l", "ft");
                // Quantity defaults to 1 and is optional. computeResults falls back to one board
                // when it is absent.
                InputField count = InputField.number(R.string.f_board_count, "qty", null);
                count.defaultValue = 1.0;
                in[3] = count;
                return in;
            }
            case 20: {
                InputField[] in = new InputField[4];
                // Mode carries no values. Position 0 means volume to bags and position 1 means
                // bags to volume, and the position decides which of the next two fields is shown.
                in[0] = InputField.choice("mode", R.string.f_calculate, new int[]{
                        R.string.opt_vol_to_bags, R.string.opt_bags_to_vol}, null);
                // Mix values are cubic metres per cement bag. Volume divided by the value gives
                // bags, and bags times the value gives volume.
                in[1] = InputField.choice("mix", R.string.f_mix_ratio, new int[]{
                        R.string.opt_mix_m25, R.string.opt_mix_m20, R.string.opt_mix_m15},
                        new double[]{0.024, 0.028, 0.0347});
                InputField volume = InputField.number(R.string.f_volume, "volume", "m³");
                // Volume shows only in mode 0 and bags only in mode 1, matching the branch
                // computeResults takes for each mode.
                int[] volumeModes = {0};
                volume.dependsOnKey = "mode";
                volume.visibleForValues = volumeModes;
                in[2] = volume;
                InputField bags = InputField.number(R.string.f_cement_bags, "bags", null);
                int[] bagModes = {1};
                bags.dependsOnKey = "mode";
                bags.visibleForValues = bagModes;
                in[3] = bags;
                return in;
            }
            case 21: {
                InputField[] in = new InputField[6];
                // The length unit factor scales height and width before the area is formed.
                // computeResults labels that area ft², in step with the ft²/L coverage rate.
                in[0] = InputField.choice("unit", R.string.f_units, CalcConstants.lengthUnitLabels, CalcConstants.lengthUnitFactors);
                in[1] = InputField.number(R.string.f_wall_height, "h", null);
                in[2] = InputField.number(R.string.f_wall_width, "w", null);
                InputField walls = InputField.number(R.string.f_wall_count, "walls", null);
                walls.defaultValue = 1.0;
                InputField coats = InputField.number(R.string.f_coats, "coats", null);
                coats.defaultValue = 2.0;
                InputField rate = InputField.number(R.string.f_coverage_rate, "rate", "ft²/L");
                rate.defaultValue = 120.0;
                in[3] = walls;
                in[4] = coats;
                in[5] = rate;
                return in;
            }
            case 22: {
                InputField[] in = new InputField[7];
                in[0] = InputField.choice("unit", R.string.f_units, CalcConstants.lengthUnitLabels, CalcConstants.lengthUnitFactors);
                in[1] = InputField.number(R.string.f_wall_height, "h", null);
                in[2] = InputField.number(R.string.f_wall_width, "w", null);
                // Brick standard carries no values. Its position indexes the brick length and
                // height tables and is clamped to 0–9 in computeResults.
                in[3] = InputField.choice("country", R.string.f_brick_standard, CalcConstants.brickStandardLabels, null);
                InputField gap = InputField.number(R.string.f_mortar_gap, "gap", "mm");
                gap.defaultValue = 10.0;
                InputField waste = InputField.number(R.string.f_wastage, "waste", "%");
                waste.defaultValue = 5.0;
                // Cost has no default. computeResults adds the total-cost row only when a cost is
                // entered.
                InputField cost = InputField.number(R.string.f_brick_cost, "cost", null);
                in[4] = gap;
                in[5] = waste;
                in[6] = cost;
                return in;
            }
            // ── Electrical ──
            case 23: {
                InputField[] in = new InputField[5];
                // The known-pair choice decides which fields are shown. Each field lists the
                // positions in which computeResults reads it: voltage for pairs 0, 1 and 3,
                // current for 0 and 2, resistance for 1 and 2, and power only for 3.
                in[0] = InputField.choice("known", R.string.f_known_values, knownValueLabels, null);
                InputField voltage = InputField.number(R.string.f_voltage, "v", "V");
                // The four defaults agree with one another: 230 V and 5 A give 46 Ω and 1150 W.
                voltage.defaultValue = 230.0;
                int[] voltageModes = {0, 1, 3};
                voltage.dependsOnKey = "known";
                voltage.visibleForValues = voltageModes;
                in[1] = voltage;
                InputField current = InputField.number(R.string.f_current, "i", "A");
                current.defaultValue = 5.0;
                int[] currentModes = {0, 2};
                current.dependsOnKey = "known";
                current.visibleForValues = currentModes;
                in[2] = current;
                InputField resistance = InputField.number(R.string.f_resistance, "r", "Ω");
                resistance.defaultValue = 46.0;
                int[] resistanceModes = {1, 2};
                resistance.dependsOnKey = "known";
                resistance.visibleForValues = resistanceModes;
                in[3] = resistance;
                InputField power = InputField.number(R.string.f_power, "p", "W");
                power.defaultValue = 1150.0;
                int[] powerModes = {3};
                power.dependsOnKey = "known";
                power.visibleForValues = powerModes;
                in[4] = power;
                return in;
            }
            case 24: {
                InputField[] in = new InputField[3];
                // Power kind positions 0–3 index powerUnitScales and powerUnitIsKilo in
                // computeResults, so this list must keep four entries in that order.
                in[0] = InputField.choice("kind", R.string.f_power_known, powerUnitLabels, null);
                InputField power = InputField.number(R.string.f_power_value, "power", null);
                power.defaultValue = 1000.0;
                in[1] = power;
                InputField volts = InputField.number(R.string.f_voltage, "volts", "V");
                volts.defaultValue = 230.0;
                in[2] = volts;
                // Prepends the supply-type, voltage-type and power-factor fields, giving six
                // fields in the order type, vtype, pf, kind, power, volts.
                return appendSupplyInputs(in);
            }
            case 25: {
                InputField[] in = new InputField[3];
                in[0] = InputField.choice("kind", R.string.f_power_known, powerUnitLabels, null);
                InputField power = InputField.number(R.string.f_power_value, "power", null);
                power.defaultValue = 1000.0;
                in[1] = power;
                InputField amps = InputField.number(R.string.f_current, "amps", "A");
                amps.defaultValue = 5.0;
                in[2] = amps;
                return appendSupplyInputs(in);
            }
            case 26: {
                InputField[] in = new InputField[2];
                InputField amps = InputField.number(R.string.f_current, "amps", "A");
                amps.defaultValue = 5.0;
                in[0] = amps;
                InputField volts = InputField.number(R.string.f_voltage, "volts", "V");
                volts.defaultValue = 230.0;
                in[1] = volts;
                // Only amps and volts are asked for here. The prepended supply fields provide the
                // phase factor and the power factor.
                return appendSupplyInputs(in);
            }
            case 27: {
                InputField[] in = new InputField[4];
                // These fields are built by hand rather than with appendSupplyInputs, so there is
                // no power-factor field; apparent power needs only the phase factor.
                in[0] = InputField.choice("type", R.string.f_current_type, currentTypeLabels, null);
                InputField voltageType = InputField.choice("vtype", R.string.f_voltage_type, voltageTypeLabels, null);
                // Voltage type is shown only for supply type 2, the only type for which
                // getPhaseFactor reads it.
                int[] voltageTypeModes = {2};
                voltageType.dependsOnKey = "type";
                voltageType.visibleForValues = voltageTypeModes;
                in[1] = voltageType;
                InputField amps = InputField.number(R.string.f_current, "amps", "A");
                amps.defaultValue = 5.0;
                in[2] = amps;
                InputField volts = InputField.number(R.string.f_voltage, "volts", "V");
                volts.defaultValue = 230.0;
                in[3] = volts;
                return in;
            }
            case 28: {
                InputField[] in = new InputField[3];
                InputField watts = InputField.number(R.string.f_appliance_power, "watts", "W");
                watts.defaultValue = 100.0;
                in[0] = watts;
                InputField hours = InputField.number(R.string.f_hours_per_day, "hours", "h");
                hours.defaultValue = 5.0;
                in[1] = hours;
                InputField rate = InputField.number(R.string.f_rate_per_kwh, "rate", null);
                rate.defaultValue = 0.15;
                in[2] = rate;
                return in;
            }
            // This branch is reached for index 29 and for any other index not listed above.
            default: {
                InputField[] in = new InputField[4];
                InputField power = InputField.number(R.string.f_appliance_power, "power", null);
                power.defaultValue = 100.0;
                in[0] = power;
                // The unit factor must convert the entered power to kilowatts. computeResults
                // multiplies the product by hours without dividing by 1000 and labels the result
                // kWh.
                in[1] = InputField.choice("unit", R.string.f_power_unit,
                        FixtureTables.powerRatingLabels, FixtureTables.powerRatingFactors);
                InputField hours = InputField.number(R.string.f_hours_per_day, "hours", "h");
                hours.defaultValue = 5.0;
                in[2] = hours;
                InputField rate = InputField.number(R.string.f_rate_per_kwh, "rate", null);
                rate.defaultValue = 8.0;
                in[3] = rate;
                return in;
            }
        }
    }

    @Override
    public final ArrayList computeResults(ProToolActivity ctx, InputValues id) {
        ArrayList list = new ArrayList();

        switch (calcIndex) {
            case 0: { // Agriculture: Area Converter
                if (!id.allPresent("val")) break;
                // For example, 1 acre gives 4046.856 m², 0.4047 ha, 43560 sq ft and 100.00 cent,
                // each row dividing the m² value by that unit's factor.
                double m2v = id.selectedValue("unit") * id.number("val");
                list.add(new ResultRow(ctx.getString(R.string.r_ag_acre), NumberFormatter.format(m2v / 4046.8564224, 4), "ac"));
                list.add(new ResultRow(ctx.getString(R.string.r_ag_ha), NumberFormatter.format(m2v / 10000.0, 4), "ha"));
                list.add(new ResultRow(ctx.getString(R.string.r_ag_m2), NumberFormatter.format(m2v, 1), "m²"));
                list.add(new ResultRow(ctx.getString(R.string.r_ag_ft2), NumberFormatter.format(m2v / 0.09290304, 0), "sq ft"));
                list.add(new ResultRow(ctx.getString(R.string.r_ag_cent), NumberFormatter.format(m2v / 40.468564224, 2), "cent"));
                break;
            }
            case 1: { // Agriculture: Application Rate Converter
                if (!id.allPresent("val")) break;
                double u = id.selectedValue("unit"), v = id.number("val");
                // Codes 0 and 1 take the liquid branch: gal/ac is scaled by 9.35395898 into L/ha,
                // while L/ha passes through, so 100 gal/ac gives 935.40 L/ha. Codes 2 and 3 take
                // the else branch, using 1.12085116 kg/ha per lb/ac in the same way.
                if (u <= 1) {
                    double lha = (u != 0) ? v * 9.35395898 : v;
                    list.add(new ResultRow(ctx.getString(R.string.r_ag_lha), NumberFormatter.format(lha, 2), "L/ha"));
                    list.add(new ResultRow(ctx.getString(R.string.r_ag_galac), NumberFormatter.format(lha / 9.35395898, 2), "gal/ac"));
                } else {
                    double kgha = (u != 2) ? v * 1.12085116 : v;
                    list.add(new ResultRow(ctx.getString(R.string.r_ag_kgha), NumberFormatter.format(kgha, 2), "kg/ha"));
                    list.add(new ResultRow(ctx.getString(R.string.r_ag_lbac), NumberFormatter.format(kgha / 1.12085116, 2), "lb/ac"));
                }
                break;
            }
            case 2: { // Agriculture: Input Planner
                if (!id.allPresent("field", "rate", "bag")) break;
                // Field size in hectares times the kg/ha rate gives total kilograms. For example,
                // 2 ha at 100 kg/ha is 200 kg, 0.200 t and 4 bags of 50 kg. Bags are rounded up,
                // so 2 acres (80.94 kg) need 2 bags.
                double ha2 = id.selectedValue("unit") * id.number("field");
                double totkg = ha2 * id.number("rate");
                list.add(new ResultRow(ctx.getString(R.string.r_ag_total), NumberFormatter.format(totkg, 1), "kg"));
                list.add(new ResultRow(ctx.getString(R.string.r_ag_tonnes), NumberFormatter.format(totkg / 1000.0, 3), "t"));
                list.add(new ResultRow(ctx.getString(R.string.r_ag_bags),
                        NumberFormatter.format(Math.ceil(totkg / id.number("bag")), 0), ctx.getString(R.string.u_bags)));
                break;
            }
            case 3: { // Agriculture: Grain Yield Converter
                if (!id.allPresent("val")) break;
                // The crop value in pounds per bushel becomes kilograms per bushel, for example
                // 27.2155 kg for 60 lb.
                double doKg = id.selectedValue("crop") * 0.45359237;
                double v = id.number("val");
                // Direction 0 multiplies t/ha by 1000. Otherwise bu/ac times kg per bushel gives
                // kg per acre, divided by 0.40468564224 ha per acre. For example, 3 t/ha of a 60
                // lb crop gives 3000 kg/ha and 0.40468564224 × 3000 / 27.2155 ≈ 44.6 bu/ac.
                double kgha = (id.selectedValue("dir") == 0) ? v * 1000.0 : v * doKg / 0.40468564224;
                double buac = 0.40468564224 * kgha / doKg;
                list.add(new ResultRow(ctx.getString(R.string.r_ag_tha), NumberFormatter.format(kgha / 1000.0, 3), "t/ha"));
                list.add(new ResultRow(ctx.getString(R.string.r_ag_buac), NumberFormatter.format(buac, 1), "bu/ac"));
                list.add(new ResultRow(ctx.getString(R.string.r_ag_kgha), NumberFormatter.format(kgha, 0), "kg/ha"));
                break;
            }
            case 4: { // Automotive: Torque Converter
                if (!id.allPresent("val")) break;
                double u = id.selectedValue("unit"), nm = id.number("val");
                // Code 1 gives 1.3558 Nm per lb·ft and code 2 gives 9.80665 Nm per kgf·m. Any
                // other code leaves the value as Nm. For example, 100 lb·ft becomes 135.58 Nm and
                // 13.83 kgf·m.
                double toNm = (u == 1) ? 1.3558179483314003 : (u == 2) ? 9.80665 : 1.0;
                nm *= toNm;
                list.add(new ResultRow(ctx.getString(R.string.r_au_nm), NumberFormatter.format(nm, 2), "Nm"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_lbft), NumberFormatter.format(nm / 1.3558179483314003, 2), "lb·ft"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_kgfm), NumberFormatter.format(nm / 9.80665, 2), "kgf·m"));
                break;
            }
            case 5: { // Automotive: Engine Power Converter
                if (!id.allPresent("val")) break;
                double u = id.selectedValue("unit");
                // The product is in watts, since each factor is watts per selected unit, so the kW
                // row divides by 1000. For example, 100 hp is 74569.99 W, which shows as 74.57 kW
                // and 101.39 PS.
                double kw = id.number("val") * ((u == 1) ? 745.699872 : (u == 2) ? 735.49875 : 1000.0);
                list.add(new ResultRow(ctx.getString(R.string.r_au_kw), NumberFormatter.format(kw / 1000.0, 2), "kW"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_hp), NumberFormatter.format(kw / 745.699872, 2), "hp"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_ps), NumberFormatter.format(kw / 735.49875, 2), "PS"));
                break;
            }
            case 6: { // Automotive: Tyre Pressure Converter
                if (!id.allPresent("val")) break;
                double u = id.selectedValue("unit");
                // The factor is kPa per unit. For example, 32 psi becomes 220.63 kPa, shown as
                // 220.6 psi-side 32.0, 2.21 bar and 221 kPa.
                double toKpa = (u == 0) ? 6.894757 : (u == 1) ? 100.0 : 1.0;
                double kpa = id.number("val") * toKpa;
                list.add(new ResultRow(ctx.getString(R.string.r_au_psi), NumberFormatter.format(kpa / 6.894757, 1), "psi"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_bar), NumberFormatter.format(kpa / 100.0, 2), "bar"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_kpa), NumberFormatter.format(kpa, 0), "kPa"));
                break;
            }
            case 7: { // Automotive: Fuel Economy Converter
                if (!id.allPresent("val")) break;
                double u = id.selectedValue("unit"), v = id.number("val"), l100;
                // Every input is first turned into L/100km. km/L and both mpg forms are reciprocal
                // measures, so their constants are divided by the value. For example, 6 L/100km
                // gives 16.67 km/L, 39.20 US mpg and 47.08 UK mpg. A zero value in a reciprocal
                // unit makes l100 infinite under double division.
                if (u == 0) l100 = v;
                else if (u == 1) l100 = 100.0 / v;
                else if (u == 2) l100 = 235.214583 / v;
                else l100 = 282.480936 / v;
                list.add(new ResultRow(ctx.getString(R.string.r_au_l100), NumberFormatter.format(l100, 2), "L/100km"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_kml), NumberFormatter.format(100.0 / l100, 2), "km/L"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_mpg_us), NumberFormatter.format(235.214583 / l100, 2), "mpg"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_mpg_uk), NumberFormatter.format(282.480936 / l100, 2), "mpg"));
                break;
            }
            case 8: { // Automotive: Engine Displacement Converter
                if (!id.allPresent("val")) break;
                // For example, 1500 cc stays 1500.0 cc and shows as 1.500 L and 91.54 cu in.
                double cc = id.number("val") * id.selectedValue("unit");
                list.add(new ResultRow(ctx.getString(R.string.r_au_cc), NumberFormatter.format(cc, 1), "cc"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_litres), NumberFormatter.format(cc / 1000.0, 3), "L"));
                list.add(new ResultRow(ctx.getString(R.string.r_au_cuin), NumberFormatter.format(cc / 16.387064, 2), "cu in"));
                break;
            }
            case 9: { // Aviation: Speed Converter (meters per second base)
                if (!id.allPresent("val")) break;
                double ms = id.number("val") * id.selectedValue("unit");
                list.add(new ResultRow(ctx.getString(R.string.r_av_kn), NumberFormatter.format(ms / 0.514444444, 1), "kn"));
                // From m/s, km/h multiplies by 3.6 and the other rows divide by the unit's m/s
                // factor. For example, 250 kn gives 463.0 km/h and 287.7 mph.
                list.add(new ResultRow(ctx.getString(R.string.r_av_kmh), NumberFormatter.format(ms * 3.6, 1), "km/h"));
                list.add(new ResultRow(ctx.getString(R.string.r_av_mph), NumberFormatter.format(ms / 0.44704, 1), "mph"));
                list.add(new ResultRow(ctx.getString(R.string.r_av_ms), NumberFormatter.format(ms, 1), "m/s"));
                // The Mach row divides by a fixed 340.29 m/s, so it does not vary with any other
                // input. For example, 250 kn gives Mach 0.378.
                list.add(new ResultRow(ctx.getString(R.string.r_av_mach), NumberFormatter.format(ms / 340.29, 3), "M"));
                break;
            }
            case 10: { // Aviation: Altitude Converter (meters base)
                if (!id.allPresent("val")) break;
                double m2v = id.number("val") * id.selectedValue("unit");
                double ft = m2v / 0.3048;
                list.add(new ResultRow(ctx.getString(R.string.r_av_ft), NumberFormatter.format(ft, 0), "ft"));
                list.add(new ResultRow(ctx.getString(R.string.r_av_m), NumberFormatter.format(m2v, 0), "m"));
                list.add(new ResultRow(ctx.getString(R.string.r_av_km), NumberFormatter.format(m2v / 1000.0, 2), "km"));
                // The flight level is feet divided by 100 and rounded to the nearest whole level.
                // For example, 10000 ft gives FL 100, 3048 m and 3.05 km.
                list.add(new ResultRow(ctx.getString(R.string.r_av_fl), NumberFormatter.format(Math.round(ft / 100.0), 0), "FL"));
                break;
            }
            case 11: { // Aviation: Climb / Descent Rate Converter (m/s base)
                if (!id.allPresent("val")) break;
                double ms = id.number("val") * id.selectedValue("unit");
                // For example, 3.556 m/s gives 700 ft/min and 11.67 ft/s.
                list.add(new ResultRow(ctx.getString(R.string.r_av_ftmin), NumberFormatter.format(ms / 0.00508, 0), "ft/min"));
                list.add(new ResultRow(ctx.getString(R.string.r_av_ms), NumberFormatter.format(ms, 2), "m/s"));
                list.add(new ResultRow(ctx.getString(R.string.r_av_fts), NumberFormatter.format(ms / 0.3048, 2), "ft/s"));
                break;
            }
            case 12: { // Aviation: Fuel Weight & Volume Converter
                if (!id.allPresent("vol")) break;
                // Volume in litres times density gives mass. For example, 200 L at 0.804 kg/L is
                // 160.8 kg, and 2.20462262 lb per kg gives 354.5 lb.
                double L = id.number("vol") * id.selectedValue("unit");
                double kg = L * id.selectedValue("fuel");
                list.add(new ResultRow(ctx.getString(R.string.r_av_litres), NumberFormatter.format(L, 1), "L"));
                list.add(new ResultRow(ctx.getString(R.string.r_av_kg), NumberFormatter.format(kg, 1), "kg"));
                list.add(new ResultRow(ctx.getString(R.string.r_av_lb), NumberFormatter.format(kg * 2.20462262, 1), "lb"));
                break;
            }
            case 13: { // Construction: Slope Converter
                if (!id.allPresent("rise", "run")) break;
                // The ratio row shows run over rise, while percent and angle use rise over run.
                // For example, rise 1 and run 12 give 1 : 12.00, 8.33 % and 4.76°. A zero rise or
                // run leads to division by zero in double arithmetic.
                double ratio = id.number("rise") / id.number("run");
                list.add(new ResultRow(ctx.getString(R.string.r_slope_ratio), "1 : " + NumberFormatter.format(id.number("run") / id.number("rise"), 2), null));
                list.add(new ResultRow(ctx.getString(R.string.r_slope_percent), NumberFormatter.format(ratio * 100.0, 2), "%"));
                list.add(new ResultRow(ctx.getString(R.string.r_slope_angle), NumberFormatter.format(Math.toDegrees(Math.atan(ratio)), 2), "°"));
                break;
            }
            case 14: { // Construction: Floor Load Capacity
                if (!id.allPresent("span", "spacing", "bw", "bd")) break;
                double fb = id.selectedValue("mat"), fc = id.selectedValue("support");
                // Span goes from feet to inches for the bending formula, and spacing from inches
                // to feet for the per-square-foot spread. For example, 16 in of spacing becomes
                // 1.333 ft.
                double spanIn = id.number("span") * 12.0;
                double spInch = id.number("spacing") / 12.0;
                double bwI = id.number("bw");
                double I = bwI * Math.pow(id.number("bd"), 3) / 12.0;
                double cd = I / (id.number("bd") / 2.0);
                // A simply supported beam under uniform load has a peak moment of w·L²/8. The
                // allowable w·L² is therefore 8 times the resisting moment fb·S, here also scaled
                // by the support factor, and the next line divides it by the squared span.
                double wudl = fb * cd * fc * 8.0;
                // The span is squared in inches, the ×12 moves the load to a per-foot basis, and
                // dividing by the spacing in feet spreads it over the floor each beam carries.
                double lps = (wudl / (spanIn * spanIn)) * 12.0 / spInch;
                list.add(new ResultRow(ctx.getString(R.string.r_allowable_load), NumberFormatter.format(lps, 2), "lb/ft²"));
                // The metric row uses 4.88243 kgf/m² per lb/ft².
                list.add(new ResultRow(ctx.getString(R.string.r_allowable_load_metric), NumberFormatter.format(lps * 4.88243, 2), "kgf/m²"));
                list.add(new ResultRow(ctx.getString(R.string.r_section_modulus), NumberFormatter.format(cd, 2), "in³"));
                break;
            }
            case 15: { // Construction: Steel Rebar Area
                double dia = id.selectedValue("size");
                // This case has no allPresent check. Only a positive diameter from the size option
                // produces rows.
                if (dia <= 0) break;
                // The area is π·d²/4. For example, a 12 mm diameter gives 113.10 mm² and 0.472 in.
                double area = Math.PI * Math.pow(dia / 2.0, 2);
                list.add(new ResultRow(ctx.getString(R.string.r_diameter), NumberFormatter.format(dia, 3), "mm"));
                list.add(new ResultRow(ctx.getString(R.string.r_diameter_in), NumberFormatter.format(dia / 25.4, 3), "in"));
                list.add(new ResultRow(ctx.getString(R.string.r_bar_area), NumberFormatter.format(area, 2), "mm²"));
                break;
            }
            case 16: { // Construction: Concrete Mix Calculator
                if (!id.allPresent("volume")) break;
                int gi = id.selectedIndex("grade");
                // selectedIndex may return an out-of-range value, and such values fall back to grade 0.
                // Both concrete part tables must hold at least 6 entries.
                if (gi < 0 || gi >= 6) gi = 0;
                double cS = CalcConstants.concreteSandParts[gi], cG = CalcConstants.concreteAggregateParts[gi];
                // The total parts count cement as one part, so a 1 : 2 : 4 mix gives cr = 7.
                double cr = cS + 1.0 + cG;
                // The volume is scaled by 1.52 before it is split by parts. For example, 1 m³ at 1
                // : 2 : 4 gives 1.52, cement 0.217 m³, ceil(0.217 / 0.035) = 7 bags, sand 0.434 m³
                // and aggregate 0.869 m³.
                double wetv = id.number("volume") * 1.52;
                double cv = wetv / cr;
                list.add(new ResultRow(ctx.getString(R.string.r_cement_bags), NumberFormatter.format(Math.ceil(cv / 0.035), 0), null));
                list.add(new ResultRow(ctx.getString(R.string.r_cement_volume), NumberFormatter.format(cv, 3), "m³"));
                list.add(new ResultRow(ctx.getString(R.string.r_sand_volume), NumberFormatter.format((cS / cr) * wetv, 3), "m³"));
                list.add(new ResultRow(ctx.getString(R.string.r_agg_volume), NumberFormatter.format((cG / cr) * wetv, 3), "m³"));
                break;
            }
            case 17: { // Construction: Plastering Calculator
                if (!id.allPresent("area", "thick")) break;
                double sandRatio = id.selectedValue("ratio");
                if (sandRatio <= 0) break;
                // Thickness is converted from millimetres to metres, so the volume below is in
                // cubic metres.
                double area = id.number("area"), wthk = id.number("thick") / 1000.0;
                // For example, 10 m² at 12 mm and a sand value of 4 gives a wet volume of 0.1524
                // m³, cement 0.0305 m³, 43.9 after the 1440 scaling, 1 bag of 50, sand 0.122 m³
                // and water 21.9 L.
                double wetv = area * wthk * 1.27;
                double cr = sandRatio + 1.0;
                double cement = wetv / cr;
                double cmt = cement * 1440.0;
                // Rounding up means any part of a 50 lot counts as a whole bag.
                double bags = Math.ceil(cmt / 50.0);
                double sand = wetv * sandRatio / cr;
                double water = cmt * 0.5;
                list.add(new ResultRow(ctx.getString(R.string.r_cement_bags), NumberFormatter.format(bags, 0), null));
                list.add(new ResultRow(ctx.getString(R.string.r_sand_volume), NumberFormatter.format(sand, 3), "m³"));
                list.add(new ResultRow(ctx.getString(R.string.r_water), NumberFormatter.format(water, 1), "L"));
                break;
            }
            case 18: { // Construction: Insulation R-Value
                if (!id.allPresent("thick")) break;
                double k = id.selectedValue("mat");
                if (k <= 0) break;
                double thk_in = id.number("thick");
                // Thickness goes from inches to metres before dividing by conductivity. For
                // example, 3.5 in at 0.04 W/m·K gives 0.0889 / 0.04 = 2.223 m²·K/W.
                double rv = (thk_in * 0.0254) / k;
                list.add(new ResultRow(ctx.getString(R.string.r_r_value), NumberFormatter.format(rv, 3), "m²·K/W"));
                list.add(new ResultRow(ctx.getString(R.string.r_conductivity), NumberFormatter.format(k, 3), "W/m·K"));
                break;
            }
            case 19: { // Construction: Lumber / Board Feet
                if (!id.allPresent("w", "t", "l")) break;
                // Width times thickness in inches, times length in feet, over 12 gives board feet.
                // For example, 6 × 2 in × 8 ft is 8 bd ft each, and 80 for ten boards.
                double wt = id.number("w") * id.number("t");
                double bf = wt * id.number("l") / 12.0;
                double count = id.allPresent("qty") ? id.number("qty") : 1.0;
                list.add(new ResultRow(ctx.getString(R.string.r_board_feet), NumberFormatter.format(bf * count, 2), "bd ft"));
                list.add(new ResultRow(ctx.getString(R.string.r_board_feet_each), NumberFormatter.format(bf, 2), "bd ft"));
                break;
            }
            case 20: { // Construction: Concrete Volume from Mix Ratio
                // The mix value is checked before the mode, so a non-positive mix yields no rows
                // in either mode.
                double cv = id.selectedValue("mix");
                if (cv <= 0) break;
                int mode = id.selectedIndex("mode");
                // For example, mode 0 with 1 m³ at 0.028 needs ceil(35.71) = 36 bags, and mode 1
                // with 36 bags gives 1.008 m³.
                if (mode == 0) {
                    if (!id.allPresent("volume")) break;
                    double bv = id.number("volume");
                    list.add(new ResultRow(ctx.getString(R.string.r_cement_bags), NumberFormatter.format(Math.ceil(bv / cv), 0), null));
                } else {
                    if (!id.allPresent("bags")) break;
                    double bgs = id.number("bags");
                    list.add(new ResultRow(ctx.getString(R.string.r_volume), NumberFormatter.format(bgs * cv, 3), "m³"));
                }
                break;
            }
            case 21: { // Construction: Paint Coverage Calculator
                if (!id.allPresent("h", "w", "walls", "coats", "rate")) break;
                double unitM = id.selectedValue("unit");
                // Both sides are scaled by the unit factor. For example, 8 × 12 with factor 1 on 4
                // walls gives 384 ft²; 2 coats at 120 ft²/L then need 2 × 384 / 120 = 6.40 L.
                double wh = id.number("h") * unitM, ww = id.number("w") * unitM;
                // total wall area; coats only scale the paint amount
                double areaSqft = wh * ww * id.number("walls");
                double litres = id.number("coats") * areaSqft / id.number("rate");
                list.add(new ResultRow(ctx.getString(R.string.r_paint_needed), NumberFormatter.format(litres, 2), "L"));
                list.add(new ResultRow(ctx.getString(R.string.r_total_area), NumberFormatter.format(areaSqft, 2), "ft²"));
                break;
            }
            case 22: { // Construction: Bricks Required
                if (!id.allPresent("h", "w")) break;
                int standard = id.selectedIndex("country");
                // Positions outside 0–9 fall back to standard 0, so both brick size tables must
                // hold at least 10 entries.
                if (standard < 0 || standard >= 10) standard = 0;
                double sizeM = id.selectedValue("unit");
                double gapMM = id.allPresent("gap") ? id.number("gap") : 0;
                double wh = id.number("h") * sizeM, ww = id.number("w") * sizeM;
                double area = wh * ww;
                // The gap in millimetres is scaled by 0.00328084 to the foot basis of brickLen and
                // brickHeight, which are inch table values divided by 12. For example, 10 mm
                // becomes 0.0328.
                double gapM = gapMM * 0.00328084;
                double brickLen = CalcConstants.brickLengths[standard] / 12.0;
                double brickHeight = CalcConstants.brickHeights[standard] / 12.0;
                // Each brick takes its face plus twice the gap in each direction. For example, an
                // 8 × 2.25 in brick with a 10 mm gap covers 0.7323 × 0.2531 ≈ 0.1854 ft².
                double brickArea = (brickLen + gapM * 2.0) * (brickHeight + gapM * 2.0);
                if (brickArea <= 0) break;
                double bricks = area / brickArea;
                double wpct = id.allPresent("waste") ? id.number("waste") : 0;
                // Wastage is added as a percentage before rounding up. For example, 80 ft² /
                // 0.1854 gives 431.6 bricks, and 5 % more gives 453.2, shown as 454.
                bricks += bricks * (wpct / 100.0);
                double bcount = Math.ceil(bricks);
                list.add(new ResultRow(ctx.getString(R.string.r_bricks), NumberFormatter.format(bcount, 0), null));
                list.add(new ResultRow(ctx.getString(R.string.r_total_area), NumberFormatter.format(area, 2), "ft²"));
                if (id.allPresent("cost"))
                    list.add(new ResultRow(ctx.getString(R.string.r_total_cost), NumberFormatter.format(bcount * id.number("cost"), 2), null));
                break;
            }
            case 23: { // Electrical: Ohm's Law Full Calculator
                int known = id.selectedIndex("known");
                double V, I, ohms, P;
                // The known pair selects the formulas, and missing inputs return the empty list at
                // once. Any position other than 0–2 is read as power and voltage. For example, 230
                // V and 5 A give 230.00 V, 5.000 A, 46.000 Ω and 1150.00 W.
                switch (known) {
                    case 0:
                        if (!id.allPresent("v", "i")) return list;
                        V = id.number("v"); I = id.number("i");
                        ohms = V / I; P = V * I;
                        break;
                    case 1:
                        if (!id.allPresent("v", "r")) return list;
                        V = id.number("v"); ohms = id.number("r");
                        I = V / ohms; P = V * V / ohms;
                        break;
                    case 2:
                        if (!id.allPresent("i", "r")) return list;
                        I = id.number("i"); ohms = id.number("r");
                        V = I * ohms; P = I * I * ohms;
                        break;
                    default:
                        if (!id.allPresent("p", "v")) return list;
                        P = id.number("p"); V = id.number("v");
                        I = P / V; ohms = V * V / P;
                        break;
                }
                list.add(new ResultRow(ctx.getString(R.string.r_voltage), NumberFormatter.format(V, 2), "V"));
                list.add(new ResultRow(ctx.getString(R.string.r_current), NumberFormatter.format(I, 3), "A"));
                list.add(new ResultRow(ctx.getString(R.string.r_resistance), NumberFormatter.format(ohms, 3), "Ω"));
                list.add(new ResultRow(ctx.getString(R.string.r_power), NumberFormatter.format(P, 2), "W"));
                break;
            }
            case 24: { // Electrical: Amps from power
                // The power factor is read first, so an invalid one, signalled by NaN, stops the
                // calculation just as a missing number does.
                double pf = getPowerFactor(id);
                if (!id.allPresent("power", "volts") || Double.isNaN(pf)) break;
                int kind = id.selectedIndex("kind");
                // kind must lie in 0–3 because it indexes both four-entry tables directly. The
                // scale turns kW and kVA into W and VA. For positions 0 and 1, dividing by pf
                // turns real power into apparent power, while kVA and VA are already apparent.
                double amps = powerUnitScales[kind] * id.number("power");
                if (powerUnitIsKilo[kind]) amps /= pf;
                double pf2 = getPhaseFactor(id);
                // Dividing apparent power by volts times the phase factor gives the current. For
                // example, 1000 W at pf 0.8 on supply type 1 at 230 V is 1250 VA and 5.435 A. Type
                // 2 line-to-line divides by 230·√3 instead, giving 3.138 A.
                amps /= id.number("volts") * pf2;
                list.add(new ResultRow(ctx.getString(R.string.r_current), NumberFormatter.format(amps, 3), "A"));
                // addPowerResults multiplies current, voltage and phase back to 1250 VA and
                // applies pf, giving 1000 W of real power.
                addPowerResults(ctx, list, amps, id.number("volts"), pf2, pf);
                break;
            }
            case 25: { // Electrical: Volts from power
                double pf = getPowerFactor(id);
                if (!id.allPresent("power", "amps") || Double.isNaN(pf)) break;
                int kind = id.selectedIndex("kind");
                // These are the same steps as the amps case, with the current in the divisor. For
                // example, 1000 W at pf 0.8 and 5 A on supply type 1 gives 1250 VA / 5 = 250.00 V.
                double volts = powerUnitScales[kind] * id.number("power");
                if (powerUnitIsKilo[kind]) volts /= pf;
                double pf2 = getPhaseFactor(id);
                volts /= id.number("amps") * pf2;
                list.add(new ResultRow(ctx.getString(R.string.r_voltage), NumberFormatter.format(volts, 2), "V"));
                addPowerResults(ctx, list, id.number("amps"), volts, pf2, pf);
                break;
            }
            case 26: { // Electrical: Watts from Amps and Volts
                double pf = getPowerFactor(id);
                if (!id.allPresent("amps", "volts") || Double.isNaN(pf)) break;
                // For example, 5 A and 230 V on supply type 1 with pf 0.8 give 1150 VA and 920 W;
                // supply type 0 uses pf 1.0 and gives 1150 W.
                addPowerResults(ctx, list, id.number("amps"), id.number("volts"), getPhaseFactor(id), pf);
                break;
            }
            case 27: { // Electrical: kVA from Amps and Volts
                if (!id.allPresent("amps", "volts")) break;
                double volts = id.number("volts"), amps = id.number("amps");
                // No power factor enters here. For example, 230 V and 5 A on supply type 2 with a
                // non-zero voltage type give 3 × 1150 = 3450 VA, shown as 3.450 kVA.
                double VA = volts * amps * getPhaseFactor(id);
                list.add(new ResultRow(ctx.getString(R.string.r_apparent_power_kva), NumberFormatter.format(VA / 1000.0, 3), "kVA"));
                list.add(new ResultRow(ctx.getString(R.string.r_apparent_power), NumberFormatter.format(VA, 2), "VA"));
                break;
            }
            case 28: { // Electrical: Energy Cost
                if (!id.allPresent("watts", "hours") || !id.allPresent("rate")) break;
                double totalWatts = id.number("watts");
                // For example, 100 W for 5 h is 0.5 kWh a day and 15 kWh over the 30-day month. At
                // 0.15 per kWh that costs 0.075 a day, 2.25 a month and 27.375 a year.
                double dkwh = totalWatts * id.number("hours") / 1000.0;
                double rate = id.number("rate");
                double dcost = rate * dkwh;
                list.add(new ResultRow(ctx.getString(R.string.r_energy_day), NumberFormatter.format(dkwh, 3), "kWh"));
                list.add(new ResultRow(ctx.getString(R.string.r_energy_month), NumberFormatter.format(dkwh * 30.0, 2), "kWh"));
                list.add(new ResultRow(ctx.getString(R.string.r_cost_day), NumberFormatter.format(dcost, 2), null));
                list.add(new ResultRow(ctx.getString(R.string.r_cost_month), NumberFormatter.format(dcost * 30.0, 2), null));
                list.add(new ResultRow(ctx.getString(R.string.r_cost_year), NumberFormatter.format(dcost * 365.0, 2), null));
                break;
            }
            default: { // Electrical: Electricity Bill
                if (!id.allPresent("power", "hours") || !id.allPresent("rate")) break;
                // The unit factor turns the entered power into kilowatts, so the product with
                // hours is kWh. For example, 0.1 kW for 5 h is 0.5 kWh, and at rate 8 that is a
                // daily bill of 4.
                double pwr = id.selectedValue("unit") * id.number("power");
                double dkwh = pwr * id.number("hours");
                double rate = id.number("rate");
                double dailyBill = rate * dkwh;
                list.add(new ResultRow(ctx.getString(R.string.r_energy_day), NumberFormatter.format(dkwh, 3), "kWh"));
                list.add(new ResultRow(ctx.getString(R.string.r_cost_day), NumberFormatter.format(dailyBill, 2), null));
                // A month is taken as 365.25 / 12 = 30.4375 days and a year as 365.25 days, unlike
                // the 30- and 365-day figures of the energy cost case. A daily bill of 4 gives
                // 121.75 and 1461.
                list.add(new ResultRow(ctx.getString(R.string.r_cost_month), NumberFormatter.format(dailyBill * 30.4375, 2), null));
                list.add(new ResultRow(ctx.getString(R.string.r_cost_year), NumberFormatter.format(dailyBill * 365.25, 2), null));
                break;
            }
        }
        // An index whose required inputs are missing returns this list empty.
        return list;
    }

    @Override public String getUsageText(ProToolActivity ctx, InputValues id) {
        switch (calcIndex) {
            case 15: { // Construction: Steel Rebar Area
                // Positions 0–10 have a usage text, so barUseTexts must hold at least 11 entries.
                // Other positions give null instead of falling back to the base class.
                int size = id.selectedIndex("size");
                if (size >= 0 && size < 11)
                    return ctx.getString(R.string.rebar_use_prefix) + " " + ctx.getString(CalcConstants.barUseTexts[size]);
                return null;
            }
            default: return super.getUsageText(ctx, id);
        }
    }

    @Override public int noteResId() {
        // Index 15 has no note here. Like any index above 29, it takes the base class note,
        // although computeResults still treats indices above 29 as the electricity bill.
        switch (calcIndex) {
            case 0: return R.string.note_ag_area;
            case 1: return R.string.note_ag_rate;
            case 2: return R.string.note_ag_input;
            case 3: return R.string.note_ag_yield;
            case 4: return R.string.note_au_torque;
            case 5: return R.string.note_au_power;
            case 6: return R.string.note_au_tyre;
            case 7: return R.string.note_au_fuel;
            case 8: return R.string.note_au_disp;
            case 9: return R.string.note_av_speed;
            case 10: return R.string.note_av_alt;
            case 11: return R.string.note_av_climb;
            case 12: return R.string.note_av_fuel;
            case 13: return R.string.note_slope;
            case 14: return R.string.note_floor_load;
            case 16: return R.string.note_concrete_mix;
            case 17: return R.string.note_plastering;
            case 18: return R.string.note_r_value;
            case 19: return R.string.note_lumber;
            case 20: return R.string.note_concrete_volume;
            case 21: return R.string.note_paint_coverage;
            case 22: return R.string.note_brick_count;
            case 23: return R.string.note_ohms_law;
            case 24: return R.string.note_amps;
            case 25: return R.string.note_volts;
            case 26: return R.string.note_watts;
            case 27: return R.string.note_kva;
            case 28: return R.string.note_energy_cost;
            case 29: return R.string.note_electricity_bill;
            default: return super.noteResId();
        }
    }

    // Electrical tables and helpers of the electrical tools (moved here from ToolUtils.kt, which is
    // not compiled yet).

    public static final int[] currentTypeLabels = {R.string.opt_dc, R.string.opt_ac_single, R.string.opt_ac_three};

    /**
     * In getPhaseFactor, position 0 selects the factor √3 and any other position gives 3.
     */
    public static final int[] voltageTypeLabels = {R.string.opt_line_to_line, R.string.opt_line_to_neutral};

    /**
     * Positions must stay aligned with powerUnitScales and powerUnitIsKilo, which the amps and
     * volts cases index with the same selection.
     */
    public static final int[] powerUnitLabels = {R.string.opt_power_w, R.string.opt_power_kw, R.string.opt_power_kva, R.string.opt_power_va};

    /**
     * Holds the multiplier to watts or volt-amperes for each entry of powerUnitLabels.
     */
    public static final double[] powerUnitScales = {1.0, 1e3, 1e3, 1.0};

    /**
     * True marks the entries that computeResults divides by the power factor to reach apparent
     * power. The two entries after them are false and are used as given.
     */
    public static final boolean[] powerUnitIsKilo = {true, true, false, false};

    /**
     * Positions match the branches of the Ohm's law switch and the visibleForValues lists of its
     * fields.
     */
    public static final int[] knownValueLabels = {R.string.opt_known_v_i, R.string.opt_known_v_r, R.string.opt_known_i_r, R.string.opt_known_p_v};

    /**
     * Builds the supply fields shared by the amps, volts and watts cases and puts them ahead of
     * the caller's fields. Voltage type shows only for supply type 2. Power factor shows for types
     * 1 and 2 and defaults to 0.8.
     */
    public static InputField[] appendSupplyInputs(InputField[] inputs) {
        InputField currentType = InputField.choice("type", R.string.f_current_type, currentTypeLabels, null);
        InputField voltageType = InputField.choice("vtype", R.string.f_voltage_type, voltageTypeLabels, null);
        voltageType.dependsOnKey = "type";
        voltageType.visibleForValues = new int[]{2};
        InputField powerFactor = InputField.number(R.string.f_power_factor, "pf", null);
        powerFactor.defaultValue = 0.8;
        powerFactor.dependsOnKey = "type";
        powerFactor.visibleForValues = new int[]{1, 2};
        // The supply fields come first, so the caller's fields start at index 3. A new array is
        // returned and the passed array is not modified.
        InputField[] base = {currentType, voltageType, powerFactor};
        InputField[] result = new InputField[base.length + inputs.length];
        System.arraycopy(base, 0, result, 0, base.length);
        System.arraycopy(inputs, 0, result, base.length, inputs.length);
        return result;
    }

    /**
     * Supply type 0 always gives 1.0, whatever the pf field holds. Other types read the pf field
     * and check its range.
     */
    public static double getPowerFactor(InputValues id) {
        int type = id.selectedIndex("type");
        if (type == 0) return 1.0;
        double pf = id.number("pf");
        // A NaN reading, or a value outside (0, 1], gives NaN, which the callers treat as missing
        // input. For example, 0.8 passes, while 1.2 and 0 do not.
        if (Double.isNaN(pf) || pf <= 0 || pf > 1.0) return Double.NaN;
        return pf;
    }

    /**
     * Only supply type 2 gives a factor other than 1.0. There, voltage type 0 gives √3 ≈ 1.732 and
     * any other voltage type gives 3.
     */
    public static double getPhaseFactor(InputValues id) {
        int type = id.selectedIndex("type");
        if (type != 2) return 1.0;
        int vtype = id.selectedIndex("vtype");
        if (vtype == 0) return Math.sqrt(3.0);
        return 3.0;
    }

    /**
     * Apparent power is the product of the first two values and the phase factor, so the order of
     * those two arguments does not affect any row. The last argument scales apparent power to real
     * power, and callers pass the power factor there, 1.0 for supply type 0.
     */
    public static void addPowerResults(ProToolActivity activity, ArrayList list, double voltage,
                                       double current, double phase, double power) {
        double apparent = current * voltage * phase;
        double p = power * apparent;
        list.add(new ResultRow(activity.getString(R.string.r_real_power), NumberFormatter.format(p, 2), "W"));
        list.add(new ResultRow(activity.getString(R.string.r_real_power_kw), NumberFormatter.format(p / 1000.0, 3), "kW"));
        list.add(new ResultRow(activity.getString(R.string.r_apparent_power), NumberFormatter.format(apparent, 2), "VA"));
        list.add(new ResultRow(activity.getString(R.string.r_apparent_power_kva), NumberFormatter.format(apparent / 1000.0, 3), "kVA"));
    }
}
