package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * English number words of the number-to-words tool (ProToolModel), and the favourites store:
 * a JSON array of ConversionPair objects, oldest first, in dgFavouritesV3Prefs under "favourites" (the text the cloud backup copies). A favourite is known by its key.
 */
public final class NumberWords {

    private NumberWords() {
    }

    /** 0 to 19. */
    public static final String[] ones = {"zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};

    /** By the tens digit; 0 and 1 are spoken through ones. */
    public static final String[] tens = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety"};

    /** The scale word of each group of three digits, with its leading space. */
    public static final String[] scales = {"", " thousand", " million", " billion", " trillion"};

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("dgFavouritesV3Prefs", 0);
    }

    /** Every favourite in the stored order; entries that do not parse are left out. */
    public static ArrayList<ConversionPair> loadFavourites(Context context) {
        ArrayList<ConversionPair> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString("favourites", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    list.add(ConversionPair.fromJson(o));
                }
            }
        } catch (JSONException e) {
            // An unreadable store reads as empty.
        }
        return list;
    }

    /** Stores the list as it is ordered. */
    public static void saveFavouritesOrder(Context context, List<ConversionPair> favourites) {
        JSONArray array = new JSONArray();
        try {
            for (ConversionPair pair : favourites) {
                array.put(pair.toJson());
            }
        } catch (JSONException e) {
            return;
        }
        prefs(context).edit().putString("favourites", array.toString()).apply();
    }

    public static int indexOf(List<ConversionPair> favourites, String key) {
        for (int i = 0; i < favourites.size(); i++) {
            if (favourites.get(i).key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isFavourite(Context context, String key) {
        return indexOf(loadFavourites(context), key) >= 0;
    }

    /** Adds the favourite at the end, or replaces the one with its key where it stands. */
    public static void addFavourite(Context context, ConversionPair pair) {
        ArrayList<ConversionPair> favourites = loadFavourites(context);
        int index = indexOf(favourites, pair.key);
        if (index >= 0) {
            favourites.set(index, pair);
        } else {
            favourites.add(pair);
        }
        saveFavouritesOrder(context, favourites);
    }

    public static void removeFavourite(Context context, String key) {
        ArrayList<ConversionPair> favourites = loadFavourites(context);
        int index = indexOf(favourites, key);
        if (index >= 0) {
            favourites.remove(index);
            saveFavouritesOrder(context, favourites);
        }
    }

    /** Removes the favourite when it is stored, else adds it; true when it was added. */
    public static boolean toggleFavourite(Context context, ConversionPair pair) {
        if (isFavourite(context, pair.key)) {
            removeFavourite(context, pair.key);
            return false;
        }
        addFavourite(context, pair);
        return true;
    }
}
