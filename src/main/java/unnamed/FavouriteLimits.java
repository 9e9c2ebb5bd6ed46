package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.billing.SubscribeActivity;

/**
 * How many favourites a user may keep: any number with premium, FREE_LIMIT without.
 */
public final class FavouriteLimits {

    public static final int FREE_LIMIT = 5;

    private FavouriteLimits() {
    }

    /**
     * True when one more favourite may be added. At the free limit it says so and opens the
     * subscribe screen instead.
     */
    public static boolean canAddFavourite(Activity activity) {
        if (((UnitConverterApplication) activity.getApplication()).isPremium()
                || NumberWords.loadFavourites(activity).size() < FREE_LIMIT) {
            return true;
        }
        Toast.makeText(activity, activity.getString(R.string.fav_limit_reached, FREE_LIMIT), Toast.LENGTH_LONG).show();
        activity.startActivity(new Intent(activity, SubscribeActivity.class));
        return false;
    }
}
