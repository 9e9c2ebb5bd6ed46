package unnamed;

import android.content.Context;

/**
 * Fetches the current version's rates in the background and hands them to the listener on the
 * main thread (CurrencyRatesUtil.requestRefresh).
 */
public final class RatesFetchTask implements Runnable {

    public final Context context;
    public final RatesListener listener;

    public RatesFetchTask(Context context, RatesListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        ExchangeRates rates = CurrencyRatesUtil.refreshRates(context);
        CurrencyRatesUtil.mainHandler.post(() -> listener.bindCallback(rates));
    }
}
