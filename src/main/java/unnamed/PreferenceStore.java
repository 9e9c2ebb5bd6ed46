/*
 * Holds a SharedPreferences instance in a public field; the context argument is only null-checked,
 * never stored.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(PreferenceContext repackageContext, SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
        Objects.requireNonNull(repackageContext);
    }
}
