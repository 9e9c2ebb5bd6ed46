/*
 * Builds and caches the unit tables of the numbered converter categories, and converts a value
 * between two units of one category. get() is the entry point: under its lock it calls load() once
 * per number. load()'s switch picks a factory that fills parallel codes, nameIds and sizes arrays,
 * and get() keeps the result in loaded. The ratio constructor turns sizes into a full from-to
 * factor matrix, so convert() needs just one multiply or divide. The affine constructor keeps
 * sizes and offsets instead, and a null sizes array leaves the conversion to TemperatureConverter.
 * Units are identified only by their index, which must mean the same unit in all three arrays.
 */
package unnamed;

import com.torlarex.unitconverter.R;

/**
 * The units of the converter's categories (0 temperature ... 92 triglycerides; 4 is currency,
 * which has its own screen): each unit's code, the string of its name, and its size in one base
 * unit of the category, in the order the converter screens, the unit picker, the batch list and
 * the widget index. factors[from][to] turns a value in unit from into unit to. In the categories
 * with two reciprocal groups (8 fuel consumption, 16 frequency and wavelength, 29 fuel efficiency
 * by mass, 82 yarn density) the units from inverseSplit on measure the inverse quantity: across
 * the split the value in unit to is factors[from][to] / value. Temperature (0) has no factors; its
 * scales are converted by TemperatureConverter. HbA1c (88) has no factors either: its scales are
 * affine, a value v is (v + offsets[unit]) * sizes[unit] in the base unit.
 */
public final class UnitCategory {

    /**
     * Category numbers run from 0 to COUNT − 1; get() rejects anything outside that range, and the
     * cache array is sized by it. A new category therefore needs COUNT raised and a case added to
     * load().
     */
    public static final int COUNT = 93;
    /**
     * One slot per category, filled on the first get(). Every read and write happens inside the
     * synchronized get(), so two threads never build the same category at once.
     */
    private static final UnitCategory[] loaded = new UnitCategory[COUNT];

    /** The category's name. */
    public final int titleId;
    /**
     * Short symbols shown for the units. They are not unique within a category (Weight has two
     * "kip", Length three "Earth"), so units must be looked up by index, not by symbol.
     */
    public final String[] codes;
    /**
     * String resource ids of the unit names, parallel to codes and sizes.
     */
    public final int[] nameIds;
    /** Each unit's size in the category's base unit, or in the base unit of its group. */
    public final double[] sizes;
    /** The first unit of the inverse group, or -1. */
    public final int inverseSplit;
    /**
     * factors[from][to] for every ordered pair, built once in the ratio constructor: n × n entries
     * for n units. It is null for temperature and for the affine categories.
     */
    public final double[][] factors;
    /** Each unit's zero shift before its size applies, in the affine categories; else null. */
    public final double[] offsets;

    /**
     * Ratio constructor: a null sizes array marks temperature. inverseConstant is read only when
     * inverseSplit ≥ 0, as the product that two units across the split must give.
     */
    private UnitCategory(int titleId, String[] codes, int[] nameIds, double[] sizes, int inverseSplit,
                         double inverseConstant) {
        this.titleId = titleId;
        this.codes = codes;
        this.nameIds = nameIds;
        this.sizes = sizes;
        this.inverseSplit = inverseSplit;
        this.offsets = null;
        // Temperature: no matrix is built; convert() sees factors == null and hands the value to
        // TemperatureConverter.
        if (sizes == null) {
            factors = null;
            return;
        }
        // Every pair is filled, the diagonal included. There sizes[i] / sizes[i] gives 1, so
        // converting a unit to itself returns the value unchanged.
        factors = new double[sizes.length][sizes.length];
        for (int from = 0; from < sizes.length; from++) {
            for (int to = 0; to < sizes.length; to++) {
                // A pair is across the split when exactly one of the two units sits at or beyond
                // inverseSplit; with inverseSplit −1 this is always false and the whole table
                // holds plain ratios. Across, sizes[from] and sizes[to] each take a unit to its
                // own group's base: Frequency MHz (1E+6) to m (1) gives 299792458 / 1E+6 ≈ 299.79.
                boolean across = inverseSplit >= 0 && (from < inverseSplit) != (to < inverseSplit);
                // Across the split the product of the two quantities is the constant, e.g. 100
                // for kilometer/liter and liter/100 km: x km/L is 100 / x L/100 km.
                factors[from][to] = across ? inverseConstant / (sizes[from] * sizes[to]) : sizes[from] / sizes[to];
            }
        }
    }

    /** An affine category: no factors; convert() shifts by the offsets. */
    private UnitCategory(int titleId, String[] codes, int[] nameIds, double[] sizes, double[] offsets) {
        this.titleId = titleId;
        this.codes = codes;
        this.nameIds = nameIds;
        this.sizes = sizes;
        // Affine category: inverseSplit is fixed at −1 and factors stays null, so convert() must
        // take the offsets branch, which it tests first.
        this.inverseSplit = -1;
        this.offsets = offsets;
        this.factors = null;
    }

    /** The category, or null for currency and numbers outside 0..92. */
    public static synchronized UnitCategory get(int category) {
        // Out-of-range numbers return null without touching the cache, so callers must check the
        // result for null.
        if (category < 0 || category >= COUNT) {
            return null;
        }
        // Lazy build: a category's arrays are allocated only on its first request. Currency (4)
        // falls to load()'s default; the null it returns is stored, so load runs again on each
        // later call and again gives null.
        if (loaded[category] == null) {
            loaded[category] = load(category);
        }
        return loaded[category];
    }

    /** value in unit from, in unit to (temperature through TemperatureConverter). */
    public double convert(double value, int from, int to) {
        // Affine units are tested first because their factors are null too. The value is shifted
        // to the unit's zero, scaled to the base, divided down by the target size and shifted
        // back. HbA1c 7 % gives (7 − 2.15) × 10.929 / 1 − 0 ≈ 53.0 mmol/mol, and 53 mmol/mol gives
        // 53 / 10.929 + 2.15 ≈ 7.0 %.
        if (offsets != null) {
            return (value + offsets[from]) * sizes[from] / sizes[to] - offsets[to];
        }
        // Temperature: the unit indexes reach TemperatureConverter through its static fields,
        // which must be set just before its convert() reads them. The picker order of category 0
        // must therefore match the order TemperatureConverter uses.
        if (factors == null) {
            TemperatureConverter.fromUnitIndex = from;
            TemperatureConverter.toUnitIndex = to;
            return TemperatureConverter.convert(value, 0d);
        }
        // Across the split the two quantities are inverse, so the value divides the factor: Fuel
        // consumption 20 km/L (size 1) to L/100 km (size 1) gives 100 / 20 = 5. A value of 0 on
        // this path yields Infinity through double division.
        if (inverseSplit >= 0 && (from < inverseSplit) != (to < inverseSplit)) {
            return factors[from][to] / value;
        }
        // Same group: a plain ratio. Weight lb to g, for example, multiplies by 0.45359237 / 0.001
        // = 453.59237.
        return value * factors[from][to];
    }

    /**
     * Maps a category number to its factory. Each factory allocates fresh arrays, and get() calls
     * this at most once for each category that it caches.
     */
    private static UnitCategory load(int category) {
        switch (category) {
            case 0:
                return category0();
            case 1:
                return category1();
            case 2:
                return category2();
            case 3:
                return category3();
            // There is no case 4: currency falls to the default and gets null.
            case 5:
                return category5();
            case 6:
                return category6();
            case 7:
                return category7();
            case 8:
                return category8();
            case 9:
                return category9();
            case 10:
                return category10();
            case 11:
                return category11();
            case 12:
                return category12();
            case 13:
                return category13();
            case 14:
                return category14();
            case 15:
                return category15();
            case 16:
                return category16();
            case 17:
                return category17();
            case 18:
                return category18();
            case 19:
                return category19();
            case 20:
                return category20();
            case 21:
                return category21();
            case 22:
                return category22();
            case 23:
                return category23();
            case 24:
                return category24();
            case 25:
                return category25();
            case 26:
                return category26();
            case 27:
                return category27();
            case 28:
                return category28();
            case 29:
                return category29();
            case 30:
                return category30();
            case 31:
                return category31();
            case 32:
                return category32();
            case 33:
                return category33();
            case 34:
                return category34();
            case 35:
                return category35();
            case 36:
                return category36();
            case 37:
                return category37();
            case 38:
                return category38();
            case 39:
                return category39();
            case 40:
                return category40();
            case 41:
                return category41();
            case 42:
                return category42();
            case 43:
                return category43();
            case 44:
                return category44();
            case 45:
                return category45();
            case 46:
                return category46();
            case 47:
                return category47();
            case 48:
                return category48();
            case 49:
                return category49();
            case 50:
                return category50();
            case 51:
                return category51();
            case 52:
                return category52();
            case 53:
                return category53();
            case 54:
                return category54();
            case 55:
                return category55();
            case 56:
                return category56();
            case 57:
                return category57();
            case 58:
                return category58();
            case 59:
                return category59();
            case 60:
                return category60();
            case 61:
                return category61();
            case 62:
                return category62();
            case 63:
                return category63();
            case 64:
                return category64();
            case 65:
                return category65();
            case 66:
                return category66();
            case 67:
                return category67();
            case 68:
                return category68();
            case 69:
                return category69();
            case 70:
                return category70();
            case 71:
                return category71();
            case 72:
                return category72();
            case 73:
                return category73();
            case 74:
                return category74();
            case 75:
                return category75();
            case 76:
                return category76();
            case 77:
                return category77();
            case 78:
                return category78();
            case 79:
                return category79();
            case 80:
                return category80();
            case 81:
                return category81();
            case 82:
                return category82();
            case 83:
                return category83();
            case 84:
                return category84();
            case 85:
                return category85();
            case 86:
                return category86();
            case 87:
                return category87();
            case 88:
                return category88();
            case 89:
                return category89();
            case 90:
                return category90();
            case 91:
                return category91();
            case 92:
                return category92();
            // Numbers without a factory, 4 among them inside the checked range, come back as null.
            default:
                return null;
        }
    }

    /** 0 Temperature. */
    private static UnitCategory category0() {
        // Temperature units: their index order is what TemperatureConverter receives as from and
        // to, so it must not be reordered here alone.
        String[] codes = {"°C", "°F", "K", "°R", "°Ré", "°Rø", "°N", "°De"};
        int[] names = {R.string.unit_celsius, R.string.unit_fahrenheit, R.string.unit_kelvin, R.string.unit_rankine, R.string.unit_reaumur, R.string.unit_romer, R.string.unit_newton, R.string.unit_delisle};
        // A null sizes array makes the constructor skip the factor matrix, which is how convert()
        // recognises this category; the −1 and 0 that follow play no part here.
        return new UnitCategory(R.string.unit_category_temperature, codes, names, null, -1, 0);
    }

    /** 1 Weight. */
    private static UnitCategory category1() {
        // Weight has two "kip" codes with different names (kilopound and kip), both sized
        // 453.59237 kg; units are told apart by index only.
        String[] codes = {"kg", "g", "mg", "µg", "t", "Eg", "Pg", "Tg", "Gg", "Mg", "hg", "dag", "dg", "cg", "ng", "pg", "fg", "ag", "Da", "kgf*s²/m", "kip", "kip", "slug", "lb", "lb t", "oz", "oz t", "ton (US)", "ton (UK)", "AT (US)", "AT (UK)", "kt", "cwt", "hundredweight (US)", "hundredweight (UK)", "qr (US)", "qr (UK)", "st (US)", "st (UK)", "pwt", "s.ap", "gr", "γ", "ct", "me", "mp", "mn", "M⊕", "M☉"};
        int[] names = {R.string.unit_kilogram, R.string.unit_gram, R.string.unit_milligram, R.string.unit_microgram, R.string.unit_tonne, R.string.unit_exagram, R.string.unit_petagram, R.string.unit_teragram, R.string.unit_gigagram, R.string.unit_megagram, R.string.unit_hectogram, R.string.unit_dekagram, R.string.unit_decigram, R.string.unit_centigram, R.string.unit_nanogram, R.string.unit_picogram, R.string.unit_femtogram, R.string.unit_attogram, R.string.unit_dalton, R.string.unit_kilogram_force_square_second_meter, R.string.unit_kilopound, R.string.unit_kip, R.string.unit_slug, R.string.unit_pound, R.string.unit_pound_troy_or_apothecary, R.string.unit_ounce, R.string.unit_ounce_troy_or_apothecary, R.string.unit_ton_short, R.string.unit_ton_long, R.string.unit_ton_assay_us, R.string.unit_ton_assay_uk, R.string.unit_kiloton_metric, R.string.unit_quintal_metric, R.string.unit_hundredweight_us, R.string.unit_hundredweight_uk, R.string.unit_quarter_us, R.string.unit_quarter_uk, R.string.unit_stone_us, R.string.unit_stone_uk, R.string.unit_pennyweight, R.string.unit_scruple_apothecary, R.string.unit_grain, R.string.unit_gamma, R.string.unit_carat, R.string.unit_electron_mass_rest, R.string.unit_proton_mass, R.string.unit_neutron_mass, R.string.unit_earths_mass, R.string.unit_suns_mass};
        // Sizes are kilograms per unit, so kg is the base with size 1. Example: 1 st (UK) is
        // 6.35029318 kg, which in pounds is 6.35029318 / 0.45359237 = 14. Sun masses to daltons
        // needs a factor near 1.2E+57, still within double range.
        double[] sizes = {1.0, 0.001, 1E-06, 1E-09, 1000.0, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 0.1, 0.01, 0.0001, 1E-05, 1E-12, 1E-15, 1E-18, 1E-21, 1.6605390666E-27, 9.80665, 453.59237, 453.59237, 14.593902937206364, 0.45359237, 0.3732417216, 0.028349523125, 0.0311034768, 907.18474, 1016.0469088000001, 0.029166666666666667, 0.03266666666666667, 1000000.0, 100.0, 45.359237, 50.80234544, 11.33980925, 12.70058636, 5.669904625, 6.35029318, 0.00155517384, 0.0012959782, 6.479891E-05, 1E-09, 0.0002, 9.1093837015E-31, 1.67262192369E-27, 1.67492749804E-27, 5.9722E+24, 1.98847E+30};
        return new UnitCategory(R.string.unit_category_weight, codes, names, sizes, -1, 0.0);
    }

    /** 2 Length. */
    private static UnitCategory category2() {
        // Codes repeat ("n.mi", "mi, mi (US)", "fur", "ch", "Earth" and others); only the names
        // array tells those variants apart.
        String[] codes = {"m", "Em", "Pm", "Tm", "Gm", "Mm", "km", "hm", "dam", "dm", "cm", "mm", "µm", "µ", "nm", "pm", "fm", "am", "Mpc", "kpc", "pc", "ly", "AU, UA", "lea", "n.lea (UK)", "n.lea", "lea (US)", "mi", "n.mi", "n.mi", "mi, mi (US)", "mi, mi (US)", "mile", "kyd", "fur", "fur", "ch", "ch", "rope", "rd", "rd", "perch", "pole", "fath", "fath", "ell", "yd", "ft", "ft", "li", "li", "cubit", "hand", "span", "finger", "nail", "in", "in", "barleycorn", "mil, thou", "µ.in", "A", "a.u., b", "X", "F, f", "Arpent", "pica", "Point", "twip", "aln", "famn", "cl", "cin", "ken", "archin", "actus", "v.de.t", "vc", "vcas", "cubit", "l reed", "reed", "long cubit", "hb", "fb", "Planck", "e- rad", "b, a.u.", "Earth", "Earth", "Earth", "Sun"};
        int[] names = {R.string.unit_meter, R.string.unit_exameter, R.string.unit_petameter, R.string.unit_terameter, R.string.unit_gigameter, R.string.unit_megameter, R.string.unit_kilometer, R.string.unit_hectometer, R.string.unit_dekameter, R.string.unit_decimeter, R.string.unit_centimeter, R.string.unit_millimeter, R.string.unit_micrometer, R.string.unit_micron, R.string.unit_nanometer, R.string.unit_picometer, R.string.unit_femtometer, R.string.unit_attometer, R.string.unit_megaparsec, R.string.unit_kiloparsec, R.string.unit_parsec, R.string.unit_light_year, R.string.unit_astronomical_unit, R.string.unit_league, R.string.unit_nautical_league_uk, R.string.unit_nautical_league_international, R.string.unit_league_statute, R.string.unit_mile, R.string.unit_nautical_mile_uk, R.string.unit_nautical_mile_international, R.string.unit_mile_statute, R.string.unit_mile_us_survey, R.string.unit_mile_roman, R.string.unit_kiloyard, R.string.unit_furlong, R.string.unit_furlong_us_survey, R.string.unit_chain, R.string.unit_chain_us_survey, R.string.unit_rope, R.string.unit_rod, R.string.unit_rod_us_survey, R.string.unit_perch, R.string.unit_pole, R.string.unit_fathom, R.string.unit_fathom_us_survey, R.string.unit_ell, R.string.unit_yard, R.string.unit_foot, R.string.unit_foot_us_survey, R.string.unit_link, R.string.unit_link_us_survey, R.string.unit_cubit_uk, R.string.unit_hand, R.string.unit_span_cloth, R.string.unit_finger_cloth, R.string.unit_nail_cloth, R.string.unit_inch, R.string.unit_inch_us_survey, R.string.unit_barleycorn, R.string.unit_mil, R.string.unit_microinch, R.string.unit_angstrom, R.string.unit_a_u_of_length, R.string.unit_x_unit, R.string.unit_fermi, R.string.unit_arpent, R.string.unit_pica, R.string.unit_point, R.string.unit_twip, R.string.unit_aln, R.string.unit_famn, R.string.unit_caliber, R.string.unit_centiinch, R.string.unit_ken, R.string.unit_russian_archin, R.string.unit_roman_actus, R.string.unit_vara_de_tarea, R.string.unit_vara_conuquera, R.string.unit_vara_castellana, R.string.unit_cubit_greek, R.string.unit_long_reed, R.string.unit_reed, R.string.unit_long_cubit, R.string.unit_handbreadth, R.string.unit_fingerbreadth, R.string.unit_planck_length, R.string.unit_electron_radius_classical, R.string.unit_bohr_radius, R.string.unit_earths_equatorial_radius, R.string.unit_earths_polar_radius, R.string.unit_earths_distance_from_sun, R.string.unit_suns_radius};
        // Sizes are metres per unit. Survey units carry their own sizes, such as the US survey
        // foot at 0.3048006096012192 against the international 0.3048. Example: 26.2 mi in km is
        // 26.2 × 1609.344 / 1000 ≈ 42.165.
        double[] sizes = {1.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01, 0.001, 1E-06, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 3.0856775814913676E+22, 3.085677581491367E+19, 3.085677581491367E+16, 9460730472580800.0, 149597870700.0, 4828.032, 5559.552000000001, 5556.0, 4828.041656083312, 1609.344, 1853.1840000000002, 1852.0, 1609.3472186944373, 1609.3472186944373, 1479.8043698623042, 914.4, 201.168, 201.16840233680466, 20.1168, 20.116840233680467, 6.096, 5.0292, 5.029210058420117, 5.0292, 5.0292, 1.8288000000000002, 1.828803657607315, 1.143, 0.9144, 0.3048, 0.3048006096012192, 0.201168, 0.20116840233680466, 0.4572, 0.1016, 0.2286, 0.1143, 0.05715, 0.0254, 0.0254000508001016, 0.008466666666666666, 2.5399999999999997E-05, 2.54E-08, 1E-10, 5.29177210903E-11, 1.00208E-13, 1E-15, 58.5216, 0.004233333333333333, 0.00035277777777777776, 1.763888888888889E-05, 0.593777778, 1.781333333, 0.000254, 0.000254, 2.11836, 0.7112, 35.47872, 2.505456, 2.505456, 0.835152, 0.462788, 3.2004, 2.7432, 0.5334, 0.0762, 0.01905, 1.616255E-35, 2.8179403262E-15, 5.29177210903E-11, 6378160.0, 6356777.0, 149600000000.0, 696000000.0};
        return new UnitCategory(R.string.unit_category_length, codes, names, sizes, -1, 0.0);
    }

