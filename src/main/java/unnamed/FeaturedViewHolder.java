/*
 * Holds the icon and title views of one featured row, found once when the holder is made, so
 * binding only sets their content.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A row of the featured conversions list. */
public final class FeaturedViewHolder extends ViewHolderBase {

    public final ImageView iconView;
    public final TextView titleView;

    public FeaturedViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_featured_icon);
        titleView = itemView.findViewById(R.id.tv_featured_title);
    }
}
