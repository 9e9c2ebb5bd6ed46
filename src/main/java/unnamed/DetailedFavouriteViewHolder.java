/*
 * Looks up a detailed favourites row's views once, when the holder is built, and keeps them for
 * binding. The activity is passed up to FavouriteHolder, where DetailedFavouriteClickListener
 * reads it as holder.activity.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

/** A detailed favourites row (view type 0): title badge, converted value and its actions. */
public final class DetailedFavouriteViewHolder extends FavouriteHolder {

    public final TextView badgeView;
    public final TextView valueView;
    /**
     * The label and the four buttons are kept as plain Views, since only visibility and clicks are
     * handled through these fields.
     */
    public final View customLabel;
    public final View deleteButton;
    public final View swapButton;
    public final View copyButton;
    public final View shareButton;

    public DetailedFavouriteViewHolder(FavouritesActivity activity, View itemView) {
        super(activity, itemView);
        badgeView = itemView.findViewById(R.id.tv_fav_badge);
        valueView = itemView.findViewById(R.id.tv_fav_value);
        customLabel = itemView.findViewById(R.id.tv_fav_currency_label);
        deleteButton = itemView.findViewById(R.id.btn_fav_delete);
        swapButton = itemView.findViewById(R.id.btn_fav_swap);
        copyButton = itemView.findViewById(R.id.btn_fav_copy);
        shareButton = itemView.findViewById(R.id.btn_fav_share);
    }
}
