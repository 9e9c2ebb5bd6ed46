package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do on the oldest version's keypad converters, as a user would. */
final class OldestKeypad {

    private OldestKeypad() {
    }

    /** Starts a converter as the oldest home does: its full unit names in "<extra>". */
    static <T extends Activity> T start(Class<T> converter, String extra, int unitNamesRes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), converter).putExtra(extra,
                RuntimeEnvironment.getApplication().getResources().getStringArray(unitNamesRes));
        return Robolectric.buildActivity(converter, intent).setup().get();
    }

    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Opens the "from" or "to" unit picker and taps the unit's row. */
    static void pick(Activity activity, String suffix, String side, int unit) {
        activity.findViewById(id(activity, "unit_" + side + "_layout_view_" + suffix)).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LinearLayout rows = picker.findViewById(R.id.parent_unit_category_linear_layout);
        rows.getChildAt(unit).performClick();
    }

    /** Taps the keys: digits, '.', '-' (plus-minus) and '<' (backspace). */
    static void type(Activity activity, String suffix, String keys) {
        String[] names = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char key : keys.toCharArray()) {
            String name = key == '.' ? "dot" : key == '-' ? "plus_minus" : key == '<' ? "back_space"
                    : names[key - '0'];
            activity.findViewById(id(activity, "unit_" + name + "_button_layout_" + suffix)).performClick();
        }
    }

    static String result(Activity activity, String suffix) {
        return ((TextView) activity.findViewById(id(activity, "unit_to_text_view_" + suffix))).getText().toString();
    }

    static double resultValue(Activity activity, String suffix) {
        return Double.parseDouble(result(activity, suffix));
    }
}
