package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.torlarex.unitconverter.widget.CurrencyWidgetProvider;

/**
 * The currency widgets' background refresh (kind 0, the one kind there is): fetches the rates,
 * redraws each widget with them, then finishes the broadcast that goAsync kept alive.
 */
public final class CurrencyRefreshTask implements Runnable {
    public final int kind;
    public final Context context;
    public final int[] widgetIds;
    public final AppWidgetManager manager;
    public final BroadcastReceiver.PendingResult pendingResult;

    public CurrencyRefreshTask(Context context, int[] widgetIds, AppWidgetManager manager,
                               BroadcastReceiver.PendingResult pendingResult, int kind) {
        this.kind = kind;
        this.context = context;
        this.widgetIds = widgetIds;
        this.manager = manager;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        try {
            // refreshRates falls back to the cached or bundled rates when the fetch fails.
            ExchangeRates rates = CurrencyRatesUtil.refreshRates(context);
            for (int widgetId : widgetIds) {
                CurrencyWidgetProvider.updateCurrencyWidget(context, manager, widgetId, rates);
            }
        } finally {
            // Null when onUpdate was called outside a broadcast, where there is nothing to finish.
            if (pendingResult != null) {
                pendingResult.finish();
            }
        }
    }
}
