/*
 * Computes one of many small finance, HVAC and gold-purity formulas, picked by a formula index
 * fixed at construction. inputFields builds the entry list for that index: number fields with
 * defaults, and choice fields that carry a numeric factor per option. computeResults reads the
 * same keys back from InputValues and turns them into formatted ResultRows, and noteResId adds an
 * optional note string. The three switches share only formulaIndex, so a key or factor changed in
 * one method must change in the other for that index. Indices 0 to 28 each have their own case,
 * and any other index gets the karat choice and purity rows.
 */
package unnamed;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.protools.ProToolActivity;

import java.util.ArrayList;

/**
 * A calculator whose inputs, results and note are picked by a formula index.
 */
public final class FormulaCalculator extends CalculatorBase {

    /**
     * Picks the branch in noteResId, inputFields and computeResults, so it fixes the formula for
     * the object's whole life.
     */
    public final int formulaIndex;

    /**
     * The arguments go to the base constructor in a different order: source first, then the two
     * resource ids.
     */
    public FormulaCalculator(int nameId, int descriptionId, int formulaIndex, String source) {
        super(source, nameId, descriptionId);
        this.formulaIndex = formulaIndex;
    }

    // Sets the initial value of a numeric field and hands it back.
    private static InputField withDefault(InputField field, double value) {
        // Changes the given field in place and returns that same field, so a default can be set
        // inside an array literal without a temporary variable.
        field.defaultValue = value;
        return field;
    }

    // Note shown for this formula, if any.
    @Override
    public int noteResId() {
        // Only these indices have a note of their own. The cases are not in numeric order, so
        // check for an existing label before adding one, because Java rejects duplicate case
        // labels.
        switch (formulaIndex) {
            case 0:
                return R.string.note_energy_consumption;
            case 5:
                return R.string.note_fin_annuity;
            case 18:
                return R.string.note_fin_ci;
            case 24:
                return R.string.note_fin_retirement;
            case 25:
                return R.string.note_hv_cool;
            case 26:
                return R.string.note_hv_air;
            case 27:
                return R.string.note_hv_size;
            case 28:
                return R.string.note_hv_duct;
            case 7:
                return R.string.note_fing;
            case 8:
                return R.string.note_fins;
            case 9:
                return R.string.note_finf;
            case 11:
                return R.string.note_finb;
            case 12:
                return R.string.note_fsal;
            case 13:
                return R.string.note_fgo;
            case 14:
                return R.string.note_fmr;
            case 15:
                return R.string.note_fdb;
            case 16:
                return R.string.note_fdv;
            case 17:
                return R.string.note_fsd;
            case 29:
                return R.string.note_jw_purity;
        }
        // Reached for every index not listed above, including 29 and any unknown index, so
        // whatever the base class returns applies to those.
        return super.noteResId();
    }

