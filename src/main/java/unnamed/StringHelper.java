package unnamed;

import android.widget.TextView;

/**
 * String building of the older screens.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** Shows the builder's text followed by the value. */
    public static void appendAndSetText(StringBuilder builder, String value, TextView view) {
        view.setText(builder.append(value));
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
