/*
 * Dispatches each classic-converter button by the integer given at construction, editing the
 * activity's inputText, unit indexes and flags directly. The text edits (decimal point, sign,
 * backspace) break out of the switch to a shared tail that marks a recalculation and refreshes.
 * Every other action returns early and calls refreshDisplay itself if it needs to. Sharing and
 * copying both send describeConversion's text and call UsageCounter.increment.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;

/**
 * The classic converter's buttons: 0 share, 1 swap, 2/3 from/to picker, 4 decimal point, 5 sign,
 * 6 clear, 7 backspace, 8-11 + - × ÷ (to the calculator), 12 calculator, 13-16 previous/next from
 * and to unit, 17 back, 18 copy.
 */
public final class ConverterClickListener implements View.OnClickListener {
    public final LegacyConverterActivity activity;
    public final int action;

    public ConverterClickListener(LegacyConverterActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        LegacyConverterActivity a = activity;
        switch (action) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, a.describeConversion());
                UsageCounter.increment();
                a.startActivity(Intent.createChooser(intent, a.getString(R.string.converter_share)));
                return;
            }
            case 1: {
                // The typed text is committed before fromIndex and toIndex trade places through a
                // temporary.
                a.commitInput();
                int from = a.fromIndex;
                a.fromIndex = a.toIndex;
                a.toIndex = from;
                a.recalcPending = true;
                a.refreshDisplay();
                return;
            }
            case 2:
            case 3:
                a.showUnitPicker(action == 2);
                return;
            case 4:
                // After a result or a clear, the decimal point starts a fresh "0." instead of
                // appending. Otherwise a second point is refused, so "12.5" stays "12.5".
                if (a.resetInput) {
                    a.inputText = "0.";
                    a.resetInput = false;
                } else if (!a.inputText.contains(".")) {
                    a.inputText = a.inputText + ".";
                }
                break;
            case 5:
                // Zero and empty text get no sign, so "-0" never appears. Otherwise a leading
                // minus is removed or added, turning "5" into "-5" and back.
                if (a.inputText.equals("0") || a.inputText.isEmpty()) {
                    return;
                }
                a.inputText = a.inputText.startsWith("-") ? a.inputText.substring(1) : "-" + a.inputText;
                break;
            case 6:
                // Clear returns before the shared tail, so it does not set recalcPending.
                a.inputText = "0";
                a.resetInput = true;
                a.refreshDisplay();
                return;
            case 7:
                // Backspace does nothing while the text is waiting to be replaced.
                if (a.resetInput) {
                    return;
                }
                // Drops the last character, so "123" becomes "12". A single character, or a
                // negative single digit such as "-7", becomes "0" with resetInput set instead, so
                // a lone "-" never remains.
                if (a.inputText.length() > 1 && !(a.inputText.length() == 2 && a.inputText.startsWith("-"))) {
                    a.inputText = a.inputText.substring(0, a.inputText.length() - 1);
                } else {
                    a.inputText = "0";
                    a.resetInput = true;
                }
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                // Actions 8 to 11 index into the string, giving '+', '-', '*' and '/' in turn, so
                // these four action numbers must stay consecutive and in this order.
                a.openCalculatorWith("+-*/".charAt(action - 8));
                return;
            case 12: {
                Intent intent = new Intent(a, CalculatorActivity.class);
                intent.putExtra("calc_initial", a.inputText);
                // The calculator starts from the current text, passed as calc_initial.
                a.launcher.launch(intent, null);
                return;
            }
            case 13:
            case 14:
                // Action 13 steps the from unit back by one and 14 forward. Actions 15 and 16 do
                // the same for the to unit.
                a.cycleUnit(action == 13 ? -1 : 1, true);
                return;
            case 15:
            case 16:
                a.cycleUnit(action == 15 ? -1 : 1, false);
                return;
            case 17:
                a.finish();
                return;
            // Every action not listed above, including 18, copies the conversion.
            default: {
                ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service nothing is copied, counted or toasted.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("conversion", a.describeConversion()));
                    UsageCounter.increment();
                    Toast.makeText(a, a.getString(R.string.copied_toast), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        // Reached only by the text-editing actions 4, 5 and 7.
        a.recalcPending = true;
        a.refreshDisplay();
    }
}
