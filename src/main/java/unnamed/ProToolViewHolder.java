package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A tool row of a pro category: its name and description. */
public final class ProToolViewHolder extends ViewHolderBase {

    public final TextView titleView;
    public final TextView descriptionView;

    public ProToolViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_pro_tool_title);
        descriptionView = itemView.findViewById(R.id.tv_pro_tool_description);
    }
}
