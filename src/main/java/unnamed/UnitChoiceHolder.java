package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A unit row of the side-by-side lists: its name and symbol, a radio mark and a check. */
public final class UnitChoiceHolder extends ViewHolderBase {
    public final TextView label;
    public final View radioIcon;
    public final ImageView checkIcon;

    public UnitChoiceHolder(View view) {
        super(view);
        label = view.findViewById(R.id.tv_choice_label);
        radioIcon = view.findViewById(R.id.v_choice_radio);
        checkIcon = view.findViewById(R.id.iv_choice_check);
    }
}
