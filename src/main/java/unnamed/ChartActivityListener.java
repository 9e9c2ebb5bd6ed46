package unnamed;

import android.widget.Toast;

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

    /** A failed download, told to a user who has no history on screen. */
    public void onHistoryFailed(int messageRes) {
        CurrencyRatesUtil.mainHandler.post(() -> Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show());
    }
}
