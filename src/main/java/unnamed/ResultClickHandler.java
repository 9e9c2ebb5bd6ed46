/*
 * Copies one batch-conversion row to the clipboard as a readable equation, built from the
 * activity's input field and unit symbols. It then counts the copy and confirms it with a toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacyBatchActivity;

/** A tap on a batch row copies that row's conversion. */
public final class ResultClickHandler {
    public final int kind;
    public final LegacyBatchActivity activity;

    public ResultClickHandler(int kind, LegacyBatchActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onResultClick(int position, String valueText) {
        LegacyBatchActivity a = activity;
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied, counted or toasted.
        if (clipboard == null) {
            return;
        }
        // Example: input "5", base symbol "km", valueText "3.107" and row symbol "mi" give "5 km =
        // 3.107 mi". position indexes unitSymbols, so it must be a valid index there, as baseIndex
        // must.
        String text = a.inputField.getText() + " " + a.unitSymbols[a.baseIndex] + " = " + valueText + " " + a.unitSymbols[position];
        clipboard.setPrimaryClip(ClipData.newPlainText("conversion", text));
        UsageCounter.increment();
        Toast.makeText(a, R.string.copied_toast, Toast.LENGTH_SHORT).show();
    }
}
