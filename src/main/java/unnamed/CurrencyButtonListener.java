package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.converter.HistoryActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;

public final class CurrencyButtonListener implements View.OnClickListener {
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
                if (currencyActivity.newInput) {
                    currencyActivity.input = "0.";
                    currencyActivity.newInput = false;
                } else if (!currencyActivity.input.contains(".")) {
                    currencyActivity.input = SpecialEffectsUtils.appendStrings(new StringBuilder(), currencyActivity.input, ".");
                }
                currencyActivity.updateDisplay();
                return;
            case 1:
                if (currencyActivity.input.equals("0") || currencyActivity.input.isEmpty()) {
                    return;
                }
                if (currencyActivity.input.startsWith("-")) {
                    String str = currencyActivity.input;
                    currencyActivity.input = str.substring(1, str.length());
                } else {
                    currencyActivity.input = "-" + currencyActivity.input;
                }
                currencyActivity.updateDisplay();
                return;
            case 2:
                currencyActivity.input = "0";
                currencyActivity.accumulator = 0.0d;
                currencyActivity.pendingOperator = (char) 0;
                currencyActivity.newInput = true;
                currencyActivity.updateDisplay();
                return;
            case 3:
                if (currencyActivity.newInput) {
                    return;
                }
                if (currencyActivity.input.length() > 1 && (currencyActivity.input.length() != 2 || !currencyActivity.input.startsWith("-"))) {
                    String str2 = currencyActivity.input;
                    currencyActivity.input = str2.substring(0, str2.length() - 1);
                } else {
                    currencyActivity.input = "0";
                    currencyActivity.newInput = true;
                }
                currencyActivity.updateDisplay();
                return;
            case 4:
                currencyActivity.onOperator('+');
                return;
            case 5:
                currencyActivity.onOperator('-');
                return;
            case 6:
                currencyActivity.onOperator('*');
                return;
            case 7:
                CurrencyPickerSheet.newInstance(currencyActivity.fromCurrency, true).show(currencyActivity.getSupportFragmentManager(), "currency_picker");
                return;
            case 8:
                currencyActivity.onOperator('/');
                return;
            case 9:
                char c = currencyActivity.pendingOperator;
                if (c != 0) {
                    double dV = CurrencyActivity.applyOperator(currencyActivity.accumulator, c, CurrencyActivity.parseInput(currencyActivity.input));
                    currencyActivity.accumulator = dV;
                    currencyActivity.input = currencyActivity.formatter.format(dV);
                    currencyActivity.pendingOperator = (char) 0;
                    currencyActivity.newInput = true;
                    currencyActivity.updateDisplay();
                    return;
                }
                return;
            case 10:
                currencyActivity.finish();
                return;
            case 11:
                CurrencyPickerSheet.newInstance(currencyActivity.toCurrency, false).show(currencyActivity.getSupportFragmentManager(), "currency_picker");
                return;
            case 12:
                int i = currencyActivity.fromCurrency;
                currencyActivity.fromCurrency = currencyActivity.toCurrency;
                currencyActivity.toCurrency = i;
                currencyActivity.updateCurrencies();
                currencyActivity.updateDisplay();
                currencyActivity.updateResult();
                return;
            case 13:
                ClipboardManager clipboardManager = (ClipboardManager) currencyActivity.getSystemService("clipboard");
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("conversion", currencyActivity.getResultText()));
                    UsageCounter.increment();
                    Toast.makeText(currencyActivity, currencyActivity.getString(R.string.copied_toast), 0).show();
                    return;
                }
                return;
            case 14:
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
                currencyActivity.calculatorLauncher.launch(new Intent(currencyActivity, CalculatorActivity.class), null);
                return;
        }
    }
}