    /** 3 Speed. */
    private static UnitCategory category3() {
        String[] codes = {"m/s", "m/h", "m/min", "km/h", "km/min", "km/s", "cm/h", "cm/min", "cm/s", "mm/h", "mm/min", "mm/s", "ft/h", "ft/min", "ft/s", "yd/h", "yd/min", "yd/s", "mi/h", "mi/min", "mi/s", "kt", "kt (UK)", "c", "v1", "v2", "v3", "v⊕", "v water", "v sea", "M", "M (SI)"};
        int[] names = {R.string.unit_meter_second, R.string.unit_meter_hour, R.string.unit_meter_minute, R.string.unit_kilometer_hour, R.string.unit_kilometer_minute, R.string.unit_kilometer_second, R.string.unit_centimeter_hour, R.string.unit_centimeter_minute, R.string.unit_centimeter_second, R.string.unit_millimeter_hour, R.string.unit_millimeter_minute, R.string.unit_millimeter_second, R.string.unit_foot_hour, R.string.unit_foot_minute, R.string.unit_foot_second, R.string.unit_yard_hour, R.string.unit_yard_minute, R.string.unit_yard_second, R.string.unit_mile_hour, R.string.unit_mile_minute, R.string.unit_mile_second, R.string.unit_knot, R.string.unit_knot_uk, R.string.unit_speed_of_light_in_vacuum, R.string.unit_cosmic_velocity_first, R.string.unit_cosmic_velocity_second, R.string.unit_cosmic_velocity_third, R.string.unit_earths_velocity, R.string.unit_speed_of_sound_in_pure_water, R.string.unit_speed_of_sound_in_sea_water_20degc_10_meter_deep, R.string.unit_mach_20degc_1_atm, R.string.unit_mach_si_standard};
        // Sizes are metres per second per unit, so km/h is 1/3.6. Example: 100 km/h in mi/h is 100
        // × 0.2777778 / 0.44704 ≈ 62.14. Mach and the cosmic velocities are fixed speeds, so they
        // convert as plain ratios too: 1 M is 343.6 m/s.
        double[] sizes = {1.0, 0.0002777777777777778, 0.016666666666666666, 0.2777777777777778, 16.666666666666668, 1000.0, 2.777777777777778E-06, 0.00016666666666666666, 0.01, 2.7777777777777776E-07, 1.6666666666666667E-05, 0.001, 8.466666666666667E-05, 0.00508, 0.3048, 0.000254, 0.01524, 0.9144, 0.44704, 26.822400000000002, 1609.344, 0.5144444444444445, 0.5147733333333333, 299792458.0, 7899.9, 11200.0, 16670.0, 29765.0, 1482.7, 1522.0, 343.6, 295.0464};
        return new UnitCategory(R.string.unit_category_speed, codes, names, sizes, -1, 0.0);
    }

    /** 5 Volume. */
    private static UnitCategory category5() {
        String[] codes = {"m³", "km³", "dm³", "cm³", "mm³", "L", "EL", "PL", "TL", "GL", "ML", "kL", "hL", "daL", "dL", "cL", "mL", "µL", "nL", "pL", "fL", "aL", "cc", "drop", "bbl (oil)", "bbl (US)", "bbl (UK)", "gal (US)", "gal (UK)", "qt (US)", "qt (UK)", "pt (US)", "pt (UK)", "cup (US)", "cup (metric)", "fl oz (US)", "fl oz (UK)", "tbsp (US)", "tbsp (UK)", "tbsp", "tsp (US)", "tsp (UK)", "tsp", "yd³", "ft³", "in³", "ac*ft", "cord", "gi (US)", "gi (UK)", "bu (US)", "bu (UK)", "pk (US)"};
        int[] names = {R.string.unit_cubic_meter, R.string.unit_cubic_kilometer, R.string.unit_cubic_decimeter, R.string.unit_cubic_centimeter, R.string.unit_cubic_millimeter, R.string.unit_liter, R.string.unit_exaliter, R.string.unit_petaliter, R.string.unit_teraliter, R.string.unit_gigaliter, R.string.unit_megaliter, R.string.unit_kiloliter, R.string.unit_hectoliter, R.string.unit_dekaliter, R.string.unit_deciliter, R.string.unit_centiliter, R.string.unit_milliliter, R.string.unit_microliter, R.string.unit_nanoliter, R.string.unit_picoliter, R.string.unit_femtoliter, R.string.unit_attoliter, R.string.unit_cc, R.string.unit_drop, R.string.unit_barrel_oil, R.string.unit_barrel_us, R.string.unit_barrel_uk, R.string.unit_gallon_us, R.string.unit_gallon_uk, R.string.unit_quart_us, R.string.unit_quart_uk, R.string.unit_pint_us, R.string.unit_pint_uk, R.string.unit_cup_us, R.string.unit_cup_metric, R.string.unit_fluid_ounce_us, R.string.unit_fluid_ounce_uk, R.string.unit_tablespoon_us, R.string.unit_tablespoon_uk, R.string.unit_tablespoon_metric, R.string.unit_teaspoon_us, R.string.unit_teaspoon_uk, R.string.unit_teaspoon_metric, R.string.unit_cubic_yard, R.string.unit_cubic_foot, R.string.unit_cubic_inch, R.string.unit_acre_foot, R.string.unit_cord, R.string.unit_gill_us, R.string.unit_gill_uk, R.string.unit_bushel_us, R.string.unit_bushel_uk, R.string.unit_peck_us};
        // Sizes are litres per unit, not cubic metres: L and dm³ are 1 and m³ is 1000. Example: 1
        // gal (US) in qt (US) is 3.785411784 / 0.946352946 = 4, and 1 m³ in gal (US) is 1000 /
        // 3.785411784 ≈ 264.17.
        double[] sizes = {1000.0, 1000000000000.0, 1.0, 0.001, 1E-06, 1.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 0.001, 5E-05, 158.987294928, 119.240471196, 163.65924, 3.785411784, 4.54609, 0.946352946, 1.1365225, 0.473176473, 0.56826125, 0.2365882365, 0.25, 0.0295735295625, 0.028413062500000003, 0.01478676478125, 0.0177581640625, 0.015, 0.00492892159375, 0.005919388020833334, 0.005, 764.554857984, 28.316846592000005, 0.016387064, 1233481.83754752, 3624.556363776, 0.11829411825, 0.1420653125, 35.23907016688, 36.36872, 8.80976754172};
        return new UnitCategory(R.string.unit_category_volume, codes, names, sizes, -1, 0.0);
    }

    /** 6 Time. */
    private static UnitCategory category6() {
        String[] codes = {"s", "ms", "µs", "ns", "ps", "fs", "as", "shake", "min", "h", "d", "week", "month", "y", "y (leap)", "y (tropical)", "y (sidereal)", "d (sidereal)", "h (sidereal)", "min (sidereal)", "s (sidereal)", "fortnight", "dec", "c", "millennium", "tP"};
        int[] names = {R.string.unit_second, R.string.unit_millisecond, R.string.unit_microsecond, R.string.unit_nanosecond, R.string.unit_picosecond, R.string.unit_femtosecond, R.string.unit_attosecond, R.string.unit_shake, R.string.unit_minute, R.string.unit_hour, R.string.unit_day, R.string.unit_week, R.string.unit_month, R.string.unit_year, R.string.unit_year_leap, R.string.unit_year_tropical, R.string.unit_year_sidereal, R.string.unit_day_sidereal, R.string.unit_hour_sidereal, R.string.unit_minute_sidereal, R.string.unit_second_sidereal, R.string.unit_fortnight, R.string.unit_decade, R.string.unit_century, R.string.unit_millennium, R.string.unit_planck_time};
        // Sizes are seconds. The month, 2629800 s, is a twelfth of the 365.25-day year of 31557600
        // s, and decade, century and millennium are multiples of that year. Example: 1 week in
        // hours is 604800 / 3600 = 168.
        double[] sizes = {1.0, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 1E-08, 60.0, 3600.0, 86400.0, 604800.0, 2629800.0, 31557600.0, 31622400.0, 31556925.216, 31558149.7635456, 86164.09, 3590.170416, 59.83617361, 0.9972695601, 1209600.0, 315576000.0, 3155760000.0, 31557600000.0, 5.3912476E-44};
        return new UnitCategory(R.string.unit_category_time, codes, names, sizes, -1, 0.0);
    }

    /** 7 Area. */
    private static UnitCategory category7() {
        String[] codes = {"km²", "m²", "cm²", "mm²", "µm²", "ha", "a", "b", "mi²", "mi² (US)", "ac", "yd²", "ft²", "ft² (US)", "in²", "ac (US)", "rd²", "ch²", "twp", "section", "homestead", "rood", "circ in", "cmil", "mil²", "arpent", "cuerda", "plaza", "σe"};
        int[] names = {R.string.unit_square_kilometer, R.string.unit_square_meter, R.string.unit_square_centimeter, R.string.unit_square_millimeter, R.string.unit_square_micrometer, R.string.unit_hectare, R.string.unit_are, R.string.unit_barn, R.string.unit_square_mile, R.string.unit_square_mile_us_survey, R.string.unit_acre, R.string.unit_square_yard, R.string.unit_square_foot, R.string.unit_square_foot_us_survey, R.string.unit_square_inch, R.string.unit_acre_us_survey, R.string.unit_square_rod, R.string.unit_square_chain, R.string.unit_township, R.string.unit_section, R.string.unit_homestead, R.string.unit_rood, R.string.unit_circular_inch, R.string.unit_circular_mil, R.string.unit_square_mil, R.string.unit_arpent, R.string.unit_cuerda, R.string.unit_plaza, R.string.unit_electron_cross_section};
        // Sizes are square metres. Example: 1 ha in ac is 10000 / 4046.8564224 ≈ 2.471. Section
        // and mi² share 2589988.110336 m², while mi² (US) uses the survey mile.
        double[] sizes = {1000000.0, 1.0, 0.0001, 1E-06, 1E-12, 10000.0, 100.0, 1E-28, 2589988.110336, 2589998.470319521, 4046.8564224, 0.83612736, 0.09290304, 0.09290341161327487, 0.00064516, 4046.872609874252, 25.29285264, 404.68564224, 93239571.97, 2589988.110336, 647497.027584, 1011.7141056, 0.0005067074790974977, 5.067074790974978E-10, 6.451600000000001E-10, 3418.8929236669, 3930.395625, 6400.0, 6.652458732E-29};
        return new UnitCategory(R.string.unit_category_area, codes, names, sizes, -1, 0.0);
    }

    /** 8 Fuel consumption. */
    private static UnitCategory category8() {
        // Units 0–30 are distance per volume, with km/L as the base of that group; units 31–36 are
        // volume per distance, with L/100 km as the base. The order must keep that split at index
        // 31.
        String[] codes = {"m/L", "Em/L", "Pm/L", "Tm/L", "Gm/L", "Mm/L", "km/L", "hm/L", "dam/L", "cm/L", "mi/L", "n.mile/L", "n.mile/gal (US)", "km/gal (US)", "m/gal (US)", "m/gal (UK)", "mpg (US)", "mpg (UK)", "m/m³", "m/cm³", "m/yd³", "m/ft³", "m/in³", "m/qt (US)", "m/qt (UK)", "m/pt (US)", "m/pt (UK)", "m/cup (US)", "m/cup (metric)", "m/fl oz (US)", "m/fl oz (UK)", "L/m", "L/100 km", "gal (US)/mi", "gal (US)/100 mi", "gal (UK)/mi", "gal (UK)/100 mi"};
        int[] names = {R.string.unit_meter_liter, R.string.unit_exameter_liter, R.string.unit_petameter_liter, R.string.unit_terameter_liter, R.string.unit_gigameter_liter, R.string.unit_megameter_liter, R.string.unit_kilometer_liter, R.string.unit_hectometer_liter, R.string.unit_dekameter_liter, R.string.unit_centimeter_liter, R.string.unit_mile_us_survey_liter, R.string.unit_nautical_mile_liter, R.string.unit_nautical_mile_gallon_us, R.string.unit_kilometer_gallon_us, R.string.unit_meter_gallon_us, R.string.unit_meter_gallon_uk, R.string.unit_mile_gallon_us, R.string.unit_mile_gallon_uk, R.string.unit_meter_cubic_meter, R.string.unit_meter_cubic_centimeter, R.string.unit_meter_cubic_yard, R.string.unit_meter_cubic_foot, R.string.unit_meter_cubic_inch, R.string.unit_meter_quart_us, R.string.unit_meter_quart_uk, R.string.unit_meter_pint_us, R.string.unit_meter_pint_uk, R.string.unit_meter_cup_us, R.string.unit_meter_cup_metric, R.string.unit_meter_fluid_ounce_us, R.string.unit_meter_fluid_ounce_uk, R.string.unit_liter_meter, R.string.unit_liter_100_km, R.string.unit_gallon_us_mile, R.string.unit_gallon_us_100_mi, R.string.unit_gallon_uk_mile, R.string.unit_gallon_uk_100_mi};
        // Example across the split: mpg (US), size 0.425143707430272 km/L, to L/100 km gives a
        // factor of 100 / 0.4251437 ≈ 235.21, so 30 mpg is 235.21 / 30 ≈ 7.84 L/100 km. Within the
        // second group L/m, size 100000, is a plain ratio: 1 L/m is 100000 L/100 km.
        double[] sizes = {0.001, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 1.0, 0.1, 0.01, 1E-05, 1.6093472186944373, 1.852, 0.4892466409672909, 0.26417205235814845, 0.00026417205235814843, 0.00021996924829908776, 0.425143707430272, 0.3540061899346471, 1E-06, 1.0, 1.3079506193143923E-06, 3.5314666721488586E-05, 0.06102374409473229, 0.0010566882094325937, 0.000879876993196351, 0.0021133764188651875, 0.001759753986392702, 0.004226752837730375, 0.004, 0.033814022701843, 0.035195079727854045, 100000.0, 1.0, 235.21458333333334, 2.352145833333333, 282.48093633182214, 2.8248093633182214};
        // inverseSplit 31 and constant 100: x km/L and the matching L/100 km value always multiply
        // to 100.
        return new UnitCategory(R.string.unit_category_fuel, codes, names, sizes, 31, 100.0);
    }

    /** 9 Pressure. */
    private static UnitCategory category9() {
        // Sizes below are pascals; several codes name the same size, e.g. Pa and N/m², or hPa and
        // mbar.
        String[] codes = {"Pa", "kPa", "bar", "psi", "psf", "atm", "MPa", "GPa", "hPa", "mbar", "µbar", "kgf/m²", "kgf/cm²", "kgf/mm²", "gf/cm²", "tonf (US)/ft²", "tonf (US)/in²", "tonf (UK)/ft²", "ksi", "mmHg", "cmHg", "inHg (32°F)", "inHg (60°F)", "mmH2O", "cmH2O", "inH2O (4°C)", "ftH2O (4°C)", "inH2O (60°F)", "ftH2O (60°F)", "at", "Torr", "dyn/cm²", "N/m²", "N/mm²", "mPa", "µPa"};
        int[] names = {R.string.unit_pascal, R.string.unit_kilopascal, R.string.unit_bar, R.string.unit_pound_square_inch, R.string.unit_pound_square_foot, R.string.unit_standard_atmosphere, R.string.unit_megapascal, R.string.unit_gigapascal, R.string.unit_hectopascal, R.string.unit_millibar, R.string.unit_microbar, R.string.unit_kilogram_force_square_meter, R.string.unit_kilogram_force_square_centimeter, R.string.unit_kilogram_force_square_millimeter, R.string.unit_gram_force_square_centimeter, R.string.unit_ton_force_short_square_foot, R.string.unit_ton_force_short_square_inch, R.string.unit_ton_force_long_square_foot, R.string.unit_kip_force_square_inch, R.string.unit_millimeter_mercury_0degc, R.string.unit_centimeter_mercury_0degc, R.string.unit_inch_mercury_32degf, R.string.unit_inch_mercury_60degf, R.string.unit_millimeter_water_4degc, R.string.unit_centimeter_water_4degc, R.string.unit_inch_water_4degc, R.string.unit_foot_water_4degc, R.string.unit_inch_water_60degf, R.string.unit_foot_water_60degf, R.string.unit_atmosphere_technical, R.string.unit_torr, R.string.unit_dyne_square_centimeter, R.string.unit_newton_square_meter, R.string.unit_newton_square_millimeter, R.string.unit_millipascal, R.string.unit_micropascal};
        // Sizes are pascals. Example: 1 atm in psi is 101325 / 6894.757293168361 ≈ 14.696. Torr is
        // 101325 / 760 ≈ 133.3224 Pa, just below mmHg at 133.322387415.
        double[] sizes = {1.0, 1000.0, 100000.0, 6894.757293168361, 47.88025898033584, 101325.0, 1000000.0, 1000000000.0, 100.0, 100.0, 0.1, 9.80665, 98066.5, 9806650.0, 98.0665, 95760.51796067168, 13789514.586336723, 107251.78011595228, 6894757.293168361, 133.322387415, 1333.22387415, 3386.38864034, 3376.85, 9.80638, 98.0638, 249.082, 2988.98, 248.843, 2986.116, 98066.5, 133.32236842105263, 0.1, 1.0, 1000000.0, 0.001, 1E-06};
        return new UnitCategory(R.string.unit_category_pressure, codes, names, sizes, -1, 0.0);
    }

