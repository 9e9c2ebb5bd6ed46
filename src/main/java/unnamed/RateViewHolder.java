/*
 * Finds the flag, amount, code and name views of a grid cell once per holder and keeps the cell
 * itself as rowView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A cell of the all-rates grid: flag, converted amount, code and name. */
public final class RateViewHolder extends ViewHolderBase {

    public final View rowView;
    public final ImageView flagView;
    public final TextView amountView;
    public final TextView codeView;
    public final TextView nameView;

    public RateViewHolder(View itemView) {
        super(itemView);
        // Same object as itemView, kept under its own name.
        rowView = itemView;
        flagView = itemView.findViewById(R.id.iv_flag);
        amountView = itemView.findViewById(R.id.tv_amount);
        codeView = itemView.findViewById(R.id.tv_code);
        nameView = itemView.findViewById(R.id.tv_name);
    }
}
