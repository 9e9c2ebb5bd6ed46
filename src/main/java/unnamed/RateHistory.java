package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Daily rate snapshots for the chart, read from the history JSON (cached in
 * dgCurrencyHistoryV3Prefs): {"base": "USD", "codes": [c0, c1, ...], "dates": ["yyyy-MM-dd", ...],
 * "rates": [[r0, r1, ...], ...]}, one row of rates per date, in the order of codes.
 */
public final class RateHistory {
    /** Oldest first; ChartActivity takes the last one as the latest. */
    public final ArrayList<String> dates;

    /** Date to that day's rates by code. */
    public final HashMap<String, HashMap<String, Double>> snapshots;

    public RateHistory(ArrayList<String> dates, HashMap<String, HashMap<String, Double>> snapshots) {
        this.dates = dates;
        this.snapshots = snapshots;
    }

    public static RateHistory fromJson(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONArray codes = root.getJSONArray("codes");
        JSONArray dates = root.getJSONArray("dates");
        JSONArray rows = root.getJSONArray("rates");
        ArrayList<String> dateList = new ArrayList<>();
        HashMap<String, HashMap<String, Double>> snapshots = new HashMap<>();
        for (int i = 0; i < dates.length(); i++) {
            JSONArray row = rows.getJSONArray(i);
            HashMap<String, Double> snapshot = new HashMap<>();
            for (int j = 0; j < codes.length() && j < row.length(); j++) {
                snapshot.put(codes.getString(j), row.getDouble(j));
            }
            dateList.add(dates.getString(i));
            snapshots.put(dates.getString(i), snapshot);
        }
        return new RateHistory(dateList, snapshots);
    }
}
