package unnamed;

import android.content.Context;

/**
 * The premium state the older in-app billing kept on the device.
 */
public final class PremiumKeyStore {

    public final Object preferences;

    public PremiumKeyStore(Context context) {
        preferences = context.getSharedPreferences("UnitConverterIab", Context.MODE_PRIVATE);
    }

    public String getKey() {
        return "premium_status";
    }

    public String getValue() {
        return ((android.content.SharedPreferences) preferences).getString(getKey(), "");
    }
}
