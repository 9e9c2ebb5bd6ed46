package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.alerts.RateAlertReceiver;

import java.util.ArrayList;

/**
 * The rate alerts' checks: while an alert is on, the rates are checked about every hour
 * (RateAlertReceiver), and each alert whose rate has crossed its target is reported and
 * switched off.
 */
public final class DataRefresher {

    private DataRefresher() {
    }

    private static PendingIntent checkIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, RateAlertReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void scheduleRateChecks(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, checkIntent(context));
    }

    public static void cancelRateChecks(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(checkIntent(context));
    }

    /** Checks again from the stored alerts: scheduled while any of them is on. */
    public static void refresh(Context context) {
        cancelRateChecks(context);
        for (RateAlert alert : RateAlertStore.load(context)) {
            if (alert.enabled) {
                scheduleRateChecks(context);
                return;
            }
        }
    }

    /**
     * Compares each alert that is on with the rates: an alert whose rate is at or past its target
     * is reported in a notification and switched off. Returns the alerts reported.
     */
    public static ArrayList<RateAlert> checkAlerts(Context context, ExchangeRates rates) {
        ArrayList<RateAlert> alerts = RateAlertStore.load(context);
        ArrayList<RateAlert> reached = new ArrayList<>();
        for (RateAlert alert : alerts) {
            double rate = rates.convert(alert.fromCode, alert.toCode, 1.0);
            if (!alert.enabled || rate <= 0.0 || (alert.above ? rate < alert.targetRate : rate > alert.targetRate)) {
                continue;
            }
            alert.enabled = false;
            reached.add(alert);
            notify(context, alert, rate);
        }
        if (!reached.isEmpty()) {
            RateAlertStore.save(context, alerts);
            refresh(context);
        }
        return reached;
    }

    private static void notify(Context context, RateAlert alert, double rate) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("rate_alerts",
                    context.getString(R.string.rate_alerts_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = context.getString(R.string.alert_reached, alert.fromCode, AppUtils3.formatDecimal(context, rate), alert.toCode);
        manager.notify(alert.key.hashCode(), new NotificationCompat.Builder(context, "rate_alerts")
                .setSmallIcon(R.drawable.ic_rate_alert)
                .setContentTitle(context.getString(R.string.rate_alerts_title))
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }
}
