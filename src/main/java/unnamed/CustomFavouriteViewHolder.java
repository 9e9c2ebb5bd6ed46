package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

/** A favourites row with a drag handle (view type 2): title and subtitle. */
public final class CustomFavouriteViewHolder extends FavouriteHolder {

    public final TextView titleView;
    public final View dragHandle;

    public CustomFavouriteViewHolder(FavouritesActivity activity, View itemView) {
        super(activity, itemView);
        titleView = itemView.findViewById(R.id.tv_fav_title);
        dragHandle = itemView.findViewById(R.id.iv_fav_drag);
    }
}
