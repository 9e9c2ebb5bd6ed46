package unnamed;

import com.torlarex.unitconverter.R;

public abstract class CompatHelper {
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

    public static final String[] LANGUAGE_VALUES = {
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
    };

    public static final String[] LANGUAGE_NATIVE_NAMES = {
            "English",
            "",
            "",
            "Català",
            "",
            "Dansk",
            "Deutsch",
            "",
            "Español",
            "Eesti",
            "",
            "Suomi",
            "Français",
            "",
            "Hrvatski",
            "Magyar",
            "Bahasa Indonesia",
            "Íslenska",
            "Italiano",
            "",
            "",
            "",
            "",
            "Lietuvių",
            "Latviešu",
            "Bahasa Melayu",
            "Norsk",
            "Nederlands",
            "Polski",
            "Português (Brasil)",
            "",
            "",
            "Slovenčina",
            "Slovenščina",
            "",
            "Svenska",
            "",
            "",
            "",
            "Tiếng Việt",
            "中文（简体）",
            "中文（繁體）"
    };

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

    public static final String[] THEME_NAMES = {
            "", "Coral Reef", "Solar Flare", "Emerald Grove", "Royal Orchid",
            "Tangerine", "Cyber Lime", "Sakura", "Arctic Sky", "Molten Ruby",
            "Midnight Gold", "Crimson Night", "Amethyst", "Bronze Age",
            "Plum Wine", "Forest Ember", "Steel Rose", "Ultraviolet",
            "Teal Lagoon", "Rose Gold", "Sapphire", "Espresso"
    };

    public static final int[] EMPTY_INTS_A = {};
    public static final int[] EMPTY_INTS_B = {};
    public static final int[] EMPTY_INTS_C = {};

    public static final int[] CATEGORY_CODES = {
            0, 0, 0, 0, 1, 1, 1, 2, 0, 1, 2, 2, 2, 2, 2, 2,
            1, 2, 1, 1, 1, 1
    };
}
