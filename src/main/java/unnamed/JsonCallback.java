/*
 * Accepts JSON object and string values by key, and removes keys.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
   void putJson(String key, JSONObject val);
   void remove(String key);
   void putString(String key, String val);
}
