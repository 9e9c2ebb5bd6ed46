package com.torlarex.unitconverter.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CurrencyRatesUtil;
import unnamed.DataRefresher;

/** The scheduled rate check: fetches the rates off the main thread and checks the alerts. */
public class RateAlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PendingResult result = goAsync();
        Context appContext = context.getApplicationContext();
        CurrencyRatesUtil.executor.execute(() -> {
            try {
                DataRefresher.checkAlerts(appContext, CurrencyRatesUtil.refreshRates(appContext));
            } finally {
                result.finish();
            }
        });
    }
}