    /** 10 Energy. */
    private static UnitCategory category10() {
        String[] codes = {"J", "kJ", "kW*h", "W*h", "Cal", "hp*h (metric)", "Btu (IT)", "Btu (th)", "GJ", "MJ", "mJ", "µJ", "nJ", "aJ", "MeV", "keV", "eV", "erg", "GW*h", "MW*h", "kW*s", "W*s", "N*m", "hp*h", "kcal (IT)", "kcal (th)", "cal (IT)", "cal (th)", "MBtu (IT)", "ton*h", "FOE (kL)", "FOE (bbl)", "Gt", "Mt", "kt", "t (TNT)", "dyn*cm", "gf*m", "gf*cm", "kgf*cm", "kgf*m", "kp*m", "lbf*ft", "lbf*in", "ozf*in", "ft*lbf", "in*lbf", "in*ozf", "pdl*ft", "thm", "thm (EC)", "thm (US)", "Eh", "Ry"};
        int[] names = {R.string.unit_joule, R.string.unit_kilojoule, R.string.unit_kilowatt_hour, R.string.unit_watt_hour, R.string.unit_calorie_nutritional, R.string.unit_horsepower_metric_hour, R.string.unit_btu_it, R.string.unit_btu_th, R.string.unit_gigajoule, R.string.unit_megajoule, R.string.unit_millijoule, R.string.unit_microjoule, R.string.unit_nanojoule, R.string.unit_attojoule, R.string.unit_megaelectron_volt, R.string.unit_kiloelectron_volt, R.string.unit_electron_volt, R.string.unit_erg, R.string.unit_gigawatt_hour, R.string.unit_megawatt_hour, R.string.unit_kilowatt_second, R.string.unit_watt_second, R.string.unit_newton_meter, R.string.unit_horsepower_hour, R.string.unit_kilocalorie_it, R.string.unit_kilocalorie_th, R.string.unit_calorie_it, R.string.unit_calorie_th, R.string.unit_mega_btu_it, R.string.unit_ton_hour_refrigeration, R.string.unit_fuel_oil_equivalent_kiloliter, R.string.unit_fuel_oil_equivalent_barrel_us, R.string.unit_gigaton, R.string.unit_megaton, R.string.unit_kiloton, R.string.unit_ton_explosives, R.string.unit_dyne_centimeter, R.string.unit_gram_force_meter, R.string.unit_gram_force_centimeter, R.string.unit_kilogram_force_centimeter, R.string.unit_kilogram_force_meter, R.string.unit_kilopond_meter, R.string.unit_pound_force_foot, R.string.unit_pound_force_inch, R.string.unit_ounce_force_inch, R.string.unit_foot_pound, R.string.unit_inch_pound, R.string.unit_inch_ounce, R.string.unit_poundal_foot, R.string.unit_therm, R.string.unit_therm_ec, R.string.unit_therm_us, R.string.unit_hartree_energy, R.string.unit_rydberg_constant};
        // Sizes are joules; Cal (nutritional) and kcal (IT) both hold 4186.8 J. Example: 1 kW*h in
        // kcal (IT) is 3600000 / 4186.8 ≈ 859.85. The TNT units use 4.184E+9 J per tonne.
        double[] sizes = {1.0, 1000.0, 3600000.0, 3600.0, 4186.8, 2647795.5, 1055.05585262, 1054.3502644888888, 1000000000.0, 1000000.0, 0.001, 1E-06, 1E-09, 1E-18, 1.602176634E-13, 1.602176634E-16, 1.602176634E-19, 1E-07, 3600000000000.0, 3600000000.0, 1000.0, 1.0, 1.0, 2684519.537696173, 4186.8, 4184.0, 4.1868, 4.184, 1055055852.62, 12660670.23144, 40193280000.0, 6119000000.0, 4.184E+18, 4184000000000000.0, 4184000000000.0, 4184000000.0, 1E-07, 0.00980665, 9.80665E-05, 0.0980665, 9.80665, 9.80665, 1.3558179483314003, 0.1129848290276167, 0.007061551814226042, 1.3558179483314003, 0.1129848290276167, 0.007061551814226042, 0.0421401100938048, 105505585.262, 105506000.0, 105480400.0, 4.3597447222071E-18, 2.1798723611035E-18};
        return new UnitCategory(R.string.unit_category_energy, codes, names, sizes, -1, 0.0);
    }

    /** 11 Data storage. */
    private static UnitCategory category11() {
        // Binary and decimal multiples sit side by side: kB is 1024 bytes and kB (10^3) is 1000
        // bytes.
        String[] codes = {"b", "nibble", "B", "char", "word", "MAPM-word", "quadruple-word", "block", "kb", "kB", "kB (10^3)", "Mb", "MB", "MB (10^6)", "Gb", "GB", "GB (10^9)", "Tb", "TB", "TB (10^12)", "Pb", "PB", "PB (10^15)", "Eb", "EB", "EB (10^18)", "floppy", "CD", "DVD", "BD"};
        int[] names = {R.string.unit_bit, R.string.unit_nibble, R.string.unit_byte, R.string.unit_character, R.string.unit_word, R.string.unit_mapm_word, R.string.unit_quadruple_word, R.string.unit_block, R.string.unit_kilobit, R.string.unit_kilobyte, R.string.unit_kilobyte_10_3_bytes, R.string.unit_megabit, R.string.unit_megabyte, R.string.unit_megabyte_10_6_bytes, R.string.unit_gigabit, R.string.unit_gigabyte, R.string.unit_gigabyte_10_9_bytes, R.string.unit_terabit, R.string.unit_terabyte, R.string.unit_terabyte_10_12_bytes, R.string.unit_petabit, R.string.unit_petabyte, R.string.unit_petabyte_10_15_bytes, R.string.unit_exabit, R.string.unit_exabyte, R.string.unit_exabyte_10_18_bytes, R.string.unit_floppy_disk_3_5_hd, R.string.unit_cd_74_minute, R.string.unit_dvd_1_layer_1_side, R.string.unit_blu_ray_disc_single_layer};
        // Sizes are bits. Example: 1 GB in MB is 8589934592 / 8388608 = 1024, and 1 GB (10^9) in
        // GB is 8E+9 / 8589934592 ≈ 0.9313. The floppy is 11796480 bits, which is 1474560 bytes.
        double[] sizes = {1.0, 4.0, 8.0, 8.0, 16.0, 32.0, 64.0, 4096.0, 1024.0, 8192.0, 8000.0, 1048576.0, 8388608.0, 8000000.0, 1073741824.0, 8589934592.0, 8000000000.0, 1099511627776.0, 8796093022208.0, 8000000000000.0, 1125899906842624.0, 9007199254740992.0, 8000000000000000.0, 1.152921504606847E+18, 9.223372036854776E+18, 8E+18, 11796480.0, 5452595200.0, 37600000000.0, 200000000000.0};
        return new UnitCategory(R.string.unit_category_storage, codes, names, sizes, -1, 0.0);
    }

    /** 12 Luminance. */
    private static UnitCategory category12() {
        String[] codes = {"cd/m²", "cd/cm²", "cd/ft²", "cd/in²", "kcd/m²", "sb", "lm/m²/sr", "lm/cm²/sr", "lm/ft²/sr", "W/cm²/sr", "nt", "mnt", "L", "mL", "fL", "asb", "blondel", "bril", "sk"};
        int[] names = {R.string.unit_candela_square_meter, R.string.unit_candela_square_centimeter, R.string.unit_candela_square_foot, R.string.unit_candela_square_inch, R.string.unit_kilocandela_square_meter, R.string.unit_stilb, R.string.unit_lumen_square_meter_steradian, R.string.unit_lumen_square_centimeter_steradian, R.string.unit_lumen_square_foot_steradian, R.string.unit_watt_square_centimeter_steradian_at_555_nm, R.string.unit_nit, R.string.unit_millinit, R.string.unit_lambert, R.string.unit_millilambert, R.string.unit_foot_lambert, R.string.unit_apostilb, R.string.unit_blondel, R.string.unit_bril, R.string.unit_skot};
        // Sizes are cd/m²; nit and lm/m²/sr equal the base, the lambert is 10000 / π ≈ 3183.1 and
        // the apostilb 1 / π. Example: 100 cd/m² in fL is 100 / 3.4262591 ≈ 29.19.
        double[] sizes = {1.0, 10000.0, 10.763910416709722, 1550.0031000062002, 1000.0, 10000.0, 1.0, 10000.0, 10.763910416709722, 6830000.0, 1.0, 0.001, 3183.098861837907, 3.183098861837907, 3.4262590996353905, 0.3183098861837907, 0.3183098861837907, 3.183098861837907E-08, 0.0003183098861837907};
        return new UnitCategory(R.string.unit_category_luminance, codes, names, sizes, -1, 0.0);
    }

    /** 13 Current. */
    private static UnitCategory category13() {
        String[] codes = {"A", "kA", "mA", "Bi", "abA", "EMU", "stA", "ESU", "CGS e.m.", "CGS e.s.", "µA", "nA", "MA", "GA"};
        int[] names = {R.string.unit_ampere, R.string.unit_kiloampere, R.string.unit_milliampere, R.string.unit_biot, R.string.unit_abampere, R.string.unit_emu_of_current, R.string.unit_statampere, R.string.unit_esu_of_current, R.string.unit_cgs_e_m_unit, R.string.unit_cgs_e_s_unit, R.string.unit_microampere, R.string.unit_nanoampere, R.string.unit_megaampere, R.string.unit_gigaampere};
        // Sizes are amperes. The EMU and CGS electromagnetic units equal the abampere at 10 A, and
        // the ESU units equal the statampere at 3.33564095198152E-10 A. Example: 1 abA in mA is 10
        // / 0.001 = 10000.
        double[] sizes = {1.0, 1000.0, 0.001, 10.0, 10.0, 10.0, 3.33564095198152E-10, 3.33564095198152E-10, 10.0, 3.33564095198152E-10, 1E-06, 1E-09, 1000000.0, 1000000000.0};
        return new UnitCategory(R.string.unit_category_current, codes, names, sizes, -1, 0.0);
    }

    /** 14 Force. */
    private static UnitCategory category14() {
        String[] codes = {"N", "kN", "gf", "kgf", "tf", "MN", "GN", "mN", "µN", "nN", "dyn", "J/m", "J/cm", "tonf (US)", "tonf (UK)", "kipf", "kipf", "lbf", "ozf", "pdl", "lb*ft/s²", "p", "kp"};
        int[] names = {R.string.unit_newton_2, R.string.unit_kilonewton, R.string.unit_gram_force, R.string.unit_kilogram_force, R.string.unit_ton_force_metric, R.string.unit_meganewton, R.string.unit_giganewton, R.string.unit_millinewton, R.string.unit_micronewton, R.string.unit_nanonewton, R.string.unit_dyne, R.string.unit_joule_meter, R.string.unit_joule_centimeter, R.string.unit_ton_force_short, R.string.unit_ton_force_long, R.string.unit_kip_force, R.string.unit_kilopound_force, R.string.unit_pound_force, R.string.unit_ounce_force, R.string.unit_poundal, R.string.unit_pound_foot_square_second, R.string.unit_pond, R.string.unit_kilopond};
        // Sizes are newtons. Example: 10 kgf in lbf is 10 × 9.80665 / 4.4482216152605 ≈ 22.046.
        // J/m equals the newton, and kipf appears twice with the same 4448.22 N.
        double[] sizes = {1.0, 1000.0, 0.00980665, 9.80665, 9806.65, 1000000.0, 1000000000.0, 0.001, 1E-06, 1E-09, 1E-05, 1.0, 100.0, 8896.443230521, 9964.01641818352, 4448.2216152605, 4448.2216152605, 4.4482216152605, 0.2780138509537812, 0.138254954376, 0.138254954376, 0.00980665, 9.80665};
        return new UnitCategory(R.string.unit_category_force, codes, names, sizes, -1, 0.0);
    }

    /** 15 Sound. */
    private static UnitCategory category15() {
        String[] codes = {"B", "dB", "Np"};
        int[] names = {R.string.unit_bel, R.string.unit_decibel, R.string.unit_neper};
        // Logarithmic units scale linearly into one another, so a plain ratio works. The base is
        // the bel, dB is 0.1 and Np is 0.8686 B. Example: 20 dB in Np is 20 × 0.1 / 0.8685889638 ≈
        // 2.3026.
        double[] sizes = {1.0, 0.1, 0.8685889638065035};
        return new UnitCategory(R.string.unit_category_sound, codes, names, sizes, -1, 0.0);
    }

    /** 16 Frequency. */
    private static UnitCategory category16() {
        // Units 0–17 are frequencies with Hz as base. From index 18 on they are wavelengths with
        // the metre as base, ending with the Compton wavelengths of the electron, proton and
        // neutron, given in metres.
        String[] codes = {"Hz", "EHz", "PHz", "THz", "GHz", "MHz", "kHz", "hHz", "daHz", "dHz", "cHz", "mHz", "µHz", "nHz", "pHz", "fHz", "aHz", "c/s", "Em", "Pm", "Tm", "Gm", "Mm", "km", "hm", "dam", "m", "dm", "cm", "mm", "µm", "λC (e)", "λC (p)", "λC (n)"};
        int[] names = {R.string.unit_hertz, R.string.unit_exahertz, R.string.unit_petahertz, R.string.unit_terahertz, R.string.unit_gigahertz, R.string.unit_megahertz, R.string.unit_kilohertz, R.string.unit_hectohertz, R.string.unit_dekahertz, R.string.unit_decihertz, R.string.unit_centihertz, R.string.unit_millihertz, R.string.unit_microhertz, R.string.unit_nanohertz, R.string.unit_picohertz, R.string.unit_femtohertz, R.string.unit_attohertz, R.string.unit_cycle_second, R.string.unit_wavelength_in_exametres, R.string.unit_wavelength_in_petametres, R.string.unit_wavelength_in_terametres, R.string.unit_wavelength_in_gigametres, R.string.unit_wavelength_in_megametres, R.string.unit_wavelength_in_kilometres, R.string.unit_wavelength_in_hectometres, R.string.unit_wavelength_in_dekametres, R.string.unit_wavelength_in_metres, R.string.unit_wavelength_in_decimetres, R.string.unit_wavelength_in_centimetres, R.string.unit_wavelength_in_millimetres, R.string.unit_wavelength_in_micrometres, R.string.unit_electron_compton_wavelength, R.string.unit_proton_compton_wavelength, R.string.unit_neutron_compton_wavelength};
        // Example across: MHz (1E+6) to m (1) gives 299792458 / 1E+6 ≈ 299.79, so 100 MHz is a
        // 2.998 m wavelength, and 2.998 m gives back 299.79 / 2.998 ≈ 100 MHz. Within the
        // wavelength group, km to m is a plain ratio of 1000 / 1.
        double[] sizes = {1.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 1.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 1.0, 0.1, 0.01, 0.001, 1E-06, 2.42631023867E-12, 1.32140985539E-15, 1.31959090581E-15};
        // Split at 18, with the speed of light in m/s as constant, because frequency times
        // wavelength equals that speed.
        return new UnitCategory(R.string.unit_category_frequency, codes, names, sizes, 18, 299792458.0);
    }

    /** 17 Image. */
    private static UnitCategory category17() {
        String[] codes = {"tw", "m", "cm", "mm", "c", "c", "px", "px", "in", "p", "p", "ps", "pt.", "pt.", "en"};
        int[] names = {R.string.unit_twip, R.string.unit_meter, R.string.unit_centimeter, R.string.unit_millimeter, R.string.unit_character_x, R.string.unit_character_y, R.string.unit_pixel_x, R.string.unit_pixel_y, R.string.unit_inch, R.string.unit_pica_computer, R.string.unit_pica_printers, R.string.unit_postscript_point, R.string.unit_point_computer, R.string.unit_point_printers, R.string.unit_en};
        // Sizes are twips: an inch is 1440 twips and a pixel 15, which gives 1440 / 15 = 96 px per
        // inch. The x and y variants of character and pixel share a code; the names tell them
        // apart, and the two character units also differ in size.
        double[] sizes = {1.0, 56692.913385826774, 566.9291338582677, 56.69291338582677, 120.0, 240.0, 15.0, 15.0, 1440.0, 239.99999999999997, 239.10336, 20.0, 20.0, 19.9252801992528, 9.9626400996264};
        return new UnitCategory(R.string.unit_category_image, codes, names, sizes, -1, 0.0);
    }

    /** 18 Cooking. */
    private static UnitCategory category18() {
        String[] codes = {"cup (US)", "cup", "cup (UK)", "tbsp (US)", "tbsp", "tbsp (UK)", "tsp (US)", "tsp", "tsp (UK)", "fl oz (US)", "fl oz (UK)", "pt (US)", "pt (UK)", "qt (US)", "qt (UK)", "gal (US)", "gal (UK)", "mL", "L", "dsp (UK)", "gi (US)", "gi (UK)", "pinch", "dash", "drop"};
        int[] names = {R.string.unit_cup_us_2, R.string.unit_cup_metric_2, R.string.unit_cup_uk, R.string.unit_tablespoon_us_2, R.string.unit_tablespoon_metric_2, R.string.unit_tablespoon_uk_2, R.string.unit_teaspoon_us_2, R.string.unit_teaspoon_metric_2, R.string.unit_teaspoon_uk_2, R.string.unit_fluid_ounce_us_2, R.string.unit_fluid_ounce_uk_2, R.string.unit_pint_us_2, R.string.unit_pint_uk_2, R.string.unit_quart_us_2, R.string.unit_quart_uk_2, R.string.unit_gallon_us_2, R.string.unit_gallon_uk_2, R.string.unit_milliliter_euro, R.string.unit_liter_euro, R.string.unit_dessert_spoon_uk, R.string.unit_gill_us_2, R.string.unit_gill_uk_2, R.string.unit_pinch_us, R.string.unit_dash_us, R.string.unit_drop_2};
        // Sizes are millilitres. Example: 1 cup (US) in tbsp (US) is 236.5882365 / 14.78676478125
        // = 16. The pinch and dash are a sixteenth and an eighth of a US teaspoon.
        double[] sizes = {236.5882365, 250.0, 284.130625, 14.78676478125, 15.0, 17.7581640625, 4.92892159375, 5.0, 5.919388020833334, 29.5735295625, 28.413062500000002, 473.176473, 568.26125, 946.352946, 1136.5225, 3785.411784, 4546.09, 1.0, 1000.0, 11.838776041666668, 118.29411825, 142.0653125, 0.308057599609375, 0.61611519921875, 0.05};
        return new UnitCategory(R.string.unit_category_cooking, codes, names, sizes, -1, 0.0);
    }

    /** 19 Radiation. */
    private static UnitCategory category19() {
        String[] codes = {"Gy/s", "mGy/s", "µGy/s", "nGy/s", "Gy/min", "Gy/h", "rd/s", "mrd/s", "rd/min", "rd/h", "Sv/s", "mSv/s", "Sv/h", "mSv/h", "µSv/h", "rem/s", "mrem/h", "J/kg/s", "W/kg"};
        int[] names = {R.string.unit_gray_second, R.string.unit_milligray_second, R.string.unit_microgray_second, R.string.unit_nanogray_second, R.string.unit_gray_minute, R.string.unit_gray_hour, R.string.unit_rad_second, R.string.unit_millirad_second, R.string.unit_rad_minute, R.string.unit_rad_hour, R.string.unit_sievert_second, R.string.unit_millisievert_second, R.string.unit_sievert_hour, R.string.unit_millisievert_hour, R.string.unit_microsievert_hour, R.string.unit_rem_second, R.string.unit_millirem_hour, R.string.unit_joule_kilogram_second, R.string.unit_watt_kilogram};
        // Sizes are Gy/s. The sievert rates share the gray sizes, and the rad rates are a
        // hundredth of them. Example: 1 mSv/h in µSv/h is 2.7777777777777776E-07 /
        // 2.7777777777777777E-10 ≈ 1000.
        double[] sizes = {1.0, 0.001, 1E-06, 1E-09, 0.016666666666666666, 0.0002777777777777778, 0.01, 1E-05, 0.00016666666666666666, 2.777777777777778E-06, 1.0, 0.001, 0.0002777777777777778, 2.7777777777777776E-07, 2.7777777777777777E-10, 0.01, 2.777777777777778E-09, 1.0, 1.0};
        return new UnitCategory(R.string.unit_category_radiation, codes, names, sizes, -1, 0.0);
    }

