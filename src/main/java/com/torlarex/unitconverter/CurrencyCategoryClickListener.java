package com.torlarex.unitconverter;

import android.view.View;

/**
 * A currency row of the currency picker: the row's code becomes the converter's "from" or "to"
 * currency (held in its static codes), and the picker closes.
 */
public class CurrencyCategoryClickListener implements View.OnClickListener {

    private final CurrencySelectActivity picker;
    private final String direction;
    private final int index;

    public CurrencyCategoryClickListener(CurrencySelectActivity picker, String direction, int index) {
        this.picker = picker;
        this.direction = direction;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        pick(picker, direction, picker.currencyCodes[index]);
    }

    /** "from" sets the converter's from-currency; any other direction its to-currency. */
    static void pick(CurrencySelectActivity picker, String direction, String code) {
        if ("from".equalsIgnoreCase(direction)) {
            UnitCurrencyConvertActivity.fromCurrencyCode = code;
        } else {
            UnitCurrencyConvertActivity.toCurrencyCode = code;
        }
        picker.finish();
    }
}
