package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A custom unit row of the current list: its name, its factor, and a delete button. */
public final class CustomUnitViewHolder extends ViewHolderBase {
    public final TextView nameView;
    public final TextView summaryView;
    public final ImageButton actionButton;

    public CustomUnitViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_cu_name);
        summaryView = view.findViewById(R.id.tv_cu_summary);
        actionButton = view.findViewById(R.id.btn_cu_delete);
    }
}
