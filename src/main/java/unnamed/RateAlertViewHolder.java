/*
 * Looks up the four child views of a rate alert row once, when the holder is created, and keeps
 * them as final fields so binding code can fill them without calling findViewById again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.google.android.material.materialswitch.MaterialSwitch;

import com.torlarex.unitconverter.R;

/** A rate alert row: the pair, the condition, its switch and a delete button. */
public final class RateAlertViewHolder extends ViewHolderBase {

    public final TextView titleView;
    public final TextView summaryView;
    public final MaterialSwitch enabledSwitch;
    public final ImageButton deleteButton;

    public RateAlertViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        summaryView = itemView.findViewById(R.id.tv_summary);
        enabledSwitch = itemView.findViewById(R.id.sw_enabled);
        deleteButton = itemView.findViewById(R.id.btn_delete);
    }
}
