/*
 * Draws the currency-rate widget for each id. onUpdate first renders every widget from the cached
 * rates so that it shows data at once. Then, for premium users only, it hands the ids to a
 * background refresh task. Each widget's pair is read from the shared widget preferences file
 * under from_ and to_ keys; missing keys fall back to USD and EUR. Free users get the locked
 * layout, whose tap opens the subscribe screen. onDeleted removes a widget's keys when the widget
 * goes away.
 */
package com.torlarex.unitconverter.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtils3;
import unnamed.CurrencyRatesUtil;
import unnamed.CurrencyRefreshTask;
import unnamed.ExchangeRates;
import unnamed.ToolUtils;

/**
 * Home-screen widget that displays a currency exchange rate.
 *
 * Each widget instance has its own from/to currency stored in
 * SharedPreferences keyed by appWidgetId. Tapping the widget opens
 * {@link CurrencyActivity} pre-filled with the widget's pair.
 *
 * Rate refreshing is handled by {@link CurrencyRefreshTask}.
 */
public class CurrencyWidgetProvider extends AppWidgetProvider
{
    /**
     * One static single-thread executor serves every update broadcast, so refresh tasks run one
     * after another in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // Quick update from cache first
        ExchangeRates cached = CurrencyRatesUtil.loadRates(context);
        for (int widgetId : appWidgetIds)
        {
            updateCurrencyWidget(context, appWidgetManager, widgetId, cached);
        }

        // Premium users get a background refresh; free users see the
        // locked layout instead.
        UnitConverterApplication app=(UnitConverterApplication)context.getApplicationContext();
        // The cached render above happens for all users; only this part depends on premium.
        boolean premium=app.isPremium();
        if(premium && appWidgetIds.length>0){
            // goAsync lets the broadcast outlive the return from onUpdate. Its handle travels with
            // the task to the executor.
            final BroadcastReceiver.PendingResult host = goAsync();
            // Cloning gives the task its own copy of the ids, separate from the array the
            // framework passed in.
            executor.execute(new CurrencyRefreshTask(context, appWidgetIds.clone(), appWidgetManager, host, 0));
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds)
    {
        // Only the from_ and to_ keys are removed. Other keys for the same id in this file stay
        // untouched.
        for (int widgetId : appWidgetIds)
        {
            // The pair lives in the widgets' own file, where the config screen saved it.
            context.getApplicationContext().getSharedPreferences("dgWidgetV3Prefs", Context.MODE_PRIVATE).edit()
                    .remove("from_" + widgetId)
                    .remove("to_" + widgetId)
                    .apply();
        }
    }

    /**
     * Updates a single currency widget's RemoteViews.
     */
    public static void updateCurrencyWidget(Context context, AppWidgetManager appWidgetManager,
                                        int widgetId, ExchangeRates rates)
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_currency);
        UnitConverterApplication app=(UnitConverterApplication)context.getApplicationContext();
        boolean premium=app.isPremium();
        // In the locked state the content is hidden and the locked panel is shown. The whole
        // widget opens the subscribe screen, and the method returns before any rate is read.
        if(!premium){
            views.setViewVisibility(R.id.ll_widget_content, View.GONE);
            views.setViewVisibility(R.id.ll_widget_locked, View.VISIBLE);
            Intent intent = new Intent(context, SubscribeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
            appWidgetManager.updateAppWidget(widgetId, views);
            return;
        }

        // Read saved currency pair from SharedPreferences
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("dgWidgetV3Prefs", Context.MODE_PRIVATE);
        // These defaults match the config screen's USD to EUR starting pair.
        String fromCode = prefs.getString("from_" + widgetId, "USD");
        String toCode = prefs.getString("to_" + widgetId, "EUR");

        // A negative index skips the flag update below, so the layout's own image stays in place.
        int fromIndex = ToolUtils.findCurrencyIndex(context, fromCode);
        int toIndex = ToolUtils.findCurrencyIndex(context, toCode);

        views.setViewVisibility(R.id.ll_widget_locked, View.GONE);
        views.setViewVisibility(R.id.ll_widget_content, View.VISIBLE);
        // Set flags
        if (fromIndex >= 0) views.setImageViewResource(R.id.iv_w_from_flag,
                ToolUtils.getCurrencyFlagResource(context, fromIndex));
        if (toIndex >= 0) views.setImageViewResource(R.id.iv_w_to_flag,
                ToolUtils.getCurrencyFlagResource(context, toIndex));

        // Set currency codes
        views.setTextViewText(R.id.tv_w_from, fromCode);
        views.setTextViewText(R.id.tv_w_to, toCode);

        // Calculate and show rate
        double rate = rates.convert(fromCode, toCode, 1.0);
        long ts = rates.timestamp;

        views.setTextViewText(R.id.tv_w_rate, AppUtils3.formatDecimal(context, rate));
        views.setTextViewText(R.id.tv_w_pair, "1 " + fromCode + " = ");

        String updateText;
        // A positive timestamp means the rates carry a fetch time, shown as day, short month and
        // 12-hour time in the default locale. Otherwise the rates' error message is shown, or
        // blank when there is none.
        if (ts > 0)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM, h:mm a", Locale.getDefault());
            updateText = context.getString(R.string.currency_updated, sdf.format(new Date(ts)));
        }
        else
        {
            updateText = (String) rates.errorMessage;
            if (updateText == null) updateText = "";
        }
        views.setTextViewText(R.id.tv_w_updated, updateText);

        // Tap to open CurrencyActivity
        Intent clickIntent = new Intent(context, CurrencyActivity.class)
                .putExtra("extra_from_code", fromCode)
                .putExtra("extra_to_code", toCode);
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using widgetId as the request code keeps each widget's tap intent separate.
        // FLAG_UPDATE_CURRENT puts the latest pair's extras into it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId,
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);

        appWidgetManager.updateAppWidget(widgetId, views);
    }
}
