/*
 * Handles clicks on the converter keypad. Each listener holds one action code, and onClick edits
 * the owning activity's input text, accumulator, pending operator and awaiting-operand flag, then
 * calls refreshDisplay so the screen shows the new state. Codes 3 to 7 build a chained
 * calculation, and the others clear, delete, add a decimal point, flip direction, copy, close or
 * negate.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.customunits.CustomConvertActivity;

public final class ConverterKeypadListener implements android.view.View.OnClickListener {

    public final CustomConvertActivity activity;

    public final int action;

    public ConverterKeypadListener(CustomConvertActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        CustomConvertActivity a = activity;
        switch (this.action) {
            case 1: a.input = "0"; a.accumulator = 0; a.pendingOperator = '\0'; a.awaitingOperand = true; a.refreshDisplay(); break;
            // Backspace edits only text the user is typing. A single digit or a lone negative
            // digit such as "-5" collapses to "0" and sets awaitingOperand again, while "123"
            // becomes "12".
            case 2: if (!a.awaitingOperand) { if (a.input.length() > 1 && !(a.input.length() == 2 && a.input.startsWith("-"))) a.input = a.input.substring(0, a.input.length() - 1); else { a.input = "0"; a.awaitingOperand = true; } a.refreshDisplay(); } break;
            case 3: a.pressOperator('+'); break;
            case 4: a.pressOperator('-'); break;
            case 5: a.pressOperator('*'); break;
            case 6: a.pressOperator('/'); break;
            // Equals applies the pending operator to the accumulator and the current input, so
            // accumulator 8 with '/' and input "2" gives 4, which is formatted back into input;
            // with no pending operator nothing happens.
            case 7: if (a.pendingOperator != '\0') { double v2 = CustomConvertActivity.parseInput(a.input); a.accumulator = CustomConvertActivity.applyOperator(a.accumulator, a.pendingOperator, v2); a.input = a.formatter.format(a.accumulator); a.pendingOperator = '\0'; a.awaitingOperand = true; a.refreshDisplay(); } break;
            case 0: a.finish(); break;
            case 8: a.isForward = !a.isForward; a.refreshDisplay(); break;
            case 9:
                ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) { clipboard.setPrimaryClip(ClipData.newPlainText("conversion", a.input + " " + a.fromSymbolText.getText() + " = " + a.toValueText.getText() + " " + a.toSymbolText.getText())); UsageCounter.increment(); Toast.makeText(a, a.getString(R.string.copied_toast), Toast.LENGTH_SHORT).show(); } break;
            case 10: if (a.awaitingOperand) { a.input = "0."; a.awaitingOperand = false; } else if (!a.input.contains(".")) a.input = a.input + "."; a.refreshDisplay(); break;
            // Any other code toggles the leading minus sign and leaves "0" or empty input
            // unchanged.
            default: if (!a.input.equals("0") && !a.input.isEmpty()) { a.input = a.input.startsWith("-") ? a.input.substring(1) : "-" + a.input; a.refreshDisplay(); } break;
        }
    }
}
