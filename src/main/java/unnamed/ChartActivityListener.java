package unnamed;

import com.torlarex.unitconverter.currency.ChartActivity;

/** Takes a refreshed rate history and shows it on the chart screen, on the main thread. */
public final class ChartActivityListener {

    public final ChartActivity activity;

    public ChartActivityListener(ChartActivity activity) {
        this.activity = activity;
    }

    public void onHistoryLoaded(RateHistory history) {
        CurrencyRatesUtil.mainHandler.post(() -> {
            activity.history = history;
            activity.refreshUi();
        });
    }
}
