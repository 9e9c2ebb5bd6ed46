/*
 * Validates the custom-currency form and writes the currency into CurrencyStore. The code is
 * upper-cased. Any stored entry with that code, or with the code under edit, is dropped before the
 * new one is appended, so changing a currency's code leaves no stale copy. The cached
 * ToolUtils.customCurrencies is then cleared and the activity finishes.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.currency.CreateCustomCurrencyActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The save button of the custom-currency form: a code and a positive value in US dollars are
 * needed; the currency replaces the one being edited (or one of the same code), and the
 * currency tables reload.
 */
public final class CreateCurrencyClickListener implements View.OnClickListener {

    public final CreateCustomCurrencyActivity activity;
    public final int kind;

    public CreateCurrencyClickListener(CreateCustomCurrencyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        String code = CreateCustomCurrencyActivity.getTrimmedText(activity.codeInput).toUpperCase(Locale.ROOT);
        String name = CreateCustomCurrencyActivity.getTrimmedText(activity.nameInput);
        String symbol = CreateCustomCurrencyActivity.getTrimmedText(activity.symbolInput);
        double usdValue;
        try {
            usdValue = Double.parseDouble(CreateCustomCurrencyActivity.getTrimmedText(activity.usdValueInput));
        } catch (NumberFormatException e) {
            // Unparseable text becomes 0 so that it fails the positive check below.
            usdValue = 0.0;
        }
        // The negated comparison also rejects NaN, which Double.parseDouble accepts. Infinity, for
        // example from "1e400", is rejected separately.
        if (code.isEmpty() || !(usdValue > 0.0) || Double.isInfinite(usdValue)) {
            Toast.makeText(activity, R.string.cc_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<RateEntry> list = CurrencyStore.loadCustomCurrencies(activity);
        // The loop runs backwards so that removing an element does not shift the indexes still to
        // be visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            String existing = list.get(i).code;
            if (existing.equalsIgnoreCase(code) || existing.equalsIgnoreCase(activity.originalCode)) {
                list.remove(i);
            }
        }
        // An empty name falls back to the code.
        list.add(new RateEntry(code, name.isEmpty() ? code : name, symbol, usdValue));
        CurrencyStore.saveCustomCurrencies(activity, list);
        ToolUtils.customCurrencies = null;
        activity.finish();
    }
}
