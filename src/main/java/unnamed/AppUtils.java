/*
 * Converts values between the units of a category and supplies the resource tables the screens
 * draw from. convertUnit looks a category up through UnitCategory and then multiplies by, or
 * divides into, an entry of its factor table, or hands the work to the category's own convert.
 * getUnitAliases, getUnitSymbols and isUnitEnabled make the same lookup. The name, icon and group
 * arrays are static finals filled once in the static initializer. appContext is static mutable
 * state that must be set before names can resolve; until then getUnitAliases gives an empty array.
 * Type codes 1 to 4 pick among parallel sets of names and icons, and any other code picks the
 * plain unit set.
 */
package unnamed;

import android.content.Context;

import com.torlarex.unitconverter.R;

/**
 * Every member is static and there is no instance state, so callers use the class name directly.
 */
public abstract class AppUtils {

   /**
    * Twelve rows, one per group, in the same order as groupNameIds and groupIconIds. The rows hold
    * 93 values in all, and each of 0 to 92 appears exactly once, so every position of unitIconIds
    * belongs to exactly one group. Order within a row is not ascending: the first row starts 1, 2,
    * 3, 8, 4.
    */
   public static final int[][] groupUnitIndices;
   /**
    * Holds twelve entries, and position k names the group listed in row k of groupUnitIndices.
    */
   public static final int[] groupNameIds;
   /**
    * Holds twelve entries, and position k is the icon of the group in row k of groupUnitIndices.
    */
   public static final int[] groupIconIds;
   /**
    * Has 93 entries, one for each value 0 to 92 used in groupUnitIndices. The same drawable can
    * sit at more than one position; the fuel icon is at 8 and 29.
    */
   public static final int[] unitIconIds;
   /**
    * Follows the same order as unitIconIds, with home-screen drawables in place of the list ones.
    */
   public static final int[] homeUnitIconIds;
   /**
    * These four arrays are returned for type codes 1 to 4 by getUnitIcons. Several drawables
    * repeat inside one array, so an icon does not identify its entry.
    */
   public static final int[] proIconIds;
   public static final int[] toolIconIds;
   public static final int[] financeIconIds;
   public static final int[] mathsIconIds;

   /**
    * The four models are built once in the static initializer with consecutive numbers 7 to 10 and
    * a string key each. They are shared by every caller.
    */
   public static final ProToolModel maDistTool;
   public static final ProToolModel maSpeedTool;
   public static final ProToolModel maDepthTool;
   public static final ProToolModel maRodeTool;

   /**
    * The application, set when it starts: the unit names are its strings.
    */
   public static Context appContext;

   /**
    * Returns input unchanged when the category is missing or disabled, when i == j, or when an
    * index is out of range. The units are those of UnitCategory; temperature and HbA1c, which
    * have no factors, go through UnitCategory.convert (an unknown temperature scale gives 0.0).
    */
   public static double convertUnit(final int categoryIndex, final int i, final int j, double input) {
      // One lookup decides everything that follows: a null category, or i equal to j, skips
      // straight to returning input.
      UnitCategory cat = UnitCategory.get(categoryIndex);
      if (cat != null && i != j) {
         double[][] matrix = cat.factors;
         // Categories without a factor table get i and j as given. The range checks below guard
         // only the table path.
         if (matrix == null) {
            return cat.convert(input, i, j);
         }
         // i is checked against the table and j against the row it picks, so rows may differ in
         // length. A j past the end of row i leaves input unchanged.
         if (i >= 0 && j >= 0 && i < matrix.length) {
            double[] row = matrix[i];
            if (j < row.length) {
               // With split 3, i = 1 and j = 4 lie on opposite sides and take the reciprocal path.
               // i = 4 and j = 5 lie on the same side and are multiplied. A split below zero fails
               // the first test, so every pair in that category is multiplied.
               int split = cat.inverseSplit;
               // Units on opposite sides of the split index convert reciprocally
               if (split >= 0 && (i < split) != (j < split)) {
                  // Dividing by zero would give an infinite double, so a zero input maps to zero
                  // instead.
                  if (input == 0d) {
                     return 0d;
                  } else {
                     // On the reciprocal path the table entry is divided by the input: with row[j]
                     // = 100 and input 4, the result is 25.
                     return row[j] / input;
                  }
               }

               // The usual path scales by the table entry for going from unit i to unit j: with
               // row[j] = 1000 and input 2, the result is 2000.
               input *= row[j];
            }
         }
      }

      // Reached for a missing category, for i == j, and for out-of-range indices on the table
      // path; in each case the argument comes back untouched.
      return input;
   }

