package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rate alert: tell the user when 1 fromCode rises above (above) or falls below targetRate
 * toCode. key tells alerts apart.
 */
public final class RateAlert {
    public String key;
    public String fromCode;
    public String toCode;
    public double targetRate;
    public boolean above;
    public boolean enabled = true;

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("key", key).put("from", fromCode).put("to", toCode)
                .put("target", targetRate).put("above", above).put("enabled", enabled);
    }

    public static RateAlert fromJson(JSONObject o) throws JSONException {
        RateAlert alert = new RateAlert();
        alert.key = o.getString("key");
        alert.fromCode = o.getString("from");
        alert.toCode = o.getString("to");
        alert.targetRate = o.getDouble("target");
        alert.above = o.getBoolean("above");
        alert.enabled = o.optBoolean("enabled", true);
        return alert;
    }
}
