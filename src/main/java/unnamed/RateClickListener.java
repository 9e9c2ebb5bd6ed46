/*
 * Holds one cell's values; on a tap it copies the amount, a space and toCode, such as 12.50 EUR,
 * using the adapter's source as the Context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.torlarex.unitconverter.R;

/** A tap on an all-rates cell copies its amount with the currency code. */
public final class RateClickListener implements View.OnClickListener {

    public final ListAdapter adapter;
    public final String fromCode;
    public final String amount;
    public final String toCode;

    public RateClickListener(ListAdapter adapter, String fromCode, String amount, String toCode) {
        this.adapter = adapter;
        this.fromCode = fromCode;
        this.amount = amount;
        this.toCode = toCode;
    }

    @Override
    public void onClick(View view) {
        // adapter.source is cast to Context, so it must be one.
        CalculatorUtils.copyToClipboard(R.string.copied_toast, (Context) adapter.source, amount + " " + toCode);
    }
}
