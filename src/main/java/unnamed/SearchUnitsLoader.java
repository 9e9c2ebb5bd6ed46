package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlarex.unitconverter.search.SearchUnitsResultActivity;

import java.util.ArrayList;

/**
 * Builds the unit search results off the main thread: every unit of the checked category groups,
 * then shows those matching the keyword and lets the search field filter them further.
 */
public final class SearchUnitsLoader implements Runnable {

    /** The unit categories of each group of the search form's chips. */
    public static final int[][] GROUPS = {
            {0, 1, 2, 3, 5, 7, 8, 9, 10, 18, 24, 41}, // common
            {14, 15, 21, 27, 29, 37, 45, 46, 67}, // engineering
            {22, 23, 26, 28, 34, 42, 62}, // fluids
            {13, 20, 30, 31, 32, 38, 43, 44, 47, 60, 61, 69, 70, 71}, // electricity
            {11, 17, 35}, // computer
            {12, 39, 66}, // light
            {6, 16}, // time
            {25, 36, 68}, // magnet
            {19, 48, 49, 50}, // radiology
            {51, 52, 53, 54, 55, 56, 57, 58, 59}, // medical
            {33, 40, 63, 64, 65}}; // heat

    public final SearchUnitsResultActivity activity;

    public SearchUnitsLoader(SearchUnitsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList units = new ArrayList();
        if (activity.checkedCategories != null) {
            for (Object group : activity.checkedCategories) {
                for (int category : GROUPS[(Integer) group]) {
                    UnitCategory unitCategory = UnitCategory.get(category);
                    String title = activity.getString(unitCategory.titleId);
                    for (int i = 0; i < unitCategory.codes.length; i++) {
                        UnitItem item = new UnitItem(i, activity.getString(unitCategory.nameIds[i]),
                                activity.getString(unitCategory.nameIds[i]), unitCategory.codes[i]);
                        item.category = category;
                        item.description = title;
                        units.add(item);
                    }
                }
            }
        }
        activity.runOnUiThread(() -> {
            activity.allUnits = units;
            activity.cachedUnits = units;
            String keyword = activity.searchKeyword == null ? "" : activity.searchKeyword;
            activity.resultAdapter = new UnitItemAdapter(activity, activity,
                    (ArrayList) activity.filterUnits(keyword, units));
            activity.resultList.setLayoutManager(new LinearLayoutManager(activity));
            activity.resultList.setAdapter(activity.resultAdapter);
            activity.searchView.setQuery(keyword, false);
            activity.searchView.setOnQueryTextListener(activity);
        });
    }
}
