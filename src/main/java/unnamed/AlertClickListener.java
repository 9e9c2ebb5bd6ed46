/*
 * Handles clicks on the alert-creation screen, with one listener per button chosen by the action
 * code given at construction. Action 0 closes the activity. Actions 1 and 2 open the currency
 * picker sheet for the from and the to currency. Any other code reads the typed target value,
 * rejects it if it is not positive, and then creates the alert. On platforms where notification
 * permission must be requested at runtime and is not yet granted, it asks for that permission
 * first.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.alerts.CreateAlertActivity;

public final class AlertClickListener implements View.OnClickListener {

  /**
   * Picks the branch in onClick: 0, 1 and 2 are fixed actions, and any other value submits the
   * alert.
   */
  public final int action;
  public final CreateAlertActivity activity;

  public AlertClickListener(final CreateAlertActivity activity, final int action) {
    this.action = action;
    this.activity = activity;
  }
  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  @Override
  public final void onClick(final View v) {
    switch (action) {
      case 0:
        activity.finish();
        break;
      case 1:
        // Open FROM currency picker
        final PickerSheetBase fromCurrencyPickerSheet =
                CurrencyPickerSheet.newInstance(activity.fromCurrency, true);
        // Both picker sheets are shown under the same fragment tag.
        fromCurrencyPickerSheet.show(activity.getSupportFragmentManager(), "currency_picker");
        break;
      case 2:
        // Open TO currency picker
        final PickerSheetBase toCurrencyPickerSheet =
                CurrencyPickerSheet.newInstance(activity.toCurrency, false);
        toCurrencyPickerSheet.show(activity.getSupportFragmentManager(), "currency_picker");
        break;
      default:
        final String trigger = activity.valueInput.getText().toString();
        // Stays 0.0 on blank or unparseable text, so both cases fall into the invalid-input check
        // below.
        double targetValue = 0.0;
        try {
          if (trigger != null && !trigger.trim().isEmpty()) targetValue = Double.parseDouble(trigger.trim());
        } catch (NumberFormatException e) {
            // Do nothing
        }
        // Zero and negatives are rejected as well; for example "-3" parses but still shows the
        // invalid toast.
        final boolean invalidInput = targetValue <= 0.0d;
        if (invalidInput) {
          Toast.makeText(activity, R.string.alert_invalid, Toast.LENGTH_SHORT).show();
          return;
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu), so older
        // versions go straight to createAlert.
        final boolean notificationPermissionRequired =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED;
        if (notificationPermissionRequired) {
          // The value is kept on the activity while the permission request is pending, and no
          // alert is created in this branch.
          activity.pendingTargetValue = targetValue;
          activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, null);
        } else {
          activity.createAlert(targetValue);
        }
        break;
    }
  }

}
