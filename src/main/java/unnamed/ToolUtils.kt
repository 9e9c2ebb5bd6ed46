package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.torlarex.unitconverter.R
import com.torlarex.unitconverter.protools.ProToolActivity

abstract class ToolUtils {

    companion object {

        @JvmStatic
        fun sendSupportEmail(activity: Activity, message: SupportMessage) {
            try {
                activity.startActivity(buildSupportEmailIntent(activity, message))
            } catch (e: ActivityNotFoundException) {
                // With no mail app installed, the support address is shown in a toast instead of
                // crashing.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.support_no_email,
                        activity.getString(R.string.support_email)),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        @JvmStatic
        fun buildSupportEmailIntent(activity: Activity, message: SupportMessage): Intent {
            val app = activity.getString(R.string.support_app_name)
            val info = "$app 3.0.042 (95)\n" +
                "Android ${Build.VERSION.RELEASE}\n${Build.MANUFACTURER} ${Build.MODEL}"
            val fmtArgs = arrayOf<Any>(info)
            val subject = activity.getString(message.subjectRes, app)
            val body = activity.getString(R.string.support_body, *fmtArgs)
            // Subject and body go both in the encoded mailto query and in the extras, so the text
            // is there whichever one the mail app reads.
            val uri = "mailto:${activity.getString(R.string.support_email)}" +
                "?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}"
            return Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
        }

        @JvmField
        var currencyCodes: Array<String>? = null

        @JvmField
        var currencySymbols: Array<String>? = null

        @JvmField
        var currencyNames: Array<String>? = null

        @JvmField
        var customCurrencies: ArrayList<RateEntry>? = null

        @JvmStatic
        fun loadCurrencies(context: Context) {
            // The three built-in arrays load once and are parallel by index; a null
            // customCurrencies is reloaded even when built-ins are cached.
            if (currencyCodes == null) {
                currencyCodes = context.resources.getStringArray(R.array.currency_codes)
                currencySymbols = context.resources.getStringArray(R.array.currency_symbols)
                currencyNames = context.resources.getStringArray(R.array.currency_names)
            }
            if (customCurrencies == null) {
                customCurrencies = CurrencyStore.loadCustomCurrencies(context)
            }
        }

        @JvmStatic
        fun getCurrencyCode(context: Context, index: Int): String {
            loadCurrencies(context)
            val codes = currencyCodes!!
            // Indexes past the built-ins map to custom currencies in order; e.g. with 150
            // built-ins, index 152 is customCurrencies[2].
            return if (index < codes.size) {
                codes[index]
            } else {
                customCurrencies!![index - codes.size].code
            }
        }

        @JvmStatic
        fun getCurrencyCount(context: Context): Int {
            loadCurrencies(context)
            val length = currencyCodes!!.size
            return customCurrencies!!.size + length
        }

        @JvmStatic
        fun getCurrencySymbol(context: ContextHost, index: Int): String {
            loadCurrencies(context)
            val codes = currencyCodes!!
            return if (index < codes.size) {
                currencySymbols!![index]
            } else {
                customCurrencies!![index - codes.size].symbol
            }
        }

        @JvmStatic
        fun getCurrencyName(context: Context, index: Int): String {
            loadCurrencies(context)
            val codes = currencyCodes!!
            return if (index < codes.size) {
                currencyNames!![index]
            } else {
                customCurrencies!![index - codes.size].name
            }
        }

        @JvmStatic
        fun getCurrencyFlagResource(context: Context, index: Int): Int {
            loadCurrencies(context)
            // All custom currencies share one icon; built-in indexes from 140 on and negative
            // indexes give 0.
            if (index >= currencyCodes!!.size) {
                return R.drawable.ic_currency_custom
            }
            if (index >= 0) {
                val icons = FlagIcons.icons
                if (index < 140) {
                    return icons[index]
                }
            }
            return 0
        }

        @JvmStatic
        fun findCurrencyIndex(context: Context, code: String?): Int {
            loadCurrencies(context)
            // Built-in codes win over custom ones with the same code; matching ignores case, and
            // null or unknown codes give -1.
            if (code == null) return -1
            val codes = currencyCodes!!
            for (i in codes.indices) {
                if (codes[i].equals(code, ignoreCase = true)) {
                    return i
                }
            }
            val custom = customCurrencies!!
            for (i in custom.indices) {
                if (custom[i].code.equals(code, ignoreCase = true)) {
                    return currencyCodes!!.size + i
                }
            }
            return -1
        }

        @JvmField
        val currentTypeLabels = intArrayOf(R.string.opt_dc, R.string.opt_ac_single, R.string.opt_ac_three)

        @JvmField
        val voltageTypeLabels = intArrayOf(R.string.opt_line_to_line, R.string.opt_line_to_neutral)

        @JvmField
        val powerUnitLabels = intArrayOf(R.string.opt_power_w, R.string.opt_power_kw, R.string.opt_power_kva, R.string.opt_power_va)

        /**
         * Parallel to powerUnitLabels; index i of each array describes the same option.
         */
        @JvmField
        val powerUnitScales = doubleArrayOf(1.0, 1e3, 1e3, 1.0)

        @JvmField
        val powerUnitIsKilo = booleanArrayOf(true, true, false, false)

        @JvmField
        val knownValueLabels = intArrayOf(R.string.opt_known_v_i, R.string.opt_known_v_r, R.string.opt_known_i_r, R.string.opt_known_p_v)

        @JvmField
        val OHMS_LAW_TOOL = ToolEntry(R.string.tool_ohms_law, R.string.tool_ohms_law_desc, 23, "ohms_law")

        @JvmField
        val AMPS_TOOL = ToolEntry(R.string.tool_amps, R.string.tool_amps_desc, 24, "amps")

        @JvmField
        val VOLTS_TOOL = ToolEntry(R.string.tool_volts, R.string.tool_volts_desc, 25, "volts")

        @JvmField
        val WATTS_TOOL = ToolEntry(R.string.tool_watts, R.string.tool_watts_desc, 26, "watts")

        @JvmField
        val KVA_TOOL = ToolEntry(R.string.tool_kva, R.string.tool_kva_desc, 27, "kva")

        @JvmField
        val ENERGY_COST_TOOL = ToolEntry(R.string.tool_energy_cost, R.string.tool_energy_cost_desc, 28, "energy_cost")

        @JvmStatic
        fun prependDefaultInputs(inputs: Array<InputField>): Array<InputField> {
            val currentType = InputField.choice("type", R.string.f_current_type, currentTypeLabels, null)
            val voltageType = InputField.choice("vtype", R.string.f_voltage_type, voltageTypeLabels, null)
            // vtype shows only for type 2 and pf only for types 1 and 2, matching what
            // getPhaseFactor and getPowerFactor read.
            voltageType.dependsOnKey = "type"
            voltageType.dependsOnValues = intArrayOf(2)
            val powerFactor = InputField.number(R.string.f_power_factor, "pf", null)
            powerFactor.defaultValue = 0.8
            powerFactor.dependsOnKey = "type"
            powerFactor.dependsOnValues = intArrayOf(1, 2)
            val base = arrayOf(currentType, voltageType, powerFactor)
            // The three shared fields always come first, then the caller's fields in their order.
            val result = arrayOfNulls<InputField>(base.size + inputs.size)
            System.arraycopy(base, 0, result, 0, base.size)
            System.arraycopy(inputs, 0, result, base.size, inputs.size)
            @Suppress("UNCHECKED_CAST")
            return result as Array<InputField>
        }

        @JvmStatic
        fun getPowerFactor(id: InputValues): Double {
            val type = id.getInt("type")
            // Index 0 is the DC option, where the pf field is ignored.
            if (type == 0) return 1.0
            val pf = id.getDouble("pf")
            // Missing or out-of-range factors give NaN, which carries through every derived result
            // instead of a wrong number.
            if (pf.isNaN() || pf <= 0 || pf > 1.0) return Double.NaN
            return pf
        }

        @JvmStatic
        fun getPhaseFactor(id: InputValues): Double {
            val type = id.getInt("type")
            if (type != 2) return 1.0
            val vtype = id.getInt("vtype")
            // Only three-phase (type 2) is scaled: line-to-line uses √3 (about 1.732),
            // line-to-neutral uses 3.
            if (vtype == 0) return Math.sqrt(3.0)
            return 3.0
        }

        @JvmStatic
        fun addPowerResults(
            activity: ProToolActivity,
            list: ArrayList<ResultRow>,
            voltage: Double,
            current: Double,
            phase: Double,
            power: Double
        ) {
            // e.g. 230 V, 10 A, phase 1 gives 2300 VA apparent; with 0.8 as power, real power is
            // 1840 W (1.840 kW).
            val apparent = current * voltage * phase
            val p = power * apparent
            list.add(ResultRow(activity.getString(R.string.r_real_power), NumberFormatter.format(p, 2), "W"))
            list.add(ResultRow(activity.getString(R.string.r_real_power_kw), NumberFormatter.format(p / 1000.0, 3), "kW"))
            list.add(ResultRow(activity.getString(R.string.r_apparent_power), NumberFormatter.format(apparent, 2), "VA"))
            list.add(ResultRow(activity.getString(R.string.r_apparent_power_kva), NumberFormatter.format(apparent / 1000.0, 3), "kVA"))
        }

        @JvmStatic
        fun formatShutterSpeed(seconds: Double): String {
            if (seconds >= 1.0) {
                return NumberFormatter.format(seconds, 2)
            }
            // Below one second the value is shown as a reciprocal; e.g. 0.004 gives 1/250 and
            // 0.003 rounds 333.3 to 1/333.
            return "1/" + NumberFormatter.format(Math.round(1.0 / seconds).toDouble(), 0)
        }

        @JvmField
        val sensorTypeLabels = intArrayOf(
            R.string.opt_sensor_ff, R.string.opt_sensor_apsc_canon, R.string.opt_sensor_apsc_nikon,
            R.string.opt_sensor_mft, R.string.opt_sensor_1in, R.string.opt_sensor_gfx,
            R.string.opt_sensor_hasselblad, R.string.opt_sensor_1_2_3, R.string.opt_sensor_1_1_7
        )

        /**
         * Parallel to sensorTypeLabels, 9 entries each.
         */
        @JvmField
        val sensorCropFactors = doubleArrayOf(0.03, 0.019, 0.02, 0.015, 0.011, 0.05, 0.06, 0.005, 0.006)

        @JvmField
        val apertureLabels = intArrayOf(
            R.string.opt_f1, R.string.opt_f1_4, R.string.opt_f2, R.string.opt_f2_8,
            R.string.opt_f4, R.string.opt_f5_6, R.string.opt_f8, R.string.opt_f11,
            R.string.opt_f16, R.string.opt_f22, R.string.opt_f32
        )

        /**
         * Parallel to apertureLabels, 11 entries each.
         */
        @JvmField
        val apertureValues = doubleArrayOf(
            1.0, 1.4, 2.0, 2.8, 4.0, 5.6, 8.0, 11.0, 16.0, 22.0, 32.0
        )

        @JvmField
        val isoLabels = intArrayOf(
            R.string.opt_iso_50, R.string.opt_iso_100, R.string.opt_iso_200, R.string.opt_iso_400,
            R.string.opt_iso_800, R.string.opt_iso_1600, R.string.opt_iso_3200,
            R.string.opt_iso_6400, R.string.opt_iso_12800, R.string.opt_iso_25600
        )

        /**
         * Parallel to isoLabels, 10 entries each.
         */
        @JvmField
        val isoValues = doubleArrayOf(50.0, 100.0, 200.0, 400.0, 800.0, 1600.0, 3200.0, 6400.0, 12800.0, 25600.0)

        @JvmField
        val DEPTH_OF_FIELD_TOOL = CalcPanel(R.string.tool_dof, R.string.tool_dof_desc, 18, "depth_of_field")

        @JvmField
        val HYPERFOCAL_TOOL = CalcPanel(R.string.tool_hyperfocal, R.string.tool_hyperfocal_desc, 19, "hyperfocal")

        @JvmField
        val FIELD_OF_VIEW_TOOL = CalcPanel(R.string.tool_fov, R.string.tool_fov_desc, 20, "field_of_view")

        @JvmField
        val EXPOSURE_VALUE_TOOL = CalcPanel(R.string.tool_ev, R.string.tool_ev_desc, 21, "exposure_value")

        @JvmField
        val SHUTTER_SPEED_TOOL = CalcPanel(R.string.tool_shutter, R.string.tool_shutter_desc, 22, "shutter_speed")
    }
}
