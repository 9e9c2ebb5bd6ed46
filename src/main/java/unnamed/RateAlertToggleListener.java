package unnamed;

import android.widget.CompoundButton;

import com.torlarex.unitconverter.alerts.RateAlertsActivity;

import java.util.ArrayList;

public final class RateAlertToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemListAdapter host;
    public final RateAlert alert;

    public RateAlertToggleListener(ItemListAdapter alertListAdapter, RateAlert rateAlert) {
        this.host = alertListAdapter;
        this.alert = rateAlert;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        RateAlert rateAlert = this.alert;
        rateAlert.enabled = checked;
        RateAlertsActivity rateAlertsActivity = (RateAlertsActivity) this.host.owner;
        ArrayList alerts = RateAlertStore.loadAlerts(rateAlertsActivity);
        for (int i = 0; i < alerts.size(); i++) {
            RateAlert stored = (RateAlert) alerts.get(i);
            if (stored.id.equals(rateAlert.id)) {
                alerts.set(i, rateAlert);
            }
        }
        RateAlertStore.saveAlerts(rateAlertsActivity, alerts);
        KaratValues.cancelRateChecks(rateAlertsActivity);
        if (checked) {
            KaratValues.scheduleRateChecks(rateAlertsActivity);
        }
    }
}
