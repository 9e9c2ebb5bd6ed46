/*
 * Holds parallel lookup tables and one number formatter for the app's calculators: flag drawables,
 * option labels paired with scale factors, lab reference ranges kept in separate male and female
 * arrays, and five CalcPanel descriptors. Arrays are read by index, so entries at the same
 * position in matching arrays belong together. formatDecimal reads a decimal-place count and a
 * format style from two SharedPreferences files and builds a DecimalFormat pattern from them. When
 * a non-zero value would print as nothing but zeros, it switches to scientific notation.
 */
package unnamed;

import android.content.Context;

import com.torlarex.unitconverter.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class AppUtils3 {
  public static final int[] flagIcons =
      new int[] {
        R.drawable.ic_flag_ae,
        R.drawable.ic_flag_af,
        R.drawable.ic_flag_al,
        R.drawable.ic_flag_am,
        R.drawable.ic_flag_ao,
        R.drawable.ic_flag_ar,
        R.drawable.ic_flag_au,
        R.drawable.ic_flag_aw,
        R.drawable.ic_flag_az,
        R.drawable.ic_flag_ba,
        R.drawable.ic_flag_bb,
        R.drawable.ic_flag_bd,
        R.drawable.ic_flag_bg,
        R.drawable.ic_flag_bh,
        R.drawable.ic_flag_bi,
        R.drawable.ic_flag_bm,
        R.drawable.ic_flag_bn,
        R.drawable.ic_flag_bo,
        R.drawable.ic_flag_br,
        R.drawable.ic_flag_bs,
        R.drawable.ic_flag_bw,
        R.drawable.ic_flag_by,
        R.drawable.ic_flag_bz,
        R.drawable.ic_flag_ca,
        R.drawable.ic_flag_cd,
        R.drawable.ic_flag_ch,
        R.drawable.ic_flag_cl,
        R.drawable.ic_flag_cl,
        R.drawable.ic_flag_cn,
        R.drawable.ic_flag_cn,
        R.drawable.ic_flag_co,
        R.drawable.ic_flag_cr,
        R.drawable.ic_flag_cu,
        R.drawable.ic_flag_cv,
        R.drawable.ic_flag_cz,
        R.drawable.ic_flag_dj,
        R.drawable.ic_flag_dk,
        R.drawable.ic_flag_do,
        R.drawable.ic_flag_dz,
        R.drawable.ic_flag_eg,
        R.drawable.ic_flag_et,
        R.drawable.ic_flag_eu,
        R.drawable.ic_flag_fj,
        R.drawable.ic_flag_gb,
        R.drawable.ic_flag_ge,
        R.drawable.ic_flag_gh,
        R.drawable.ic_flag_gi,
        R.drawable.ic_flag_gm,
        R.drawable.ic_flag_gn,
        R.drawable.ic_flag_gt,
        R.drawable.ic_flag_gy,
        R.drawable.ic_flag_hk,
        R.drawable.ic_flag_hn,
        R.drawable.ic_flag_ht,
        R.drawable.ic_flag_hu,
        R.drawable.ic_flag_id,
        R.drawable.ic_flag_il,
        R.drawable.ic_flag_in,
        R.drawable.ic_flag_iq,
        R.drawable.ic_flag_ir,
        R.drawable.ic_flag_is,
        R.drawable.ic_flag_jm,
        R.drawable.ic_flag_jo,
        R.drawable.ic_flag_jp,
        R.drawable.ic_flag_ke,
        R.drawable.ic_flag_kg,
        R.drawable.ic_flag_kh,
        R.drawable.ic_flag_km,
        R.drawable.ic_flag_kr,
        R.drawable.ic_flag_kw,
        R.drawable.ic_flag_ky,
        R.drawable.ic_flag_kz,
        R.drawable.ic_flag_la,
        R.drawable.ic_flag_lb,
        R.drawable.ic_flag_lk,
        R.drawable.ic_flag_lr,
        R.drawable.ic_flag_ls,
        R.drawable.ic_flag_ly,
        R.drawable.ic_flag_ma,
        R.drawable.ic_flag_md,
        R.drawable.ic_flag_mg,
        R.drawable.ic_flag_mk,
        R.drawable.ic_flag_mm,
        R.drawable.ic_flag_mo,
        R.drawable.ic_flag_mu,
        R.drawable.ic_flag_mv,
        R.drawable.ic_flag_mw,
        R.drawable.ic_flag_mx,
        R.drawable.ic_flag_my,
        R.drawable.ic_flag_mz,
        R.drawable.ic_flag_na,
        R.drawable.ic_flag_ng,
        R.drawable.ic_flag_ni,
        R.drawable.ic_flag_no,
        R.drawable.ic_flag_np,
        R.drawable.ic_flag_nz,
        R.drawable.ic_flag_om,
        R.drawable.ic_flag_pa,
        R.drawable.ic_flag_pe,
        R.drawable.ic_flag_pg,
        R.drawable.ic_flag_ph,
        R.drawable.ic_flag_pk,
        R.drawable.ic_flag_pl,
        R.drawable.ic_flag_py,
        R.drawable.ic_flag_qa,
        R.drawable.ic_flag_ro,
        R.drawable.ic_flag_rs,
        R.drawable.ic_flag_ru,
        R.drawable.ic_flag_rw,
        R.drawable.ic_flag_sa,
        R.drawable.ic_flag_sb,
        R.drawable.ic_flag_sc,
        R.drawable.ic_flag_sd,
        R.drawable.ic_flag_se,
        R.drawable.ic_flag_sg,
        R.drawable.ic_flag_so,
        R.drawable.ic_flag_sr,
        R.drawable.ic_flag_sz,
        R.drawable.ic_flag_th,
        R.drawable.ic_flag_tj,
        R.drawable.ic_flag_tm,
        R.drawable.ic_flag_tn,
        R.drawable.ic_flag_to,
        R.drawable.ic_flag_tr,
        R.drawable.ic_flag_tt,
        R.drawable.ic_flag_tw,
        R.drawable.ic_flag_tz,
        R.drawable.ic_flag_ua,
        R.drawable.ic_flag_ug,
        R.drawable.ic_flag_us,
        R.drawable.ic_flag_uy,
        R.drawable.ic_flag_uz,
        R.drawable.ic_flag_vn,
        R.drawable.ic_flag_xaf,
        R.drawable.ic_flag_xcd,
        R.drawable.ic_flag_xof,
        R.drawable.ic_flag_xpf,
        R.drawable.ic_flag_ye,
        R.drawable.ic_flag_za,
        R.drawable.ic_flag_zm
      };

  public static final int[] genderOptions = new int[] {R.string.opt_male, R.string.opt_female};

  public static final int[] glucoseUnitNames = new int[] {R.string.opt_mg_dl, R.string.opt_umol_l};

  public static final int[] infusionRateUnitNames =
      new int[] {
        R.string.opt_mcg_kg_min, R.string.opt_mg_kg_min, R.string.opt_g_kg_min
      };

  /**
   * There is one factor per label in infusionRateUnitNames at the same index, and the first factor
   * is 1.0. For example, the entry at index 2 is 1.0E6 times the entry at index 0, so both arrays
   * must keep the same length and order.
   */
  public static final double[] infusionRateFactors = new double[] {1.0, 1000.0, 1.0E6};

  /**
   * Pairs index for index with massFactors below. Any unit added here needs a matching factor
   * there.
   */
  public static final int[] massUnitNames = new int[] {R.string.opt_mcg, R.string.opt_mg, R.string.opt_g};

  /**
   * The factors are relative to the first unit. With the factor 1000.0 at index 1, a value of 2.5
   * in that unit equals 2500 in the unit at index 0.
   */
  public static final double[] massFactors = new double[] {1.0, 1000.0, 1.0E6};

  public static final int[] volumeUnitNames = new int[] {R.string.opt_ml, R.string.opt_litre};

  /**
   * Pairs with volumeUnitNames. The second factor of 1000.0 means one unit at index 1 equals 1000
   * units at index 0.
   */
  public static final double[] volumeFactors = new double[] {1.0, 1000.0};

  /**
   * Holds fifteen names. Every limits array and labUnits also holds fifteen entries, and position
   * i in each of them describes the lab named at position i here.
   */
  public static final int[] labNames =
      new int[] {
        R.string.lab_hemoglobin,
        R.string.lab_wbc,
        R.string.lab_rbc,
        R.string.lab_platelets,
        R.string.lab_creatinine,
        R.string.lab_bun,
        R.string.lab_sodium,
        R.string.lab_potassium,
        R.string.lab_calcium,
        R.string.lab_glucose_fasting,
        R.string.lab_cholesterol_total,
        R.string.lab_alt,
        R.string.lab_ast,
        R.string.lab_bilirubin_total,
        R.string.lab_albumin
      };

  /**
   * The male and female arrays differ only at a few positions. For example, index 0 runs from 13.5
   * to 17.5 for male and from 12.0 to 15.5 for female, both in labUnits[0].
   */
  public static final double[] labLowerLimitsMale =
      new double[] {
        13.5, 4.0, 4.7, 150.0, 0.74, 7.0, 135.0, 3.5, 8.5, 70.0, 125.0, 7.0, 10.0, 0.3, 3.4
      };

  public static final double[] labUpperLimitsMale =
      new double[] {
        17.5,
        11.0,
        6.1,
        450.0,
        1.35,
        20.0,
        145.0,
        5.1,
        10.5,
        99.0,
        200.0,
        56.0,
        40.0,
        1.2,
        5.4
      };

  public static final double[] labLowerLimitsFemale =
      new double[] {
        12.0, 4.0, 4.2, 150.0, 0.59, 7.0, 135.0, 3.5, 8.5, 70.0, 125.0, 7.0, 10.0, 0.3, 3.4
      };

  public static final double[] labUpperLimitsFemale =
      new double[] {
        15.5,
        11.0,
        5.4,
        450.0,
        1.04,
        20.0,
        145.0,
        5.1,
        10.5,
        99.0,
        200.0,
        56.0,
        40.0,
        1.2,
        5.4
      };

  /**
   * The units are literal strings rather than string resources, so they do not change with the
   * app's language.
   */
  public static final String[] labUnits =
      new String[] {
        "g/dL",
        "\u00d710\u00b3/\u00b5L",
        "\u00d710\u2076/\u00b5L",
        "\u00d710\u00b3/\u00b5L",
        "mg/dL",
        "mg/dL",
        "mmol/L",
        "mmol/L",
        "mg/dL",
        "mg/dL",
        "mg/dL",
        "U/L",
        "U/L",
        "mg/dL",
        "g/dL"
      };

  /**
   * Each panel gets a title resource, a description resource, an int and a string key. Across the
   * five panels the ints run from 13 to 17 and every key is different.
   */
  public static final CalcPanel dosageTool =
      new CalcPanel(R.string.tool_dosage, R.string.tool_dosage_desc, 13, "dosage");

  public static final CalcPanel ivDripTool =
      new CalcPanel(R.string.tool_iv_drip, R.string.tool_iv_drip_desc, 14, "iv_drip");

  public static final CalcPanel mapTool =
      new CalcPanel(
          R.string.tool_map, R.string.tool_map_desc, 15, "mean_arterial_pressure");

  public static final CalcPanel creatinineClearanceTool =
      new CalcPanel(
          R.string.tool_crcl, R.string.tool_crcl_desc, 16, "creatinine_clearance");

  public static final CalcPanel labResultTool =
      new CalcPanel(R.string.tool_lab_result, R.string.tool_lab_result_desc, 17, "lab_result");

  /**
   * Returns number as text shaped by two stored preferences. Any failure while reading them falls
   * back to 3 decimal places and style 1, so the method always returns a string.
   */
  public static String formatDecimal(Context context, double number) {
    int decimalPlaces;
    try {
      // The default is 3 places. A negative stored value resets to 3, and larger values are capped
      // at 10, which keeps the pattern loops below bounded.
      decimalPlaces =
          context
              .getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE)
              .getInt("decimal_places_value", 3);
      if (decimalPlaces < 0) {
        decimalPlaces = 3;
      } else {
        decimalPlaces = Math.min(decimalPlaces, 10);
      }
    } catch (Exception e) {
      decimalPlaces = 3;
    }

    // Zero places leaves out the separator, so the pattern has no dangling point. With 2 places,
    // zeroPart becomes "00" and hashPart becomes "##".
    String decimalSeparator = decimalPlaces > 0 ? "." : "";
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < decimalPlaces; i++) {
      builder.append('0');
    }
    String zeroPart = builder.toString();
    builder = new StringBuilder();
    for (int i = 0; i < decimalPlaces; i++) {
      builder.append('#');
    }
    String hashPart = builder.toString();

    // The default is style 1, and any stored value other than 0 or 2 also lands on the default
    // branch.
    int formatChoice;
    try {
      formatChoice =
          context
              .getSharedPreferences("numberFormatPrefsFile", Context.MODE_PRIVATE)
              .getInt("number_format_choice", 1);
    } catch (Exception e) {
      formatChoice = 1;
    }

    NumberFormat formatter;
    switch (formatChoice) {
      // Gives a fixed number of fraction digits with US symbols. For example, 2 places gives the
      // pattern "0.00", so 3.14159 prints as "3.14" and 2 prints as "2.00".
      case 0:
        formatter =
            new DecimalFormat("0" + (decimalSeparator + zeroPart), DecimalFormatSymbols.getInstance(Locale.US));
        break;
      // Gives scientific notation with optional fraction digits. For example, 2 places gives
      // "0.##E00", so 12345 prints as "1.23E04".
      case 2:
        formatter =
            new DecimalFormat("0" + decimalSeparator + hashPart + "E00", DecimalFormatSymbols.getInstance(Locale.US));
        break;
      // Uses grouping with the device locale's separators. With 2 places, 1234.5 prints as
      // "1,234.5" under US conventions.
      case 1:
      default:
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // Forces ASCII digits for every locale. The 1–9 scan below only recognises those
        // characters, so without this line locales with other digit sets would always fall into
        // the scientific fallback.
        symbols.setZeroDigit('0');
        formatter =
            new DecimalFormat("#,##0" + (decimalSeparator + hashPart), symbols);
        break;
    }

    String formatted = formatter.format(number);
    // Exact zero keeps its normal rendering. Only non-zero values are checked for having rounded
    // away.
    if (number != 0) {
      boolean hasNonZero = false;
      for (int i = 0; i < formatted.length(); i++) {
        char c = formatted.charAt(i);
        if (c >= '1' && c <= '9') {
          hasNonZero = true;
          break;
        }
      }
      // A non-zero value that rounds to all zeros is shown in scientific notation instead
      if (!hasNonZero) {
        // The fallback ignores the stored decimal-place count and always allows up to three
        // fraction digits. For example, 0.0004 with 3 places under style 1 first prints as "0",
        // the scan finds no digit from 1 to 9, and it becomes "4E-04".
        NumberFormat sciFormatter =
            new DecimalFormat("0.###E00", DecimalFormatSymbols.getInstance(Locale.US));
        formatted = sciFormatter.format(number);
      }
    }
    // The result is either the preference-driven rendering or, for tiny non-zero values, the
    // scientific fallback.
    return formatted;
  }
}