   /**
    * The value that the widget converts from a unit: 1.0, since the units have no reference
    * value of their own.
    */
   public static double scaleValue(int categoryIndex, int index) {
      // Both arguments are ignored, so the result never depends on category or unit.
      return 1d;
   }

   /** The names of the category's units, in unit order; none for currency or an unknown one. */
   public static String[] getUnitAliases(int unitId) {
      UnitCategory record = UnitCategory.get(unitId);
      // Guards both the unknown category and the context not yet being set; either yields a fresh
      // zero-length array, not null.
      if (record == null || appContext == null) {
         return new String[0];
      }
      // The result has one slot per name resource, so it lines up index for index with the units
      // convertUnit takes as i and j.
      String[] names = new String[record.nameIds.length];
      for (int i = 0; i < names.length; i++) {
         // Strings are resolved on every call through the stored context, so they follow that
         // context's current resources.
         names[i] = appContext.getString(record.nameIds[i]);
      }
      return names;
   }

   /**
    * Gives the category's codes array itself, not a copy, so writing into the result changes what
    * later calls see. An unknown category gives a new empty array.
    */
   public static String[] getUnitSymbols(int unitId) {
      UnitCategory record = UnitCategory.get(unitId);
      return record != null ? record.codes : new String[0];
   }

   /**
    * Performs the same lookup as convertUnit. A false result means convertUnit returns its input
    * unchanged and both the name and symbol lookups return empty arrays.
    */
   public static boolean isUnitEnabled(final int categoryIndex) {
      return UnitCategory.get(categoryIndex) != null;
   }

   /**
    * Codes 1 to 4 select the four feature lists. Zero, negatives and anything above 4 fall to the
    * default units list.
    */
   public static int getCategoryNamesRes(final int type) {
      switch(type) {
         case 1:
            return R.array.pro_category_names;
         case 2:
            return R.array.tools_category_names;
         case 3:
            return R.array.finance_category_names;
         case 4:
            return R.array.maths_category_names;
         default:
            return R.array.units_category_names;
      }
   }

   /**
    * Uses the same type codes as getCategoryNamesRes, so one code selects a matching names
    * resource and icon array. The shared static array is returned, not a copy.
    */
   public static int[] getUnitIcons(final int type) {
      switch(type) {
         case 1:
            return proIconIds;
         case 2:
            return toolIconIds;
         case 3:
            return financeIconIds;
         case 4:
            return mathsIconIds;
         default:
            return unitIconIds;
      }
   }

