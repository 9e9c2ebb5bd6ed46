/*
 * Handles a rate alert's enable switch. It updates the alert's enabled flag, reloads the stored
 * alert list, swaps in this alert for each entry with the same key, saves the list, and then calls
 * DataRefresher.refresh.
 */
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
        // The adapter's own host is cast to RateAlertsActivity and serves as the context for
        // loading, saving and refreshing.
        RateAlertsActivity rateAlertsActivity = (RateAlertsActivity) this.host.host;
        ArrayList alerts = RateAlertStore.load(rateAlertsActivity);
        for (int i = 0; i < alerts.size(); i++) {
            RateAlert stored = (RateAlert) alerts.get(i);
            // The loop does not stop at the first match, so every entry with this key is replaced.
            // When no entry matches, the list is saved unchanged.
            if (stored.key.equals(rateAlert.key)) {
                alerts.set(i, rateAlert);
            }
        }
        RateAlertStore.save(rateAlertsActivity, alerts);
        // Runs after the save so the refresh works from the updated stored list.
        DataRefresher.refresh(rateAlertsActivity);
    }
}