    /** 20 Resistance. */
    private static UnitCategory category20() {
        String[] codes = {"Ω", "MΩ", "µΩ", "V/A", "1/S", "abΩ", "EMU", "stΩ", "ESU", "RK", "kΩ", "GΩ", "mΩ", "nΩ"};
        int[] names = {R.string.unit_ohm, R.string.unit_megohm, R.string.unit_microhm, R.string.unit_volt_ampere, R.string.unit_reciprocal_siemens, R.string.unit_abohm, R.string.unit_emu_of_resistance, R.string.unit_statohm, R.string.unit_esu_of_resistance, R.string.unit_quantized_hall_resistance, R.string.unit_kilohm, R.string.unit_gigohm, R.string.unit_milliohm, R.string.unit_nanohm};
        // Sizes are ohms. V/A and 1/S equal the ohm, EMU equals the abohm and ESU the statohm.
        // Example: 4.7 kΩ in MΩ is 4.7 × 1000 / 1000000 = 0.0047.
        double[] sizes = {1.0, 1000000.0, 1E-06, 1.0, 1.0, 1E-09, 1E-09, 898755178736.8176, 898755178736.8176, 25812.80745, 1000.0, 1000000000.0, 0.001, 1E-09};
        return new UnitCategory(R.string.unit_category_resistance, codes, names, sizes, -1, 0.0);
    }

    /** 21 Power. */
    private static UnitCategory category21() {
        String[] codes = {"W", "EW", "PW", "TW", "GW", "MW", "kW", "hW", "daW", "dW", "cW", "mW", "µW", "nW", "pW", "fW", "aW", "hp", "hp", "hp (metric)", "hp (boiler)", "hp (electric)", "hp (water)", "ps", "Btu/h", "Btu/min", "Btu/s", "Btu (th)/h", "Btu (th)/min", "Btu (th)/s", "MBtu/h", "MBH", "ton", "kcal/h", "kcal/min", "kcal/s", "kcal (th)/h", "kcal (th)/min", "kcal (th)/s", "cal/h", "cal/min", "cal/s", "cal (th)/h", "cal (th)/min", "cal (th)/s", "ft*lbf/h", "ft*lbf/min", "ft*lbf/s", "lbf*ft/h", "lbf*ft/min", "lbf*ft/s", "erg/s", "kV*A", "V*A", "N*m/s", "J/s", "EJ/s", "PJ/s", "TJ/s", "GJ/s", "MJ/s", "kJ/s", "hJ/s", "daJ/s", "dJ/s", "cJ/s", "mJ/s", "µJ/s", "nJ/s", "pJ/s", "fJ/s", "aJ/s", "J/h", "J/min", "kJ/h", "kJ/min"};
        int[] names = {R.string.unit_watt, R.string.unit_exawatt, R.string.unit_petawatt, R.string.unit_terawatt, R.string.unit_gigawatt, R.string.unit_megawatt, R.string.unit_kilowatt, R.string.unit_hectowatt, R.string.unit_dekawatt, R.string.unit_deciwatt, R.string.unit_centiwatt, R.string.unit_milliwatt, R.string.unit_microwatt, R.string.unit_nanowatt, R.string.unit_picowatt, R.string.unit_femtowatt, R.string.unit_attowatt, R.string.unit_horsepower, R.string.unit_horsepower_550_ft_lbf_s, R.string.unit_horsepower_metric, R.string.unit_horsepower_boiler, R.string.unit_horsepower_electric, R.string.unit_horsepower_water, R.string.unit_pferdestarke_ps, R.string.unit_btu_it_hour, R.string.unit_btu_it_minute, R.string.unit_btu_it_second, R.string.unit_btu_th_hour, R.string.unit_btu_th_minute, R.string.unit_btu_th_second, R.string.unit_mbtu_it_hour, R.string.unit_mbh, R.string.unit_ton_refrigeration, R.string.unit_kilocalorie_it_hour, R.string.unit_kilocalorie_it_minute, R.string.unit_kilocalorie_it_second, R.string.unit_kilocalorie_th_hour, R.string.unit_kilocalorie_th_minute, R.string.unit_kilocalorie_th_second, R.string.unit_calorie_it_hour, R.string.unit_calorie_it_minute, R.string.unit_calorie_it_second, R.string.unit_calorie_th_hour, R.string.unit_calorie_th_minute, R.string.unit_calorie_th_second, R.string.unit_foot_pound_force_hour, R.string.unit_foot_pound_force_minute, R.string.unit_foot_pound_force_second, R.string.unit_pound_foot_hour, R.string.unit_pound_foot_minute, R.string.unit_pound_foot_second, R.string.unit_erg_second, R.string.unit_kilovolt_ampere, R.string.unit_volt_ampere_2, R.string.unit_newton_meter_second, R.string.unit_joule_second, R.string.unit_exajoule_second, R.string.unit_petajoule_second, R.string.unit_terajoule_second, R.string.unit_gigajoule_second, R.string.unit_megajoule_second, R.string.unit_kilojoule_second, R.string.unit_hectojoule_second, R.string.unit_dekajoule_second, R.string.unit_decijoule_second, R.string.unit_centijoule_second, R.string.unit_millijoule_second, R.string.unit_microjoule_second, R.string.unit_nanojoule_second, R.string.unit_picojoule_second, R.string.unit_femtojoule_second, R.string.unit_attojoule_second, R.string.unit_joule_hour, R.string.unit_joule_minute, R.string.unit_kilojoule_hour, R.string.unit_kilojoule_minute};
        // Sizes are watts. The mechanical hp appears twice at 745.6998715822702 W, and metric hp
        // and ps share 735.49875 W. Example: 100 kW in hp is 100000 / 745.69987 ≈ 134.10, and 1
        // ton of refrigeration is 3516.85 W.
        double[] sizes = {1.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 745.6998715822702, 745.6998715822702, 735.49875, 9809.5, 746.0, 746.043, 735.49875, 0.2930710701722222, 17.584264210333334, 1055.05585262, 0.29287507346913577, 17.572504408148145, 1054.3502644888888, 293071.0701722222, 293.0710701722222, 3516.8528420667, 1.163, 69.78, 4186.8, 1.1622222222222223, 69.73333333333333, 4184.0, 0.001163, 0.06978, 4.1868, 0.0011622222222222223, 0.06973333333333334, 4.184, 0.0003766160967587223, 0.02259696580552334, 1.3558179483314003, 0.0003766160967587223, 0.02259696580552334, 1.3558179483314003, 1E-07, 1000.0, 1.0, 1.0, 1.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 0.0002777777777777778, 0.016666666666666666, 0.2777777777777778, 16.666666666666668};
        return new UnitCategory(R.string.unit_category_power, codes, names, sizes, -1, 0.0);
    }

    /** 22 Flow rate. */
    private static UnitCategory category22() {
        String[] codes = {"m³/s", "m³/min", "m³/h", "m³/d", "cm³/s", "cm³/min", "cm³/h", "cm³/d", "L/s", "L/min", "L/h", "L/d", "mL/s", "mL/min", "mL/h", "mL/d", "gal (US)/s", "gal (US)/min", "gal (US)/h", "gal (US)/d", "gal (UK)/s", "gal (UK)/min", "gal (UK)/h", "gal (UK)/d", "bbl (US)/s", "bbl (US)/min", "bbl (US)/h", "bbl (US)/d", "ac*ft/s", "ac*ft/min", "ac*ft/h", "ac*ft/d", "yd³/s", "yd³/min", "yd³/h", "yd³/d", "ft³/s", "ft³/min", "ft³/h", "ft³/d", "in³/s", "in³/min", "in³/h", "in³/d", "fl oz (US)/s", "fl oz (US)/min", "fl oz (US)/h", "fl oz (US)/d"};
        int[] names = {R.string.unit_cubic_meter_second, R.string.unit_cubic_meter_minute, R.string.unit_cubic_meter_hour, R.string.unit_cubic_meter_day, R.string.unit_cubic_centimeter_second, R.string.unit_cubic_centimeter_minute, R.string.unit_cubic_centimeter_hour, R.string.unit_cubic_centimeter_day, R.string.unit_liter_second, R.string.unit_liter_minute, R.string.unit_liter_hour, R.string.unit_liter_day, R.string.unit_milliliter_second, R.string.unit_milliliter_minute, R.string.unit_milliliter_hour, R.string.unit_milliliter_day, R.string.unit_gallon_us_second, R.string.unit_gallon_us_minute, R.string.unit_gallon_us_hour, R.string.unit_gallon_us_day, R.string.unit_gallon_uk_second, R.string.unit_gallon_uk_minute, R.string.unit_gallon_uk_hour, R.string.unit_gallon_uk_day, R.string.unit_barrel_us_second, R.string.unit_barrel_us_minute, R.string.unit_barrel_us_hour, R.string.unit_barrel_us_day, R.string.unit_acre_foot_second, R.string.unit_acre_foot_minute, R.string.unit_acre_foot_hour, R.string.unit_acre_foot_day, R.string.unit_cubic_yard_second, R.string.unit_cubic_yard_minute, R.string.unit_cubic_yard_hour, R.string.unit_cubic_yard_day, R.string.unit_cubic_foot_second, R.string.unit_cubic_foot_minute, R.string.unit_cubic_foot_hour, R.string.unit_cubic_foot_day, R.string.unit_cubic_inch_second, R.string.unit_cubic_inch_minute, R.string.unit_cubic_inch_hour, R.string.unit_cubic_inch_day, R.string.unit_fluid_ounce_us_second, R.string.unit_fluid_ounce_us_minute, R.string.unit_fluid_ounce_us_hour, R.string.unit_fluid_ounce_us_day};
        // Sizes are m³/s: each volume unit divided by 1, 60, 3600 or 86400 seconds. Example: 1 L/s
        // in gal (US)/min is 0.001 / 6.309019639999999E-05 ≈ 15.85.
        double[] sizes = {1.0, 0.016666666666666666, 0.0002777777777777778, 1.1574074074074073E-05, 1E-06, 1.6666666666666667E-08, 2.7777777777777777E-10, 1.1574074074074074E-11, 0.001, 1.6666666666666667E-05, 2.7777777777777776E-07, 1.1574074074074074E-08, 1E-06, 1.6666666666666667E-08, 2.7777777777777777E-10, 1.1574074074074074E-11, 0.0037854117839999997, 6.309019639999999E-05, 1.0515032733333332E-06, 4.3812636388888886E-08, 0.00454609, 7.576816666666667E-05, 1.2628027777777779E-06, 5.2616782407407406E-08, 0.158987294928, 0.0026497882488000003, 4.4163137480000004E-05, 1.8401307283333336E-06, 1233.48183754752, 20.558030625792, 0.3426338437632, 0.0142764101568, 0.764554857984, 0.0127425809664, 0.00021237634944, 8.84901456E-06, 0.028316846592000004, 0.0004719474432000001, 7.86579072E-06, 3.2774128000000003E-07, 1.6387064E-05, 2.7311773333333333E-07, 4.551962222222222E-09, 1.896650925925926E-10, 2.9573529562499998E-05, 4.928921593749999E-07, 8.214869322916666E-09, 3.422862217881944E-10};
        return new UnitCategory(R.string.unit_category_flow, codes, names, sizes, -1, 0.0);
    }

    /** 23 Concentration (molar). */
    private static UnitCategory category23() {
        String[] codes = {"mol/m³", "mol/L", "mol/cm³", "mol/mm³", "kmol/m³", "kmol/L", "kmol/cm³", "kmol/mm³", "mmol/m³", "mmol/L", "mmol/cm³", "mmol/mm³", "µmol/m³", "µmol/L", "µmol/cm³", "µmol/mm³"};
        int[] names = {R.string.unit_mol_cubic_meter, R.string.unit_mol_liter, R.string.unit_mol_cubic_centimeter, R.string.unit_mol_cubic_millimeter, R.string.unit_kilomol_cubic_meter, R.string.unit_kilomol_liter, R.string.unit_kilomol_cubic_centimeter, R.string.unit_kilomol_cubic_millimeter, R.string.unit_millimol_cubic_meter, R.string.unit_millimol_liter, R.string.unit_millimol_cubic_centimeter, R.string.unit_millimol_cubic_millimeter, R.string.unit_micromol_cubic_meter, R.string.unit_micromol_liter, R.string.unit_micromol_cubic_centimeter, R.string.unit_micromol_cubic_millimeter};
        // Sizes are mol/m³, so mol/L is 1000 and mmol/L equals the base. Example: 0.15 mol/L in
        // mmol/L is 0.15 × 1000 / 1 = 150.
        double[] sizes = {1.0, 1000.0, 1000000.0, 999999999.9999999, 1000.0, 1000000.0, 1000000000.0, 999999999999.9999, 0.001, 1.0, 1000.0000000000001, 1000000.0, 1E-06, 0.001, 1.0, 999.9999999999999};
        return new UnitCategory(R.string.unit_category_concentration, codes, names, sizes, -1, 0.0);
    }

    /** 24 Angle. */
    private static UnitCategory category24() {
        String[] codes = {"°", "rad", "grad", "'", "\"", "gon", "sign", "mil", "r", "circle", "turn", "quadrant", "right angle", "sextant"};
        int[] names = {R.string.unit_degree, R.string.unit_radian, R.string.unit_grad, R.string.unit_minute_2, R.string.unit_second_2, R.string.unit_gon, R.string.unit_sign, R.string.unit_mil_2, R.string.unit_revolution, R.string.unit_circle, R.string.unit_turn, R.string.unit_quadrant, R.string.unit_right_angle, R.string.unit_sextant};
        // Sizes are degrees; rad is 180 / π ≈ 57.2958 and mil is 0.05625, a 6400th of a turn.
        // Example: 1 rad in grad is 57.2958 / 0.9 ≈ 63.66.
        double[] sizes = {1.0, 57.29577951308232, 0.9, 0.016666666666666666, 0.0002777777777777778, 0.9, 30.0, 0.05625, 360.0, 360.0, 360.0, 90.0, 90.0, 60.0};
        return new UnitCategory(R.string.unit_category_angle, codes, names, sizes, -1, 0.0);
    }

    /** 25 Magnetomotive force. */
    private static UnitCategory category25() {
        String[] codes = {"At", "kAt", "mAt", "abAt", "Gi"};
        int[] names = {R.string.unit_ampere_turn, R.string.unit_kiloampere_turn, R.string.unit_milliampere_turn, R.string.unit_abampere_turn, R.string.unit_gilbert};
        // Sizes are ampere-turns. Example: 100 Gi in At is 100 × 0.7957747 ≈ 79.58, and 1 abAt is
        // 10 At.
        double[] sizes = {1.0, 1000.0, 0.001, 10.0, 0.7957747154594768};
        return new UnitCategory(R.string.unit_category_magnet, codes, names, sizes, -1, 0.0);
    }

    /** 26 Viscosity. */
    private static UnitCategory category26() {
        String[] codes = {"Pa*s", "kgf*s/m²", "N*s/m²", "mN*s/m²", "dyn*s/cm²", "P", "cP", "mP", "µP", "lbf*s/in²", "lbf*s/ft²", "pdl*s/ft²", "g/(cm*s)", "slug/(ft*s)", "lb/(ft*s)", "lb/(ft*h)", "reyn", "kP", "dP"};
        int[] names = {R.string.unit_pascal_second, R.string.unit_kilogram_force_second_square_meter, R.string.unit_newton_second_square_meter, R.string.unit_millinewton_second_square_meter, R.string.unit_dyne_second_square_centimeter, R.string.unit_poise, R.string.unit_centipoise, R.string.unit_millipoise, R.string.unit_micropoise, R.string.unit_pound_force_second_square_inch, R.string.unit_pound_force_second_square_foot, R.string.unit_poundal_second_square_foot, R.string.unit_gram_centimeter_second, R.string.unit_slug_foot_second, R.string.unit_pound_foot_second_2, R.string.unit_pound_foot_hour_2, R.string.unit_reyn, R.string.unit_kilopoise, R.string.unit_decipoise};
        // Sizes are Pa*s. The poise is 0.1 and cP 0.001, so 1 cP equals 1 mPa*s. Example: 1 cP in
        // lb/(ft*s) is 0.001 / 1.4881639 ≈ 0.000672.
        double[] sizes = {1.0, 9.80665, 1.0, 0.001, 0.1, 0.1, 0.001, 0.0001, 1E-07, 6894.757293168361, 47.88025898033584, 1.4881639435695537, 0.1, 47.88025898033584, 1.4881639435695537, 0.0004133788732137649, 6894.757293168361, 100.0, 0.01};
        return new UnitCategory(R.string.unit_category_viscosity, codes, names, sizes, -1, 0.0);
    }

    /** 27 Torque. */
    private static UnitCategory category27() {
        String[] codes = {"N*m", "N*cm", "N*mm", "kN*m", "dyn*m", "dyn*cm", "dyn*mm", "kgf*m", "kgf*cm", "kgf*mm", "gf*m", "gf*cm", "gf*mm", "ozf*ft", "ozf*in", "lbf*ft", "lbf*in"};
        int[] names = {R.string.unit_newton_meter, R.string.unit_newton_centimeter, R.string.unit_newton_millimeter, R.string.unit_kilonewton_meter, R.string.unit_dyne_meter, R.string.unit_dyne_centimeter, R.string.unit_dyne_millimeter, R.string.unit_kilogram_force_meter, R.string.unit_kilogram_force_centimeter, R.string.unit_kilogram_force_millimeter, R.string.unit_gram_force_meter, R.string.unit_gram_force_centimeter, R.string.unit_gram_force_millimeter, R.string.unit_ounce_force_foot, R.string.unit_ounce_force_inch, R.string.unit_pound_force_foot, R.string.unit_pound_force_inch};
        // Sizes are N*m. Example: 100 N*m in lbf*ft is 100 / 1.3558179483314003 ≈ 73.76. The kgf
        // and gf units reuse standard gravity, 9.80665.
        double[] sizes = {1.0, 0.01, 0.001, 1000.0, 1E-05, 1E-07, 1E-08, 9.80665, 0.0980665, 0.00980665, 0.00980665, 9.80665E-05, 9.806649999999999E-06, 0.08473862177071252, 0.007061551814226043, 1.3558179483314003, 0.11298482902761668};
        return new UnitCategory(R.string.unit_category_torque, codes, names, sizes, -1, 0.0);
    }

