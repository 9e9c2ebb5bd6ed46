/*
 * Forwards callbacks from the calculator, the rate loader, the options menu and launched
 * activities into one CurrencyActivity. Calculator and activity results replace the activity's
 * input text and reset its entry state before redrawing. New exchange rates trigger a fresh
 * conversion and then a refresh of every placed currency widget. Menu clicks toggle favourites,
 * show a disclaimer dialog, or open other screens. Four of those screens open only for subscribers
 * and lead to the subscribe screen otherwise. Every method writes the shared activity's fields
 * directly and then calls its update methods, so the activity must be fully set up before any
 * callback fires.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.alerts.RateAlertsActivity;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.currency.ChartActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.currency.CustomCurrenciesActivity;
import com.torlarex.unitconverter.currency.ExchangeRateActivity;
import com.torlarex.unitconverter.currency.GoldSilverActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.widget.CurrencyWidgetProvider;

import java.util.concurrent.ExecutorService;

public final class CurrencyActivityListener implements RatesListener, ActivityResultCallback<ActivityResult>, MenuItem.OnMenuItemClickListener, CalculatorResultListener {
    /**
     * Every callback reads and mutates this activity's fields, so this listener shares all of its
     * state with it.
     */
    public final CurrencyActivity activity;

    public CurrencyActivityListener(CurrencyActivity currencyActivity) {
        this.activity = currencyActivity;
    }

    /**
     * Takes a calculator result, formats it with ByteUtils.formatNumber and makes it the new
     * input, then redraws.
     */
    @Override
    public final void onResultUpdated(double d) {
        String formatted = ByteUtils.formatNumber(d);
        CurrencyActivity currencyActivity = this.activity;
        currencyActivity.inputText = formatted;
        // Clearing the decimal flag and the pending operator (set to char 0) makes the next key
        // press start a fresh number instead of extending the pasted result.
        currencyActivity.decimalEntered = false;
        currencyActivity.pendingOperator = (char) 0;
        // Unlike onActivityResult, this path also sets fromCalculator, so the activity can tell a
        // calculator-supplied value from typed input.
        currencyActivity.fromCalculator = true;
        currencyActivity.updateDisplay();
    }

    /**
     * Stores the new rates and reconverts the current input first, so the screen updates even when
     * no widgets exist.
     */
    @Override
    public final void bindCallback(ExchangeRates exchangeRates) {
        CurrencyActivity currencyActivity = this.activity;
        currencyActivity.exchangeRates = exchangeRates;
        currencyActivity.convertCurrency();
        ExecutorService executorService = CurrencyWidgetProvider.executor;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(currencyActivity);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(currencyActivity, CurrencyWidgetProvider.class));
        // Returns early when no widget of this provider is placed, which also skips loading rates
        // from storage.
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        // The widgets get rates loaded once through CurrencyRatesUtil.loadRates, not the object
        // passed in, and that one instance is shared by every widget id.
        ExchangeRates rates = CurrencyRatesUtil.loadRates(currencyActivity);
        for (int i : appWidgetIds) {
            CurrencyWidgetProvider.updateCurrencyWidget(currencyActivity, appWidgetManager, i, rates);
        }
    }

    /**
     * Returns true for each recognised item id, including gated items that are redirected to the
     * subscribe screen. Unknown ids return false so other handlers can still process them.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        CurrencyActivity currencyActivity = this.activity;
        if (itemId == R.id.action_favorite) {
            String fromCode = CurrencyActivity.fromCurrencyCode;
            String toCode = CurrencyActivity.toCurrencyCode;
            // Two labels are built for the pair. One comes from the static from/to codes, and this
            // one comes from the codes array at the activity's current from and to indices.
            String str = currencyActivity.currencyCodes[currencyActivity.fromIndex] + " → " + currencyActivity.currencyCodes[currencyActivity.toIndex];
            ConversionPair pair = ConversionPair.create(fromCode, toCode, currencyActivity.inputText, fromCode + " → " + toCode, str);
            // Toggling is allowed when the pair is already a favourite, so removal is never
            // blocked, or when the limit check allows another entry. Otherwise nothing further
            // happens here, but the click still counts as handled.
            if (NumberWords.isFavourite(currencyActivity, pair.key) || FavouriteLimits.canAddFavourite(currencyActivity)) {
                // toggleFavourite returns true when the pair was added and false when it was
                // removed, which picks the message. Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(currencyActivity, NumberWords.toggleFavourite(currencyActivity, pair) ? R.string.fav_added : R.string.fav_removed, 0).show();
                currencyActivity.updateFavouriteIcon();
                return true;
            }
            return true;
        } else if (itemId == R.id.action_open_favourites) {
            currencyActivity.startActivity(new Intent(currencyActivity, FavouritesActivity.class));
            return true;
        } else {
            if (itemId == R.id.action_rate_chart) {
                // Subscribers go straight to the chart with the current pair. Everyone else is
                // sent to SubscribeActivity instead. The same check guards the next three items.
                if (((UnitConverterApplication) currencyActivity.getApplication()).isSubscribed()) {
                    currencyActivity.startActivity(new Intent(currencyActivity, ChartActivity.class).putExtra("extra_from_code", CurrencyActivity.fromCurrencyCode).putExtra("extra_to_code", CurrencyActivity.toCurrencyCode));
                    return true;
                }
                currencyActivity.startActivity(new Intent(currencyActivity, SubscribeActivity.class));
                return true;
            } else if (itemId == R.id.action_gold_silver) {
                if (((UnitConverterApplication) currencyActivity.getApplication()).isSubscribed()) {
                    currencyActivity.startActivity(new Intent(currencyActivity, GoldSilverActivity.class));
                    return true;
                }
                currencyActivity.startActivity(new Intent(currencyActivity, SubscribeActivity.class));
                return true;
            } else if (itemId == R.id.action_rate_alerts) {
                if (((UnitConverterApplication) currencyActivity.getApplication()).isSubscribed()) {
                    currencyActivity.startActivity(new Intent(currencyActivity, RateAlertsActivity.class).putExtra("from_code", CurrencyActivity.fromCurrencyCode).putExtra("to_code", CurrencyActivity.toCurrencyCode));
                    return true;
                }
                currencyActivity.startActivity(new Intent(currencyActivity, SubscribeActivity.class));
                return true;
            } else if (itemId == R.id.action_custom_currencies) {
                if (((UnitConverterApplication) currencyActivity.getApplication()).isSubscribed()) {
                    currencyActivity.startActivity(new Intent(currencyActivity, CustomCurrenciesActivity.class));
                    return true;
                }
                currencyActivity.startActivity(new Intent(currencyActivity, SubscribeActivity.class));
                return true;
            } else if (itemId == R.id.action_all_rates) {
                // This item is not gated. The base currency is passed as the index that
                // ToolUtils.findCurrencyIndex finds for the current from code.
                currencyActivity.startActivity(new Intent(currencyActivity, ExchangeRateActivity.class).putExtra("base_idx", ToolUtils.findCurrencyIndex(currencyActivity, CurrencyActivity.fromCurrencyCode)));
                return true;
            } else if (itemId == R.id.action_disclaimer) {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(currencyActivity);
                alertDialogBuilder.setTitle(R.string.currency_disclaimer_title);
                alertDialogBuilder.setMessage(R.string.currency_disclaimer_msg);
                alertDialogBuilder.setPositiveButton(17039370, null);
                alertDialogBuilder.show();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only handles RESULT_OK (-1) with a non-null data intent. A missing "calc_result" extra
     * becomes 0.0.
     */
    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                double d = intent.getDoubleExtra("calc_result", 0.0);
                CurrencyActivity currencyActivity = this.activity;
                // This path formats with the activity's own formatter rather than
                // ByteUtils.formatNumber, and it leaves fromCalculator untouched.
                currencyActivity.inputText = currencyActivity.formatter.format(d);
                currencyActivity.decimalEntered = false;
                currencyActivity.pendingOperator = (char) 0;
                currencyActivity.updateDisplay();
            }
        }
    }
}