    @Override
    public final InputField[] inputFields() {
        // The keys given to each field must match the keys read in computeResults for the same index.
        // The default branch also serves index 29 and any index not listed.
        switch (formulaIndex) {
            case 0:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_appliance_power, "power", null), 100),
                        InputField.choice("unit", R.string.f_power_unit, FixtureTables.powerRatingLabels, FixtureTables.powerRatingFactors),
                        withDefault(InputField.number(R.string.f_hours_per_day, "hours", "h"), 5),
                };
            case 1:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_amount, "amount", null), 1000),
                        withDefault(InputField.number(R.string.f_tax_rate, "rate", "%"), 18),
                };
            case 2:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_beginning_value, "start", null), 10000),
                        withDefault(InputField.number(R.string.f_ending_value, "end", null), 25000),
                        withDefault(InputField.number(R.string.f_years, "years", null), 5),
                };
            case 3:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_future_amount, "fv", null), 100000),
                        withDefault(InputField.number(R.string.f_rate_year, "r", "%"), 7),
                        withDefault(InputField.number(R.string.f_years, "t", null), 10),
                };
            case 4:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_amount_today, "pv", null), 100000),
                        withDefault(InputField.number(R.string.f_rate_year, "r", "%"), 7),
                        withDefault(InputField.number(R.string.f_years, "t", null), 10),
                };
            case 5:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_payment_year, "pmt", null), 50000),
                        withDefault(InputField.number(R.string.f_rate_year, "r", "%"), 6),
                        withDefault(InputField.number(R.string.f_years, "t", null), 15),
                };
            case 6:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_payment_year, "pmt", null), 12000),
                        withDefault(InputField.number(R.string.f_rate_year, "r", "%"), 6),
                };
            case 7:
                return new InputField[]{
                        InputField.choice("mode", R.string.f_fing_mode,
                                new int[] {R.string.opt_fing_add, R.string.opt_fing_rem}, new double[] {0, 1}),
                        withDefault(InputField.number(R.string.f_fing_amount, "amount", null), 1000),
                        withDefault(InputField.number(R.string.f_fing_rate, "rate", "%"), 18),
                };
            case 8:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_fins_monthly, "monthly", null), 5000),
                        withDefault(InputField.number(R.string.f_fins_rate, "rate", "%"), 12),
                        withDefault(InputField.number(R.string.f_fins_years, "years", null), 10),
                };
            case 9:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_finf_amount, "amount", null), 1000),
                        withDefault(InputField.number(R.string.f_finf_rate, "rate", "%"), 6),
                        withDefault(InputField.number(R.string.f_finf_years, "years", null), 10),
                };
            case 10:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_principal, "p", null), 10000),
                        withDefault(InputField.number(R.string.f_rate_year, "r", "%"), 5),
                        withDefault(InputField.number(R.string.f_years, "t", null), 3),
                };
            case 11:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_finb_fixed, "fixed", null), 50000),
                        withDefault(InputField.number(R.string.f_finb_price, "price", null), 100),
                        withDefault(InputField.number(R.string.f_finb_var, "var", null), 60),
                };
            case 12:
                return new InputField[]{
                        InputField.choice("type", R.string.f_fsal_type,
                                new int[] {R.string.opt_fsal_hour, R.string.opt_fsal_month, R.string.opt_fsal_year}, new double[] {0, 1, 2}),
                        withDefault(InputField.number(R.string.f_pu_value, "val", null), 100),
                        withDefault(InputField.number(R.string.f_fsal_hours, "hours", null), 40),
                };
            case 13:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_fgo_target, "target", null), 1000000),
                        withDefault(InputField.number(R.string.f_fins_rate, "rate", "%"), 12),
                        withDefault(InputField.number(R.string.f_fins_years, "years", null), 10),
                };
            case 14:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_fmr_cost, "cost", null), 60),
                        withDefault(InputField.number(R.string.f_fmr_price, "price", null), 100),
                };
            case 15:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_fdb_rate, "rate", "%"), 8),
                };
            case 16:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_fdv_price, "price", null), 100),
                        withDefault(InputField.number(R.string.f_fdv_dps, "dps", null), 3),
                        withDefault(InputField.number(R.string.f_fdv_shares, "shares", null), 100),
                };
            case 17:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_fsd_price, "price", null), 1000),
                        withDefault(InputField.number(R.string.f_fsd_d1, "d1", "%"), 20),
                        withDefault(InputField.number(R.string.f_fsd_d2, "d2", "%"), 10),
                };
            case 18:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_principal, "p", null), 10000),
                        withDefault(InputField.number(R.string.f_rate_year, "r", "%"), 5),
                        withDefault(InputField.number(R.string.f_years, "t", null), 3),
                        InputField.choice("n", R.string.f_compounding,
                                new int[] {R.string.opt_yearly, R.string.opt_half_yearly, R.string.opt_quarterly, R.string.opt_monthly},
                                new double[] {1, 2, 4, 12}),
                };
            case 19:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_value_x, "x", null), 25),
                        withDefault(InputField.number(R.string.f_value_y, "y", null), 200),
                };
            case 20:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_original_price, "price", null), 1000),
                        withDefault(InputField.number(R.string.f_discount_pct, "off", "%"), 20),
                        withDefault(InputField.number(R.string.f_tax_pct, "tax", "%"), 0),
                };
            case 21:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_bill, "bill", null), 1200),
                        withDefault(InputField.number(R.string.f_tip_pct, "tip", "%"), 10),
                        withDefault(InputField.number(R.string.f_split, "people", null), 2),
                };
            case 22:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_amount_invested, "cost", null), 10000),
                        withDefault(InputField.number(R.string.f_amount_returned, "ret", null), 14000),
                        withDefault(InputField.number(R.string.f_years, "years", null), 3),
                };
            case 23:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_buy_price, "buy", null), 100),
                        withDefault(InputField.number(R.string.f_sell_price, "sell", null), 125),
                        withDefault(InputField.number(R.string.f_shares, "qty", null), 50),
                        withDefault(InputField.number(R.string.f_fees, "fees", null), 0),
                };
            case 24:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_current_age, "age", null), 30),
                        withDefault(InputField.number(R.string.f_retirement_age, "retire", null), 60),
                        withDefault(InputField.number(R.string.f_current_savings, "saved", null), 500000),
                        withDefault(InputField.number(R.string.f_monthly_saving, "monthly", null), 10000),
                        withDefault(InputField.number(R.string.f_rate_year, "r", "%"), 8),
                };

            case 25:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_pu_value, "val", null), 12000),
                        InputField.choice("unit", R.string.f_pu_unit,
                                new int[] {R.string.opt_hv_btuh, R.string.opt_au_kw, R.string.opt_hv_ton},
                                new double[] {0.29307107, 1000, 3516.8528}
                        ),
                };
            case 26:
                // The unit factors convert the entry to L/s, the base unit in computeResults. Example:
                // 400 CFM × 0.471947443 ≈ 188.78 L/s ≈ 679.6 m³/h. The m³/h factor is 1/3.6.
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_pu_value, "val", null), 400),
                        InputField.choice("unit", R.string.f_pu_unit,
                                new int[] {R.string.opt_hv_cfm, R.string.opt_hv_m3h, R.string.opt_hv_ls},
                                new double[] {0.471947443, 0.2777777777777778, 1.0}
                        ),
                };
            case 27:
                // The ft² factor converts to m², the unit the sizing rule in computeResults works in.
                // The sun factors scale only the area term.
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_hv_area, "area", null), 15),
                        InputField.choice("unit", R.string.f_pu_unit,
                                new int[] {R.string.opt_hv_m2, R.string.opt_hv_ft2},
                                new double[] {1.0, 0.09290304}
                        ),
                        InputField.choice("sun", R.string.f_hv_sun,
                                new int[] {R.string.opt_hv_shaded, R.string.opt_hv_avg, R.string.opt_hv_sunny},
                                new double[] {0.9, 1.0, 1.1}
                        ),
                        withDefault(InputField.number(R.string.f_hv_people, "people", null), 2),
                };

            case 28:
                return new InputField[]{
                        withDefault(InputField.number(R.string.f_hv_w, "w", "cm"), 30),
                        withDefault(InputField.number(R.string.f_hv_h, "h", "cm"), 20),
                        withDefault(InputField.number(R.string.f_hv_vel, "vel", "m/s"), 5),
                };

            default:
                return new InputField[]{
                        InputField.choice("karat", R.string.f_jw_karat, KaratValues.labels, KaratValues.values),
                };
        }
    }

    /**
     * Each case reads the keys its inputFields branch declared and adds rows in display order. A
     * case whose guard fails adds nothing, and the caller then receives an empty list. Case 19 and
     * the default case add rows with no presence check.
     */
    @Override
    public final ArrayList<ResultRow> computeResults(ProToolActivity activity, InputValues inputs) {
        ArrayList<ResultRow> rows = new ArrayList<>();

        switch (formulaIndex) {
            case 0: {
                // Energy consumption
                    if (inputs.allPresent("power", "hours")) {
                        // Power is scaled by the factor of the chosen unit option and multiplied
                        // by hours per day to give the daily figure labelled kWh.
                        double energy = inputs.number("power") * inputs.selectedValue("unit") * inputs.number("hours");
                        rows.add(new ResultRow(activity.getString(R.string.r_energy_day), NumberFormatter.format(energy, 3), "kWh"));
                        // 30.4375 is 365.25 / 12, an average month, so the month and year rows
                        // stay consistent. A daily 0.5 kWh gives about 15.22 kWh per month and
                        // 182.6 kWh per year.
                        rows.add(new ResultRow(activity.getString(R.string.r_energy_month), NumberFormatter.format(energy * 30.4375, 2), "kWh"));
                        rows.add(new ResultRow(activity.getString(R.string.r_energy_year), NumberFormatter.format(energy * 365.25, 1), "kWh"));
                        // Holds the same yearly energy as the row above, shown with no decimals
                        // and labelled in units instead of kWh.
                        rows.add(new ResultRow(activity.getString(R.string.r_energy_units_year), NumberFormatter.format(energy * 365.25, 0), activity.getString(R.string.u_units)));
                    }
                    break;
            }
            case 1: {
                // Tax added on
                    if (inputs.allPresent("amount") && !(inputs.number("rate") < 0)) {
                        // With amount 1000 and rate 18: tax 180, gross 1180, and 1000 / 1.18 =
                        // 847.46 as the base when 1000 already includes tax. A negative rate gives
                        // no rows.
                        double rate = inputs.number("rate") / 100;
                        rows.add(new ResultRow(activity.getString(R.string.r_tax_added), NumberFormatter.format(inputs.number("amount") * rate, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_with_tax), NumberFormatter.format(inputs.number("amount") * (1 + rate), 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_base_if_inclusive), NumberFormatter.format(inputs.number("amount") / (1 + rate), 2), null));
                    }
                    break;
            }
            case 2: {
                // Growth rate
                    if (inputs.allPresent("start") && inputs.allPresent("end") && inputs.allPresent("years")) {
                        // Compound annual growth is (end/start)^(1/years) − 1. For 10000 to 25000
                        // over 5 years, 2.5^0.2 ≈ 1.2011, so about 20.11 %, while total growth is
                        // 150 %.
                        double rate = (Math.pow(inputs.number("end") / inputs.number("start"), 1 / inputs.number("years")) - 1) * 100;
                        rows.add(new ResultRow(activity.getString(R.string.r_cagr), NumberFormatter.format(rate, 2), "%"));
                        double total = (inputs.number("end") / inputs.number("start") - 1) * 100;
                        rows.add(new ResultRow(activity.getString(R.string.r_total_growth), NumberFormatter.format(total, 2), "%"));
                    }
                    break;
            }
            case 3: {
                // Present value
                    if (inputs.allPresent("fv") && inputs.allPresent("t") && !(inputs.number("r") < 0)) {
                        // Discounts the future amount by (1 + r)^t. For 100000 at 7 % over 10
                        // years, 1.07^10 ≈ 1.96715, so PV ≈ 50834.93 and the discount row ≈
                        // 49165.07.
                        double pv = inputs.number("fv") / Math.pow(1 + inputs.number("r") / 100, inputs.number("t"));
                        rows.add(new ResultRow(activity.getString(R.string.r_present_value), NumberFormatter.format(pv, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_discount_total), NumberFormatter.format(inputs.number("fv") - pv, 2), null));
                    }
                    break;
            }
            case 4: {
                // Future value
                    if (inputs.allPresent("pv") && inputs.allPresent("t") && !(inputs.number("r") < 0)) {
                        // The inverse of case 3. 100000 at 7 % for 10 years grows to ≈ 196715.14,
                        // so growth ≈ 96715.14.
                        double fv = inputs.number("pv") * Math.pow(1 + inputs.number("r") / 100, inputs.number("t"));
                        rows.add(new ResultRow(activity.getString(R.string.r_future_value), NumberFormatter.format(fv, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_growth), NumberFormatter.format(fv - inputs.number("pv"), 2), null));
                    }
                    break;
            }
            case 5: {
                // Annuity
                    if (inputs.allPresent("pmt") && inputs.allPresent("t") && !(inputs.number("r") < 0)) {
                        double i = inputs.number("r") / 100;
                        double n = inputs.number("t");
                        // Ordinary-annuity formulas with payments at the end of each year. The i
                        // == 0 branch avoids 0/0 and makes both values pmt × n. For 50000 at 6 %
                        // over 15 years, 1.06^15 ≈ 2.39656, so FV ≈ 1163798 and PV ≈ 485612.
                        double fv = i == 0 ? inputs.number("pmt") * n : inputs.number("pmt") * (Math.pow(1 + i, n) - 1) / i;
                        double pv = i == 0 ? inputs.number("pmt") * n : inputs.number("pmt") * (1 - Math.pow(1 + i, -n)) / i;
                        rows.add(new ResultRow(activity.getString(R.string.r_future_value), NumberFormatter.format(fv, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_present_value), NumberFormatter.format(pv, 2), null));
                    }
                    break;
            }
            case 6: {
                // Perpetuity
                    if (inputs.allPresent("pmt") && inputs.allPresent("r")) {
                        // Perpetuity value is the payment divided by the rate. 12000 at 6 % gives
                        // 200000.
                        double pv = inputs.number("pmt") / (inputs.number("r") / 100);
                        rows.add(new ResultRow(activity.getString(R.string.r_present_value), NumberFormatter.format(pv, 2), null));
                    }
                    break;
            }
            case 7: {
                // Add/remove tax

                    if (inputs.allPresent("amount") && inputs.allPresent("rate") && !(inputs.number("rate") < 0)) {
                        double base, tax, total;
                        // The option values are 0 (add) and 1 (remove). Any value other than 0
                        // takes the remove branch.
                        if (inputs.selectedValue("mode") == 0) {
                            // Tax add
                            base = inputs.number("amount");
                            tax = base * inputs.number("rate") / 100;
                            total = base + tax;
                        } else {
                            // Tax rem.
                            total = inputs.number("amount");
                            // Backs tax out of a gross amount. 1000 at 18 % gives base 847.46 and
                            // tax 152.54, while the add branch gives 1000, 180 and 1180.
                            base = total / (1 + inputs.number("rate") / 100);
                            tax = total - base;
                        }
                        rows.add(new ResultRow(activity.getString(R.string.r_fing_net), NumberFormatter.format(base, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fing_tax), NumberFormatter.format(tax, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fing_gross), NumberFormatter.format(total, 2), ""));
                    }
                    break;
            }
            case 8: {
                // SIP returns
                    if (inputs.allPresent("monthly", "rate", "years")) {
                        double i = inputs.number("rate") / 100 / 12; // monthly rate
                        double n = inputs.number("years") * 12;      // total months

                        // FV of annuity due — payment at start of each month
                        double fv = i == 0 ? inputs.number("monthly") * n
                                : (Math.pow(1 + i, n) - 1) / i * inputs.number("monthly") * (1 + i);

                        // With the defaults (5000 a month, 12 %, 10 years): i = 0.01, n = 120, and
                        // 1.01^120 ≈ 3.30039, so FV ≈ 230.039 × 5000 × 1.01 ≈ 1161695, invested
                        // 600000, gain ≈ 561695.
                        double invested = inputs.number("monthly") * n;
                        rows.add(new ResultRow(activity.getString(R.string.r_fins_fv), NumberFormatter.format(fv, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fins_invested), NumberFormatter.format(invested, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fins_gain), NumberFormatter.format(fv - invested, 2), ""));
                    }
                    break;
            }
            case 9: {
                // Inflation impact

                    if (inputs.allPresent("amount", "rate", "years")) {
                        // One growth factor serves both rows: the amount times the factor is the
                        // future price, and the amount divided by it is today's money in future
                        // terms. 1000 at 6 % for 10 years gives factor ≈ 1.79085, so 1790.85 and
                        // 558.39.
                        double factor = Math.pow(1 + inputs.number("rate") / 100, inputs.number("years"));
                        rows.add(new ResultRow(activity.getString(R.string.r_finf_future), NumberFormatter.format(inputs.number("amount") * factor, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_finf_power), NumberFormatter.format(inputs.number("amount") / factor, 2), ""));
                    }
                    break;
            }
            case 10: {
                // Simple interest
                    if (inputs.allPresent("p") && inputs.allPresent("r") && inputs.allPresent("t")) {
                        // The rate is a percentage, hence / 100. 10000 at 5 % for 3 years gives
                        // 1500 interest and 11500 in total.
                        double si = inputs.number("p") * inputs.number("r") * inputs.number("t") / 100;
                        rows.add(new ResultRow(activity.getString(R.string.r_interest), NumberFormatter.format(si, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_total_amount), NumberFormatter.format(inputs.number("p") + si, 2), null));
                    }
                    break;
            }
            case 11: {
                // Break-even units
                    if (inputs.allPresent("fixed", "price") && inputs.allPresent("var") && !(inputs.number("var") < 0) && !(inputs.number("price") <= inputs.number("var"))) {
                        // The guard requires price > var, so the margin is always positive and the
                        // division below can neither divide by zero nor go negative.
                        double margin = inputs.number("price") - inputs.number("var");
                        double units = inputs.number("fixed") / margin;
                        // The units row rounds up, because a fractional unit cannot be sold.
                        // Revenue below uses the unrounded count. Fixed 50000 with margin 30 gives
                        // 1666.67, shown as 1667.
                        rows.add(new ResultRow(activity.getString(R.string.r_finb_units), NumberFormatter.format(Math.ceil(units), 0), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_finb_revenue), NumberFormatter.format(units * inputs.number("price"), 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_finb_margin), NumberFormatter.format(margin, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_finb_marginpct), NumberFormatter.format(margin / inputs.number("price") * 100, 1), "%"));
                    }
                    break;
            }
            case 12: {
                // Hourly salary
                    if (inputs.allPresent("val", "hours")) {
                        // The type option maps to 0 (hourly, times hours per week times 52), 1
                        // (monthly, times 12) and 2 (yearly, as entered). Hourly 100 at 40 hours
                        // gives 208000 a year.
                        double annual = inputs.selectedValue("type") == 0 ? inputs.number("val") * inputs.number("hours") * 52
                                        : (inputs.selectedValue("type") == 1 ? inputs.number("val") * 12
                                                : inputs.number("val"));
                        double weekly = annual / 52;
                        // Hourly pay always comes from the hours field, even for monthly or yearly
                        // input. 208000 / 52 = 4000 a week, and 4000 / 40 = 100 an hour.
                        double hourly = weekly / inputs.number("hours");
                        rows.add(new ResultRow(activity.getString(R.string.r_fsal_hour), NumberFormatter.format(hourly, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fsal_week), NumberFormatter.format(weekly, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fsal_month), NumberFormatter.format(annual / 12, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fsal_year), NumberFormatter.format(annual, 2), ""));
                    }
                    break;
            }
            case 13: {
                // Goal SIP
                    if (inputs.allPresent("target", "rate", "years")) {
                        double i = inputs.number("rate") / 100 / 12;
                        double n = inputs.number("years") * 12;
                        // The same annuity-due factor as case 8, solved for the payment. For
                        // 1000000 at 12 % over 10 years the factor ≈ 232.339, so ≈ 4304.06 a
                        // month, ≈ 516487 invested and ≈ 483513 gain.
                        double factor = i == 0 ? n : ((Math.pow(1 + i, n) - 1) / i * (1 + i));
                        double perMonth = inputs.number("target") / factor;
                        rows.add(new ResultRow(activity.getString(R.string.r_fgo_monthly), NumberFormatter.format(perMonth, 2), ""));
                        double invested = perMonth * n;
                        rows.add(new ResultRow(activity.getString(R.string.r_fins_invested), NumberFormatter.format(invested, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fins_gain), NumberFormatter.format(inputs.number("target") - invested, 2), ""));
                    }
                    break;
            }
            case 14: {
                // Margin/markup
                    if (inputs.allPresent("cost", "price")) {
                        // Margin divides profit by price and markup divides it by cost. Cost 60
                        // and price 100 give profit 40, margin 40 % and markup 66.67 %.
                        double profit = inputs.number("price") - inputs.number("cost");
                        rows.add(new ResultRow(activity.getString(R.string.r_fmr_profit), NumberFormatter.format(profit, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fmr_margin), NumberFormatter.format(profit / inputs.number("price") * 100, 2), "%"));
                        rows.add(new ResultRow(activity.getString(R.string.r_fmr_markup), NumberFormatter.format(profit / inputs.number("cost") * 100, 2), "%"));
                    }
                    break;
            }
            case 15: {
                // Doubling time

                    if (inputs.allPresent("rate")) {
                        // Computed once and shared by the exact doubling and tripling rows. At 8
                        // %: rule of 72 gives 9.00, ln 2 / ln 1.08 ≈ 9.01, and ln 3 / ln 1.08 ≈
                        // 14.27 years.
                        double ln1r = Math.log(1 + inputs.number("rate") / 100);
                        rows.add(new ResultRow(activity.getString(R.string.r_fdb_rule72), NumberFormatter.format(72 / inputs.number("rate"), 2), activity.getString(R.string.u_years)));
                        rows.add(new ResultRow(activity.getString(R.string.r_fdb_exact), NumberFormatter.format(Math.log(2) / ln1r, 2), activity.getString(R.string.u_years)));
                        rows.add(new ResultRow(activity.getString(R.string.r_fdb_triple), NumberFormatter.format(Math.log(3) / ln1r, 2), activity.getString(R.string.u_years)));
                    }
                    break;
            }
            case 16: {
                // Dividend

                    if (inputs.allPresent("price", "dps", "shares")) {
                        double annual = inputs.number("dps") * inputs.number("shares");
                        // Yield uses the price only. Annual income uses dividend per share times
                        // shares held. Price 100, dps 3 and 100 shares give 3 %, 300 a year and 25
                        // a month.
                        rows.add(new ResultRow(activity.getString(R.string.r_fdv_yield), NumberFormatter.format(inputs.number("dps") / inputs.number("price") * 100, 2), "%"));
                        rows.add(new ResultRow(activity.getString(R.string.r_fdv_annual), NumberFormatter.format(annual, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fdv_monthly), NumberFormatter.format(annual / 12, 2), ""));
                    }
                    break;
            }
            case 17: {
                // Successive discounts

                    if (inputs.allPresent("price", "d1")) {
                        // The first discount is capped at 100 but not floored. The second is
                        // optional because it is not in the presence check: a NaN reading counts
                        // as 0, and other values are clamped to 0–100.
                        double d1 = Math.min(inputs.number("d1"), 100);
                        double d2 = Double.isNaN(inputs.number("d2")) ? 0 : Math.min(Math.max(0, inputs.number("d2")), 100);
                        // Discounts compound rather than add. 1000 with 20 % then 10 % gives 1000
                        // × 0.8 × 0.9 = 720, an effective 28 % off and 280 saved.
                        double result = inputs.number("price") * (1 - d1 / 100) * (1 - d2 / 100);
                        rows.add(new ResultRow(activity.getString(R.string.r_fsd_final), NumberFormatter.format(result, 2), ""));
                        rows.add(new ResultRow(activity.getString(R.string.r_fsd_eff), NumberFormatter.format((1 - result / inputs.number("price")) * 100, 2), "%"));
                        rows.add(new ResultRow(activity.getString(R.string.r_fsd_saved), NumberFormatter.format(inputs.number("price") - result, 2), ""));
                    }
                    break;
            }
            case 18: {
                // CI
                    if (inputs.allPresent("p") && inputs.allPresent("r") && inputs.allPresent("t")) {
                        double n = inputs.selectedValue("n");
                        // n is the compounding count per year taken from the choice (1, 2, 4 or
                        // 12). 10000 at 5 % for 3 years gives 11576.25 yearly and ≈ 11614.72
                        // monthly, so interest ≈ 1614.72.
                        double amount = inputs.number("p") * Math.pow(1 + inputs.number("r") / (n * 100), inputs.number("t") * n);
                        rows.add(new ResultRow(activity.getString(R.string.r_total_amount), NumberFormatter.format(amount, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_interest), NumberFormatter.format(amount - inputs.number("p"), 2), null));
                    }
                    break;
            }
            case 19: {
                // Percentage
                    double x = inputs.number("x");
                    double y = inputs.number("y");
                    // The first row's label is built from x and y themselves. With x 25 and y 200:
                    // 25 % of 200 = 50, 25 is 12.5 % of 200, and 25 to 200 is a 700 % change.
                    rows.add(new ResultRow(activity.getString(R.string.r_x_pct_of_y, NumberFormatter.format(x, 2), NumberFormatter.format(y, 2)), NumberFormatter.format(x / 100 * y, 2), null));
                    // Each ratio row appears only when its divisor is non-zero, so zero input
                    // drops that row instead of showing a division result.
                    if (y != 0) {
                        rows.add(new ResultRow(activity.getString(R.string.r_x_is_what_pct, NumberFormatter.format(x, 2), NumberFormatter.format(y, 2)), NumberFormatter.format(x / y * 100, 2), "%"));
                    }
                    if (x != 0) {
                        // Dividing by |x| keeps the sign tied to the direction of change even when
                        // x is negative: −50 to −25 reads as +50 %.
                        rows.add(new ResultRow(activity.getString(R.string.r_change_x_to_y), NumberFormatter.format((y - x) / Math.abs(x) * 100, 2), "%"));
                    }
                    break;
            }
            case 20: {
                // Price after Discounts

                    if (inputs.allPresent("price")) {
                        double base = inputs.number("price");
                        // Tax is applied after the discount. 1000 with 20 % off and 18 % tax costs
                        // 944, and the saving row ignores tax, so it shows 200.
                        double after = base * (1 - inputs.number("off") / 100);
                        double total = after * (1 + inputs.number("tax") / 100);
                        rows.add(new ResultRow(activity.getString(R.string.r_you_pay), NumberFormatter.format(total, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_you_save), NumberFormatter.format(inputs.number("price") - after, 2), null));
                    }
                    break;
            }
            case 21: {
                // Split bill

                    if (inputs.allPresent("bill")) {
                        double bill = inputs.number("bill");
                        // The tip is a percentage of the bill alone. 1200 with 10 % gives tip 120,
                        // total 1320, and 660 each for 2 people.
                        double tip = bill * inputs.number("tip") / 100;
                        double total = inputs.number("bill") + tip;
                        rows.add(new ResultRow(activity.getString(R.string.r_tip_amount), NumberFormatter.format(tip, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_total_amount), NumberFormatter.format(total, 2), null));
                        // The per-person row needs at least one person, and fractional counts are
                        // floored, so 2.7 people divide by 2.
                        if (inputs.number("people") >= 1)
                            rows.add(new ResultRow(activity.getString(R.string.r_per_person), NumberFormatter.format(total / Math.floor(inputs.number("people")), 2), null));
                    }
                    break;
            }
            case 22: {
                // ROI
                    if (inputs.allPresent("cost")) {
                        // Invested 10000 and returned 14000 give gain 4000 and ROI 40 %.
                        double gain = inputs.number("ret") - inputs.number("cost");
                        rows.add(new ResultRow(activity.getString(R.string.r_gain), NumberFormatter.format(gain, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_roi), NumberFormatter.format(gain / inputs.number("cost") * 100, 2), "%"));
                        // The annualised row needs years and a positive return.
                        // (14000/10000)^(1/3) − 1 ≈ 11.87 % a year for the defaults.
                        if (inputs.allPresent("years") && inputs.number("ret") > 0) {
                            double annual = (Math.pow(inputs.number("ret") / inputs.number("cost"), 1 / inputs.number("years")) - 1) * 100;
                            rows.add(new ResultRow(activity.getString(R.string.r_annualised), NumberFormatter.format(annual, 2), "%"));
                        }
                    }
                    break;
            }
            case 23: {
                // Trading P&L
                    if (inputs.allPresent("buy") && inputs.allPresent("qty")) {
                        double cost = inputs.number("buy") * inputs.number("qty");
                        // Fees come off the trading gain. ROI is measured against buy cost only.
                        // Buy 100, sell 125, qty 50, no fees: cost 5000, gain 1250, ROI 25 %,
                        // total 6250.
                        double gain = (inputs.number("sell") - inputs.number("buy")) * inputs.number("qty") - inputs.number("fees");
                        rows.add(new ResultRow(activity.getString(R.string.r_gain), NumberFormatter.format(gain, 2), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_roi), NumberFormatter.format(gain / cost * 100, 2), "%"));
                        rows.add(new ResultRow(activity.getString(R.string.r_total_amount), NumberFormatter.format(cost + gain, 2), null));
                    }
                    break;
            }
            case 24: {
                // Retirement
                    double years = inputs.number("retire") - inputs.number("age");
                    // Years to retirement come from the two ages, and zero or negative years give
                    // no rows. The r guard only stops negative rates.
                    if (!(years <= 0) && !(inputs.number("r") < 0)) {
                        double n = years * 12;
                        double i = inputs.number("r") / 100 / 12;
                        double fvLumpSum = inputs.number("saved") * Math.pow(1 + i, n);
                        // Monthly saving is treated as an ordinary annuity here, unlike the
                        // annuity-due factor in cases 8 and 13. With the defaults (30 years, 8 %,
                        // 500000 saved, 10000 a month), the lump sum grows to ≈ 5.47 million and
                        // the SIP to ≈ 14.90 million.
                        double fvSIP = i == 0 ? inputs.number("monthly") * n
                                : inputs.number("monthly") * (Math.pow(1 + i, n) - 1) / i;
                        double total = fvLumpSum + fvSIP;
                        // The total includes the starting savings, so growth is the gain on both
                        // parts. For the defaults that is 4100000 invested against a corpus of ≈
                        // 20.37 million.
                        double invested = inputs.number("saved") + inputs.number("monthly") * n;
                        rows.add(new ResultRow(activity.getString(R.string.r_corpus), NumberFormatter.format(total, 0), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_total_invested), NumberFormatter.format(invested, 0), null));
                        rows.add(new ResultRow(activity.getString(R.string.r_growth), NumberFormatter.format(total - invested, 0), null));
                    }
                    break;
            }
            case 25: {
                // AC Cooling
                    if (inputs.allPresent("val")) {
                        // Converts the entry to watts through the option factor. The three
                        // divisors below repeat those factors, so each unit maps back exactly:
                        // 12000 BTU/h ≈ 3516.85 W, shown as 12000 BTU/h, 3.52 kW and 1.00 TR.
                        double watts = inputs.number("val") * inputs.selectedValue("unit");
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_btuh), NumberFormatter.format(watts / 0.29307107, 0), "BTU/h"));
                        rows.add(new ResultRow(activity.getString(R.string.r_au_kw), NumberFormatter.format(watts / 1000, 2), "kW"));
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_ton), NumberFormatter.format(watts / 3516.8528, 2), "TR"));
                    }
                    break;
            }
            case 26: {
                // Air Flow
                    if (inputs.allPresent("val")) {
                        double cms = inputs.number("val") * inputs.selectedValue("unit");
                        // The variable holds litres per second despite its name. The CFM divisor
                        // matches the CFM option factor, and × 3.6 reverses the m³/h factor.
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_cfm), NumberFormatter.format(cms / 0.471947443, 1), "CFM"));
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_m3h), NumberFormatter.format(cms * 3.6, 1), "m³/h"));
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_ls), NumberFormatter.format(cms, 1), "L/s"));
                    }
                    break;
            }
            case 27: {
                // AC Size
                    if (inputs.allPresent("area")) {
                        double m2 = inputs.number("area") * inputs.selectedValue("unit");
                        // People are clamped to at least 1, and a NaN reading counts as 1, because
                        // the first person is already covered by the area term.
                        double people = Double.isNaN(inputs.number("people")) ? 1 : Math.max(1, inputs.number("people"));
                        // Each extra person adds 600 BTU/h, and each m² adds 600 BTU/h times the
                        // sun factor. The defaults (15 m², average sun, 2 people) give 600 + 9000
                        // = 9600 BTU/h, ≈ 2.81 kW and 0.80 TR.
                        double btu = (people - 1) * 600 + inputs.selectedValue("sun") * (m2 * 600);
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_btu_req), NumberFormatter.format(btu, 0), "BTU/h"));
                        rows.add(new ResultRow(activity.getString(R.string.r_au_kw), NumberFormatter.format(0.29307107 * btu / 1000, 2), "kW"));
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_ton), NumberFormatter.format(btu / 12000, 2), "TR"));
                    }
                    break;
            }
            case 28: {
                // Duct Air Flow
                    if (inputs.allPresent("w", "h", "vel")) {
                        // Centimetre sides are multiplied and divided by 10000 to give m².
                        // Velocity in m/s times m² is m³/s, and × 1000 gives L/s. 30 × 20 cm at 5
                        // m/s gives 0.06 m², 300 L/s, ≈ 635.7 CFM and 1080 m³/h.
                        double area = inputs.number("w") * inputs.number("h") / 10000;  // m2
                        double cms = inputs.number("vel") * area * 1000;                  // L/s
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_cfm), NumberFormatter.format(cms / 0.471947443, 1), "CFM"));
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_m3h), NumberFormatter.format(cms * 3.6, 1), "m³/h"));
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_ls), NumberFormatter.format(cms, 1), "L/s"));
                        // Unlike the other rows, the duct area is shown in cm², straight from the
                        // raw width and height.
                        rows.add(new ResultRow(activity.getString(R.string.r_hv_duct_area), NumberFormatter.format(inputs.number("w") * inputs.number("h"), 0), "cm²"));
                    }
                    break;
            }
            default:
                {
                    // Purity is the selected karat value over 24. A value of 18 gives 75.00 %,
                    // fineness 750 ‰ and 7.500 g of pure metal per 10 g.
                    double purity = inputs.selectedValue("karat") / 24;
                    rows.add(new ResultRow(activity.getString(R.string.r_jw_purity), NumberFormatter.format(purity * 100, 2), "%"));
                    rows.add(new ResultRow(activity.getString(R.string.r_jw_fineness), NumberFormatter.format(purity * 1000, 0), "‰"));
                    rows.add(new ResultRow(activity.getString(R.string.r_jw_pure10), NumberFormatter.format(purity * 10, 3), "g"));
                    break;
            }
        }

        return rows;
    }
}