    /** 28 Density. */
    private static UnitCategory category28() {
        String[] codes = {"kg/m³", "kg/cm³", "g/m³", "g/cm³, g/cc", "g/mm³", "mg/m³", "mg/cm³", "mg/mm³", "Eg/L", "Pg/L", "Tg/L", "Gg/L", "Mg/L", "kg/L", "hg/L", "dag/L", "g/L", "dg/L", "cg/L", "mg/L", "µg/L", "ng/L", "pg/L", "fg/L", "ag/L", "lb/in³", "lb/ft³", "lb/yd³", "lb/gal (US)", "lb/gal (UK)", "oz/in³", "oz/ft³", "oz/gal (US)", "oz/gal (UK)", "gr/gal (US)", "gr/gal (UK)", "gr/ft³", "ton/yd³", "ton/yd³", "slug/ft³", "psi/ft", "earth"};
        int[] names = {R.string.unit_kilogram_cubic_meter, R.string.unit_kilogram_cubic_centimeter, R.string.unit_gram_cubic_meter, R.string.unit_gram_cubic_centimeter, R.string.unit_gram_cubic_millimeter, R.string.unit_milligram_cubic_meter, R.string.unit_milligram_cubic_centimeter, R.string.unit_milligram_cubic_millimeter, R.string.unit_exagram_liter, R.string.unit_petagram_liter, R.string.unit_teragram_liter, R.string.unit_gigagram_liter, R.string.unit_megagram_liter, R.string.unit_kilogram_liter, R.string.unit_hectogram_liter, R.string.unit_dekagram_liter, R.string.unit_gram_liter, R.string.unit_decigram_liter, R.string.unit_centigram_liter, R.string.unit_milligram_liter, R.string.unit_microgram_liter, R.string.unit_nanogram_liter, R.string.unit_picogram_liter, R.string.unit_femtogram_liter, R.string.unit_attogram_liter, R.string.unit_pound_cubic_inch, R.string.unit_pound_cubic_foot, R.string.unit_pound_cubic_yard, R.string.unit_pound_gallon_us, R.string.unit_pound_gallon_uk, R.string.unit_ounce_cubic_inch, R.string.unit_ounce_cubic_foot, R.string.unit_ounce_gallon_us, R.string.unit_ounce_gallon_uk, R.string.unit_grain_gallon_us, R.string.unit_grain_gallon_uk, R.string.unit_grain_cubic_foot, R.string.unit_ton_short_cubic_yard, R.string.unit_ton_long_cubic_yard, R.string.unit_slug_cubic_foot, R.string.unit_psi_1000_feet, R.string.unit_earths_density_mean};
        // Sizes are kg/m³; g/cm³ and kg/L are both 1000. Example: 1 g/cm³ in lb/ft³ is 1000 /
        // 16.018463373960138 ≈ 62.43. The two ton/yd³ codes are the short and long tons, told
        // apart by name.
        double[] sizes = {1.0, 1000000.0, 0.001, 1000.0, 1000000.0, 1E-06, 1.0, 1000.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 1.0, 0.1, 0.01, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 27679.904710203125, 16.018463373960138, 0.5932764212577829, 119.82642731689664, 99.7763726631017, 1729.9940443876953, 1.0011539608725086, 7.48915170730604, 6.236023291443856, 0.01711806104527095, 0.014253767523300244, 0.002288351910565734, 1186.552842515566, 1328.9391836174339, 515.3788183931961, 2.306658726, 5518.0};
        return new UnitCategory(R.string.unit_category_density, codes, names, sizes, -1, 0.0);
    }

    /** 29 Fuel efficiency (mass). */
    private static UnitCategory category29() {
        // Indexes 0–5 are energy per mass with J/kg as base; indexes 6–14 are mass per energy with
        // kg/J as base, and that group's sizes are in kg/J.
        String[] codes = {"J/kg", "kJ/kg", "cal/g", "cal (th)/g", "Btu/lb", "Btu (th)/lb", "kg/J", "kg/kJ", "g/cal", "g/cal (th)", "lb/Btu", "lb/Btu (th)", "lb/(hp*h)", "g/(hp*h)", "g/(kW*h)"};
        int[] names = {R.string.unit_joule_kilogram, R.string.unit_kilojoule_kilogram, R.string.unit_calorie_it_gram, R.string.unit_calorie_th_gram, R.string.unit_btu_it_pound, R.string.unit_btu_th_pound, R.string.unit_kilogram_joule, R.string.unit_kilogram_kilojoule, R.string.unit_gram_calorie_it, R.string.unit_gram_calorie_th, R.string.unit_pound_btu_it, R.string.unit_pound_btu_th, R.string.unit_pound_horsepower_hour, R.string.unit_gram_horsepower_metric_hour, R.string.unit_gram_kilowatt_hour};
        // Example across: kJ/kg (1000) to g/(kW*h) (2.7777777777777777E-10) gives 1 / (1000 ×
        // 2.78E-10) = 3600000, so a fuel of 43000 kJ/kg maps to 3600000 / 43000 ≈ 83.7 g/(kW*h).
        double[] sizes = {1.0, 1000.0, 4186.8, 4184.0, 2326.0, 2324.4444444444443, 1.0, 0.001, 0.00023884589662749592, 0.0002390057361376673, 0.0004299226139294927, 0.0004302103250478012, 1.6896594106715585E-07, 3.7767267147330675E-10, 2.7777777777777777E-10};
        // Split at 6 with constant 1, since J/kg and kg/J are plain reciprocals.
        return new UnitCategory(R.string.unit_category_fuelefficiency, codes, names, sizes, 6, 1.0);
    }

    /** 30 Conductance. */
    private static UnitCategory category30() {
        String[] codes = {"S", "MS", "kS", "mS", "µS", "A/V", "℧", "gemmho", "µ℧", "ab℧", "st℧"};
        int[] names = {R.string.unit_siemens, R.string.unit_megasiemens, R.string.unit_kilosiemens, R.string.unit_millisiemens, R.string.unit_microsiemens, R.string.unit_ampere_volt, R.string.unit_mho, R.string.unit_gemmho, R.string.unit_micromho, R.string.unit_abmho, R.string.unit_statmho};
        // Sizes are siemens; ℧ and A/V equal the base and gemmho equals µ℧. Example: 1 ab℧ is 1E+9
        // S, and 1 mS in µ℧ is 0.001 / 1E-06 = 1000.
        double[] sizes = {1.0, 1000000.0, 1000.0, 0.001, 1E-06, 1.0, 1.0, 1E-06, 1E-06, 1000000000.0, 1.1126500560536185E-12};
        return new UnitCategory(R.string.unit_category_conductance, codes, names, sizes, -1, 0.0);
    }

    /** 31 Inductance. */
    private static UnitCategory category31() {
        String[] codes = {"H", "EH", "PH", "TH", "GH", "MH", "kH", "hH", "daH", "dH", "cH", "mH", "µH", "nH", "pH", "fH", "aH", "Wb/A", "abH", "EMU", "stH", "ESU"};
        int[] names = {R.string.unit_henry, R.string.unit_exahenry, R.string.unit_petahenry, R.string.unit_terahenry, R.string.unit_gigahenry, R.string.unit_megahenry, R.string.unit_kilohenry, R.string.unit_hectohenry, R.string.unit_dekahenry, R.string.unit_decihenry, R.string.unit_centihenry, R.string.unit_millihenry, R.string.unit_microhenry, R.string.unit_nanohenry, R.string.unit_picohenry, R.string.unit_femtohenry, R.string.unit_attohenry, R.string.unit_weber_ampere, R.string.unit_abhenry, R.string.unit_emu_of_inductance, R.string.unit_stathenry, R.string.unit_esu_of_inductance};
        // Sizes are henries; abH and EMU are 1E-9 H, and stH and ESU are 8.98755E+11 H. Example:
        // 4.7 mH in µH is 0.0047 / 1E-06 = 4700.
        double[] sizes = {1.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 1.0, 1E-09, 1E-09, 898755178736.8176, 898755178736.8176};
        return new UnitCategory(R.string.unit_category_inductance, codes, names, sizes, -1, 0.0);
    }

    /** 32 Capacitance. */
    private static UnitCategory category32() {
        String[] codes = {"F", "EF", "PF", "TF", "GF", "MF", "kF", "hF", "daF", "dF", "cF", "mF", "µF", "nF", "pF", "fF", "aF", "C/V", "abF", "EMU", "stF", "ESU"};
        int[] names = {R.string.unit_farad, R.string.unit_exafarad, R.string.unit_petafarad, R.string.unit_terafarad, R.string.unit_gigafarad, R.string.unit_megafarad, R.string.unit_kilofarad, R.string.unit_hectofarad, R.string.unit_dekafarad, R.string.unit_decifarad, R.string.unit_centifarad, R.string.unit_millifarad, R.string.unit_microfarad, R.string.unit_nanofarad, R.string.unit_picofarad, R.string.unit_femtofarad, R.string.unit_attofarad, R.string.unit_coulomb_volt, R.string.unit_abfarad, R.string.unit_emu_of_capacitance, R.string.unit_statfarad, R.string.unit_esu_of_capacitance};
        // Sizes are farads; abF and EMU are 1E+9 F, and stF and ESU are 1.11265E-12 F. Example:
        // 100 nF in µF is 100 × 1E-09 / 1E-06 = 0.1.
        double[] sizes = {1.0, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 1.0, 1000000000.0, 1000000000.0, 1.1126500560536185E-12, 1.1126500560536185E-12};
        return new UnitCategory(R.string.unit_category_capacitance, codes, names, sizes, -1, 0.0);
    }

    /** 33 Heat density. */
    private static UnitCategory category33() {
        String[] codes = {"J/m²", "kJ/m²", "cal/cm²", "ly", "Btu/ft²", "Btu (th)/ft²", "kcal/m²", "W*h/m²", "kW*h/m²"};
        int[] names = {R.string.unit_joule_square_meter, R.string.unit_kilojoule_square_meter, R.string.unit_calorie_th_square_centimeter, R.string.unit_langley, R.string.unit_btu_it_square_foot, R.string.unit_btu_th_square_foot, R.string.unit_kilocalorie_it_square_meter, R.string.unit_watt_hour_square_meter, R.string.unit_kilowatt_hour_square_meter};
        // Sizes are J/m²; cal/cm² and the langley both hold 41840. Example: 1 kW*h/m² in ly is
        // 3600000 / 41840 ≈ 86.04.
        double[] sizes = {1.0, 1000.0, 41840.0, 41840.0, 11356.526682226975, 11348.931794792601, 4186.8, 3600.0, 3600000.0};
        return new UnitCategory(R.string.unit_category_heatdensity, codes, names, sizes, -1, 0.0);
    }

    /** 34 Surface tension. */
    private static UnitCategory category34() {
        String[] codes = {"N/m", "mN/m", "gf/cm", "dyn/cm", "erg/cm²", "erg/mm²", "pdl/in", "lbf/in"};
        int[] names = {R.string.unit_newton_meter_2, R.string.unit_millinewton_meter, R.string.unit_gram_force_centimeter_2, R.string.unit_dyne_centimeter_2, R.string.unit_erg_square_centimeter, R.string.unit_erg_square_millimeter, R.string.unit_poundal_inch, R.string.unit_pound_force_inch_2};
        // Sizes are N/m; mN/m, dyn/cm and erg/cm² all equal 0.001. Example: 72 dyn/cm is 0.072
        // N/m.
        double[] sizes = {1.0, 0.001, 0.980665, 0.001, 0.001, 0.1, 5.44310844, 175.12683524647636};
        return new UnitCategory(R.string.unit_category_surfacetension, codes, names, sizes, -1, 0.0);
    }

    /** 35 Resolution. */
    private static UnitCategory category35() {
        String[] codes = {"dot/m", "dot/mm", "dpi", "ppi", "dot/cm", "px/cm", "px/mm"};
        int[] names = {R.string.unit_dot_meter, R.string.unit_dot_millimeter, R.string.unit_dot_inch, R.string.unit_pixel_inch, R.string.unit_dot_centimeter, R.string.unit_pixel_centimeter, R.string.unit_pixel_millimeter};
        // Sizes are dots per metre; dpi and ppi are both 1 / 0.0254 ≈ 39.37. Example: 300 dpi in
        // dot/mm is 300 × 39.37 / 1000 ≈ 11.81.
        double[] sizes = {1.0, 1000.0, 39.37007874015748, 39.37007874015748, 100.0, 100.0, 1000.0};
        return new UnitCategory(R.string.unit_category_resolution, codes, names, sizes, -1, 0.0);
    }

    /** 36 Permeability. */
    private static UnitCategory category36() {
        String[] codes = {"kg/(Pa*s*m²)", "perm (0°C)", "perm (23°C)", "perm*in (0°C)", "perm*in (23°C)"};
        int[] names = {R.string.unit_kilogram_pascal_second_square_meter, R.string.unit_permeability_0degc, R.string.unit_permeability_23degc, R.string.unit_permeability_inches_0degc, R.string.unit_permeability_inches_23degc};
        // Sizes are kg/(Pa*s*m²), and the perm varies slightly with its reference temperature.
        // Example: 1 perm (0°C) in perm (23°C) is 5.72135E-11 / 5.74525E-11 ≈ 0.9958.
        double[] sizes = {1.0, 5.72135E-11, 5.74525E-11, 1.45322E-12, 1.45929E-12};
        return new UnitCategory(R.string.unit_category_permeability, codes, names, sizes, -1, 0.0);
    }

    /** 37 Moment of inertia. */
    private static UnitCategory category37() {
        String[] codes = {"kg*m²", "kg*cm²", "kg*mm²", "g*cm²", "g*mm²", "kgf*m*s²", "oz*in²", "ozf*in*s²", "lb*ft²", "lbf*ft*s²", "lb*in²", "lbf*in*s²", "slug*ft²"};
        int[] names = {R.string.unit_kilogram_square_meter, R.string.unit_kilogram_square_centimeter, R.string.unit_kilogram_square_millimeter, R.string.unit_gram_square_centimeter, R.string.unit_gram_square_millimeter, R.string.unit_kilogram_force_meter_square_second, R.string.unit_ounce_square_inch, R.string.unit_ounce_force_inch_square_second, R.string.unit_pound_square_foot_2, R.string.unit_pound_force_foot_square_second, R.string.unit_pound_square_inch_2, R.string.unit_pound_force_inch_square_second, R.string.unit_slug_square_foot};
        // Sizes are kg*m²; lbf*ft*s² and slug*ft² share 1.3558179483314003. Example: 1 lb*ft² in
        // kg*cm² is 0.0421401 / 0.0001 ≈ 421.4.
        double[] sizes = {1.0, 0.0001, 1E-06, 1E-07, 1E-09, 9.80665, 1.8289978339325E-05, 0.007061551814226042, 0.042140110093804806, 1.3558179483314003, 0.0002926396534292, 0.1129848290276167, 1.3558179483314003};
        return new UnitCategory(R.string.unit_category_inertia, codes, names, sizes, -1, 0.0);
    }

    /** 38 Charge. */
    private static UnitCategory category38() {
        String[] codes = {"C", "MC", "kC", "mC", "µC", "nC", "pC", "abC", "EMU", "stC", "ESU", "Fr", "A*h", "A*min", "A*s", "F (C12)", "e"};
        int[] names = {R.string.unit_coulomb, R.string.unit_megacoulomb, R.string.unit_kilocoulomb, R.string.unit_millicoulomb, R.string.unit_microcoulomb, R.string.unit_nanocoulomb, R.string.unit_picocoulomb, R.string.unit_abcoulomb, R.string.unit_emu_of_charge, R.string.unit_statcoulomb, R.string.unit_esu_of_charge, R.string.unit_franklin, R.string.unit_ampere_hour, R.string.unit_ampere_minute, R.string.unit_ampere_second, R.string.unit_faraday_based_on_carbon_12, R.string.unit_elementary_charge};
        // Sizes are coulombs; abC and EMU are 10 C, and stC, ESU and Fr are 3.33564E-10 C.
        // Example: 2 A*h is 7200 C, which is 7200 / 96485.3383 ≈ 0.0746 F (C12).
        double[] sizes = {1.0, 1000000.0, 1000.0, 0.001, 1E-06, 1E-09, 1E-12, 10.0, 10.0, 3.33564095198152E-10, 3.33564095198152E-10, 3.33564095198152E-10, 3600.0, 60.0, 1.0, 96485.3383, 1.602176634E-19};
        return new UnitCategory(R.string.unit_category_charge, codes, names, sizes, -1, 0.0);
    }

    /** 39 Illumination. */
    private static UnitCategory category39() {
        String[] codes = {"lx", "m*c", "cm*c", "ft*c, fc", "flame", "ph", "nox", "cs/m²", "lm/m²", "lm/cm²", "lm/ft²", "w/cm²"};
        int[] names = {R.string.unit_lux, R.string.unit_meter_candle, R.string.unit_centimeter_candle, R.string.unit_foot_candle, R.string.unit_flame, R.string.unit_phot, R.string.unit_nox, R.string.unit_candela_steradian_square_meter, R.string.unit_lumen_square_meter, R.string.unit_lumen_square_centimeter, R.string.unit_lumen_square_foot, R.string.unit_watt_square_centimeter_555_nm};
        // Sizes are lux; m*c, cs/m² and lm/m² equal it, and fc and lm/ft² are 10.7639. Example:
        // 500 lx in fc is 500 / 10.7639 ≈ 46.45.
        double[] sizes = {1.0, 1.0, 10000.0, 10.763910416709722, 43.055641667, 10000.0, 0.001, 1.0, 1.0, 10000.0, 10.763910416709722, 6830000.0};
        return new UnitCategory(R.string.unit_category_illumination, codes, names, sizes, -1, 0.0);
    }

    /** 40 Heat capacity. */
    private static UnitCategory category40() {
        String[] codes = {"J/(kg*K)", "J/(kg*°C)", "J/(g*°C)", "kJ/(kg*K)", "kJ/(kg*°C)", "cal/(g*°C)", "cal/(g*°F)", "cal (th)/(g*°C)", "kcal/(kg*°C)", "kcal (th)/(kg*°C)", "kcal/(kg*K)", "kcal (th)/(kg*K)", "kgf*m/(kg*K)", "lbf*ft/(lb*°R)", "Btu/(lb*°F)", "Btu (th)/(lb*°F)", "Btu/(lb*°R)", "Btu (th)/(lb*°R)", "Btu/(lb*°C)", "CHU/(lb*°C)"};
        int[] names = {R.string.unit_joule_kilogram_k, R.string.unit_joule_kilogram_degc, R.string.unit_joule_gram_degc, R.string.unit_kilojoule_kilogram_k, R.string.unit_kilojoule_kilogram_degc, R.string.unit_calorie_it_gram_degc, R.string.unit_calorie_it_gram_degf, R.string.unit_calorie_th_gram_degc, R.string.unit_kilocalorie_it_kilogram_degc, R.string.unit_kilocalorie_th_kilogram_degc, R.string.unit_kilocalorie_it_kilogram_k, R.string.unit_kilocalorie_th_kilogram_k, R.string.unit_kilogram_force_meter_kilogram_k, R.string.unit_pound_force_foot_pound_degr, R.string.unit_btu_it_pound_degf, R.string.unit_btu_th_pound_degf, R.string.unit_btu_it_pound_degr, R.string.unit_btu_th_pound_degr, R.string.unit_btu_it_pound_degc, R.string.unit_chu_pound_degc};
        // Sizes are J/(kg*K). A step of 1 K equals a step of 1 °C, so those pairs share a size,
        // and cal/(g*°F) is 4186.8 × 1.8 = 7536.24. Example: 1 Btu/(lb*°F) is 4186.8 J/(kg*K), the
        // same as 1 kcal/(kg*°C).
        double[] sizes = {1.0, 1.0, 1000.0, 1000.0, 1000.0, 4186.8, 7536.240000000001, 4184.0, 4186.8, 4184.0, 4186.8, 4184.0, 9.80665, 5.380320456, 4186.8, 4184.0, 4186.8, 4184.0, 2326.0, 4186.8};
        return new UnitCategory(R.string.unit_category_heatcapacity, codes, names, sizes, -1, 0.0);
    }

