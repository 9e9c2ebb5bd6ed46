/*
 * Looks up a history row's two text views once, so binding can fill them without new lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A history row: the category title and the conversion. */
public final class HistoryViewHolder extends ViewHolderBase {
    public final TextView titleView;
    public final TextView summaryView;

    public HistoryViewHolder(View view) {
        super(view);
        // These ids must exist in the row layout; otherwise the fields are null.
        titleView = view.findViewById(R.id.tv_history_title);
        summaryView = view.findViewById(R.id.tv_history_summary);
    }
}
