/*
 * One click handler shared by two controls of CustomCurrenciesActivity, told apart by kind: kind 0
 * closes the activity, and any other value opens CreateCustomCurrencyActivity from it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.currency.CreateCustomCurrencyActivity;
import com.torlarex.unitconverter.currency.CustomCurrenciesActivity;

public final class CurrencyClickListener implements View.OnClickListener {
    public final CustomCurrenciesActivity activity;
    public final int kind;
    public CurrencyClickListener(CustomCurrenciesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            default:
                // The activity is both the Intent's context and the one that starts it.
                activity.startActivity(new Intent(activity, CreateCustomCurrencyActivity.class));
                break;
        }
    }
}
