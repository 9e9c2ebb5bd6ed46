/*
 * Opens one of five screens from the Units insights page; the kind chosen at construction picks
 * the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.electrical.ElectricalCalculatorsHomeActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.language.AppLanguageActivity;
import com.torlarex.unitconverter.search.SearchUnitsHomeActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.torlarex.unitconverter.units.UnitsInsightsActivity;

/**
 * The Units insights shortcuts: 0 app language, 1 favourites, 2 electrical calculators, 3 settings,
 * 4 unit search.
 */
public final class InsightsButtonListener implements View.OnClickListener {

    /**
     * The index in this array is the kind: 0 is app language, then favourites, electrical
     * calculators, settings, and 4 is unit search.
     */
    static final Class<?>[] SCREENS = {AppLanguageActivity.class, FavouritesActivity.class,
            ElectricalCalculatorsHomeActivity.class, SettingsActivity.class, SearchUnitsHomeActivity.class};

    public final UnitsInsightsActivity activity;
    public final int kind;

    public InsightsButtonListener(UnitsInsightsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The kind must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException on click.
        // Each click starts a new screen on top of the insights page.
        activity.startActivity(new Intent(activity, SCREENS[kind]));
    }
}
