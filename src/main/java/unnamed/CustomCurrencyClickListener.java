/*
 * Handles the edit and delete taps of one custom currency row, taking the host activity from the
 * adapter. Editing opens the form with the row's code. Deleting removes every stored entry whose
 * code matches, ignoring case, then saves, clears the cached ToolUtils.customCurrencies and
 * reloads the screen's list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.currency.CreateCustomCurrencyActivity;
import com.torlarex.unitconverter.currency.CustomCurrenciesActivity;

import java.util.ArrayList;

/** A custom currency's row: kind 0 opens it for editing, kind 1 deletes it. */
public final class CustomCurrencyClickListener implements View.OnClickListener {

    public final ItemListAdapter adapter;
    public final RateEntry entry;
    public final int kind;

    public CustomCurrencyClickListener(ItemListAdapter adapter, RateEntry entry, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The adapter's host must be a CustomCurrenciesActivity, or the cast throws
        // ClassCastException.
        CustomCurrenciesActivity activity = (CustomCurrenciesActivity) adapter.host;
        if (kind == 0) {
            activity.startActivity(new Intent(activity, CreateCustomCurrencyActivity.class)
                    .putExtra("custom_currency_code", entry.code));
            return;
        }
        ArrayList<RateEntry> list = CurrencyStore.loadCustomCurrencies(activity);
        // Codes are matched ignoring case, the same way the save button does it.
        list.removeIf(e -> e.code.equalsIgnoreCase(entry.code));
        CurrencyStore.saveCustomCurrencies(activity, list);
        ToolUtils.customCurrencies = null;
        activity.reloadCurrencies();
    }
}
