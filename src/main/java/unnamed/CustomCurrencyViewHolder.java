package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A custom currency row: its code and name, its rate, and a delete button. */
public final class CustomCurrencyViewHolder extends ViewHolderBase {

    public final TextView nameView;
    public final TextView rateView;
    public final ImageButton actionButton;

    public CustomCurrencyViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        rateView = itemView.findViewById(R.id.tv_rate);
        actionButton = itemView.findViewById(R.id.btn_delete);
    }
}
