package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Reads the older screens' input fields, and shows their short messages.
 */
public final class NumberInputParser {

    private NumberInputParser() {
    }

    /** The field's text without leading and trailing blanks. */
    public static String getText(EditText field) {
        return field.getText().toString().trim();
    }

    public static boolean isEmpty(EditText field) {
        return getText(field).isEmpty();
    }

    /** The field's number, 0 when it is empty; throws NumberFormatException on other text. */
    public static double parseValue(EditText field) {
        String text = getText(field);
        return text.isEmpty() ? 0 : parseValue(text);
    }

    public static double parseValue(String text) {
        return Double.parseDouble(text.trim());
    }

    /** The field's whole number, 0 when it is empty. */
    public static int parseInt(EditText field) {
        String text = getText(field);
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /** duration: 0 short, 1 long. */
    public static void showToast(int duration, Context context, String message) {
        Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The text's number; 0 when it holds none yet ("", "-", "."). */
    public static double parseOrZero(String text) {
        try {
            return parseValue(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The field's number, 0 when it holds none. */
    public static double getDouble(EditText field) {
        return parseOrZero(getText(field));
    }
}
