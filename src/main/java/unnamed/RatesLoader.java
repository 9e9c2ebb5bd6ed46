package unnamed;

import android.os.AsyncTask;

import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.currency.ExchangeRateActivity;

/**
 * Downloads the older rates feed off the main thread, then shows it: on the currency converter
 * (the selected pair converts again) or on the exchange-rate list (the list and its time refresh).
 */
public final class RatesLoader extends AsyncTask<Void, Void, Void> {

    public final Object activity;

    public RatesLoader(CurrencyActivity activity) {
        this.activity = activity;
    }

    public RatesLoader(ExchangeRateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (activity instanceof CurrencyActivity) {
            CurrencyActivity.fetchCurrencyRates((CurrencyActivity) activity);
        } else {
            ExchangeRateActivity.fetchRates((ExchangeRateActivity) activity);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (activity instanceof CurrencyActivity) {
            ((CurrencyActivity) activity).applySelectedCurrencies();
        } else {
            ((ExchangeRateActivity) activity).showRates();
        }
    }
}
