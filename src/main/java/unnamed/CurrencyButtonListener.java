/*
 * Handles clicks for a calculator-style currency screen. Each button gets its own listener, and
 * the id fixed at construction picks the branch of onClick that runs. Keypad branches edit the
 * activity's inputText string and its calculator state (accumulator, pendingOperator,
 * replaceInput) directly and then call updateDisplay. The other branches call activity methods,
 * copy or share getResultText, or start other screens.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.HistoryActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;

public final class CurrencyButtonListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; 0 to 15 have their own cases and any other value falls through
     * to openCalculator(0).
     */
    public final int buttonId;
    public final CurrencyActivity activity;

    public CurrencyButtonListener(CurrencyActivity currencyActivity, int i) {
        this.buttonId = i;
        this.activity = currencyActivity;
    }

    @Override
    public final void onClick(View view) {
        CurrencyActivity currencyActivity = this.activity;
        switch (this.buttonId) {
            case 0:
                // While replaceInput is set, the next entry starts fresh as "0."; otherwise a
                // point is appended only once, so "12" becomes "12." and "12.5" stays unchanged.
                if (currencyActivity.replaceInput) {
                    currencyActivity.inputText = "0.";
                    currencyActivity.replaceInput = false;
                } else if (!currencyActivity.inputText.contains(".")) {
                    currencyActivity.inputText = SpecialEffectsUtils.appendStrings(new StringBuilder(), currencyActivity.inputText, ".");
                }
                currencyActivity.updateDisplay();
                return;
            case 1:
                // Sign toggle is skipped for "0" or empty input so a bare "-0" or "-" is never
                // produced; "5" becomes "-5" and "-5" becomes "5".
                if (currencyActivity.inputText.equals("0") || currencyActivity.inputText.isEmpty()) {
                    return;
                }
                if (currencyActivity.inputText.startsWith("-")) {
                    String str = currencyActivity.inputText;
                    currencyActivity.inputText = str.substring(1, str.length());
                } else {
                    currencyActivity.inputText = "-" + currencyActivity.inputText;
                }
                currencyActivity.updateDisplay();
                return;
            case 2:
                // Clear resets the whole calculation, with char 0 marking no pending operator and
                // replaceInput set so the next entry replaces the "0".
                currencyActivity.inputText = "0";
                currencyActivity.accumulator = 0.0d;
                currencyActivity.pendingOperator = (char) 0;
                currencyActivity.replaceInput = true;
                currencyActivity.updateDisplay();
                return;
            case 3:
                // Backspace does nothing while a result is shown, since that text is not being
                // typed.
                if (currencyActivity.replaceInput) {
                    return;
                }
                // Drops the last character unless only one digit would remain or the input is a
                // two-character negative like "-7"; "123" becomes "12", while "7" or "-7" resets
                // to "0".
                if (currencyActivity.inputText.length() > 1 && (currencyActivity.inputText.length() != 2 || !currencyActivity.inputText.startsWith("-"))) {
                    String str2 = currencyActivity.inputText;
                    currencyActivity.inputText = str2.substring(0, str2.length() - 1);
                } else {
                    currencyActivity.inputText = "0";
                    currencyActivity.replaceInput = true;
                }
                currencyActivity.updateDisplay();
                return;
            case 4:
                // Operator keys hand off to onOperator, which owns the accumulator and pending
                // operator updates.
                currencyActivity.onOperator('+');
                return;
            case 5:
                currencyActivity.onOperator('-');
                return;
            case 6:
                currencyActivity.onOperator('*');
                return;
            case 7:
                currencyActivity.openCurrencyPicker(2, true);
                return;
            case 8:
                currencyActivity.onOperator('/');
                return;
            case 9:
                // Equals acts only with an operator pending; otherwise a press changes nothing.
                char c = currencyActivity.pendingOperator;
                if (c != 0) {
                    // The result goes into both accumulator and the formatted input text, so a
                    // following operator can keep chaining from it.
                    double dV = CurrencyActivity.applyOperator(currencyActivity.accumulator, c, CurrencyActivity.parseInput(currencyActivity.inputText));
                    currencyActivity.accumulator = dV;
                    currencyActivity.inputText = currencyActivity.formatter.format(dV);
                    // Clearing the operator makes a second equals press a no-op, and replaceInput
                    // makes the next keypress start a new number.
                    currencyActivity.pendingOperator = (char) 0;
                    currencyActivity.replaceInput = true;
                    currencyActivity.updateDisplay();
                    return;
                }
                return;
            case 10:
                currencyActivity.finish();
                return;
            case 11:
                currencyActivity.openCurrencyPicker(3, false);
                return;
            case 12:
                // Swaps source and target currencies, then refreshes the currency views and
                // display before converting again with the new direction.
                int i = currencyActivity.fromIndex;
                currencyActivity.fromIndex = currencyActivity.toIndex;
                currencyActivity.toIndex = i;
                currencyActivity.updateCurrencies();
                currencyActivity.updateDisplay();
                currencyActivity.convertCurrency();
                return;
            case 13:
                // getSystemService can return null; then nothing is copied, counted or toasted.
                ClipboardManager clipboardManager = (ClipboardManager) currencyActivity.getSystemService("clipboard");
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("conversion", currencyActivity.getResultText()));
                    UsageCounter.increment();
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(currencyActivity, currencyActivity.getString(R.string.copied_toast), 0).show();
                    return;
                }
                return;
            case 14:
                // Shares the same text as the copy branch through the system chooser, and
                // UsageCounter is incremented here too.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", currencyActivity.getResultText());
                UsageCounter.increment();
                currencyActivity.startActivity(Intent.createChooser(intent, currencyActivity.getString(R.string.chip_share)));
                return;
            case 15:
                currencyActivity.startActivity(new Intent(currencyActivity, HistoryActivity.class));
                return;
            default:
                // Any id outside 0 to 15 opens the calculator with argument 0.
                currencyActivity.openCalculator(0);
                return;
        }
    }
}