   static {
      // Runs once when the class initializes, before any static method here can read these fields.
      // Groups and their names and icons must keep the same count and order, since they are
      // matched by position.
      groupUnitIndices = new int[][]{{1, 2, 3, 8, 4, 18, 7, 5, 41, 73, 74, 82, 85, 90, 91}, {0, 24, 9, 14, 27, 15, 28, 33, 37, 40, 29, 44, 45, 46, 62, 67, 72, 83, 84, 86, 87}, {26, 22, 23, 36, 34, 42, 75}, {21, 13, 10, 20, 32, 30, 31, 38, 43, 47, 60, 61, 69, 70, 71}, {17, 11, 35, 81}, {12, 16, 39, 66}, {6}, {25, 68}, {19, 48, 49, 50}, {51, 52, 53, 54, 55, 56, 57, 58, 59, 88, 89, 92}, {63, 64, 65}, {76, 77, 78, 79, 80}};
      groupNameIds = new int[]{R.string.grp_common, R.string.grp_engineering, R.string.grp_fluids, R.string.grp_electricity, R.string.grp_computer, R.string.grp_light, R.string.grp_time, R.string.grp_magnet, R.string.grp_radiology, R.string.grp_medical, R.string.grp_heat, R.string.grp_crypto};
      groupIconIds = new int[]{R.drawable.ic_unit_length, R.drawable.ic_unit_angle, R.drawable.ic_unit_concentration, R.drawable.ic_unit_energy, R.drawable.ic_unit_storage, R.drawable.ic_unit_luminance, R.drawable.ic_unit_time, R.drawable.ic_unit_magnet, R.drawable.ic_unit_radiation, R.drawable.ic_unit_medical_enzymes, R.drawable.ic_unit_heat_transfer, R.drawable.ic_unit_bitcoin};
      unitIconIds = new int[]{R.drawable.ic_unit_temperature, R.drawable.ic_unit_weight, R.drawable.ic_unit_length, R.drawable.ic_unit_speed, R.drawable.ic_unit_currency, R.drawable.ic_unit_volume, R.drawable.ic_unit_time, R.drawable.ic_unit_area, R.drawable.ic_unit_fuel, R.drawable.ic_unit_pressure, R.drawable.ic_unit_energy, R.drawable.ic_unit_storage, R.drawable.ic_unit_luminance, R.drawable.ic_unit_current, R.drawable.ic_unit_force, R.drawable.ic_unit_sound, R.drawable.ic_unit_frequency, R.drawable.ic_unit_image, R.drawable.ic_unit_cooking, R.drawable.ic_unit_radiation, R.drawable.ic_unit_resistance, R.drawable.ic_unit_power, R.drawable.ic_unit_flow_rate, R.drawable.ic_unit_concentration, R.drawable.ic_unit_angle, R.drawable.ic_unit_magnet, R.drawable.ic_unit_viscosity, R.drawable.ic_unit_torque, R.drawable.ic_unit_density, R.drawable.ic_unit_fuel, R.drawable.ic_unit_conductance, R.drawable.ic_unit_inductance, R.drawable.ic_unit_capacitance, R.drawable.ic_unit_heat_density, R.drawable.ic_unit_surface_tension, R.drawable.ic_unit_resolution, R.drawable.ic_unit_permeability, R.drawable.ic_unit_inertia, R.drawable.ic_unit_charge, R.drawable.ic_unit_illumination, R.drawable.ic_unit_heat_capacity, R.drawable.ic_unit_prefix, R.drawable.ic_unit_solution, R.drawable.ic_unit_conductivity, R.drawable.ic_unit_current_density, R.drawable.ic_unit_angular_velocity, R.drawable.ic_unit_angular_acceleration, R.drawable.ic_unit_electric_potential, R.drawable.ic_unit_radiation_activity, R.drawable.ic_unit_radiation_absorption, R.drawable.ic_unit_radiation_exposure, R.drawable.ic_unit_medical_albumin, R.drawable.ic_unit_medical_calcuim, R.drawable.ic_unit_medical_cholesterol, R.drawable.ic_unit_medical_creatinine, R.drawable.ic_unit_medical_ferritin, R.drawable.ic_unit_medical_enzymes, R.drawable.ic_unit_medical_glucose, R.drawable.ic_unit_medical_haemoglobin, R.drawable.ic_unit_medical_urea, R.drawable.ic_unit_resistivity, R.drawable.ic_unit_field_strength, R.drawable.ic_unit_specific_volume, R.drawable.ic_unit_specific_heat, R.drawable.ic_unit_heat_flux, R.drawable.ic_unit_heat_transfer, R.drawable.ic_unit_luminous_intensity, R.drawable.ic_unit_lumber_volume, R.drawable.ic_unit_flux_density, R.drawable.ic_unit_linear_charge, R.drawable.ic_unit_surface_charge, R.drawable.ic_unit_volume_charge, R.drawable.ic_unit_astronomy, R.drawable.ic_unit_culture, R.drawable.ic_unit_food_calories, R.drawable.ic_unit_water_hardness, R.drawable.ic_unit_ethereum, R.drawable.ic_unit_bitcoin, R.drawable.ic_unit_solana, R.drawable.ic_unit_xrp, R.drawable.ic_unit_cardano, R.drawable.ic_unit_data_rate, R.drawable.ic_unit_yarn_density, R.drawable.ic_unit_cooling_capacity, R.drawable.ic_unit_airflow, R.drawable.ic_unit_land_area, R.drawable.ic_unit_permittivity, R.drawable.ic_unit_acceleration, R.drawable.ic_unit_hba1c, R.drawable.ic_unit_vitamin_d, R.drawable.ic_unit_large_numbers, R.drawable.ic_unit_gold_weight, R.drawable.ic_unit_triglycerides};
      homeUnitIconIds = new int[]{R.drawable.ic_home_unit_temperature, R.drawable.ic_home_unit_weight, R.drawable.ic_home_unit_length, R.drawable.ic_home_unit_speed, R.drawable.ic_home_unit_currency, R.drawable.ic_home_unit_volume, R.drawable.ic_home_unit_time, R.drawable.ic_home_unit_area, R.drawable.ic_home_unit_fuel, R.drawable.ic_home_unit_pressure, R.drawable.ic_home_unit_energy, R.drawable.ic_home_unit_storage, R.drawable.ic_home_unit_luminance, R.drawable.ic_home_unit_current, R.drawable.ic_home_unit_force, R.drawable.ic_home_unit_sound, R.drawable.ic_home_unit_frequency, R.drawable.ic_home_unit_image, R.drawable.ic_home_unit_cooking, R.drawable.ic_home_unit_radiation, R.drawable.ic_home_unit_resistance, R.drawable.ic_home_unit_power, R.drawable.ic_home_unit_flow_rate, R.drawable.ic_home_unit_concentration, R.drawable.ic_home_unit_angle, R.drawable.ic_home_unit_magnet, R.drawable.ic_home_unit_viscosity, R.drawable.ic_home_unit_torque, R.drawable.ic_home_unit_density, R.drawable.ic_home_unit_fuel, R.drawable.ic_home_unit_conductance, R.drawable.ic_home_unit_inductance, R.drawable.ic_home_unit_capacitance, R.drawable.ic_home_unit_heat_density, R.drawable.ic_home_unit_surface_tension, R.drawable.ic_home_unit_resolution, R.drawable.ic_home_unit_permeability, R.drawable.ic_home_unit_inertia, R.drawable.ic_home_unit_charge, R.drawable.ic_home_unit_illumination, R.drawable.ic_home_unit_heat_capacity, R.drawable.ic_home_unit_prefix, R.drawable.ic_home_unit_solution, R.drawable.ic_home_unit_conductivity, R.drawable.ic_home_unit_current_density, R.drawable.ic_home_unit_angular_velocity, R.drawable.ic_home_unit_angular_acceleration, R.drawable.ic_home_unit_electric_potential, R.drawable.ic_home_unit_radiation_activity, R.drawable.ic_home_unit_radiation_absorption, R.drawable.ic_home_unit_radiation_exposure, R.drawable.ic_home_unit_medical_albumin, R.drawable.ic_home_unit_medical_calcium, R.drawable.ic_home_unit_medical_cholesterol, R.drawable.ic_home_unit_medical_creatinine, R.drawable.ic_home_unit_medical_ferritin, R.drawable.ic_home_unit_medical_enzymes, R.drawable.ic_home_unit_medical_glucose, R.drawable.ic_home_unit_medical_haemoglobin, R.drawable.ic_home_unit_medical_urea, R.drawable.ic_home_unit_resistivity, R.drawable.ic_home_unit_field_strength, R.drawable.ic_home_unit_specific_volume, R.drawable.ic_home_unit_specific_heat, R.drawable.ic_home_unit_heat_flux, R.drawable.ic_home_unit_heat_transfer, R.drawable.ic_home_unit_luminous_intensity, R.drawable.ic_home_unit_lumber_volume, R.drawable.ic_home_unit_flux_density, R.drawable.ic_home_unit_linear_charge, R.drawable.ic_home_unit_surface_charge, R.drawable.ic_home_unit_volume_charge, R.drawable.ic_home_unit_astronomy, R.drawable.ic_home_unit_culture, R.drawable.ic_home_unit_food_calories, R.drawable.ic_home_unit_water_hardness, R.drawable.ic_home_unit_ethereum, R.drawable.ic_home_unit_bitcoin, R.drawable.ic_home_unit_solana, R.drawable.ic_home_unit_xrp, R.drawable.ic_home_unit_cardano, R.drawable.ic_home_unit_data_rate, R.drawable.ic_home_unit_yarn_density, R.drawable.ic_home_unit_cooling_capacity, R.drawable.ic_home_unit_air_flow, R.drawable.ic_home_unit_land_area, R.drawable.ic_home_unit_permittivity, R.drawable.ic_home_unit_acceleration, R.drawable.ic_home_unit_hba1c, R.drawable.ic_home_unit_vitamin_d, R.drawable.ic_home_unit_large_numbers, R.drawable.ic_home_unit_gold_weight, R.drawable.ic_home_unit_triglycerides};
      // Position k in each of these arrays is the icon for entry k of the names resource that
      // getCategoryNamesRes returns for the same type code.
      proIconIds = new int[]{R.drawable.flat_pro_units_home_construction, R.drawable.flat_pro_units_home_photography, R.drawable.flat_pro_units_home_plumbing, R.drawable.flat_pro_units_home_electric, R.drawable.flat_pro_units_home_medical, R.drawable.flat_pro_units_home_automotive, R.drawable.flat_pro_units_home_aviation, R.drawable.flat_pro_units_home_marine, R.drawable.flat_pro_units_home_hvac, R.drawable.flat_pro_units_home_agriculture, R.drawable.flat_pro_units_home_jewellery, R.drawable.flat_pro_units_home_logistics};
      toolIconIds = new int[]{R.drawable.ic_tools_compass, R.drawable.ic_level, R.drawable.ic_tools_inductor, R.drawable.ic_resistor_code, R.drawable.ic_tools_capacitor_code, R.drawable.ic_tools_periodic_table, R.drawable.ic_text_tools_letter_case, R.drawable.ic_morse, R.drawable.ic_cryptography, R.drawable.ic_battery, R.drawable.ic_notes, R.drawable.ic_category_11, R.drawable.ic_unit_time_zone, R.drawable.ic_hex_rgb, R.drawable.ic_maths_ratio, R.drawable.ic_tools_logic_gates, R.drawable.ic_unit_length, R.drawable.ic_protractor, R.drawable.ic_unit_fuel, R.drawable.ic_jewelry_price, R.drawable.ic_unit_cooking, R.drawable.ic_metronome, R.drawable.ic_password_genereator, R.drawable.ic_unit_area, R.drawable.ic_shoe_size, R.drawable.ic_unit_length, R.drawable.ic_cloths_size, R.drawable.ic_tool_hat, R.drawable.ic_ring, R.drawable.ic_tool_awg, R.drawable.ic_tools_swg, R.drawable.ic_tools_2_awg, R.drawable.ic_unit_time, R.drawable.ic_unit_time_zone, R.drawable.ic_date, R.drawable.ic_tools_calendar, R.drawable.ic_weight_scale, R.drawable.ic_tool_counter, R.drawable.ic_tools_electricity_bill, R.drawable.ic_tools_energy_consumption, R.drawable.ic_safety_siren, R.drawable.ic_metal_detector, R.drawable.ic_vibrometer, R.drawable.ic_light_meter, R.drawable.ic_screen_flash, R.drawable.ic_clinometer, R.drawable.ic_internet_speed, R.drawable.ic_ip_network};
      // Holds thirty entries and reuses several drawables, such as the discount icon at both the
      // first and last quarter of the list.
      financeIconIds = new int[]{R.drawable.ic_ci, R.drawable.ic_percentage, R.drawable.ic_roi, R.drawable.ic_category_11, R.drawable.ic_retirement, R.drawable.ic_finance_si, R.drawable.ic_mortgage_calculator, R.drawable.ic_category_26, R.drawable.ic_finance_service_tax, R.drawable.ic_discount, R.drawable.ic_finance_tip, R.drawable.ic_loan, R.drawable.ic_ci, R.drawable.ic_car, R.drawable.ic_category_11, R.drawable.ic_category_12, R.drawable.ic_category_32, R.drawable.ic_category_104, R.drawable.ic_category_39, R.drawable.ic_category_35, R.drawable.ic_finance_service_tax, R.drawable.ic_retirement, R.drawable.ic_roi, R.drawable.ic_percentage, R.drawable.ic_finance_tip, R.drawable.ic_coin, R.drawable.ic_chart_line, R.drawable.ic_multiply, R.drawable.ic_money, R.drawable.ic_discount};
      // Holds thirty entries, and the decimal icon appears at four positions, so icon equality
      // says nothing about which entry is meant.
      mathsIconIds = new int[]{R.drawable.ic_math_number_base, R.drawable.ic_math_number_base_pro, R.drawable.ic_math_decimal, R.drawable.ic_multiply, R.drawable.ic_maths_ratio, R.drawable.ic_roi, R.drawable.ic_math_linear_equation, R.drawable.ic_math_quad_equation, R.drawable.ic_math_cubic_equation, R.drawable.ic_category_11, R.drawable.ic_math_decimal, R.drawable.ic_math_gcd_lcm, R.drawable.ic_unit_area, R.drawable.ic_math_triangle, R.drawable.ic_math_surface_area, R.drawable.ic_math_rectangle, R.drawable.ic_decimal_fraction, R.drawable.ic_math_prime_factor, R.drawable.ic_maths_stats, R.drawable.ic_maths_permutation, R.drawable.ic_math_binary, R.drawable.ic_math_decimal, R.drawable.ic_percentage, R.drawable.ic_math_triangle, R.drawable.ic_math_linear_equation, R.drawable.ic_decimal_fraction, R.drawable.ic_unit_speed, R.drawable.ic_math_cubic_equation, R.drawable.ic_math_number_base_pro, R.drawable.ic_numfmt_scientific};
      // Each call passes a name string, a description string, a number and a key. The four keys
      // differ, and the numbers run 7 to 10 in declaration order.
      maDistTool = new ProToolModel(R.string.tool_ma_dist, R.string.tool_ma_dist_desc, 7, "ma_dist");
      maSpeedTool = new ProToolModel(R.string.tool_ma_speed, R.string.tool_ma_speed_desc, 8, "ma_speed");
      maDepthTool = new ProToolModel(R.string.tool_ma_depth, R.string.tool_ma_depth_desc, 9, "ma_depth");
      maRodeTool = new ProToolModel(R.string.tool_ma_rode, R.string.tool_ma_rode_desc, 10, "ma_rode");
   }
}
