package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.favourites.FavouriteAddActivity;

/**
 * Clicks of the favourites screens: 0 toolbar back, 1 save the favourite the add form shows, 2
 * open the add form.
 */
public final class FavouriteListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public FavouriteListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else if (kind == 2) {
            activity.startActivity(new Intent(activity, FavouriteAddActivity.class));
        } else {
            save((FavouriteAddActivity) activity);
        }
    }

    /**
     * A currency favourite is known by its two codes, a unit favourite by its category and units;
     * saving one that is stored already replaces it, so only new ones count against the limit.
     */
    static void save(FavouriteAddActivity form) {
        String value = form.getInputValue();
        ConversionPair pair;
        if (form.isCurrencyMode) {
            String from = form.currencyCodes[form.fromIndex];
            String to = form.currencyCodes[form.toIndex];
            pair = ConversionPair.create(from, to, value, from + "  \u2192  " + to,
                    ToolUtils.getCurrencyName(form, form.fromIndex) + "  \u2192  " + ToolUtils.getCurrencyName(form, form.toIndex));
        } else {
            pair = ConversionPair.createIndexed(form.categoryIds[form.selectedCategory], form.fromIndex, form.toIndex, value,
                    form.categoryNames[form.selectedCategory], form.unitNames[form.fromIndex] + "  \u2192  " + form.unitNames[form.toIndex]);
        }
        if (NumberWords.isFavourite(form, pair.key) || FavouriteLimits.canAddFavourite(form)) {
            NumberWords.addFavourite(form, pair);
            Toast.makeText(form, R.string.fav_added, Toast.LENGTH_SHORT).show();
            form.setResult(Activity.RESULT_OK);
            form.finish();
        }
    }
}
