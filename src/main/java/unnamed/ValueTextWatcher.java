/*
 * Reacts only once an edit is complete: the two earlier callbacks are empty. afterTextChanged
 * casts target to the activity that kind stands for, then either reruns that activity's conversion
 * or redraws its list adapter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlarex.unitconverter.batchunits.BatchUnitConvertActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.currency.ExchangeRateActivity;
import com.torlarex.unitconverter.customunits.CustomUnitCalculationActivity;
import com.torlarex.unitconverter.units.UnitConvertActivity;

/**
 * Converts again when a converter's (hidden) input value changes; the kind tells which converter.
 */
public final class ValueTextWatcher implements TextWatcher {

    public final int kind;
    public final Object target;

    public ValueTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The kinds are tested one by one rather than as an else-if chain. Only 1, 2, 3, 7 and 8
        // are handled, and any other kind does nothing. The target must be the matching activity,
        // or the cast throws ClassCastException.
        if (kind == 1) {
            ((CurrencyActivity) target).convertCurrency();
        }
        if (kind == 2) {
            ((ExchangeRateActivity) target).clickTarget.notifyDataSetChanged();
        }
        if (kind == 3) {
            ((CustomUnitCalculationActivity) target).convertValue();
        }
        if (kind == 7) {
            ((UnitConvertActivity) target).convertValue();
        }
        if (kind == 8) {
            ((BatchUnitConvertActivity) target).batchAdapter.notifyDataSetChanged();
        }
    }
}
