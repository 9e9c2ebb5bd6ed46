/*
 * Holds shared constant tables: five unit calculator tool entries, plus groups of arrays for
 * language choice and for skins. The three language arrays line up by index, so the tag, the
 * native name and the English name at one position describe one language. The theme names, both
 * colour arrays and the category codes each hold 22 entries, also matched by position. An entry
 * added, removed or moved in one array of a group must be changed at the same index in every array
 * of that group, or the pairing breaks.
 */
package unnamed;

import com.torlarex.unitconverter.R;

/**
 * Being abstract with only static members, the class is a constant holder that cannot itself be
 * instantiated.
 */
public abstract class CompatHelper {
    /**
     * Each tool pairs a title string resource and a description string resource with a number and
     * a text key; the numbers run from 4 to 8 in the order declared here.
     */
    public static final UnitCalculator AU_TORQUE_TOOL = new UnitCalculator(
            R.string.tool_au_torque, R.string.tool_au_torque_desc, 4, "au_torque");
    public static final UnitCalculator AU_POWER_TOOL = new UnitCalculator(
            R.string.tool_au_power, R.string.tool_au_power_desc, 5, "au_power");
    public static final UnitCalculator AU_TYRE_TOOL = new UnitCalculator(
            R.string.tool_au_tyre, R.string.tool_au_tyre_desc, 6, "au_tyre");
    public static final UnitCalculator AU_FUEL_TOOL = new UnitCalculator(
            R.string.tool_au_fuel, R.string.tool_au_fuel_desc, 7, "au_fuel");
    public static final UnitCalculator AU_DISP_TOOL = new UnitCalculator(
            R.string.tool_au_disp, R.string.tool_au_disp_desc, 8, "au_disp");

    /**
     * Mostly two-letter tags, plus region-qualified forms such as "pt-BR", "zh-CN" and "zh-TW";
     * index 29 is "pt-BR", which pairs with "Português (Brasil)" and "Portuguese (Brazil)" at
     * index 29 of the next two arrays.
     */
    public static final String[] LANGUAGE_VALUES = {
            "en", "ar", "bg", "ca", "cs", "da", "de", "el", "es", "et", "fa", "fi", "fr", "hi", "hr", "hu",
            "id", "is", "it", "he", "ja", "km", "ko", "lt", "lv", "ms", "nb", "nl", "pl", "pt-BR", "ro", "ru",
            "sk", "sl", "sr", "sv", "th", "tr", "uk", "vi", "zh-CN", "zh-TW"
    };

    /**
     * Names written in each language's own script, 42 entries in LANGUAGE_VALUES order.
     */
    public static final String[] LANGUAGE_NATIVE_NAMES = {
            "English",
            "العربية",
            "Български",
            "Català",
            "Čeština",
            "Dansk",
            "Deutsch",
            "Ελληνικά",
            "Español",
            "Eesti",
            "فارسی",
            "Suomi",
            "Français",
            "हिन्दी",
            "Hrvatski",
            "Magyar",
            "Bahasa Indonesia",
            "Íslenska",
            "Italiano",
            "עברית",
            "日本語",
            "ខ្មែរ",
            "한국어",
            "Lietuvių",
            "Latviešu",
            "Bahasa Melayu",
            "Norsk",
            "Nederlands",
            "Polski",
            "Português (Brasil)",
            "Română",
            "Русский",
            "Slovenčina",
            "Slovenščina",
            "Српски",
            "Svenska",
            "ไทย",
            "Türkçe",
            "Українська",
            "Tiếng Việt",
            "中文（简体）",
            "中文（繁體）"
    };

    /**
     * English names for the same 42 languages in the same order, so index 1 pairs "ar" with
     * "Arabic".
     */
    public static final String[] LANGUAGE_NAMES = {
            "English", "Arabic", "Bulgarian", "Catalan", "Czech", "Danish",
            "German", "Greek", "Spanish", "Estonian", "Persian", "Finnish",
            "French", "Hindi", "Croatian", "Hungarian", "Indonesian", "Icelandic",
            "Italian", "Hebrew", "Japanese", "Khmer", "Korean", "Lithuanian",
            "Latvian", "Malay", "Norwegian", "Dutch", "Polish",
            "Portuguese (Brazil)", "Romanian", "Russian", "Slovak", "Slovenian",
            "Serbian", "Swedish", "Thai", "Turkish", "Ukrainian", "Vietnamese",
            "Chinese (Simplified)", "Chinese (Traditional)"
    };

    /**
     * Position i here selects entry i of EMPTY_INTS_A, EMPTY_INTS_B and CATEGORY_CODES.
     */
    public static final String[] THEME_NAMES = {
            "Default", "Coral Reef", "Solar Flare", "Emerald Grove", "Royal Orchid",
            "Tangerine", "Cyber Lime", "Sakura", "Arctic Sky", "Molten Ruby",
            "Midnight Gold", "Crimson Night", "Amethyst", "Bronze Age",
            "Plum Wine", "Forest Ember", "Steel Rose", "Ultraviolet",
            "Teal Lagoon", "Rose Gold", "Sapphire", "Espresso"
    };

    /** Primary colour of each skin, in THEME_NAMES order. */
    public static final int[] EMPTY_INTS_A = {
            0xFF4F46E5, 0xFFFF6F61, 0xFFF57C00, 0xFF2E7D32, 0xFF7B1FA2, 0xFFEF6C00, 0xFF689F38, 0xFFD81B60,
            0xFF0288D1, 0xFFC62828, 0xFF1A237E, 0xFF880E4F, 0xFF6A1B9A, 0xFF8D6E63, 0xFF6D214F, 0xFF1B5E20,
            0xFF546E7A, 0xFF4A148C, 0xFF00796B, 0xFFB76E79, 0xFF0F52BA, 0xFF4E342E
    };
    /** Accent colour of each skin, in THEME_NAMES order. */
    public static final int[] EMPTY_INTS_B = {
            0xFF0EA5E9, 0xFF00897B, 0xFFFFC107, 0xFF81C784, 0xFFE040FB, 0xFFFF5722, 0xFFC6FF00, 0xFFF8BBD0,
            0xFF80DEEA, 0xFFFF7043, 0xFFFFD54F, 0xFFD32F2F, 0xFFB39DDB, 0xFFCD7F32, 0xFFAD1457, 0xFFFF8A65,
            0xFFF06292, 0xFF7C4DFF, 0xFF4DD0E1, 0xFFE0BFB8, 0xFF64B5F6, 0xFFA1887F
    };
    /**
     * Holds no elements, so any index into it is out of bounds.
     */
    public static final int[] EMPTY_INTS_C = {};

    /**
     * 22 entries, one per THEME_NAMES position, each 0, 1 or 2; "Royal Orchid" at index 4 maps to
     * 1, and "Arctic Sky" at index 8 maps to 0.
     */
    public static final int[] CATEGORY_CODES = {
            0, 0, 0, 0, 1, 1, 1, 2, 0, 1, 2, 2, 2, 2, 2, 2,
            1, 2, 1, 1, 1, 1
    };
}
