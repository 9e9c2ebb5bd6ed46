package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.torlarex.unitconverter.R;

import java.util.function.DoubleSupplier;

/**
 * Copies a shown value. The text copied last and its exact value are kept, so pasting that text
 * back gives the exact value rather than the rounded one.
 */
public final class ClipboardHelper {

    public static String copiedNumber;
    public static double copiedValue;

    private ClipboardHelper() {
    }

    public static void copyValue(Context context, CharSequence text, DoubleSupplier value) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        copiedNumber = text.toString();
        copiedValue = value.getAsDouble();
        clipboard.setPrimaryClip(ClipData.newPlainText("value", copiedNumber));
        UsageCounter.increment();
        Toast.makeText(context, R.string.copied_toast, Toast.LENGTH_SHORT).show();
    }
}
