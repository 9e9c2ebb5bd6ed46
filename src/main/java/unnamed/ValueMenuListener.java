/*
 * Handles the copy and paste items of a value's popup menu. Item 1 pastes: it reads the
 * clipboard's first item, turns it into a number and hands it to the receiver. Any other item
 * copies the result view's text, together with the number from the supplier, through
 * ClipboardHelper.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarex.unitconverter.R;

import java.text.DecimalFormatSymbols;
import java.util.function.DoubleSupplier;

public final class ValueMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final DoubleSupplier valueSupplier;
    public final ValueReceiver receiver;
    public final View anchor;
    public final TextView resultView;

    public ValueMenuListener(View anchor, ValueReceiver receiver, TextView resultView,
                             DoubleSupplier valueSupplier) {
        this.anchor = anchor;
        this.receiver = receiver;
        this.resultView = resultView;
        this.valueSupplier = valueSupplier;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        View anchor = this.anchor;
        if (id == 1) {
            Context ctx = anchor.getContext();
            ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // A missing clipboard service, an empty clipboard or a clip with no items all leave
            // raw null. A null raw is then reported as no number.
            ClipData clip = cm == null ? null : cm.getPrimaryClip();
            String raw = null;
            if (clip != null && clip.getItemCount() != 0) {
                ClipData.Item item1 = clip.getItemAt(0);
                CharSequence seq = item1.getText();
                // Items holding only a URI or intent are turned into text only when the clip
                // declares plain text or HTML.
                if (seq == null) {
                    ClipDescription desc = clip.getDescription();
                    if (desc != null && (desc.hasMimeType("text/plain")
                            || desc.hasMimeType("text/html"))) {
                        seq = item1.coerceToText(ctx);
                    }
                }
                if (seq != null) {
                    raw = seq.toString();
                }
            }

            // When the clipboard holds exactly the text last copied by ClipboardHelper, its stored
            // number is reused instead of parsing the text. Otherwise the text is parsed with the
            // locale's decimal separator, so "3,5" becomes 3.5 in a locale that uses a comma.
            Double parsed = raw == null ? null : raw.equals(ClipboardHelper.copiedNumber)
                    ? Double.valueOf(ClipboardHelper.copiedValue)
                    : AppUtils2.parseLocalizedDouble(
                    DecimalFormatSymbols.getInstance().getDecimalSeparator(), raw);
            // NaN and infinity are rejected like unparsable text, so the receiver only ever gets a
            // finite number.
            if (parsed == null || parsed.isNaN() || parsed.isInfinite()) {
                Toast.makeText(ctx, R.string.paste_no_number, Toast.LENGTH_SHORT).show();
            } else {
                receiver.onValue(parsed);
            }
        } else {
            // copy
            Context ctx = anchor.getContext();
            CharSequence text = this.resultView.getText();
            ClipboardHelper.copyValue(ctx, text, valueSupplier);
        }
        // Always true, so the menu treats every item as handled.
        return true;
    }
}
