package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Calculator helpers of the older screens.
 */
public final class CalculatorUtils {

    private CalculatorUtils() {
    }

    /** Puts the text on the clipboard and shows the given message. */
    public static void copyToClipboard(int messageRes, Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(com.torlarex.unitconverter.R.string.app_name), text));
        Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show();
    }
}
