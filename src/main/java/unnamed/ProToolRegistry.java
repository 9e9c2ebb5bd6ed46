/*
 * Builds two indexes of the pro tool objects once, in the static initializer: a list per category
 * number, and a map from each tool's key to the tool. add puts every tool into both, so a tool can
 * be reached by category for list screens and by key for ProToolActivity. Registration order is
 * the order category returns. The static block completes before find or category runs, so neither
 * sees a partly filled registry.
 */
package unnamed;

import com.torlarex.unitconverter.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pro tools by id (ProToolActivity's extra pro_tool_id) and by category (ProCategoryActivity).
 * Categories 0 to 11 are the pro categories of the home's pro tab, in the order of
 * R.array.pro_category_names and AppUtils.proIconIds; 12 to 14 hold the tools that the maths,
 * finance and tools tabs open one by one.
 */
public final class ProToolRegistry {

    /**
     * Each constant is an index into categories, given to add and to category. Values 0 to 11
     * follow the pro tab's order, so renumbering one changes which list a tab row shows.
     */
    public static final int CONSTRUCTION = 0;
    public static final int PHOTOGRAPHY = 1;
    public static final int PLUMBING = 2;
    public static final int ELECTRICAL = 3;
    public static final int MEDICAL = 4;
    public static final int AUTOMOTIVE = 5;
    public static final int AVIATION = 6;
    public static final int MARINE = 7;
    public static final int HVAC = 8;
    public static final int AGRICULTURE = 9;
    public static final int JEWELLERY = 10;
    public static final int LOGISTICS = 11;
    public static final int MATHS = 12;
    public static final int FINANCE = 13;
    public static final int TOOLS = 14;

    /**
     * The outer index is the category number. add pads this list with empty lists, so an index
     * becomes valid once any tool at or above it is added.
     */
    private static final ArrayList<ArrayList<CalculatorBase>> categories = new ArrayList<>();
    /**
     * Keys are meant to be unique: a repeated key would replace the earlier tool here, while both
     * would stay in their category lists.
     */
    private static final HashMap<String, CalculatorBase> byKey = new HashMap<>();

    private ProToolRegistry() {
    }

    private static void add(int category, CalculatorBase tool) {
        // Pads with empty lists up to the category. For example, a first add to category 3 on an
        // empty registry creates lists 0 to 3.
        while (categories.size() <= category) {
            categories.add(new ArrayList<>());
        }
        categories.get(category).add(tool);
        // The same object goes into the list and the map, so find and category hand out the same
        // instance.
        byKey.put(tool.key, tool);
    }

    /** The tool of that id; null for an unknown id. */
    public static CalculatorBase find(String key) {
        // This is a plain map lookup: unknown keys and null give null, so callers must handle a
        // missing tool.
        return byKey.get(key);
    }

    /** The tools of a category in list order; none for an unknown category. */
    public static CalculatorBase[] category(int category) {
        // Bounds are checked first, so a negative or too-large index such as 15 gives an empty
        // array rather than an exception. A valid index gives a new array on each call, so a
        // caller changing it leaves the registry lists as they are.
        return category >= 0 && category < categories.size()
                ? categories.get(category).toArray(new CalculatorBase[0]) : new CalculatorBase[0];
    }

    static {
        // Construction holds ten tools. Each is given a name, a description, a number passed to
        // its constructor, and its key.
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_slope, R.string.tool_slope_desc, 13, "slope"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_floor_load, R.string.tool_floor_load_desc, 14, "floor_load"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_rebar, R.string.tool_rebar_desc, 15, "rebar"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_concrete_mix, R.string.tool_concrete_mix_desc, 16, "concrete_mix"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_plastering, R.string.tool_plastering_desc, 17, "plastering"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_r_value, R.string.tool_r_value_desc, 18, "r_value"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_lumber, R.string.tool_lumber_desc, 19, "lumber"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_concrete_volume, R.string.tool_concrete_volume_desc, 20, "concrete_volume"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_paint_coverage, R.string.tool_paint_coverage_desc, 21, "paint_coverage"));
        add(CONSTRUCTION, new UnitCalculator(R.string.tool_brick_count, R.string.tool_brick_count_desc, 22, "brick_count"));

        // Photography, electrical, medical, automotive, aviation and marine tools are shared
        // instances built in other classes and registered as they are. Their keys come from those
        // objects.
        add(PHOTOGRAPHY, ToolUtils.DEPTH_OF_FIELD_TOOL);
        add(PHOTOGRAPHY, ToolUtils.HYPERFOCAL_TOOL);
        add(PHOTOGRAPHY, ToolUtils.FIELD_OF_VIEW_TOOL);
        add(PHOTOGRAPHY, ToolUtils.EXPOSURE_VALUE_TOOL);
        add(PHOTOGRAPHY, ToolUtils.SHUTTER_SPEED_TOOL);

        // Plumbing's five tools are CalcPanel instances. The same class also holds several maths
        // and tools entries, each told apart by key.
        add(PLUMBING, new CalcPanel(R.string.tool_pipe_flow, R.string.tool_pipe_flow_desc, 23, "pipe_flow"));
        add(PLUMBING, new CalcPanel(R.string.tool_water_pressure, R.string.tool_water_pressure_desc, 24, "water_pressure"));
        add(PLUMBING, new CalcPanel(R.string.tool_pipe_volume, R.string.tool_pipe_volume_desc, 25, "pipe_volume"));
        add(PLUMBING, new CalcPanel(R.string.tool_water_tank, R.string.tool_water_tank_desc, 26, "water_tank"));
        add(PLUMBING, new CalcPanel(R.string.tool_drainage, R.string.tool_drainage_desc, 27, "drainage"));

        add(ELECTRICAL, ToolUtils.OHMS_LAW_TOOL);
        add(ELECTRICAL, ToolUtils.AMPS_TOOL);
        add(ELECTRICAL, ToolUtils.VOLTS_TOOL);
        add(ELECTRICAL, ToolUtils.WATTS_TOOL);
        add(ELECTRICAL, ToolUtils.KVA_TOOL);
        add(ELECTRICAL, ToolUtils.ENERGY_COST_TOOL);

        add(MEDICAL, AppUtils3.dosageTool);
        add(MEDICAL, AppUtils3.ivDripTool);
        add(MEDICAL, AppUtils3.mapTool);
        add(MEDICAL, AppUtils3.creatinineClearanceTool);
        add(MEDICAL, AppUtils3.labResultTool);

        add(AUTOMOTIVE, CompatHelper.AU_TORQUE_TOOL);
        add(AUTOMOTIVE, CompatHelper.AU_POWER_TOOL);
        add(AUTOMOTIVE, CompatHelper.AU_TYRE_TOOL);
        add(AUTOMOTIVE, CompatHelper.AU_FUEL_TOOL);
        add(AUTOMOTIVE, CompatHelper.AU_DISP_TOOL);

        add(AVIATION, AdsUtil.speedTool);
        add(AVIATION, AdsUtil.altitudeTool);
        add(AVIATION, AdsUtil.climbTool);
        add(AVIATION, AdsUtil.fuelTool);

        add(MARINE, AppUtils.maDistTool);
        add(MARINE, AppUtils.maSpeedTool);
        add(MARINE, AppUtils.maDepthTool);
        add(MARINE, AppUtils.maRodeTool);

        // HVAC and the later groups mix classes. FormulaCalculator, UnitCalculator and
        // ProToolModel each take the same name, description, number and key arguments.
        add(HVAC, new FormulaCalculator(R.string.tool_hv_cool, R.string.tool_hv_cool_desc, 25, "hv_cool"));
        add(HVAC, new FormulaCalculator(R.string.tool_hv_air, R.string.tool_hv_air_desc, 26, "hv_air"));
        add(HVAC, new FormulaCalculator(R.string.tool_hv_size, R.string.tool_hv_size_desc, 27, "hv_size"));
        add(HVAC, new FormulaCalculator(R.string.tool_hv_duct, R.string.tool_hv_duct_desc, 28, "hv_duct"));

        // Agriculture's four tools are UnitCalculator instances, the class also used for
        // construction and the electricity bill tool.
        add(AGRICULTURE, new UnitCalculator(R.string.tool_ag_area, R.string.tool_ag_area_desc, 0, "ag_area"));
        add(AGRICULTURE, new UnitCalculator(R.string.tool_ag_rate, R.string.tool_ag_rate_desc, 1, "ag_rate"));
        add(AGRICULTURE, new UnitCalculator(R.string.tool_ag_input, R.string.tool_ag_input_desc, 2, "ag_input"));
        add(AGRICULTURE, new UnitCalculator(R.string.tool_ag_yield, R.string.tool_ag_yield_desc, 3, "ag_yield"));

        // Jewellery and logistics use ProToolModel, except jw_purity, which is a
        // FormulaCalculator. A category may hold any tool that add accepts as a CalculatorBase.
        add(JEWELLERY, new ProToolModel(R.string.tool_jw_weight, R.string.tool_jw_weight_desc, 0, "jw_weight"));
        add(JEWELLERY, new ProToolModel(R.string.tool_jw_gem, R.string.tool_jw_gem_desc, 1, "jw_gem"));
        add(JEWELLERY, new ProToolModel(R.string.tool_jw_value, R.string.tool_jw_value_desc, 2, "jw_value"));
        add(JEWELLERY, new FormulaCalculator(R.string.tool_jw_purity, R.string.tool_jw_purity_desc, 29, "jw_purity"));

        add(LOGISTICS, new ProToolModel(R.string.tool_lg_cbm, R.string.tool_lg_cbm_desc, 3, "lg_cbm"));
        add(LOGISTICS, new ProToolModel(R.string.tool_lg_vol, R.string.tool_lg_vol_desc, 4, "lg_vol"));
        add(LOGISTICS, new ProToolModel(R.string.tool_lg_cont, R.string.tool_lg_cont_desc, 5, "lg_cont"));
        add(LOGISTICS, new ProToolModel(R.string.tool_lg_wm, R.string.tool_lg_wm_desc, 6, "lg_wm"));

        // The maths category holds all 30 ids listed in the maths row of
        // PreferenceUtils.TAB_SCREENS, but in a different order. The tab's order decides which
        // tile opens which tool, while this order only decides what category(MATHS) returns.
        add(MATHS, new CalcPanel(R.string.tool_mpo, R.string.tool_mpo_desc, 0, "mpo"));
        add(MATHS, new CalcPanel(R.string.tool_mlg, R.string.tool_mlg_desc, 1, "mlg"));
        add(MATHS, new CalcPanel(R.string.tool_math_base_pro, R.string.tool_math_base_pro_desc, 2, "math_base_pro"));
        add(MATHS, new CalcPanel(R.string.tool_msc, R.string.tool_msc_desc, 3, "msc"));
        add(MATHS, new CalcPanel(R.string.tool_math_bases, R.string.tool_math_bases_desc, 4, "math_bases"));
        add(MATHS, new CalcPanel(R.string.tool_math_gcd_lcm, R.string.tool_math_gcd_lcm_desc, 5, "math_gcd_lcm"));
        add(MATHS, new CalcPanel(R.string.tool_math_prime, R.string.tool_math_prime_desc, 6, "math_prime"));
        add(MATHS, new CalcPanel(R.string.tool_math_perm, R.string.tool_math_perm_desc, 7, "math_perm"));
        add(MATHS, new CalcPanel(R.string.tool_math_random, R.string.tool_math_random_desc, 8, "math_random"));
        add(MATHS, new CalcPanel(R.string.tool_math_linear, R.string.tool_math_linear_desc, 9, "math_linear"));
        add(MATHS, new CalcPanel(R.string.tool_math_quadratic, R.string.tool_math_quadratic_desc, 10, "math_quadratic"));
        add(MATHS, new ProToolModel(R.string.tool_math_cubic, R.string.tool_math_cubic_desc, 11, "math_cubic"));
        add(MATHS, new ProToolModel(R.string.tool_math_expr, R.string.tool_math_expr_desc, 12, "math_expr"));
        add(MATHS, new ProToolModel(R.string.tool_math_ratio, R.string.tool_math_ratio_desc, 13, "math_ratio"));
        add(MATHS, new ProToolModel(R.string.tool_math_proportion, R.string.tool_math_proportion_desc, 14, "math_proportion"));
        add(MATHS, new ProToolModel(R.string.tool_math_area, R.string.tool_math_area_desc, 15, "math_area"));
        add(MATHS, new ProToolModel(R.string.tool_math_perimeter, R.string.tool_math_perimeter_desc, 16, "math_perimeter"));
        add(MATHS, new ProToolModel(R.string.tool_math_volume, R.string.tool_math_volume_desc, 17, "math_volume"));
        add(MATHS, new ProToolModel(R.string.tool_math_surface, R.string.tool_math_surface_desc, 18, "math_surface"));
        add(MATHS, new ProToolModel(R.string.tool_math_dec_frac, R.string.tool_math_dec_frac_desc, 19, "math_dec_frac"));
        add(MATHS, new ProToolModel(R.string.tool_math_roman, R.string.tool_math_roman_desc, 20, "math_roman"));
        add(MATHS, new ProToolModel(R.string.tool_math_number_base, R.string.tool_math_number_base_desc, 21, "math_number_base"));
        add(MATHS, new ProToolModel(R.string.tool_math_words, R.string.tool_math_words_desc, 22, "math_words"));
        add(MATHS, new ProToolModel(R.string.tool_math_series, R.string.tool_math_series_desc, 23, "math_series"));
        add(MATHS, new ProToolModel(R.string.tool_math_stats, R.string.tool_math_stats_desc, 24, "math_stats"));
        add(MATHS, new ProToolModel(R.string.tool_mpc, R.string.tool_mpc_desc, 25, "mpc"));
        add(MATHS, new ProToolModel(R.string.tool_mtr, R.string.tool_mtr_desc, 26, "mtr"));
        add(MATHS, new ProToolModel(R.string.tool_mln, R.string.tool_mln_desc, 27, "mln"));
        add(MATHS, new ProToolModel(R.string.tool_mfr, R.string.tool_mfr_desc, 28, "mfr"));
        add(MATHS, new ProToolModel(R.string.tool_mpa, R.string.tool_mpa_desc, 29, "mpa"));

        // Every string of the finance row of TAB_SCREENS, 24 in all, is registered here. That
        // row's class entries open their own screens and are not in this list.
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_tax, R.string.tool_fin_tax_desc, 1, "fin_tax"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_cagr, R.string.tool_fin_cagr_desc, 2, "fin_cagr"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_pv, R.string.tool_fin_pv_desc, 3, "fin_pv"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_fv, R.string.tool_fin_fv_desc, 4, "fin_fv"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_annuity, R.string.tool_fin_annuity_desc, 5, "fin_annuity"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_perpetuity, R.string.tool_fin_perpetuity_desc, 6, "fin_perpetuity"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fing, R.string.tool_fing_desc, 7, "fing"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fins, R.string.tool_fins_desc, 8, "fins"));
        add(FINANCE, new FormulaCalculator(R.string.tool_finf, R.string.tool_finf_desc, 9, "finf"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_si, R.string.tool_fin_si_desc, 10, "fin_si"));
        add(FINANCE, new FormulaCalculator(R.string.tool_finb, R.string.tool_finb_desc, 11, "finb"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fsal, R.string.tool_fsal_desc, 12, "fsal"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fgo, R.string.tool_fgo_desc, 13, "fgo"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fmr, R.string.tool_fmr_desc, 14, "fmr"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fdb, R.string.tool_fdb_desc, 15, "fdb"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fdv, R.string.tool_fdv_desc, 16, "fdv"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fsd, R.string.tool_fsd_desc, 17, "fsd"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_ci, R.string.tool_fin_ci_desc, 18, "fin_ci"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_percent, R.string.tool_fin_percent_desc, 19, "fin_percent"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_discount, R.string.tool_fin_discount_desc, 20, "fin_discount"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_tip, R.string.tool_fin_tip_desc, 21, "fin_tip"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_roi, R.string.tool_fin_roi_desc, 22, "fin_roi"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_stock, R.string.tool_fin_stock_desc, 23, "fin_stock"));
        add(FINANCE, new FormulaCalculator(R.string.tool_fin_retirement, R.string.tool_fin_retirement_desc, 24, "fin_retirement"));

        // The four size tools are shared instances. The keys added after them include the tools
        // tab's strings bmi, resistor, capacitor, inductor, awg, swg, wire_resistance, fuel_cost,
        // jewelry, sq_footage, aspect_ratio, hex_rgb, electricity_bill and energy_consumption.
        add(TOOLS, SizeToolBase.shoeSizeTool);
        add(TOOLS, SizeToolBase.hatSizeTool);
        add(TOOLS, SizeToolBase.clothesSizeTool);
        add(TOOLS, SizeToolBase.ringSizeTool);
        add(TOOLS, new ToolCalculator(R.string.tool_bmi, R.string.tool_bmi_desc, 2, "bmi"));
        add(TOOLS, new ToolCalculator(R.string.tool_resistor, R.string.tool_resistor_desc, 3, "resistor"));
        add(TOOLS, new ToolCalculator(R.string.tool_capacitor, R.string.tool_capacitor_desc, 4, "capacitor"));
        add(TOOLS, new ToolCalculator(R.string.tool_inductor, R.string.tool_inductor_desc, 5, "inductor"));
        add(TOOLS, new ToolCalculator(R.string.tool_awg, R.string.tool_awg_desc, 6, "awg"));
        add(TOOLS, new ToolCalculator(R.string.tool_swg, R.string.tool_swg_desc, 7, "swg"));
        add(TOOLS, new ToolCalculator(R.string.tool_wire_resistance, R.string.tool_wire_resistance_desc, 8, "wire_resistance"));
        add(TOOLS, new ToolCalculator(R.string.tool_fuel_cost, R.string.tool_fuel_cost_desc, 9, "fuel_cost"));
        add(TOOLS, new ToolCalculator(R.string.tool_jewelry, R.string.tool_jewelry_desc, 10, "jewelry"));
        add(TOOLS, new ToolCalculator(R.string.tool_sq_footage, R.string.tool_sq_footage_desc, 11, "sq_footage"));
        add(TOOLS, new CalcPanel(R.string.tool_aspect_ratio, R.string.tool_aspect_ratio_desc, 11, "aspect_ratio"));
        add(TOOLS, new CalcPanel(R.string.tool_hex_rgb, R.string.tool_hex_rgb_desc, 12, "hex_rgb"));
        add(TOOLS, new UnitCalculator(R.string.tool_electricity_bill, R.string.tool_electricity_bill_desc, 29, "electricity_bill"));
        // The last add ends the block. A new tool needs its own add call here, and to open from
        // the tools, finance or maths tab it also needs an entry in TAB_SCREENS.
        add(TOOLS, new FormulaCalculator(R.string.tool_energy_consumption, R.string.tool_energy_consumption_desc, 0, "energy_consumption"));
    }
}