    /** 41 Prefixes. */
    private static UnitCategory category41() {
        String[] codes = {"", "Y", "Z", "E", "P", "T", "G", "M", "k", "h", "da", "d", "c", "m", "µ", "n", "p", "f", "a", "z", "y"};
        int[] names = {R.string.unit_none, R.string.unit_yotta, R.string.unit_zetta, R.string.unit_exa, R.string.unit_peta, R.string.unit_tera, R.string.unit_giga, R.string.unit_mega, R.string.unit_kilo, R.string.unit_hecto, R.string.unit_deka, R.string.unit_deci, R.string.unit_centi, R.string.unit_milli, R.string.unit_micro, R.string.unit_nano, R.string.unit_pico, R.string.unit_femto, R.string.unit_atto, R.string.unit_zepto, R.string.unit_yocto};
        // Sizes are the multipliers themselves, and the empty code stands for no prefix. Example:
        // 1 k in M is 1000 / 1000000 = 0.001, and 1 Y in z is 1E+24 / 1E-21 = 1E+45.
        double[] sizes = {1.0, 1E+24, 1E+21, 1E+18, 1000000000000000.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 100.0, 10.0, 0.1, 0.01, 0.001, 1E-06, 1E-09, 1E-12, 1E-15, 1E-18, 1E-21, 1E-24};
        return new UnitCategory(R.string.unit_category_prefixes, codes, names, sizes, -1, 0.0);
    }

    /** 42 Concentration (solution). */
    private static UnitCategory category42() {
        String[] codes = {"kg/L", "g/L", "mg/L", "ppm", "gr/gal (US)", "gr/gal (UK)", "lb/gal (US)", "lb/gal (UK)", "lb/mil gal (US)", "lb/mil gal (UK)", "lb/ft³"};
        int[] names = {R.string.unit_kilogram_liter_2, R.string.unit_gram_liter_2, R.string.unit_milligram_liter_2, R.string.unit_part_million_ppm, R.string.unit_grain_gallon_us_2, R.string.unit_grain_gallon_uk_2, R.string.unit_pound_gallon_us_2, R.string.unit_pound_gallon_uk_2, R.string.unit_pound_million_gallon_us, R.string.unit_pound_million_gallon_uk, R.string.unit_pound_cubic_foot_2};
        // Sizes are g/L, and ppm equals mg/L. Example: 10 gr/gal (US) in mg/L is 10 × 0.017118 /
        // 0.001 ≈ 171.2. The lb/mil gal units are a millionth of the lb/gal ones.
        double[] sizes = {1000.0, 1.0, 0.001, 0.001, 0.017118061045270947, 0.014253767523300242, 119.82642731689664, 99.7763726631017, 0.00011982642731689664, 9.97763726631017E-05, 16.018463373960138};
        return new UnitCategory(R.string.unit_category_solution, codes, names, sizes, -1, 0.0);
    }

    /** 43 Conductivity. */
    private static UnitCategory category43() {
        String[] codes = {"S/m", "pS/m", "℧/m", "℧/cm", "ab℧/m", "ab℧/cm", "st℧/m", "st℧/cm", "S/cm", "mS/m", "mS/cm", "µS/m", "µS/cm", "EC"};
        int[] names = {R.string.unit_siemens_meter, R.string.unit_picosiemens_meter, R.string.unit_mho_meter, R.string.unit_mho_centimeter, R.string.unit_abmho_meter, R.string.unit_abmho_centimeter, R.string.unit_statmho_meter, R.string.unit_statmho_centimeter, R.string.unit_siemens_centimeter, R.string.unit_millisiemens_meter, R.string.unit_millisiemens_centimeter, R.string.unit_microsiemens_meter, R.string.unit_microsiemens_centimeter, R.string.unit_unit_of_ec_electrical_conductivity};
        // Sizes are S/m, and EC equals mS/cm at 0.1. Example: 1413 µS/cm in mS/cm is 1413 × 0.0001
        // / 0.1 = 1.413.
        double[] sizes = {1.0, 1E-12, 1.0, 100.0, 1000000000.0, 100000000000.0, 1.1126500560536185E-12, 1.1126500560536184E-10, 100.0, 0.001, 0.1, 1E-06, 0.0001, 0.1};
        return new UnitCategory(R.string.unit_category_conductivity, codes, names, sizes, -1, 0.0);
    }

    /** 44 Current density. */
    private static UnitCategory category44() {
        String[] codes = {"A/m²", "A/cm²", "A/in²", "A/mil²", "A/cmil", "abA/cm²"};
        int[] names = {R.string.unit_ampere_square_meter, R.string.unit_ampere_square_centimeter, R.string.unit_ampere_square_inch, R.string.unit_ampere_square_mil, R.string.unit_ampere_circular_mil, R.string.unit_abampere_square_centimeter};
        // Sizes are A/m²; A/cmil and A/mil² are near 2E+9. Example: 5 A/cm² in A/in² is 5 × 10000
        // / 1550.0031 ≈ 32.26.
        double[] sizes = {1.0, 10000.0, 1550.0031000062002, 1550003100.0061998, 1973525241.3899846, 100000.0};
        return new UnitCategory(R.string.unit_category_currentdensity, codes, names, sizes, -1, 0.0);
    }

    /** 45 Angular velocity. */
    private static UnitCategory category45() {
        String[] codes = {"rad/s", "rad/min", "rad/h", "rad/d", "°/s", "°/min", "°/h", "°/d", "r/s", "r/min", "r/h", "r/d", "r/week", "r/month", "r/y"};
        int[] names = {R.string.unit_radian_second, R.string.unit_radian_minute, R.string.unit_radian_hour, R.string.unit_radian_day, R.string.unit_degree_second, R.string.unit_degree_minute, R.string.unit_degree_hour, R.string.unit_degree_day, R.string.unit_revolution_second, R.string.unit_revolution_minute, R.string.unit_revolution_hour, R.string.unit_revolution_day, R.string.unit_revolution_week, R.string.unit_revolution_month, R.string.unit_revolution_year};
        // Sizes are rad/s; r/s is 2π, and r/month and r/y divide 2π by the same month and year
        // lengths that Time uses. Example: 3000 r/min in rad/s is 3000 × 0.10471976 ≈ 314.16.
        double[] sizes = {1.0, 0.016666666666666666, 0.0002777777777777778, 1.1574074074074073E-05, 0.017453292519943295, 0.0002908882086657216, 4.84813681109536E-06, 2.0200570046230665E-07, 6.283185307179586, 0.10471975511965977, 0.0017453292519943296, 7.27220521664304E-05, 1.0388864595204343E-05, 2.3892255331886784E-06, 1.991021277657232E-07};
        return new UnitCategory(R.string.unit_category_angularvelocity, codes, names, sizes, -1, 0.0);
    }

    /** 46 Angular acceleration. */
    private static UnitCategory category46() {
        String[] codes = {"rad/s²", "rad/min²", "r/s²", "r/(min*s)", "r/min²", "°/s²", "°/min²"};
        int[] names = {R.string.unit_radian_square_second, R.string.unit_radian_square_minute, R.string.unit_revolution_square_second, R.string.unit_revolution_minute_second, R.string.unit_revolution_square_minute, R.string.unit_degree_square_second, R.string.unit_degree_square_minute};
        // Sizes are rad/s²; r/(min*s) is 2π / 60 and r/min² is 2π / 3600. Example: 1 r/s² in °/s²
        // is 6.2831853 / 0.0174533 ≈ 360.
        double[] sizes = {1.0, 0.0002777777777777778, 6.283185307179586, 0.10471975511965977, 0.0017453292519943296, 0.017453292519943295, 4.84813681109536E-06};
        return new UnitCategory(R.string.unit_category_angularacceleration, codes, names, sizes, -1, 0.0);
    }

    /** 47 Electric potential. */
    private static UnitCategory category47() {
        String[] codes = {"V", "W/A", "abV", "EMU", "stV", "ESU", "kV", "MV", "mV", "µV"};
        int[] names = {R.string.unit_volt, R.string.unit_watt_ampere, R.string.unit_abvolt, R.string.unit_emu_of_electric_potential, R.string.unit_statvolt, R.string.unit_esu_of_electric_potential, R.string.unit_kilovolt, R.string.unit_megavolt, R.string.unit_millivolt, R.string.unit_microvolt};
        // Sizes are volts; abV and EMU are 1E-8 V, and stV and ESU are 299.792458 V. Example: 1
        // stV in kV is 299.792458 / 1000 ≈ 0.2998.
        double[] sizes = {1.0, 1.0, 1E-08, 1E-08, 299.792458, 299.792458, 1000.0, 1000000.0, 0.001, 1E-06};
        return new UnitCategory(R.string.unit_category_potential, codes, names, sizes, -1, 0.0);
    }

    /** 48 Radioactivity. */
    private static UnitCategory category48() {
        String[] codes = {"Bq", "TBq", "GBq", "MBq", "kBq", "mBq", "Ci", "kCi", "mCi", "µCi", "nCi", "pCi", "Rd", "1/s", "dps", "dpm"};
        int[] names = {R.string.unit_becquerel, R.string.unit_terabecquerel, R.string.unit_gigabecquerel, R.string.unit_megabecquerel, R.string.unit_kilobecquerel, R.string.unit_millibecquerel, R.string.unit_curie, R.string.unit_kilocurie, R.string.unit_millicurie, R.string.unit_microcurie, R.string.unit_nanocurie, R.string.unit_picocurie, R.string.unit_rutherford, R.string.unit_one_second, R.string.unit_disintegrations_second, R.string.unit_disintegrations_minute};
        // Sizes are becquerels: Ci is 3.7E+10 and Rd 1E+6, dps and 1/s equal Bq, and dpm is 1/60.
        // Example: 1 µCi is 37000 Bq, which in dpm is 37000 / 0.0166667 = 2220000.
        double[] sizes = {1.0, 1000000000000.0, 1000000000.0, 1000000.0, 1000.0, 0.001, 37000000000.0, 37000000000000.0, 37000000.0, 37000.0, 37.0, 0.037, 1000000.0, 1.0, 1.0, 0.016666666666666666};
        return new UnitCategory(R.string.unit_category_radioactivity, codes, names, sizes, -1, 0.0);
    }

    /** 49 Absorbed dose. */
    private static UnitCategory category49() {
        String[] codes = {"Gy", "rd", "mrd", "J/kg", "J/g", "J/cg", "J/mg", "kGy", "mGy", "cGy", "µGy", "nGy"};
        int[] names = {R.string.unit_gray, R.string.unit_rad, R.string.unit_millirad, R.string.unit_joule_kilogram, R.string.unit_joule_gram, R.string.unit_joule_centigram, R.string.unit_joule_milligram, R.string.unit_kilogray, R.string.unit_milligray, R.string.unit_centigray, R.string.unit_microgray, R.string.unit_nanogray};
        // Sizes are grays; J/kg equals Gy and rd is 0.01. Example: 2 Gy in rd is 2 / 0.01 = 200.
        // J/g is 1000 because a gram is a thousandth of a kilogram.
        double[] sizes = {1.0, 0.01, 1E-05, 1.0, 1000.0, 100000.0, 1000000.0, 1000.0, 0.001, 0.01, 1E-06, 1E-09};
        return new UnitCategory(R.string.unit_category_absorbeddose, codes, names, sizes, -1, 0.0);
    }

    /** 50 Radiation exposure. */
    private static UnitCategory category50() {
        String[] codes = {"C/kg", "mC/kg", "µC/kg", "R", "tissue R", "parker", "rep"};
        int[] names = {R.string.unit_coulomb_kilogram, R.string.unit_millicoulomb_kilogram, R.string.unit_microcoulomb_kilogram, R.string.unit_roentgen, R.string.unit_tissue_roentgen, R.string.unit_parker, R.string.unit_rep};
        // Sizes are C/kg. R, tissue R, parker and rep all share 2.58E-4, so converting among those
        // four returns the value unchanged. Example: 1 R in mC/kg is 0.000258 / 0.001 = 0.258.
        double[] sizes = {1.0, 0.001, 1E-06, 0.000258, 0.000258, 0.000258, 0.000258};
        return new UnitCategory(R.string.unit_category_exposure, codes, names, sizes, -1, 0.0);
    }

    /** 51 Albumin. */
    private static UnitCategory category51() {
        String[] codes = {"g/L", "g/dL", "g/100mL", "mg/dL", "µmol/L"};
        int[] names = {R.string.unit_gram_per_litre, R.string.unit_gram_per_decilitre, R.string.unit_gram_per_100_millilitres, R.string.unit_milligram_per_decilitre, R.string.unit_micromole_per_litre};
        // Sizes are g/L; g/dL and g/100mL are both 10, and µmol/L is 0.0665 g/L. Example: 4 g/dL
        // in µmol/L is 4 × 10 / 0.0665 ≈ 601.5.
        double[] sizes = {1.0, 10.0, 10.0, 0.01, 0.0665};
        return new UnitCategory(R.string.unit_category_albumin, codes, names, sizes, -1, 0.0);
    }

    /** 52 Calcium. */
    private static UnitCategory category52() {
        String[] codes = {"mmol/L", "mg/dL", "mg/L", "mEq/L", "µmol/L"};
        int[] names = {R.string.unit_millimole_per_litre, R.string.unit_milligram_per_decilitre, R.string.unit_milligram_per_litre, R.string.unit_milliequivalent_per_litre, R.string.unit_micromole_per_litre};
        // Sizes are mmol/L; mEq/L is 0.5 because each calcium ion carries two charges. Example: 10
        // mg/dL in mmol/L is 10 × 0.249501 ≈ 2.495.
        double[] sizes = {1.0, 0.249500998003992, 0.0249500998003992, 0.5, 0.001};
        return new UnitCategory(R.string.unit_category_calcium, codes, names, sizes, -1, 0.0);
    }

    /** 53 Cholesterol. */
    private static UnitCategory category53() {
        String[] codes = {"mmol/L", "mg/dL", "mg/L", "g/L"};
        int[] names = {R.string.unit_millimole_per_litre, R.string.unit_milligram_per_decilitre, R.string.unit_milligram_per_litre, R.string.unit_gram_per_litre};
        // Sizes are mmol/L, and g/L is a hundred times mg/dL. Example: 200 mg/dL in mmol/L is 200
        // × 0.0258598 ≈ 5.17.
        double[] sizes = {1.0, 0.02585983966899405, 0.002585983966899405, 2.585983966899405};
        return new UnitCategory(R.string.unit_category_cholesterol, codes, names, sizes, -1, 0.0);
    }

    /** 54 Creatinine. */
    private static UnitCategory category54() {
        String[] codes = {"µmol/L", "mg/dL", "mmol/L", "mg/L"};
        int[] names = {R.string.unit_micromole_per_litre, R.string.unit_milligram_per_decilitre, R.string.unit_millimole_per_litre, R.string.unit_milligram_per_litre};
        // Sizes are µmol/L; mg/dL is 88.42 and mg/L a tenth of that. Example: 1.2 mg/dL is 1.2 ×
        // 88.42 ≈ 106.1 µmol/L.
        double[] sizes = {1.0, 88.42, 1000.0, 8.842};
        return new UnitCategory(R.string.unit_category_creatinine, codes, names, sizes, -1, 0.0);
    }

    /** 55 Ferritin. */
    private static UnitCategory category55() {
        String[] codes = {"µg/L", "pmol/L", "ng/mL", "nmol/L"};
        int[] names = {R.string.unit_microgram_per_litre, R.string.unit_picomole_per_litre, R.string.unit_nanogram_per_millilitre, R.string.unit_nanomole_per_litre};
        // Sizes are µg/L; ng/mL equals it, and nmol/L is a thousand times pmol/L. Example: 100
        // µg/L in pmol/L is 100 / 0.4450378 ≈ 224.7.
        double[] sizes = {1.0, 0.44503782821539833, 1.0, 445.03782821539835};
        return new UnitCategory(R.string.unit_category_ferritin, codes, names, sizes, -1, 0.0);
    }

    /** 56 Enzyme activity. */
    private static UnitCategory category56() {
        String[] codes = {"U/L", "µkat/L", "nkat/L", "U/mL"};
        int[] names = {R.string.unit_enzyme_unit_per_litre, R.string.unit_microkatal_per_litre, R.string.unit_nanokatal_per_litre, R.string.unit_enzyme_unit_per_millilitre};
        // Sizes are U/L. Example: 1 µkat/L is 60 U/L and 1 nkat/L is 0.06 U/L, while 2 U/mL is
        // 2000 U/L.
        double[] sizes = {1.0, 60.0, 0.06, 1000.0};
        return new UnitCategory(R.string.unit_category_enzyme, codes, names, sizes, -1, 0.0);
    }

    /** 57 Glucose. */
    private static UnitCategory category57() {
        String[] codes = {"mmol/L", "mg/dL", "mg/L", "g/L"};
        int[] names = {R.string.unit_millimole_per_litre, R.string.unit_milligram_per_decilitre, R.string.unit_milligram_per_litre, R.string.unit_gram_per_litre};
        // Sizes are mmol/L. Example: 100 mg/dL in mmol/L is 100 × 0.0555062 ≈ 5.55, and 5.55
        // mmol/L back in mg/L is 5.55 / 0.0055506 ≈ 1000.
        double[] sizes = {1.0, 0.05550621669626999, 0.005550621669626998, 5.550621669626999};
        return new UnitCategory(R.string.unit_category_glucose, codes, names, sizes, -1, 0.0);
    }

    /** 58 Haemoglobin. */
    private static UnitCategory category58() {
        String[] codes = {"g/L", "g/dL", "mmol/L", "mg/dL"};
        int[] names = {R.string.unit_gram_per_litre, R.string.unit_gram_per_decilitre, R.string.unit_millimole_per_litre, R.string.unit_milligram_per_decilitre};
        // Sizes are g/L. Example: 14 g/dL is 140 g/L, which in mmol/L is 140 / 16.1145 ≈ 8.69.
        double[] sizes = {1.0, 10.0, 16.1145, 0.01};
        return new UnitCategory(R.string.unit_category_haemoglobin, codes, names, sizes, -1, 0.0);
    }

    /** 59 Urea. */
    private static UnitCategory category59() {
        String[] codes = {"mmol/L", "mg/dL", "mg/dL BUN", "g/L"};
        int[] names = {R.string.unit_millimole_per_litre, R.string.unit_milligram_per_decilitre, R.string.unit_milligram_per_decilitre_bun, R.string.unit_gram_per_litre};
        // Sizes are mmol/L; urea in mg/dL and BUN in mg/dL differ in size, 0.1665 against 0.3570.
        // Example: 20 mg/dL BUN is 20 × 0.3570154 ≈ 7.14 mmol/L, which is 7.14 / 0.1665 ≈ 42.9
        // mg/dL of urea.
        double[] sizes = {1.0, 0.1665001665001665, 0.3570153516601214, 16.65001665001665};
        return new UnitCategory(R.string.unit_category_urea, codes, names, sizes, -1, 0.0);
    }

