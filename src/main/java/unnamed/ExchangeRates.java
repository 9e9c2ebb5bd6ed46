package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Currency rates of the current version, read from the rates JSON (the download cached in
 * dgCurrencyV3Prefs, or the bundled R.raw.currency_offline):
 * {"base": "USD", "timestamp": ms, "rates": {"EUR": 0.933, "INR": 83.39, ...}}, each rate being
 * the units of that code for one unit of the base. Custom currencies are added to rates by
 * CurrencyRatesUtil.applyInverseRates.
 */
public final class ExchangeRates {
    public final HashMap<String, Double> rates;

    /** Time of the rates in ms; 0 when no rates could be loaded. */
    public final long timestamp;

    /** Why no rates could be loaded; shown by the widget while timestamp is 0. */
    public final String errorMessage;

    public ExchangeRates(HashMap<String, Double> rates, long timestamp, String errorMessage) {
        this.rates = rates;
        this.timestamp = timestamp;
        this.errorMessage = errorMessage;
    }

    public static ExchangeRates parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject list = root.getJSONObject("rates");
        HashMap<String, Double> rates = new HashMap<>();
        for (Iterator<String> it = list.keys(); it.hasNext(); ) {
            String code = it.next();
            rates.put(code, list.getDouble(code));
        }
        // One unit of the base is one unit of itself, whether or not the list names it.
        rates.putIfAbsent(root.optString("base", "USD"), 1.0);
        return new ExchangeRates(rates, root.optLong("timestamp", 0L), null);
    }

    public boolean hasRate(String code) {
        Double rate = rates.get(code);
        return rate != null && rate > 0.0;
    }

    /** amount in from, expressed in to; 0 when either rate is missing. */
    public double convert(String from, String to, double amount) {
        if (!hasRate(from) || !hasRate(to)) {
            return 0.0;
        }
        return amount / rates.get(from) * rates.get(to);
    }
}
