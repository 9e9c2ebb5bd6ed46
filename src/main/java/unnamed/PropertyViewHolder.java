package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A property row of the element detail list: its name and value. */
public final class PropertyViewHolder extends ViewHolderBase {

    public final TextView labelView;
    public final TextView valueView;

    public PropertyViewHolder(View view) {
        super(view);
        labelView = view.findViewById(R.id.tv_pt_label);
        valueView = view.findViewById(R.id.tv_pt_value);
    }
}