    /** 60 Resistivity. */
    private static UnitCategory category60() {
        String[] codes = {"Ω*m", "Ω*cm", "Ω*in", "µΩ*cm", "µΩ*in", "abΩ*cm", "stΩ*cm", "cmil*Ω/ft", "Ω*mm²/m"};
        int[] names = {R.string.unit_ohm_meter, R.string.unit_ohm_centimeter, R.string.unit_ohm_inch, R.string.unit_microhm_centimeter, R.string.unit_microhm_inch, R.string.unit_abohm_centimeter, R.string.unit_statohm_centimeter, R.string.unit_circular_mil_ohm_foot, R.string.unit_ohm_square_millimeter_meter};
        // Sizes are Ω*m; Ω*mm²/m is 1E-6 and µΩ*cm is 1E-8. Example: a resistivity of 1.68E-8 Ω*m
        // is 1.68E-8 / 1E-6 = 0.0168 Ω*mm²/m, and 1.68 µΩ*cm.
        double[] sizes = {1.0, 0.01, 0.0254, 1E-08, 2.54E-08, 1E-11, 8987551787.368176, 1.6624261125245991E-09, 1E-06};
        return new UnitCategory(R.string.unit_category_resistivity, codes, names, sizes, -1, 0.0);
    }

    /** 61 Electric field strength. */
    private static UnitCategory category61() {
        String[] codes = {"V/m", "kV/m", "kV/cm", "V/cm", "mV/m", "µV/m", "kV/in", "V/in", "V/mil", "abV/cm", "stV/cm", "stV/in", "N/C"};
        int[] names = {R.string.unit_volt_meter, R.string.unit_kilovolt_meter, R.string.unit_kilovolt_centimeter, R.string.unit_volt_centimeter, R.string.unit_millivolt_meter, R.string.unit_microvolt_meter, R.string.unit_kilovolt_inch, R.string.unit_volt_inch, R.string.unit_volt_mil, R.string.unit_abvolt_centimeter, R.string.unit_statvolt_centimeter, R.string.unit_statvolt_inch, R.string.unit_newton_coulomb};
        // Sizes are V/m; kV/in and V/mil are both 39370.08, and N/C equals the base. Example: 30
        // kV/cm is 30 × 100000 = 3E+6 V/m, which in V/mil is 3E+6 / 39370.08 ≈ 76.2.
        double[] sizes = {1.0, 1000.0, 100000.0, 100.0, 0.001, 1E-06, 39370.07874015748, 39.37007874015748, 39370.07874015748, 1E-06, 29979.19999934, 11802.834645298, 1.0};
        return new UnitCategory(R.string.unit_category_fieldstrength, codes, names, sizes, -1, 0.0);
    }

    /** 62 Specific volume. */
    private static UnitCategory category62() {
        String[] codes = {"m3/kg", "cm3/g", "L/kg", "L/g", "ft3/kg", "ft3/lb", "gal (US)/lb", "gal (UK)/lb"};
        int[] names = {R.string.unit_cubic_meter_kilogram, R.string.unit_cubic_centimeter_gram, R.string.unit_liter_kilogram, R.string.unit_liter_gram, R.string.unit_cubic_foot_kilogram, R.string.unit_cubic_foot_pound, R.string.unit_gallon_us_pound, R.string.unit_gallon_uk_pound};
        // Sizes are m³/kg; L/g equals the base, and cm3/g equals L/kg at 0.001. Example: 1 ft3/lb
        // in L/kg is 0.06242796 / 0.001 ≈ 62.43.
        double[] sizes = {1.0, 0.001, 0.001, 1.0, 0.028316847, 0.06242796, 0.008345404, 0.010022413};
        return new UnitCategory(R.string.unit_category_specificvolume, codes, names, sizes, -1, 0.0);
    }

    /** 63 Specific heat capacity. */
    private static UnitCategory category63() {
        String[] codes = {"J/(kg*K)", "J/(kg*°C)", "J/(g*°C)", "kJ/(kg*K)", "kJ/(kg*°C)", "cal/(g*°C)", "cal/(g*°F)", "cal (th)/(g*°C)", "kcal/(kg*°C)", "kcal (th)/(kg*°C)", "kcal/(kg*K)", "kcal (th)/(kg*K)", "kgf*m/(kg*K)", "lbf*ft/(lb*°R)", "Btu/(lb*°F)", "Btu (th)/(lb*°F)", "Btu/(lb*°R)", "Btu (th)/(lb*°R)", "Btu/(lb*°C)", "CHU/(lb*°C)"};
        int[] names = {R.string.unit_joule_kilogram_k, R.string.unit_joule_kilogram_degc, R.string.unit_joule_gram_degc, R.string.unit_kilojoule_kilogram_k, R.string.unit_kilojoule_kilogram_degc, R.string.unit_calorie_it_gram_degc, R.string.unit_calorie_it_gram_degf, R.string.unit_calorie_th_gram_degc, R.string.unit_kilocalorie_it_kilogram_degc, R.string.unit_kilocalorie_th_kilogram_degc, R.string.unit_kilocalorie_it_kilogram_k, R.string.unit_kilocalorie_th_kilogram_k, R.string.unit_kilogram_force_meter_kilogram_k, R.string.unit_pound_force_foot_pound_degr, R.string.unit_btu_it_pound_degf, R.string.unit_btu_th_pound_degf, R.string.unit_btu_it_pound_degr, R.string.unit_btu_th_pound_degr, R.string.unit_btu_it_pound_degc, R.string.unit_chu_pound_degc};
        // Holds the same codes, names and sizes as Heat capacity (40), so both categories give the
        // same result for the same unit indexes.
        double[] sizes = {1.0, 1.0, 1000.0, 1000.0, 1000.0, 4186.8, 7536.240000000001, 4184.0, 4186.8, 4184.0, 4186.8, 4184.0, 9.80665, 5.380320456, 4186.8, 4184.0, 4186.8, 4184.0, 2326.0, 4186.8};
        return new UnitCategory(R.string.unit_category_specificheat, codes, names, sizes, -1, 0.0);
    }

    /** 64 Heat flux density. */
    private static UnitCategory category64() {
        String[] codes = {"W/m²", "kW/m²", "W/cm²", "W/in²", "J/(s*m²)", "kcal/(h*m²)", "kcal/(h*ft²)", "cal/(s*cm²)", "cal/(min*cm²)", "cal/(h*cm²)", "cal (th)/(s*cm²)", "Btu/(h*ft²)", "Btu/(min*ft²)", "Btu/(s*ft²)", "hp/ft²", "erg/(s*cm²)", "ft*lbf/(min*ft²)"};
        int[] names = {R.string.unit_watt_square_meter, R.string.unit_kilowatt_square_meter, R.string.unit_watt_square_centimeter, R.string.unit_watt_square_inch, R.string.unit_joule_second_square_meter, R.string.unit_kilocalorie_it_hour_square_meter, R.string.unit_kilocalorie_it_hour_square_foot, R.string.unit_calorie_it_second_square_centimeter, R.string.unit_calorie_it_minute_square_centimeter, R.string.unit_calorie_it_hour_square_centimeter, R.string.unit_calorie_th_second_square_centimeter, R.string.unit_btu_it_hour_square_foot, R.string.unit_btu_it_minute_square_foot, R.string.unit_btu_it_second_square_foot, R.string.unit_horsepower_square_foot, R.string.unit_erg_second_square_centimeter, R.string.unit_foot_pound_minute_square_foot};
        // Sizes are W/m², and J/(s*m²) equals the base. Example: 1000 W/m² in Btu/(h*ft²) is 1000
        // / 3.1545907 ≈ 317.0.
        double[] sizes = {1.0, 1000.0, 10000.0, 1550.0031000062002, 1.0, 1.163, 12.518427814633407, 41868.0, 697.8, 11.63, 41840.0, 3.1545907450630484, 189.2754447037829, 11356.526682226975, 8026.6466154635, 0.001, 0.24323171562010606};
        return new UnitCategory(R.string.unit_category_heatflux, codes, names, sizes, -1, 0.0);
    }

    /** 65 Heat transfer coefficient. */
    private static UnitCategory category65() {
        String[] codes = {"W/(m²*K)", "W/(m²*°C)", "J/(s*m²*K)", "kcal/(h*m²*°C)", "cal/(s*cm²*°C)", "Btu/(h*ft²*°F)", "Btu/(s*ft²*°F)", "kW/(m²*K)"};
        int[] names = {R.string.unit_watt_square_meter_k, R.string.unit_watt_square_meter_degc, R.string.unit_joule_second_square_meter_k, R.string.unit_kilocalorie_it_hour_square_meter_degc, R.string.unit_calorie_it_second_square_centimeter_degc, R.string.unit_btu_it_hour_square_foot_degf, R.string.unit_btu_it_second_square_foot_degf, R.string.unit_kilowatt_square_meter_k};
        // Sizes are W/(m²*K). Steps in K and °C are equal, so the first three units share size 1.
        // Example: 10 W/(m²*K) in Btu/(h*ft²*°F) is 10 / 5.678263337 ≈ 1.761.
        double[] sizes = {1.0, 1.0, 1.0, 1.163, 41868.0, 5.678263337, 20441.7480132, 1000.0};
        return new UnitCategory(R.string.unit_category_heattransfer, codes, names, sizes, -1, 0.0);
    }

    /** 66 Luminous intensity. */
    private static UnitCategory category66() {
        String[] codes = {"cd", "candle", "candle (DE)", "candle (UK)", "dec candle", "candle (pent)", "pent (10 cp)", "HK", "carcel"};
        int[] names = {R.string.unit_candela, R.string.unit_candle_international, R.string.unit_candle_german, R.string.unit_candle_uk, R.string.unit_decimal_candle, R.string.unit_candle_pentane, R.string.unit_pentane_candle_10_candle_power, R.string.unit_hefner_candle, R.string.unit_carcel_unit};
        // Sizes are candelas; the international and UK candles share 1.0193679918. Example: 10 HK
        // in cd is 10 × 0.903 = 9.03.
        double[] sizes = {1.0, 1.0193679918, 1.0497, 1.0193679918, 1.0, 1.0, 10.0, 0.903, 9.74};
        return new UnitCategory(R.string.unit_category_luminousintensity, codes, names, sizes, -1, 0.0);
    }

    /** 67 Lumber volume. */
    private static UnitCategory category67() {
        String[] codes = {"m3", "ft3", "in3", "bd ft", "bd ft", "cd", "cd", "cd ft", "cu", "pal", "ctie", "stie", "sqft", "sqft", "sqft", "sqft", "sqft"};
        int[] names = {R.string.unit_cubic_meter, R.string.unit_cubic_foot, R.string.unit_cubic_inch, R.string.unit_board_feet, R.string.unit_thousand_board_feet, R.string.unit_cord, R.string.unit_cord_80_cubic_ft, R.string.unit_cord_feet, R.string.unit_cunit, R.string.unit_pallet, R.string.unit_cross_tie, R.string.unit_switch_tie, R.string.unit_thousand_square_feet_1_8_inch_panels, R.string.unit_thousand_square_feet_1_4_inch_panels, R.string.unit_thousand_square_feet_3_8_inch_panels, R.string.unit_thousand_square_feet_1_2_inch_panels, R.string.unit_thousand_square_feet_3_4_inch_panels};
        // Sizes are cubic metres. "bd ft" names both the board foot and the thousand board feet,
        // and the five "sqft" entries differ by panel thickness. Example: 1 m³ in board feet is 1
        // / 0.002359737 ≈ 423.8.
        double[] sizes = {1.0, 0.028316847, 1.638706400127079E-05, 0.002359737, 2.359737216, 3.624556363, 2.265347727, 0.453069545, 2.831684659, 0.040115533, 0.094389489, 0.148663445, 0.294967152, 0.589934304, 0.884901456, 1.179868608, 1.769802912};
        return new UnitCategory(R.string.unit_category_lumber, codes, names, sizes, -1, 0.0);
    }

    /** 68 Magnetic flux density. */
    private static UnitCategory category68() {
        String[] codes = {"T", "Wb/m²", "Wb/cm²", "Wb/in²", "Mx/m²", "Mx/cm²", "Mx/in²", "Gs, G", "line/cm²", "line/in²", "γ", "mT", "µT", "nT"};
        int[] names = {R.string.unit_tesla, R.string.unit_weber_square_meter, R.string.unit_weber_square_centimeter, R.string.unit_weber_square_inch, R.string.unit_maxwell_square_meter, R.string.unit_maxwell_square_centimeter, R.string.unit_maxwell_square_inch, R.string.unit_gauss, R.string.unit_line_square_centimeter, R.string.unit_line_square_inch, R.string.unit_gamma, R.string.unit_millitesla, R.string.unit_microtesla, R.string.unit_nanotesla};
        // Sizes are teslas; Wb/m² equals T, G and line/cm² are 1E-4, and γ equals nT. Example: 1 T
        // in G is 1 / 0.0001 = 10000.
        double[] sizes = {1.0, 1.0, 10000.0, 1550.0031000062002, 1E-08, 0.0001, 1.5500031000062E-05, 0.0001, 0.0001, 1.5500031000062E-05, 1E-09, 0.001, 1E-06, 1E-09};
        return new UnitCategory(R.string.unit_category_fluxdensity, codes, names, sizes, -1, 0.0);
    }

    /** 69 Linear charge density. */
    private static UnitCategory category69() {
        String[] codes = {"C/m", "C/cm", "C/in", "abC/m", "abC/cm", "abC/in", "µC/m", "mC/m"};
        int[] names = {R.string.unit_coulomb_meter, R.string.unit_coulomb_centimeter, R.string.unit_coulomb_inch, R.string.unit_abcoulomb_meter, R.string.unit_abcoulomb_centimeter, R.string.unit_abcoulomb_inch, R.string.unit_microcoulomb_meter, R.string.unit_millicoulomb_meter};
        // Sizes are C/m. An abcoulomb is 10 C, so abC/cm is 10 × 100 = 1000. Example: 1 C/in is
        // 39.37 C/m.
        double[] sizes = {1.0, 100.0, 39.37007874015748, 10.0, 1000.0, 393.7007874015748, 1E-06, 0.001};
        return new UnitCategory(R.string.unit_category_linearcharge, codes, names, sizes, -1, 0.0);
    }

    /** 70 Surface charge density. */
    private static UnitCategory category70() {
        String[] codes = {"C/m²", "C/cm²", "C/in²", "abC/m²", "abC/cm²", "abC/in²", "mC/m²", "µC/m²"};
        int[] names = {R.string.unit_coulomb_square_meter, R.string.unit_coulomb_square_centimeter, R.string.unit_coulomb_square_inch, R.string.unit_abcoulomb_square_meter, R.string.unit_abcoulomb_square_centimeter, R.string.unit_abcoulomb_square_inch, R.string.unit_millicoulomb_square_meter, R.string.unit_microcoulomb_square_meter};
        // Sizes are C/m², and abC/cm² is 10 × 10000 = 100000. Example: 1 C/cm² in µC/m² is 10000 /
        // 1E-06 = 1E+10.
        double[] sizes = {1.0, 10000.0, 1550.0031000062002, 10.0, 100000.0, 15500.031000062001, 0.001, 1E-06};
        return new UnitCategory(R.string.unit_category_surfacecharge, codes, names, sizes, -1, 0.0);
    }

    /** 71 Volume charge density. */
    private static UnitCategory category71() {
        String[] codes = {"C/m³", "C/cm³", "C/in³", "abC/m³", "abC/cm³", "abC/in³", "µC/m³"};
        int[] names = {R.string.unit_coulomb_cubic_meter, R.string.unit_coulomb_cubic_centimeter, R.string.unit_coulomb_cubic_inch, R.string.unit_abcoulomb_cubic_meter, R.string.unit_abcoulomb_cubic_centimeter, R.string.unit_abcoulomb_cubic_inch, R.string.unit_microcoulomb_cubic_meter};
        // Sizes are C/m³, and C/in³ is 1 / 1.6387064E-5 ≈ 61023.74. Example: 1 abC/cm³ is 10 ×
        // 1000000 = 1E+7 C/m³.
        double[] sizes = {1.0, 1000000.0, 61023.74409473229, 10.0, 10000000.0, 610237.4409473229, 1E-06};
        return new UnitCategory(R.string.unit_category_volumecharge, codes, names, sizes, -1, 0.0);
    }

    /** 72 Astronomy: distances, in meters. */
    private static UnitCategory category72() {
        String[] codes = {"km", "R⊕", "LD", "R☉", "AU", "ls", "lmin", "lh", "ld", "ly", "pc", "kpc", "Mpc", "Gpc"};
        int[] names = {R.string.unit_kilometer, R.string.unit_earth_radius, R.string.unit_lunar_distance, R.string.unit_solar_radius, R.string.unit_astronomical_unit, R.string.unit_light_second, R.string.unit_light_minute, R.string.unit_light_hour, R.string.unit_light_day, R.string.unit_light_year, R.string.unit_parsec, R.string.unit_kiloparsec, R.string.unit_megaparsec, R.string.unit_gigaparsec};
        // The parsec is derived here rather than typed: an astronomical unit times 648000 / π,
        // about 3.0857E+16 m. kpc, Mpc and Gpc multiply it by powers of a thousand.
        double parsec = 149597870700.0 * 648000 / Math.PI;
        // Sizes are metres, though no unit has size 1; km is 1000. The light times are the speed
        // of light in m/s times 1, 60, 3600 and 86400 seconds. Example: 1 AU in lmin is
        // 149597870700 / 17987547480 ≈ 8.317.
        double[] sizes = {1000.0, 6378137.0, 384399000.0, 695700000.0, 149597870700.0, 299792458.0, 17987547480.0, 1079252848800.0, 25902068371200.0, 9460730472580800.0, parsec, 1000 * parsec, 1000000 * parsec, 1000000000 * parsec};
        return new UnitCategory(R.string.unit_category_astronomy, codes, names, sizes, -1, 0.0);
    }

    /** 73 Traditional units of weight, in kilograms. */
    private static UnitCategory category73() {
        String[] codes = {"kg", "g", "jin", "liang", "qian", "catty", "tael", "picul", "kan", "kin", "monme", "seer", "maund", "pood", "funt"};
        int[] names = {R.string.unit_kilogram, R.string.unit_gram, R.string.unit_jin_china, R.string.unit_liang_china, R.string.unit_qian_china, R.string.unit_catty_hong_kong, R.string.unit_tael_hong_kong, R.string.unit_picul_hong_kong, R.string.unit_kan_japan, R.string.unit_kin_japan, R.string.unit_monme_japan, R.string.unit_seer_india, R.string.unit_maund_india, R.string.unit_pood_russia, R.string.unit_funt_russia};
        // Sizes are kilograms. A picul is 100 catties (60.478982 against 0.60478982) and a kan is
        // 1000 monme. Example: 1 jin in liang is 0.5 / 0.05 = 10.
        double[] sizes = {1.0, 0.001, 0.5, 0.05, 0.005, 0.60478982, 0.03779936375, 60.478982, 3.75, 0.6, 0.00375, 0.933104304, 37.32417216, 16.3804964, 0.40951241};
        return new UnitCategory(R.string.unit_category_traditional, codes, names, sizes, -1, 0.0);
    }

