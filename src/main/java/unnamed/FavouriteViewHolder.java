package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

/** A compact favourites row (view type 1): title, subtitle and a remove button. */
public final class FavouriteViewHolder extends FavouriteHolder {

    public final TextView titleView;
    public final View actionButton;

    public FavouriteViewHolder(FavouritesActivity activity, View itemView) {
        super(activity, itemView);
        titleView = itemView.findViewById(R.id.tv_fav_title);
        actionButton = itemView.findViewById(R.id.btn_fav_delete);
    }
}
