/*
 * Builds static lookup tables of measurement units keyed by integer category ids and resolves unit
 * names to positions in the alias arrays from AppUtils.getUnitAliases. unitEntries holds a name
 * pair per category, sometimes with two extra names, and unitNames holds an ordered display list
 * per category. indexOfUnit matches names ignoring case and whitespace runs. getNameIndices maps a
 * whole display list through indexOfUnit, findConversionPair turns a category's entry into two
 * alias indices, and cycleUnit uses that pair to move a target selection off a source it equals.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public abstract class UnitTable {
    /**
     * Maps a category id to its ordered unit display names. It is assigned only partway through
     * the static block, so it is null before that point. Its keys differ from unitEntries:
     * category 0 has an entry but no list, and 12 has a list but no entry.
     */
    public static final HashMap unitNames;
    /**
     * Maps a category id to a UnitEntry. It must stay declared with its initializer above the
     * static block, because static initializers run in text order and putEntry would otherwise
     * find it null.
     */
    public static final HashMap unitEntries = new HashMap();
    public static final HashSet unitPlaceholders = new HashSet(Arrays.asList("", "", "", "", "", "", "", "", "MM"));

    static {
        // Full entries pass four names, and in most the last two are the first two reversed, as
        // here. Some, such as 14, 28 and 75, give a different third name.
        putEntry(0, "Celsius", "Fahrenheit", "Fahrenheit", "Celsius", false);
        putEntry(1, "kilogram", "pound", "pound", "kilogram", false);
        putEntry(2, "centimeter", "inch", "inch", "centimeter", true);
        putEntry(3, "kilometer/hour", "mile/hour", "mile/hour", "kilometer/hour", true);
        putEntry(5, "liter", "gallon (US)", "gallon (US)", "liter", true);
        // Simple entries take the name first and the category id second, unlike putEntry, and
        // carry no third or fourth name.
        putSimpleEntry("hour", 6, "minute", false);
        putEntry(7, "Square meter", "Square foot", "Square foot", "Square meter", false);
        putEntry(8, "kilometer/liter", "mile/gallon (US)", "mile/gallon (US)", "kilometer/liter", true);
        putEntry(9, "bar", "pound/square inch", "pound/square inch", "bar", true);
        putSimpleEntry("kilocalorie (IT)", 10, "kilojoule", true);
        putSimpleEntry("gigabyte", 11, "megabyte", true);
        putSimpleEntry("ampere", 13, "milliampere", false);
        putEntry(14, "newton", "kilogram-force", "pound-force", "newton", true);
        putSimpleEntry("kilohertz", 16, "hertz", true);
        putSimpleEntry("point (computer)", 17, "pixel (X)", true);
        putSimpleEntry("Cup - US", 18, "Milliliter - Euro", false);
        putSimpleEntry("gray/second", 19, "rad/second", true);
        putEntry(21, "kilowatt", "horsepower", "horsepower", "kilowatt", true);
        putEntry(22, "liter/minute", "gallon (US)/minute", "gallon (US)/minute", "liter/minute", false);
        putSimpleEntry("Mol/liter", 23, "Millimol/liter", false);
        putSimpleEntry("pascal second", 26, "centipoise", true);
        putEntry(27, "newton meter", "pound-force foot", "pound-force foot", "newton meter", false);
        putEntry(28, "gram/cubic centimeter", "kilogram/cubic meter", "pound/cubic foot", "kilogram/cubic meter", true);
        putSimpleEntry("henry", 31, "millihenry", true);
        putSimpleEntry("microfarad", 32, "nanofarad", true);
        putSimpleEntry("dot/inch", 35, "dot/millimeter", false);
        putSimpleEntry("Ampere-hour", 38, "Coulomb", true);
        putEntry(39, "lux", "foot-candle", "foot-candle", "lux", true);
        putSimpleEntry("mega", 41, "kilo", true);
        putSimpleEntry("Milligram/liter", 42, "Part/million (ppm)", false);
        putSimpleEntry("revolution/minute", 45, "radian/second", true);
        putSimpleEntry("curie", 48, "becquerel", false);
        putSimpleEntry("gray", 49, "rad", false);
        putEntry(51, "gram per litre", "gram per decilitre", "gram per decilitre", "gram per litre", true);
        putEntry(52, "millimole per litre", "milligram per decilitre", "milligram per decilitre", "millimole per litre", true);
        // Categories 52, 53, 57 and 59 hold identical entries, and 92 repeats the same names with
        // the boolean false.
        putEntry(53, "millimole per litre", "milligram per decilitre", "milligram per decilitre", "millimole per litre", true);
        putEntry(54, "micromole per litre", "milligram per decilitre", "milligram per decilitre", "micromole per litre", true);
        putSimpleEntry("microgram per litre", 55, "picomole per litre", false);
        putSimpleEntry("enzyme unit per litre", 56, "microkatal per litre", false);
        putEntry(57, "millimole per litre", "milligram per decilitre", "milligram per decilitre", "millimole per litre", true);
        putEntry(58, "gram per litre", "gram per decilitre", "gram per decilitre", "gram per litre", true);
        putEntry(59, "millimole per litre", "milligram per decilitre", "milligram per decilitre", "millimole per litre", true);
        putSimpleEntry("tesla", 68, "gauss", true);
        putEntry(75, "milligrams per liter (as CaCO3)", "degree German (°dH)", "grains per US gallon", "milligrams per liter (as CaCO3)", true);
        putSimpleEntry("ether", 76, "Gwei (shannon)", true);
        putSimpleEntry("bitcoin", 77, "satoshi", true);
        putSimpleEntry("solana", 78, "lamport", true);
        putSimpleEntry("XRP", 79, "drop", true);
        putSimpleEntry("cardano", 80, "lovelace", true);
        putSimpleEntry("megabit per second", 81, "megabyte per second", false);
        putSimpleEntry("denier", 82, "decitex", false);
        putSimpleEntry("ton of refrigeration", 83, "BTU per hour", false);
        putEntry(84, "cubic meter per hour", "cubic foot per minute", "cubic foot per minute", "cubic meter per hour", false);
        putSimpleEntry("standard gravity", 87, "meter/square second", true);
        putEntry(89, "nanomole per litre", "nanogram per millilitre", "nanogram per millilitre", "nanomole per litre", true);
        putEntry(92, "millimole per litre", "milligram per decilitre", "milligram per decilitre", "millimole per litre", false);
        // unitNames is assigned only here, after every entry is registered, so code earlier in
        // this block must not use it.
        HashMap hashMap = new HashMap();
        unitNames = hashMap;
        // Array order is the display order that getNameIndices keeps; a position here need not
        // equal the name's position in the alias array.
        hashMap.put(1, new String[]{"kilogram", "gram", "Milligram", "Micro gram", "tonne", "pound", "ounce", "stone (UK)", "ton (short)", "ton (long)", "carat", "grain", "ounce (troy or apothecary)"});
        unitNames.put(2, new String[]{"kilometer", "meter", "centimeter", "millimeter", "micrometer", "nanometer", "mile", "yard", "foot", "inch", "nautical mile (international)", "light year"});
        unitNames.put(3, new String[]{"kilometer/hour", "mile/hour", "meter/second", "foot/second", "knot", "Mach (SI standard)"});
        unitNames.put(5, new String[]{"milliliter", "liter", "cubic meter", "cubic centimeter", "gallon (US)", "gallon (UK)", "quart (US)", "pint (US)", "cup (US)", "fluid ounce (US)", "tablespoon (US)", "teaspoon (US)", "cubic foot"});
        unitNames.put(6, new String[]{"millisecond", "second", "minute", "hour", "day", "week", "month", "year", "decade", "century"});
        unitNames.put(7, new String[]{"Square millimeter", "Square centimeter", "Square meter", "Square kilometer", "Hectare", "Square inch", "Square foot", "Square yard", "Acre", "Square mile"});
        unitNames.put(8, new String[]{"kilometer/liter", "liter/100 km", "mile/gallon (US)", "mile/gallon (UK)"});
        unitNames.put(9, new String[]{"pascal", "hectopascal", "kilopascal", "megapascal", "bar", "millibar", "pound/square inch", "Standard atmosphere", "kilogram-force/square centimeter", "millimeter mercury (0°C)", "inch mercury (32°F)", "torr"});
        unitNames.put(10, new String[]{"joule", "kilojoule", "megajoule", "calorie (IT)", "kilocalorie (IT)", "calorie (nutritional)", "watt-hour", "kilowatt-hour", "Btu (IT)", "electron-volt"});
        unitNames.put(11, new String[]{"bit", "byte", "kilobyte", "megabyte", "gigabyte", "terabyte", "petabyte", "kilobit", "megabit", "gigabit"});
        unitNames.put(12, new String[]{"candela/square meter", "nit", "kilocandela/square meter", "foot-lambert", "lambert", "stilb"});
        unitNames.put(14, new String[]{"newton", "kilonewton", "millinewton", "dyne", "gram-force", "kilogram-force", "ton-force (metric)", "pound-force", "ounce-force", "kip-force"});
        unitNames.put(16, new String[]{"hertz", "kilohertz", "megahertz", "gigahertz", "terahertz", "millihertz"});
        unitNames.put(17, new String[]{"pixel (X)", "point (computer)", "pica (computer)", "inch", "centimeter", "millimeter", "twip"});
        unitNames.put(19, new String[]{"gray/second", "milligray/second", "microgray/second", "rad/second", "sievert/second", "rem/second"});
        unitNames.put(21, new String[]{"watt", "milliwatt", "kilowatt", "megawatt", "gigawatt", "horsepower", "horsepower (metric)", "Btu (IT)/hour", "ton (refrigeration)", "kilocalorie (IT)/hour", "kilovolt ampere"});
        unitNames.put(22, new String[]{"liter/second", "liter/minute", "liter/hour", "cubic meter/second", "cubic meter/hour", "gallon (US)/minute", "gallon (UK)/minute", "cubic foot/second", "cubic foot/minute", "barrel (US)/day"});
        unitNames.put(24, new String[]{"Degree", "Radian", "Grad", "Minute", "Second", "Revolution", "Mil"});
        unitNames.put(26, new String[]{"pascal second", "poise", "centipoise", "pound-force second/square inch"});
        unitNames.put(27, new String[]{"newton meter", "newton centimeter", "kilonewton meter", "kilogram-force meter", "kilogram-force centimeter", "pound-force foot", "pound-force inch", "ounce-force inch"});
        unitNames.put(28, new String[]{"kilogram/cubic meter", "gram/cubic centimeter", "kilogram/liter", "gram/liter", "pound/cubic foot", "pound/cubic inch", "pound/gallon (US)"});
        unitNames.put(29, new String[]{"joule/kilogram", "kilojoule/kilogram", "calorie (IT)/gram", "Btu (IT)/pound", "gram/kilowatt/hour", "pound/horsepower/hour"});
        unitNames.put(31, new String[]{"henry", "millihenry", "microhenry", "nanohenry"});
        unitNames.put(32, new String[]{"farad", "millifarad", "microfarad", "nanofarad", "picofarad"});
        unitNames.put(37, new String[]{"kilogram square meter", "kilogram square centimeter", "gram square centimeter", "pound square foot", "pound square inch", "slug square foot"});
        unitNames.put(38, new String[]{"Coulomb", "Millicoulomb", "Microcoulomb", "Nanocoulomb", "Ampere-hour", "Elementary charge"});
        unitNames.put(40, new String[]{"joule/kilogram/K", "kilojoule/kilogram/K", "calorie (IT)/gram/°C", "kilocalorie (IT)/kilogram/°C", "Btu (IT)/pound/°F"});
        unitNames.put(41, new String[]{"giga", "mega", "kilo", "milli", "micro", "nano"});
        unitNames.put(48, new String[]{"becquerel", "kilobecquerel", "megabecquerel", "curie", "millicurie", "microcurie", "picocurie"});
        unitNames.put(49, new String[]{"gray", "milligray", "centigray", "microgray", "rad", "millirad", "joule/kilogram"});
        // Category 63 repeats category 40's list exactly.
        unitNames.put(63, new String[]{"joule/kilogram/K", "kilojoule/kilogram/K", "calorie (IT)/gram/°C", "kilocalorie (IT)/kilogram/°C", "Btu (IT)/pound/°F"});
        unitNames.put(64, new String[]{"watt/square meter", "kilowatt/square meter", "watt/square centimeter", "Btu (IT)/hour/square foot", "kilocalorie (IT)/hour/square meter"});
        unitNames.put(67, new String[]{"cubic meter", "cubic foot", "board feet", "thousand board feet", "cord"});
        unitNames.put(87, new String[]{"meter/square second", "foot/square second", "standard gravity", "kilometer/hour/second", "mile/hour/second"});
    }

    /**
     * Translates a category's display list into alias indices in display order, dropping names the
     * aliases do not contain. An unknown category yields an empty array, not null.
     */
    public static int[] getNameIndices(int i) {
        String[] strArr = (String[]) unitNames.get(Integer.valueOf(i));
        if (strArr == null) {
            return new int[0];
        }
        // The buffer is sized for every name to match, then trimmed to the count found; e.g. 13
        // names with 11 matches give an array of length 11.
        int[] iArr = new int[strArr.length];
        int i2 = 0;
        for (String str : strArr) {
            // Each lookup normalizes and scans the whole alias array again, so the cost grows with
            // names times aliases.
            int iIndexOfUnit = indexOfUnit(str, i);
            if (iIndexOfUnit >= 0) {
                iArr[i2] = iIndexOfUnit;
                i2++;
            }
        }
        return Arrays.copyOf(iArr, i2);
    }

    // When both selected units are the same, picks the other unit of the conversion pair (or the next one).
    public static int cycleUnit(boolean z, int i, int i2, int i3, int i4) {
        // The target i3 is kept unless it equals the source i2 and i4 is at least 2; e.g. i2=1 and
        // i3=3 return 3. With fewer than two units a clash cannot be avoided, so i3 is returned as
        // is.
        if (i3 != i2 || i4 < 2) {
            return i3;
        }
        // The pair's second unit is preferred, switching to the first when the second is the
        // source itself; e.g. pair {0, 4} with source 4 gives 0.
        int[] iArrFindConversionPair = findConversionPair(i, z);
        int i5 = iArrFindConversionPair[1];
        if (i5 == i2) {
            i5 = iArrFindConversionPair[0];
        }
        // A candidate that is out of range or still equals the source falls back to the next index
        // with wrap-around; e.g. source 5 of 6 units gives 0. A pair {2, 2} with source 2 also
        // ends here, giving 3 when there are more than three units.
        return (i5 < 0 || i5 >= i4 || i5 == i2) ? (i2 + 1) % i4 : i5;
    }

    /**
     * Returns the first alias index whose normalized form equals the normalized name. It returns
     * -1 when nothing matches or the alias array is empty, and a null name throws
     * NullPointerException from trim.
     */
    public static int indexOfUnit(String str, int i) {
        String[] unitAliases = AppUtils.getUnitAliases(i);
        // Normalizing trims, collapses each whitespace run to one space and lowercases with
        // Locale.ROOT, so casing does not vary with the device locale; e.g. "  Square   Foot "
        // becomes "square foot".
        String lowerCase = str.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        for (int i2 = 0; i2 < unitAliases.length; i2++) {
            if (unitAliases[i2].trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT).equals(lowerCase)) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * HashMap.put replaces any earlier entry under the same id, so the last registration for a
     * category wins.
     */
    public static void putEntry(int i, String str, String str2, String str3, String str4, boolean z) {
        unitEntries.put(Integer.valueOf(i), new UnitEntry(str, str2, str3, str4, z));
    }

    /**
     * The third and fourth UnitEntry arguments are null here, where putEntry would supply names.
     */
    public static void putSimpleEntry(String str, int i, String str2, boolean z) {
        unitEntries.put(Integer.valueOf(i), new UnitEntry(str, str2, null, null, z));
    }

    /**
     * Returns the first and second alias indices of a category's unit pair. Without a usable entry
     * the result is {0, 1}, or {0, 0} when the category has fewer than two aliases.
     */
    public static int[] findConversionPair(int i, boolean z) {
        int length = AppUtils.getUnitAliases(i).length;
        int i2 = 0;
        int[] iArr = {0, length > 1 ? 1 : 0};
        UnitEntry unitEntry = (UnitEntry) unitEntries.get(Integer.valueOf(i));
        if (unitEntry != null) {
            // The alternate names are looked up only when z is true and the entry has an
            // altPrimaryName; otherwise primaryName and secondaryName are used. Either way, both
            // halves come from the same pair.
            boolean z2 = z && unitEntry.altPrimaryName != null;
            int iIndexOfUnit = indexOfUnit(z2 ? unitEntry.altPrimaryName : unitEntry.primaryName, i);
            if (!z2) {
                i2 = 1;
            }
            int iIndexOfUnit2 = indexOfUnit(i2 != 0 ? unitEntry.secondaryName : unitEntry.altSecondaryName, i);
            // Both names must resolve, or the whole result falls back to the default rather than a
            // half-resolved pair. E.g. if the names were centimeter and inch and the aliases
            // matched category 2's display list, the result would be {2, 9}.
            if (iIndexOfUnit >= 0 && iIndexOfUnit2 >= 0) {
                return new int[]{iIndexOfUnit, iIndexOfUnit2};
            }
        }
        return iArr;
    }
}
