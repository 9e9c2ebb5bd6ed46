/*
 * Routes a click on a compact favourites row to the screen: kind 0 opens the pair, and any other
 * kind removes it.
 */
package unnamed;

import android.view.View;

import com.torlarex.unitconverter.favourites.FavouritesActivity;

/** A compact favourites row's clicks: 0 open, 1 remove the pair. */
public final class FavouriteClickListener implements View.OnClickListener {

    public final FavouriteViewHolder holder;
    public final ConversionPair pair;
    public final int kind;

    public FavouriteClickListener(FavouriteViewHolder holder, ConversionPair pair, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // holder supplies the favourites screen, and pair is the entry the row was bound to.
        if (kind == 0) {
            FavouritesActivity.openFavourite(holder.activity, pair);
        } else {
            holder.activity.removeFavourite(pair);
        }
    }
}
