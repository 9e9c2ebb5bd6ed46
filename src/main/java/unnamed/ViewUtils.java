package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/** Keypad keys: a tap gives a short vibration while the keypad vibration setting is on. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void bindClick(View key, View.OnClickListener listener) {
        key.setOnClickListener(v -> {
            if (PreferenceUtils.getPreferences(v.getContext()).getBoolean("keypad_vibration", true)) {
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            }
            listener.onClick(v);
        });
    }
}
