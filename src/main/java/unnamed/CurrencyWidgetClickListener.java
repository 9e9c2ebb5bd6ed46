/*
 * Handles the clicks on the currency widget setup screen. There is one listener per button, told
 * apart by its action code. Codes 0 to 2 close the screen or open the source or target currency
 * picker sheet, seeded with the activity's current index. Any other code saves the setup, reading
 * fromIndex, toIndex and widgetId from the activity, so those must already hold the user's choices
 * when the button is pressed.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.widget.CurrencyWidgetConfigActivity;
import com.torlarex.unitconverter.widget.CurrencyWidgetProvider;

public final class CurrencyWidgetClickListener implements View.OnClickListener {
    public final int action;
    public final CurrencyWidgetConfigActivity activity;

    public CurrencyWidgetClickListener(CurrencyWidgetConfigActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CurrencyWidgetConfigActivity activity = this.activity;
        // 0: cancel, 1: pick the source currency, 2: pick the target currency, otherwise save the widget
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                CurrencyPickerSheet.newInstance(activity.fromIndex, true)
                        .show(activity.getSupportFragmentManager(), "currency_picker");
                return;
            case 2:
                CurrencyPickerSheet.newInstance(activity.toIndex, false)
                        .show(activity.getSupportFragmentManager(), "currency_picker");
                return;
            default:
                break;
        }

        int widgetId = activity.widgetId;
        String fromCode = ToolUtils.getCurrencyCode(activity, activity.fromIndex);
        String toCode = ToolUtils.getCurrencyCode(activity, activity.toIndex);

        // The keys carry the widget id so several widgets keep separate pairs; for example, widget
        // 12 stores "from_12" and "to_12". apply() updates the in-memory preferences at once and
        // writes them to disk later.
        Context appCtx = activity.getApplicationContext();
        appCtx.getSharedPreferences("dgWidgetV3Prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("from_" + widgetId, fromCode)
                .putString("to_" + widgetId, toCode)
                .apply();

        CurrencyWidgetProvider.updateCurrencyWidget(activity,
                AppWidgetManager.getInstance(activity),
                activity.widgetId, CurrencyRatesUtil.loadRates(activity));

        // The widget host expects a configuration result of RESULT_OK that carries the widget id.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                activity.widgetId);
        activity.setResult(Activity.RESULT_OK, resultValue);
        activity.finish();
    }
}
