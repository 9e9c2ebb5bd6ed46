/*
 * Holds one custom unit's two names and symbols, its factor, a note and a random UUID id, and
 * converts the unit to JSON and back. A unit read from JSON keeps its stored id and gets a fresh
 * one only when none is stored.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A custom unit of the current version: 1 from-unit equals factor to-units.
 */
public final class CustomUnit {

    public String id;
    public String fromName;
    public String fromSymbol;
    public String toName;
    public String toSymbol;
    /**
     * For example, with factor 1000, 2 from-units convert to 2000 to-units.
     */
    public double factor;
    public String note;

    public CustomUnit() {
        id = UUID.randomUUID().toString();
    }

    public CustomUnit(String fromName, String fromSymbol, String toName, String toSymbol, double factor, String note) {
        this();
        this.fromName = fromName;
        this.fromSymbol = fromSymbol;
        this.toName = toName;
        this.toSymbol = toSymbol;
        this.factor = factor;
        this.note = note;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("fromName", fromName).put("fromSymbol", fromSymbol)
                .put("toName", toName).put("toSymbol", toSymbol).put("factor", factor).put("note", note);
    }

    /**
     * Missing text fields read as empty strings and a missing factor as 1.
     */
    static CustomUnit fromJson(JSONObject json) {
        CustomUnit unit = new CustomUnit(json.optString("fromName"), json.optString("fromSymbol"),
                json.optString("toName"), json.optString("toSymbol"), json.optDouble("factor", 1), json.optString("note"));
        // The id the constructor generated is replaced only when the JSON has one.
        unit.id = json.optString("id", unit.id);
        return unit;
    }
}
