package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

/** A row of the favourites list (ItemListAdapter mode 2): the screen, the icon and the subtitle. */
public class FavouriteHolder extends ViewHolderBase {

    public final FavouritesActivity activity;
    public final ImageView iconView;
    public final TextView subtitleView;

    public FavouriteHolder(FavouritesActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.iconView = itemView.findViewById(R.id.iv_fav_icon);
        this.subtitleView = itemView.findViewById(R.id.tv_fav_subtitle);
    }
}
