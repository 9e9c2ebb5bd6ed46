/*
 * Holds one saved conversion in one of two shapes: unit codes (type 1, from create) or group and
 * unit indices (type 0, from createIndexed). key is derived from whichever identifiers the shape
 * uses. toJson and fromJson carry every field through org.json, and getFromValue supplies the
 * amount to convert.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConversionPair {
    public String key;
    /**
     * The index fields stay -1 for code-based pairs; type is 1 for code-based pairs and 0 for
     * indexed ones.
     */
    public int type, groupIdx, fromIdx, toIdx;
    public String fromCode, toCode;
    public String fromValue = "1";
    public String title, subtitle;

    /**
     * Null unit codes become empty strings before key is built, so create("m", null, ...) gives
     * key "m:".
     */
    public static ConversionPair create(String fromUnit, String toUnit, String fromValue, String displayTitle, String displaySubtitle) {
        ConversionPair p = new ConversionPair();

        p.type = 1;
        p.groupIdx = -1;
        p.fromIdx = -1;
        p.toIdx = -1;
        p.fromCode = (fromUnit != null) ? fromUnit : "";
        p.toCode = (toUnit != null) ? toUnit : "";
        p.fromValue = fromValue;
        p.title = displayTitle;
        p.subtitle = displaySubtitle;
        p.key = "" + p.fromCode + ":" + p.toCode;

        return p;
    }

    /**
     * key joins the three indices, for example group 2, from 0, to 3 gives "2:0:3"; unlike create,
     * this replaces a null title with an empty string.
     */
    public static ConversionPair createIndexed(int group, int from, int to, String fromValue, String displayTitle, String displaySubtitle) {
        ConversionPair p = new ConversionPair();

        p.type = 0;
        p.groupIdx = group;
        p.fromIdx = from;
        p.toIdx = to;
        p.fromCode = "";
        p.toCode = "";
        p.fromValue = fromValue;
        p.title = (displayTitle != null) ? displayTitle : "";
        p.subtitle = displaySubtitle;
        p.key = "" + group + ":" + from + ":" + to;

        return p;
    }

    /**
     * Trims the stored amount and falls back to "1" when it is null or blank, so " 5 " gives "5"
     * and "  " gives "1".
     */
    public final String getFromValue() {
        String v = fromValue;

        if ((v == null) || v.trim().isEmpty()) {
            return "1";
        }

        return fromValue.trim();
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();

        o.put("key", key);
        o.put("type", type);
        o.put("groupIdx", groupIdx);
        o.put("fromIdx", fromIdx);
        o.put("toIdx", toIdx);
        o.put("fromCode", fromCode);
        o.put("toCode", toCode);
        // In org.json, putting a null value removes the name, so a null fromValue, title or
        // subtitle is simply absent from the output.
        o.put("fromValue", fromValue);
        o.put("title", title);
        o.put("subtitle", subtitle);

        return o;
    }

    public static ConversionPair fromJson(JSONObject o) {
        ConversionPair p = new ConversionPair();

        p.key = o.optString("key");
        // Missing fields take the factories' defaults, except type, which defaults to 0 (indexed);
        // a missing key becomes an empty string.
        p.type = o.optInt("type", 0);
        p.groupIdx = o.optInt("groupIdx", -1);
        p.fromIdx = o.optInt("fromIdx", -1);
        p.toIdx = o.optInt("toIdx", -1);
        p.fromCode = o.optString("fromCode", "");
        p.toCode = o.optString("toCode", "");
        p.fromValue = o.optString("fromValue", "1");
        p.title = o.optString("title", "");
        p.subtitle = o.optString("subtitle", "");

        return p;
    }
}