    /** 74 Food calories, in slices of pizza (285 kcal), as FoodCalorieUnits. */
    private static UnitCategory category74() {
        String[] codes = {"Pizza", "Burgers", "Buns", "Apples", "C.Bars", "Bananas", "Cookies", "Eggs", "Potatoes", "Donuts", "Soda Cans"};
        int[] names = {R.string.unit_food_pizza_slice, R.string.unit_food_cheeseburger, R.string.unit_food_bun, R.string.unit_food_apple, R.string.unit_food_chocolate_bar, R.string.unit_food_banana, R.string.unit_food_cookie, R.string.unit_food_fried_egg, R.string.unit_food_potato, R.string.unit_food_donut, R.string.unit_food_soda_can};
        // Each size is the item's kilocalories over the pizza slice's 285, so the ratio between
        // two items is the ratio of their kcal. Example: 2 Burgers in Apples is 2 × (400/285) /
        // (120/285) ≈ 6.67.
        double[] sizes = {1.0, 400.0 / 285.0, 100.0 / 285.0, 120.0 / 285.0, 200.0 / 285.0, 100.0 / 285.0, 50.0 / 285.0, 80.0 / 285.0, 200.0 / 285.0, 250.0 / 285.0, 120.0 / 285.0};
        return new UnitCategory(R.string.unit_category_food_calories, codes, names, sizes, -1, 0.0);
    }

    /** 75 Water hardness, in milligrams of CaCO3 per liter (°dH: 10 mg CaO/L; grains: 64.79891 mg). */
    private static UnitCategory category75() {
        String[] codes = {"mg/L CaCO3", "ppm CaCO3", "°dH", "°fH", "°e", "gpg", "mmol/L", "mEq/L"};
        int[] names = {R.string.unit_hardness_mg_per_liter_caco3, R.string.unit_hardness_ppm_caco3, R.string.unit_hardness_degree_german, R.string.unit_hardness_degree_french, R.string.unit_hardness_degree_english, R.string.unit_hardness_grains_per_us_gallon, R.string.unit_hardness_mmol_per_liter, R.string.unit_hardness_meq_per_liter};
        // Sizes are mg/L of CaCO3. °dH scales its 10 mg of CaO by 100.0869 / 56.0774, the
        // molar-mass ratio of CaCO3 to CaO, giving ≈ 17.85. gpg and °e divide a grain's 64.79891
        // mg by a US or imperial gallon in litres. Example: 10 °dH in gpg is 178.48 / 17.118 ≈
        // 10.43.
        double[] sizes = {1.0, 1.0, 10 * 100.0869 / 56.0774, 10.0, 64.79891 / 4.54609, 64.79891 / 3.785411784, 100.0869, 100.0869 / 2};
        return new UnitCategory(R.string.unit_category_water_hardness, codes, names, sizes, -1, 0.0);
    }

    /** 76 Ethereum, in wei. */
    private static UnitCategory category76() {
        String[] codes = {"ETH", "finney", "szabo", "Gwei", "Mwei", "kwei", "wei"};
        int[] names = {R.string.unit_eth_ether, R.string.unit_eth_finney, R.string.unit_eth_szabo, R.string.unit_eth_gwei, R.string.unit_eth_mwei, R.string.unit_eth_kwei, R.string.unit_eth_wei};
        // Sizes are wei. Example: 21 Gwei in ETH is 21 × 1E+9 / 1E+18 = 2.1E-8. Values pass
        // through double, which holds about 16 significant digits.
        double[] sizes = {1E+18, 1E+15, 1E+12, 1E+09, 1E+06, 1000.0, 1.0};
        return new UnitCategory(R.string.unit_category_ethereum, codes, names, sizes, -1, 0.0);
    }

    /** 77 Bitcoin, in satoshis. */
    private static UnitCategory category77() {
        String[] codes = {"BTC", "mBTC", "µBTC", "sat"};
        int[] names = {R.string.unit_btc_bitcoin, R.string.unit_btc_millibitcoin, R.string.unit_btc_bit, R.string.unit_btc_satoshi};
        // Sizes are satoshis. Example: 0.005 BTC in µBTC is 0.005 × 1E+8 / 100 = 5000.
        double[] sizes = {1E+08, 100000.0, 100.0, 1.0};
        return new UnitCategory(R.string.unit_category_bitcoin, codes, names, sizes, -1, 0.0);
    }

    /** 78 Solana, in lamports. */
    private static UnitCategory category78() {
        String[] codes = {"SOL", "lamport"};
        int[] names = {R.string.unit_sol_solana, R.string.unit_sol_lamport};
        // Sizes are lamports, so 1 SOL converts to 1E+9 lamport.
        double[] sizes = {1E+09, 1.0};
        return new UnitCategory(R.string.unit_category_solana, codes, names, sizes, -1, 0.0);
    }

    /** 79 XRP, in drops. */
    private static UnitCategory category79() {
        String[] codes = {"XRP", "drop"};
        int[] names = {R.string.unit_xrp_xrp, R.string.unit_xrp_drop};
        // Sizes are drops, so 1 XRP converts to 1E+6 drop.
        double[] sizes = {1E+06, 1.0};
        return new UnitCategory(R.string.unit_category_xrp, codes, names, sizes, -1, 0.0);
    }

    /** 80 Cardano, in lovelaces. */
    private static UnitCategory category80() {
        String[] codes = {"ADA", "lovelace"};
        int[] names = {R.string.unit_ada_cardano, R.string.unit_ada_lovelace};
        // Sizes are lovelaces, so 1 ADA converts to 1E+6 lovelace.
        double[] sizes = {1E+06, 1.0};
        return new UnitCategory(R.string.unit_category_cardano, codes, names, sizes, -1, 0.0);
    }

    /** 81 Data transfer rate, in bits per second. */
    private static UnitCategory category81() {
        String[] codes = {"bit/s", "kbit/s", "Mbit/s", "Gbit/s", "Tbit/s", "B/s", "kB/s", "MB/s", "GB/s", "TB/s", "KiB/s", "MiB/s", "GiB/s"};
        int[] names = {R.string.unit_rate_bit_per_second, R.string.unit_rate_kilobit_per_second, R.string.unit_rate_megabit_per_second, R.string.unit_rate_gigabit_per_second, R.string.unit_rate_terabit_per_second, R.string.unit_rate_byte_per_second, R.string.unit_rate_kilobyte_per_second, R.string.unit_rate_megabyte_per_second, R.string.unit_rate_gigabyte_per_second, R.string.unit_rate_terabyte_per_second, R.string.unit_rate_kibibyte_per_second, R.string.unit_rate_mebibyte_per_second, R.string.unit_rate_gibibyte_per_second};
        // Sizes are bits per second: the byte rates are eight times the bit rates, and KiB/s is 8
        // × 1024. Example: 100 Mbit/s in MB/s is 1E+8 / 8E+6 = 12.5, and in MiB/s it is 1E+8 /
        // 8388608 ≈ 11.92.
        double[] sizes = {1.0, 1000.0, 1000000.0, 1E+09, 1E+12, 8.0, 8000.0, 8000000.0, 8E+09, 8E+12, 8192.0, 8388608.0, 8589934592.0};
        return new UnitCategory(R.string.unit_category_data_rate, codes, names, sizes, -1, 0.0);
    }

    /**
     * 82 Yarn density: the direct systems in tex (grams per kilometer), the indirect counts from
     * 4 on in metric count (kilometers per kilogram); tex is 1000 / metric count. Cotton, worsted
     * and linen counts are hanks of 840, 560 and 300 yards per pound.
     */
    private static UnitCategory category82() {
        // Indexes 0–3 are direct systems (mass per length, tex as base); indexes 4–7 are indirect
        // counts (length per mass, Nm as base). Ne, NeW and NeL turn their hank lengths in
        // kilometres, taken per pound in kilograms, into Nm.
        String[] codes = {"den", "dtex", "tex", "ktex", "Nm", "Ne", "NeW", "NeL"};
        int[] names = {R.string.unit_yarn_denier, R.string.unit_yarn_decitex, R.string.unit_yarn_tex, R.string.unit_yarn_kilotex, R.string.unit_yarn_metric_count, R.string.unit_yarn_cotton_count, R.string.unit_yarn_worsted_count, R.string.unit_yarn_linen_count};
        // Example across: tex to Nm gives 1000 / (1 × 1) = 1000, so 20 tex is 50 Nm. Ne, size
        // 0.768096 / 0.45359237 ≈ 1.6934, to tex gives 1000 / 1.6934 ≈ 590.5, so 30 Ne is 19.68
        // tex. den to dtex stays in one group: (1/9) / 0.1 ≈ 1.111.
        double[] sizes = {1.0 / 9, 0.1, 1.0, 1000.0, 1.0, 0.768096 / 0.45359237, 0.512064 / 0.45359237, 0.27432 / 0.45359237};
        // Split at 4 with constant 1000, since tex times Nm is 1000.
        return new UnitCategory(R.string.unit_category_yarn_density, codes, names, sizes, 4, 1000.0);
    }

    /** 83 Cooling capacity, in watts (a ton of refrigeration is 12,000 BTU (IT) per hour). */
    private static UnitCategory category83() {
        String[] codes = {"TR", "BTU/h", "MBH", "kW", "W", "kcal/h"};
        int[] names = {R.string.unit_cooling_ton_of_refrigeration, R.string.unit_cooling_btu_per_hour, R.string.unit_cooling_mbh, R.string.unit_kilowatt, R.string.unit_watt, R.string.unit_cooling_kilocalorie_per_hour};
        // Sizes are watts, built from the IT Btu of 1055.05585262 J over 3600 s. Example: 1 TR is
        // 12000 × 0.29307 ≈ 3516.85 W, which in kcal/h is 3516.85 / 1.163 ≈ 3024.
        double[] sizes = {12000 * 1055.05585262 / 3600, 1055.05585262 / 3600, 1000 * 1055.05585262 / 3600, 1000.0, 1.0, 1.163};
        return new UnitCategory(R.string.unit_category_cooling_capacity, codes, names, sizes, -1, 0.0);
    }

    /** 84 Airflow, in cubic meters per second. */
    private static UnitCategory category84() {
        String[] codes = {"m³/h", "CFM", "m³/s", "m³/min", "L/s", "L/min", "ft³/s", "ft³/h"};
        int[] names = {R.string.unit_airflow_cubic_meter_per_hour, R.string.unit_airflow_cubic_foot_per_minute, R.string.unit_airflow_cubic_meter_per_second, R.string.unit_airflow_cubic_meter_per_minute, R.string.unit_airflow_liter_per_second, R.string.unit_airflow_liter_per_minute, R.string.unit_airflow_cubic_foot_per_second, R.string.unit_airflow_cubic_foot_per_hour};
        // Sizes are m³/s, built from a cubic foot of 0.028316846592 m³. Example: 1000 CFM in m³/h
        // is 1000 × 4.71947E-4 / (1/3600) ≈ 1699.
        double[] sizes = {1 / 3600.0, 0.028316846592 / 60, 1.0, 1 / 60.0, 0.001, 0.001 / 60, 0.028316846592, 0.028316846592 / 3600};
        return new UnitCategory(R.string.unit_category_airflow, codes, names, sizes, -1, 0.0);
    }

    /** 85 Land area, in square meters (a square foot is 0.09290304 m²). */
    private static UnitCategory category85() {
        String[] codes = {"ac", "ha", "m²", "a", "ft²", "yd²", "cent", "guntha", "ground", "kanal", "marla", "bigha", "katha", "dunam", "mu", "rai", "tsubo"};
        int[] names = {R.string.unit_acre, R.string.unit_hectare, R.string.unit_square_meter, R.string.unit_are, R.string.unit_square_foot, R.string.unit_square_yard, R.string.unit_land_cent, R.string.unit_land_guntha, R.string.unit_land_ground, R.string.unit_land_kanal, R.string.unit_land_marla, R.string.unit_land_bigha_west_bengal, R.string.unit_land_katha_west_bengal, R.string.unit_land_dunam, R.string.unit_land_mu_china, R.string.unit_land_rai_thailand, R.string.unit_land_tsubo_japan};
        // Sizes are m². The guntha, ground, kanal, marla, bigha and katha are square-foot counts
        // times 0.09290304; mu is 10000/15 and tsubo 400/121. Example: 1 ac in cent is
        // 4046.8564224 / 40.468564224 = 100, and 1 kanal in marla is 5445 / 272.25 = 20.
        double[] sizes = {4046.8564224, 10000.0, 1.0, 100.0, 0.09290304, 0.83612736, 40.468564224, 1089 * 0.09290304, 2400 * 0.09290304, 5445 * 0.09290304, 272.25 * 0.09290304, 14400 * 0.09290304, 720 * 0.09290304, 1000.0, 10000 / 15.0, 1600.0, 400 / 121.0};
        return new UnitCategory(R.string.unit_category_land_area, codes, names, sizes, -1, 0.0);
    }

    /** 86 Permittivity, in farads per meter. */
    private static UnitCategory category86() {
        String[] codes = {"F/m", "µF/m", "nF/m", "pF/m", "ε₀"};
        int[] names = {R.string.unit_farad_meter, R.string.unit_microfarad_meter, R.string.unit_nanofarad_meter, R.string.unit_picofarad_meter, R.string.unit_vacuum_permittivity};
        // Sizes are F/m, and ε₀ is 8.8541878188E-12. Example: 80 ε₀ in pF/m is 80 ×
        // 8.8541878188E-12 / 1E-12 ≈ 708.3.
        double[] sizes = {1.0, 1E-06, 1E-09, 1E-12, 8.8541878188E-12};
        return new UnitCategory(R.string.unit_category_permittivity, codes, names, sizes, -1, 0.0);
    }

    /** 87 Acceleration, in meters per square second. */
    private static UnitCategory category87() {
        String[] codes = {"m/s²", "ft/s²", "g", "km/h/s", "mph/s", "cm/s²", "mm/s²", "in/s²"};
        int[] names = {R.string.unit_meter_square_second, R.string.unit_foot_square_second, R.string.unit_standard_gravity, R.string.unit_kilometer_hour_second, R.string.unit_mile_hour_second, R.string.unit_centimeter_square_second, R.string.unit_millimeter_square_second, R.string.unit_inch_square_second};
        // Sizes are m/s². Example: 1 g in ft/s² is 9.80665 / 0.3048 ≈ 32.17, and 20 km/h/s is 20 /
        // 3.6 ≈ 5.56 m/s².
        double[] sizes = {1.0, 0.3048, 9.80665, 1 / 3.6, 0.44704, 0.01, 0.001, 0.0254};
        return new UnitCategory(R.string.unit_category_acceleration, codes, names, sizes, -1, 0.0);
    }

    /** 88 HbA1c, in mmol/mol (IFCC): IFCC = 10.929 × (NGSP % − 2.15). */
    private static UnitCategory category88() {
        String[] codes = {"%", "mmol/mol"};
        int[] names = {R.string.unit_hba1c_percent_ngsp, R.string.unit_hba1c_mmol_per_mol_ifcc};
        // The size and offset of % come from IFCC = 10.929 × (NGSP − 2.15): a % value is shifted
        // by −2.15 and scaled by 10.929. mmol/mol is the base, with size 1 and no shift.
        double[] sizes = {10.929, 1.0};
        double[] offsets = {-2.15, 0.0};
        // Uses the affine constructor, so convert() takes the offsets branch and never reads
        // factors.
        return new UnitCategory(R.string.unit_category_hba1c, codes, names, sizes, offsets);
    }

    /** 89 Vitamin D (25-hydroxyvitamin D), in nmol/L: 1 ng/mL is 2.496 nmol/L. */
    private static UnitCategory category89() {
        String[] codes = {"nmol/L", "ng/mL", "µg/L", "pmol/mL"};
        int[] names = {R.string.unit_nanomole_per_litre, R.string.unit_nanogram_per_millilitre, R.string.unit_microgram_per_litre, R.string.unit_picomole_per_millilitre};
        // Sizes are nmol/L; ng/mL and µg/L share 2.496, and pmol/mL equals nmol/L. Example: 30
        // ng/mL is 74.88 nmol/L.
        double[] sizes = {1.0, 2.496, 2.496, 1.0};
        return new UnitCategory(R.string.unit_category_vitamin_d, codes, names, sizes, -1, 0.0);
    }

    /** 90 Large numbers, in ones. */
    private static UnitCategory category90() {
        String[] codes = {"1", "10²", "10³", "10⁵", "10⁶", "10⁷", "10⁹", "10⁹", "10¹¹", "10¹²", "10¹²", "10¹⁵"};
        int[] names = {R.string.unit_number_ones, R.string.unit_number_hundred, R.string.unit_number_thousand, R.string.unit_number_lakh, R.string.unit_number_million, R.string.unit_number_crore, R.string.unit_number_billion, R.string.unit_number_arab, R.string.unit_number_kharab, R.string.unit_number_trillion, R.string.unit_number_lakh_crore, R.string.unit_number_quadrillion};
        // Sizes are plain counts; billion and arab share 1E+9, and trillion and lakh crore share
        // 1E+12. Example: 1 crore in lakh is 1E+7 / 1E+5 = 100.
        double[] sizes = {1.0, 100.0, 1000.0, 100000.0, 1000000.0, 10000000.0, 1E+09, 1E+09, 1E+11, 1E+12, 1E+12, 1E+15};
        return new UnitCategory(R.string.unit_category_large_numbers, codes, names, sizes, -1, 0.0);
    }

    /** 91 Gold weight, in grams (a tola is 11.6638038 g, 0.375 troy ounce; a masha 1/12 tola, a ratti 1/8 masha). */
    private static UnitCategory category91() {
        String[] codes = {"g", "oz t", "tola", "pavan", "tael", "baht", "mithqal", "mesghal", "masha", "ratti", "kg"};
        int[] names = {R.string.unit_gram, R.string.unit_gold_troy_ounce, R.string.unit_gold_tola, R.string.unit_gold_pavan, R.string.unit_gold_tael, R.string.unit_gold_baht, R.string.unit_gold_mithqal, R.string.unit_gold_mesghal, R.string.unit_gold_masha, R.string.unit_gold_ratti, R.string.unit_kilogram};
        // Sizes are grams. Example: 1 oz t in tola is 31.1034768 / 11.6638038 ≈ 2.667, and 1 tola
        // is 12 masha or 96 ratti.
        double[] sizes = {1.0, 31.1034768, 11.6638038, 8.0, 37.429, 15.244, 4.25, 4.6083, 11.6638038 / 12, 11.6638038 / 96, 1000.0};
        return new UnitCategory(R.string.unit_category_gold_weight, codes, names, sizes, -1, 0.0);
    }

    /** 92 Triglycerides, in mmol/L: 1 mmol/L is 88.57 mg/dL. */
    private static UnitCategory category92() {
        String[] codes = {"mmol/L", "mg/dL", "mg/L", "g/L"};
        int[] names = {R.string.unit_millimole_per_litre, R.string.unit_milligram_per_decilitre, R.string.unit_milligram_per_litre, R.string.unit_gram_per_litre};
        // Sizes are mmol/L, as reciprocals of 88.57 mg/dL per mmol/L: mg/L is ten times finer than
        // mg/dL and g/L a hundred times coarser. Example: 150 mg/dL is 150 / 88.57 ≈ 1.69 mmol/L.
        double[] sizes = {1.0, 1 / 88.57, 1 / 885.7, 100 / 88.57};
        return new UnitCategory(R.string.unit_category_triglycerides, codes, names, sizes, -1, 0.0);
    }
}
