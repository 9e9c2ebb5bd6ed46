/*
 * Builds pairwise-ratio matrices, maps list indexes to codes, and imports saved favorites.
 * migrateFavorites reads a stored JSON string and passes it to importFavorites, which splits each
 * record, resolves unit positions through findUnitIndex and hands each ConversionPair it builds to
 * NumberWords.addFavourite. The matrix builders and mapIndexToCode share no state with that path.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ArrayUtils {

    /**
     * Entry [r][c] is dArr[r]/dArr[c] when r and c lie on the same side of the split index i (both
     * below i, or both at or above it), and d/(dArr[r]*dArr[c]) otherwise. For dArr {2,4,5}, i=1
     * and d=10, [0][1] is 10/(2*4)=1.25 and [1][2] is 4/5=0.8. A zero element gives Infinity or
     * NaN, not an exception.
     */
    public static double[][] buildMixedRatioMatrix(double[] dArr, int i, double d) {
        int length = dArr.length;
        double[][] dArr2 = (double[][]) Array.newInstance((Class<?>) Double.TYPE, length, length);
        for (int i2 = 0; i2 < length; i2++) {
            for (int i3 = 0; i3 < length; i3++) {
                dArr2[i2][i3] = ((i2 < i) == (i3 < i)) ? dArr[i2] / dArr[i3] : d / (dArr[i2] * dArr[i3]);
            }
        }
        return dArr2;
    }

    /**
     * Entry [r][c] is dArr[r]/dArr[c], so the diagonal is 1 for nonzero values and [c][r] is the
     * reciprocal of [r][c]. An empty array gives a 0x0 matrix.
     */
    public static double[][] buildRatioMatrix(double[] dArr) {
        int length = dArr.length;
        int i = 0;
        double[][] dArr2 = (double[][]) Array.newInstance((Class<?>) Double.TYPE, length, length);
        for (int i2 = 0; i2 < length; i2++) {
            while (i < length) {
                dArr2[i2][i] = dArr[i2] / dArr[i];
                i++;
            }
            i = 0;
        }
        return dArr2;
    }

    // Each value is "type|fromIndex|toIndex|title|fromKey|detail|toKey|value".
    public static void importFavorites(Context context, String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ArrayList list = new ArrayList<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        // Entries are imported in key order (the keys are save times), not in JSON key order.
        Collections.sort(list);
        String[] stringArray = context.getResources().getStringArray(AppUtils.getCategoryNamesRes(0));
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object key = list.get(i);
            i++;
            String entry = object.optString((String) key, "");
            ConversionPair favorite = null;
            try {
                int toIndex = -1;
                // The -1 limit keeps trailing empty fields, so a record whose value field is empty
                // still has 8 parts. Records with fewer parts are skipped.
                String[] parts = entry.split("\\|", -1);
                if (parts.length >= 8) {
                    // A non-numeric type throws, and the outer catch drops only this entry.
                    // Unparsable index text below just leaves that index at -1.
                    int type = Integer.parseInt(parts[0].trim());
                    String fromIndexText = parts[1];
                    int fromIndex = -1;
                    try {
                        fromIndex = Integer.parseInt(fromIndexText.trim());
                    } catch (Exception e) {
                    }
                    String toIndexText = parts[2];
                    try {
                        toIndex = Integer.parseInt(toIndexText.trim());
                    } catch (Exception e) {
                    }
                    String title = parts[3];
                    String fromKey = parts[4];
                    String detail = parts[5];
                    String toKey = parts[6];
                    String value;
                    // An empty value defaults to 1.
                    if (parts[7].trim().isEmpty()) {
                        value = "1";
                    } else {
                        value = parts[7].trim();
                    }
                    // Type 4 entries are built from the raw keys alone and need both keys
                    // non-empty. Other types must resolve both units against the type's symbol
                    // list.
                    if (type == 4) {
                        if (!fromKey.isEmpty() && !toKey.isEmpty()) {
                            favorite = ConversionPair.create(fromKey, toKey, value, fromKey + "  \u2192  " + toKey, title + "  \u2192  " + detail);
                        }
                    } else if (AppUtils.isUnitEnabled(type)) {
                        String[] unitKeys = AppUtils.getUnitSymbols(type);
                        String[] unitLabels = AppUtils.getUnitAliases(type);
                        int fromPos = findUnitIndex(unitKeys, fromKey, fromIndex);
                        int toPos = findUnitIndex(unitKeys, toKey, toIndex);
                        if (fromPos >= 0 && toPos >= 0) {
                            if (type >= 0 && type < stringArray.length) {
                                title = stringArray[type];
                            }
                            favorite = ConversionPair.createIndexed(type, fromPos, toPos, value, title, unitLabels[fromPos] + "  \u2192  " + unitLabels[toPos]);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Entries that failed to parse or resolve leave favorite null and are skipped without
            // notice.
            if (favorite != null) {
                NumberWords.addFavourite(context, favorite);
            }
        }
    }

    public static void migrateFavorites(ContextWrapper wrapper) {
        Context applicationContext = wrapper.getApplicationContext();
        // Returns early once the flag is set, so the import runs only while fav_v2_migrated reads
        // false.
        if (PreferenceUtils.getPreferences(applicationContext).getBoolean("fav_v2_migrated", false)) {
            return;
        }
        try {
            String string = applicationContext.getSharedPreferences("FavUnitConvPref2218", 0)
                    .getString("fav_unit_conv_shared_prefs_content", "");
            if (string != null && !string.trim().isEmpty()) {
                importFavorites(applicationContext, string);
            }
        } catch (Exception e) {
            // The migration is best effort; it is marked done either way.
        } finally {
            // Runs in finally, so the flag is written even when reading or importing throws. apply
            // updates memory at once and writes to disk asynchronously.
            applicationContext.getSharedPreferences("ucV3Prefs", 0).edit().putBoolean("fav_v2_migrated", true).apply();
        }
    }

    /**
     * A case-insensitive key match wins, taking the first matching position. The fallback is used
     * only when the key is null, empty or unmatched and the fallback is in range; otherwise the
     * result is -1. With keys {m, km}, key KM gives 1, and key mi with fallback 5 gives -1.
     */
    public static int findUnitIndex(String[] keys, String key, int fallback) {
        if (key != null && !key.isEmpty()) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equalsIgnoreCase(key)) {
                    return i;
                }
            }
        }
        if (fallback >= 0 && fallback < keys.length) {
            return fallback;
        }
        return -1;
    }

    /**
     * Maps indexes 0 to 13 to index + 1, so 5 gives 6. Any other index, negatives included, gives
     * 0.
     */
    public static int mapIndexToCode(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            default:
                return 0;
        }
    }
}
