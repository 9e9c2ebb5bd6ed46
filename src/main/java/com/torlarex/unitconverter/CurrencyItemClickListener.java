package com.torlarex.unitconverter;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A suggestion of the currency picker's search field ("name - code"): its code is picked as a
 * tapped row's would be.
 */
public class CurrencyItemClickListener implements AdapterView.OnItemClickListener {

    private final CurrencySelectActivity picker;

    public CurrencyItemClickListener(CurrencySelectActivity picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = ((Map<?, ?>) parent.getItemAtPosition(position)).get("txt").toString();
        CurrencyCategoryClickListener.pick(picker, picker.direction,
                text.substring(text.lastIndexOf(" - ") + 3));
    }
}
