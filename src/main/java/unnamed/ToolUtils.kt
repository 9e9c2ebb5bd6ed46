/*
 * Builds support-email intents, serves a shared currency catalog, and holds fixed tool
 * descriptors. sendSupportEmail gets a mailto SENDTO intent from buildSupportEmailIntent and shows
 * a toast with the support address if no app can handle it. All currency lookups share one index
 * space: built-in currencies from string-array resources come first, then custom entries from
 * CurrencyStore, so index codes.size is the first custom entry. Each lookup calls loadCurrencies
 * first, which fills the mutable companion fields only while they are null and then reuses them.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.torlarex.unitconverter.R

abstract class ToolUtils {

    companion object {

        @JvmStatic
        fun sendSupportEmail(activity: Activity, message: SupportMessage) {
            try {
                // startActivity throws ActivityNotFoundException when no app matches the mailto
                // intent, so the catch shows the support address for the user to write to by hand.
                activity.startActivity(buildSupportEmailIntent(activity, message))
            } catch (e: ActivityNotFoundException) {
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
            // Device info is the app name, a fixed version text, the OS release, and the maker and
            // model, on separate lines. It is passed as the single format argument of
            // support_body.
            val info = "$app 3.0.042 (95)\n" +
                "Android ${Build.VERSION.RELEASE}\n${Build.MANUFACTURER} ${Build.MODEL}"
            val fmtArgs = arrayOf<Any>(info)
            // message.subjectRes must be a format string that takes the app name as its argument.
            val subject = activity.getString(message.subjectRes, app)
            val body = activity.getString(R.string.support_body, *fmtArgs)
            // Subject and body are sent both in the encoded mailto query and as intent extras, so
            // a client that reads either one gets them.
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
            // The getters read all three built-in arrays with one index, so the arrays must keep
            // the same length and order. The custom list is checked on its own, so a null custom
            // list reloads without touching the arrays.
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
            // For example, with 150 built-in codes, index 152 reads custom entry 2. An index at or
            // past the combined count throws.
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
            // This total is the exclusive upper bound for the index taken by the getters and
            // returned by findCurrencyIndex.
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
            // Every custom currency gets the same generic drawable. A built-in index gets an entry
            // from FlagIcons.icons only when it is from 0 up to 140; any other index, including a
            // negative one, returns 0.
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
            // A null code returns -1, the same result as no match.
            if (code == null) return -1
            val codes = currencyCodes!!
            // Matching ignores case, and built-ins are searched first, so a custom entry that
            // shares a built-in's code is never found. A custom match is offset by the built-in
            // count, matching the getters' indexing.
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

        /**
         * Each descriptor holds a title and a description string resource, a number, and a key
         * string. The ohms-law through energy-cost tools use UnitCalculator.
         */
        @JvmField
        val OHMS_LAW_TOOL = UnitCalculator(R.string.tool_ohms_law, R.string.tool_ohms_law_desc, 23, "ohms_law")

        @JvmField
        val AMPS_TOOL = UnitCalculator(R.string.tool_amps, R.string.tool_amps_desc, 24, "amps")

        @JvmField
        val VOLTS_TOOL = UnitCalculator(R.string.tool_volts, R.string.tool_volts_desc, 25, "volts")

        @JvmField
        val WATTS_TOOL = UnitCalculator(R.string.tool_watts, R.string.tool_watts_desc, 26, "watts")

        @JvmField
        val KVA_TOOL = UnitCalculator(R.string.tool_kva, R.string.tool_kva_desc, 27, "kva")

        @JvmField
        val ENERGY_COST_TOOL = UnitCalculator(R.string.tool_energy_cost, R.string.tool_energy_cost_desc, 28, "energy_cost")

        /**
         * The depth-of-field through shutter-speed tools use CalcPanel with the same constructor
         * shape.
         */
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
