/*
 * Resolves free-text unit names to units within numbered categories. buildIndex fills two maps
 * from per-category symbols and aliases from AppUtils plus the extra keys in unitTable, tagging
 * each key with a priority where a lower number is a stronger match. lookupUnits queries both maps
 * and mergeBest keeps one unit per category, breaking priority ties by unitRank; combineRatios
 * pairs two lookups. The index is built once under the class lock, on the first lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class UnitConverter {
    /**
     * Category codes the first loop of buildIndex never indexes, even when AppUtils reports them
     * enabled.
     */
    public static final HashSet skippedCodes = new HashSet(Arrays.asList(4, 18, 41, 73, 74));
    public static final int[] emptyInts = {};
    public static final HashSet ignoredWords = new HashSet(Arrays.asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
    /**
     * Each row: category code as a decimal string, a name matched case-insensitively against that
     * category's aliases to find the unit index, then extra keys indexed at priority -1 so they
     * beat every generated key. A row whose name matches no alias adds nothing.
     */
    public static final String[][] unitTable = {
            {"0", "Celsius", "", "", "celsius", "centigrade", "degc"},
            {"0", "Fahrenheit", "", "", "fahrenheit", "degf"},
            {"0", "Kelvin", "", "kelvin", "kelvins"},
            {"1", "pound", "", "", "pounds"},
            {"1", "kilogram", "", "", "kilo", "kilos"},
            {"1", "", "", "", "", ""},
            {"1", "", "", ""},
            {"1", "ounce", "", "ounces"},
            {"1", "stone (UK)", "", "stone", "stones"},
            {"1", "tonne", "tonne", "tonnes", "metric ton", "metric tons"},
            {"2", "foot", "", "feet", "foot", "'", ""},
            {"2", "inch", "", "inch", "inches", "\"", "", "''"},
            {"2", "", "", "", "", ""},
            {"2", "", "", ""},
            {"2", "mile", "", "mile", "miles"},
            {"2", "yard", "", "", "yards"},
            {"2", "nautical mile (international)", "", "nautical mile", "nautical miles"},
            {"3", "", "", "", "", "", "", ""},
            {"3", "mile/hour", "", "", "miles/hr"},
            {"3", "foot/second", "fps", "ft/sec"},
            {"3", "meter/second", "", "", "m/sec"},
            {"3", "knot", "", "", "knots"},
            {"5", "liter", "", "", "", "", "litre", "litres", "liters"},
            {"5", "milliliter", "", "millilitre", "millilitres", "milliliters"},
            {"5", "gallon (US)", "", "gallon", "gallons", ""},
            {"5", "gallon (UK)", "imperial gallon", "imperial gallons", ""},
            {"5", "", "", ""},
            {"5", "fluid ounce (US)", "", "floz", "fluid ounce", "fluid ounces"},
            {"5", "tablespoon (US)", "", "tablespoon", "tablespoons", ""},
            {"5", "teaspoon (US)", "", "teaspoon", "teaspoons"},
            {"5", "pint (US)", "", "pint", "pints"},
            {"5", "quart (US)", "", "quart", "quarts"},
            {"5", "", "", "", ""},
            {"5", "cubic foot", "", "cuft", "", "cubic feet"},
            {"5", "cubic inch", "", "", "cubic inches"},
            {"6", "second", "", "sec", "secs"},
            {"6", "minute", "", "min", "mins"},
            {"6", "", "", "", ""},
            {"6", "day", ""},
            {"6", "", "", ""},
            {"6", "", "", ""},
            {"6", "", "", "", ""},
            {"6", "millisecond", "", "msec"},
            {"7", "", "", "", "", "", "", ""},
            {"7", "Square foot", "", "", "sq feet", "square feet", ""},
            {"7", "", "", "", ""},
            {"7", "", "", "", "", ""},
            {"7", "", "", "", "", ""},
            {"7", "Square inch", "", "sqin", "", "square inches"},
            {"7", "", "", ""},
            {"7", "", "", ""},
            {"7", "Acre", "", "acre", "acres"},
            {"8", "", "", ""},
            {"8", "mile/gallon (UK)", "", "mpg imperial"},
            {"8", "", "", "", "", ""},
            {"9", "", "", "", ""},
            {"10", "kilocalorie (IT)", "kcal", "kilocalorie", "kilocalories"},
            {"10", "calorie (nutritional)", "calorie", "calories", "food calories"},
            {"10", "calorie (IT)", ""},
            {"10", "kilowatt-hour", ""},
            {"11", "kilobyte", "", "kbyte", "kbytes", "kilobytes"},
            {"11", "megabyte", "", "mbyte", "mbytes", "megabytes"},
            {"11", "gigabyte", "", "gbyte", "gbytes", "gigabytes"},
            {"11", "terabyte", "", "tbyte", "terabytes"},
            {"11", "petabyte", "", "petabytes"},
            {"11", "byte", "bytes"},
            {"14", "pound-force", ""},
            {"16", "megahertz", ""},
            {"21", "", "", ""},
            {"24", "Degree", "", "degs", "degree", "degrees"},
            {"27", "", "", "", "", "", "", "", ""},
            {"27", "newton meter", "", "", "", "newton metre", "newton meters"},
            {"45", "", "", ""},
            {"81", "bit per second", ""},
            {"81", "kilobit per second", "", "kbit/s"},
            {"81", "megabit per second", "", "mbit/s"},
            {"81", "gigabit per second", "", "gbit/s"},
            {"90", "lakh (100 thousand)", "", "lakhs", "", "lacs"},
            {"90", "crore (10 million)", "crore", "crores", ""},
            {"90", "million", "million", "millions", ""},
            {"90", "billion", "billion", "billions", ""},
            {"90", "trillion", "trillion", "trillions"},
            {"90", "thousand", "thousand", "thousands"},
            {"90", "arab (1 billion)", "arab", "arabs", "arba"},
            {"90", "kharab (100 billion)", "kharab", "kharabs", "kharba"},
            {"90", "lakh crore (1 trillion)", "", "lakh crores"},
            {"90", "", "", "", "", ""},
            {"90", "", "", "", "", "", "", ""},
            {"90", "ones (plain number)", "ones", "number", "figures"},
            {"91", "tola / bhori", "tola", "tolas", "bhori", "bhoris", "vori", "voris"},
            {"91", "pavan / pavun / sovereign (8 g)", "pavan", "pavans", "pavun", "pavuns", "sovereign", "sovereigns", "savaran", "sawaran"},
            {"91", "troy ounce", "", "", "troy oz", "troy ounce", "troy ounces"},
            {"91", "tael \u5169 (Hong Kong gold)", "tael", "taels", ""},
            {"91", "", "", "", "", "", "", ""},
            {"91", "", "", "", "", "", "", ""},
            {"91", "baht \u0e1a\u0e32\u0e17 (Thai gold bar)", "baht", ""},
            {"91", "mithqal", "mithqal", "mithqals", "misqal", ""},
            {"91", "mesghal (Iran)", "mesghal", "mesqal"},
            {"91", "masha", "masha", "mashas", "masa"},
            {"91", "ratti", "ratti", "rattis", "rati"}
    };
    /**
     * Trimmed symbol text, otherwise unchanged, mapped to matches at priority 0, so lookups here
     * are case-sensitive. Null until buildIndex completes.
     */
    public static HashMap nameIndex;
    /**
     * Normalized keys mapped to matches at priorities -1 to 2; its non-null value is the
     * built-once flag tested in buildIndex.
     */
    public static HashMap normalizedIndex;
    /**
     * Category code to its unit ordering from UnitTable.getNameIndices, filled lazily and read
     * only under the class lock in unitRank.
     */
    public static final HashMap unitCache = new HashMap();

    /**
     * Empty keys are dropped; repeated keys, even for the same unit, accumulate separate matches
     * that mergeBest later collapses.
     */
    public static void addEntry(HashMap lookup, String key, int cat, int unit, int priority) {
        if (key.isEmpty()) return;
        List list = (List) lookup.get(key);
        if (list == null) {
            list = new ArrayList();
            lookup.put(key, list);
        }
        list.add(new UnitMatch(cat, unit, priority));
    }

    /**
     * Keeps per category the lowest priority and, on a tie, the lower unitRank; a full tie keeps
     * the earlier entry. Example: (cat 2, unit 3, prio 1) then (cat 2, unit 5, prio 0) leaves {5,
     * 0}.
     */
    public static void mergeBest(List entries, HashMap lookup) {
        if (entries == null) return;
        for (Object entryObj : entries) {
            UnitMatch e = (UnitMatch) entryObj;
            int cat = e.category;
            int unit = e.unit;
            int priority = e.priority;
            int[] current = (int[]) lookup.get(cat);
            if (current != null) {
                int curPriority = current[1];
                if (priority > curPriority) {
                    continue;
                }
                if (priority == curPriority) {
                    int newRank = unitRank(cat, unit);
                    int oldRank = unitRank(cat, current[0]);
                    if (newRank >= oldRank) {
                        continue;
                    }
                }
            }
            int[] val = new int[]{unit, priority};
            lookup.put(cat, val);
        }
    }

    /**
     * Lower rank is preferred. Units absent from the ordering get length plus unit, so they sort
     * after every listed unit and among themselves by index: with ordering {4, 1, 7}, unit 1 ranks
     * 1 and unit 2 ranks 5.
     */
    public static int unitRank(int cat, int unit) {
        synchronized (UnitConverter.class) {
            int[] ranked = (int[]) unitCache.get(cat);
            if (ranked == null) {
                int[] temp = UnitTable.getNameIndices(cat);
                unitCache.put(cat, temp);
                ranked = temp;
            }
            for (int i = 0; i < ranked.length; i++) {
                if (ranked[i] == unit) {
                    return i;
                }
            }
            return ranked.length + unit;
        }
    }

    /**
     * Only categories found by both lookups with each priority at most minPrio qualify; out keeps
     * {unit1, unit2, summed priority} with the lowest sum. Example: priorities 0 and 1 sum to 1,
     * and an existing sum of 1 stays because ties do not replace. Entries already in out from
     * earlier calls take part in the comparison.
     */
    public static void combineRatios(String ratioStr, String partStr, int minPrio, HashMap out) {
        HashMap r1 = lookupUnits(ratioStr);
        HashMap r2 = lookupUnits(partStr);
        Iterator iterator = r1.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int[] data2 = (int[]) r2.get(entry.getKey());
            if (data2 == null) continue;
            int[] data1 = (int[]) entry.getValue();
            int prio1 = data1[1];
            if (prio1 > minPrio) continue;
            int prio2 = data2[1];
            if (prio2 > minPrio) continue;
            int combinedPrio = prio1 + prio2;
            int[] existing = (int[]) out.get(entry.getKey());
            if (existing != null) {
                int existingPrio = existing[2];
                if (combinedPrio >= existingPrio) continue;
            }
            int[] combined = new int[]{data1[0], data2[0], combinedPrio};
            out.put(entry.getKey(), combined);
        }
    }

    /**
     * Later calls return at the null check. Both maps are filled locally and assigned to the
     * static fields only at the end, inside the class lock.
     */
    public static void buildIndex() {
        synchronized (UnitConverter.class) {
            if (normalizedIndex != null) return;
            HashMap names = new HashMap();
            HashMap normalized = new HashMap();
            // Scans codes 0 to 92, skipping those in skippedCodes or disabled in AppUtils.
            for (int cat = 0; cat < 93; cat++) {
                if (skippedCodes.contains(cat)) continue;
                if (!AppUtils.isUnitEnabled(cat)) continue;
                String[] aliases = AppUtils.getUnitAliases(cat);
                String[] symbols = AppUtils.getUnitSymbols(cat);
                for (int unit = 0; unit < aliases.length; unit++) {
                    String symbol;
                    // The symbol entry is optional and may hold several comma-separated symbols;
                    // each non-empty trimmed part is indexed exact at priority 0, normalized at 1
                    // and in a rewritten form at 2.
                    if (symbols != null && unit < symbols.length && (symbol = symbols[unit]) != null) {
                        String[] parts = symbol.split(",");
                        for (String part : parts) {
                            String value = part.trim();
                            if (value.isEmpty()) continue;
                            addEntry(names, value, cat, unit, 0);
                            addEntry(normalized, normalize(value), cat, unit, 1);
                            String spaced = value.replaceAll("", " ").trim().replaceAll("", " ");
                            addEntry(normalized, normalize(spaced), cat, unit, 2);
                        }
                    }
                    ArrayList aliasVariants = variants(aliases[unit]);
                    for (Object variant : aliasVariants) {
                        addEntry(normalized, normalize((String) variant), cat, unit, 1);
                    }
                    String altSpaced = aliases[unit].replaceAll("", " ").trim().replaceAll("", " ");
                    // The rewritten alias gets the weaker priority 2, and only when it differs
                    // from the trimmed alias.
                    if (!altSpaced.equals(aliases[unit].trim())) {
                        ArrayList altVariants = variants(altSpaced);
                        for (Object variant : altVariants) {
                            addEntry(normalized, normalize((String) variant), cat, unit, 2);
                        }
                    }
                }
            }
            // These rows are applied without the skipped or enabled checks used above.
            for (String[] row : unitTable) {
                int cat = Integer.parseInt(row[0]);
                String name = row[1];
                String[] aliases = AppUtils.getUnitAliases(cat);
                int unit = -1;
                for (int i = 0; i < aliases.length; i++) {
                    if (aliases[i].trim().replaceAll("", " ").equalsIgnoreCase(name)) {
                        unit = i;
                        break;
                    }
                }
                // unit stays -1 when no alias matches the row name, so this loop adds nothing.
                for (int k = 2; k < row.length && unit >= 0; k++) {
                    // Blank extra keys normalize to an empty string and are dropped by addEntry.
                    addEntry(normalized, normalize(row[k]), cat, unit, -1);
                }
            }
            nameIndex = names;
            normalizedIndex = normalized;
        }
    }

    /**
     * Returns the trimmed alias and its normalizeSuffix form, plus both again with meter and liter
     * spelled metre and litre when that changes the text: "kilometer" yields four strings, "gram"
     * two. Duplicates are kept.
     */
    public static ArrayList variants(String alias) {
        ArrayList out = new ArrayList();
        String t = alias.trim();
        out.add(t);
        out.add(normalizeSuffix(t));
        String s2 = t.replace("meter", "metre").replace("liter", "litre");
        if (!s2.equals(t)) {
            out.add(s2);
            out.add(normalizeSuffix(s2));
        }
        return out;
    }

    /**
     * Parses a leading ASCII-digit fraction and returns {numerator, denominator, index just past
     * the denominator}, the index stored as a double: "3/4 cup" gives {3.0, 4.0, 3.0}. Text after
     * the denominator is ignored, a zero denominator is returned as is, and very long digit runs
     * parse to infinity.
     */
    public static double[] parseFraction(String text) {
        int len = text.length();
        int av;
        for (av = 0; av < len; av++) {
            char c = text.charAt(av);
            if (c < 0x30 || c > 0x39) break;
        }
        // Null when there is no leading digit, the text is all digits, or no slash follows the
        // digits directly, as in "3 /4" or "/4".
        if (av == 0 || av >= len || text.charAt(av) != '/') return null;
        int bv;
        for (bv = av + 1; bv < len; bv++) {
            char c = text.charAt(bv);
            if (c < 0x30 || c > 0x39) break;
        }
        if (bv == av + 1) return null;
        double a = Double.parseDouble(text.substring(0, av));
        double b = Double.parseDouble(text.substring(av + 1, bv));
        return new double[]{a, b, bv};
    }

    /**
     * Joins parts[start] through parts[end - 1] with single spaces; an empty range gives "". The
     * separator test uses the builder length, so leading empty parts add no space.
     */
    public static String join(String[] parts, int start, int end) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /**
     * Builds the lookup key: lowercased with the root locale so the device locale has no effect,
     * trimmed, " per " made a slash, micro and mu signs made u, superscript two and three made
     * digits, and spaces, dots, asterisks, carets, middle dots, degree signs and hyphens removed.
     * "Km per Hr" becomes "km/hr", "°C" becomes "c".
     */
    public static String normalize(String raw) {
        String s = raw.toLowerCase(Locale.ROOT).trim();
        if (s.equals("")) return "";
        // Runs before spaces are removed, so only a spaced per becomes a slash; "kmperhr" stays as
        // is.
        s = s.replace(" per ", "/");
        s = s.replace('\u00b5', 'u').replace('\u03bc', 'u');
        s = s.replace('\u00b2', '2').replace('\u00b3', '3');
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ' ' || c == '.' || c == '*' || c == '^' || c == '\u00b7') continue;
            if (c == '\u00b0' || c == '-') continue;
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Rewrites only the ending of the part before the first slash and reattaches the slash and the
     * rest unchanged, so in "x/hour" only "x" changes.
     */
    public static String normalizeSuffix(String s) {
        String suffix;
        int slash = s.indexOf('/');
        String base = slash >= 0 ? s.substring(0, slash) : s;
        suffix = slash >= 0 ? s.substring(slash) : "";
        if (base.endsWith("") || base.endsWith("") || base.endsWith("") || base.endsWith("")) {
            base += "";
        } else if (base.length() > 1 && base.endsWith("") && "".indexOf(base.charAt(base.length() - 2)) < 0) {
            base = base.substring(0, base.length() - 1) + "";
        } else {
            base += "";
        }
        return base + suffix;
    }

    /**
     * Combines an exact trimmed lookup in nameIndex with a normalized one in normalizedIndex into
     * category to {unit, priority}. A blank query matches nothing, since empty keys are never
     * indexed.
     */
    public static HashMap lookupUnits(String query) {
        buildIndex();
        HashMap result = new HashMap();
        String raw = query.trim();
        mergeBest((List) nameIndex.get(raw), result);
        String normalized = normalize(raw);
        if (!normalized.isEmpty()) {
            mergeBest((List) normalizedIndex.get(normalized), result);
        }
        return result;
    }
}
