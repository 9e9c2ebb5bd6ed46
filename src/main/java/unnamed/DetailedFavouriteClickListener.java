/*
 * Performs one action of a detailed favourites row on the pair given at construction, reaching the
 * activity through the holder. Kinds 0 to 3 each have their own case, and any other kind shares.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

/** A detailed favourites row's clicks: 0 open, 1 remove, 2 swap, 3 copy, 4 share the pair. */
public final class DetailedFavouriteClickListener implements View.OnClickListener {

    public final DetailedFavouriteViewHolder holder;
    public final ConversionPair pair;
    public final int kind;

    public DetailedFavouriteClickListener(DetailedFavouriteViewHolder holder, ConversionPair pair, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FavouritesActivity activity = holder.activity;
        switch (kind) {
            case 0:
                FavouritesActivity.openFavourite(activity, pair);
                return;
            case 1:
                activity.removeFavourite(pair);
                return;
            case 2:
                activity.swapFavourite(pair);
                return;
            case 3:
                // Copy and share both use the text from formatFavourite, so they always carry the
                // same wording.
                CalculatorUtils.copyToClipboard(R.string.common_copied_text, activity, activity.formatFavourite(pair));
                return;
            // Any kind above 3 sends the formatted pair as plain text through a system chooser.
            default:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.formatFavourite(pair));
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_app_text)));
        }
    }
}
