/*
 * Robolectric tests of unit search: the search home starts a results screen that fills its adapter
 * only after it opens, and a tapped row starts a converter on that unit. The second path starts
 * from the home drawer, where one search box finds tools, units and typed conversions such as "5
 * km". List rows exist only after a layout pass, so both helpers measure and lay out the
 * RecyclerView before reading or tapping rows.
 */
package com.torlarex.unitconverter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.tools.sensors.CompassActivity;
import com.torlarex.unitconverter.units.UnitConvertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchUnitsTest {

    static SearchUnitsResultActivity results(Intent intent) throws InterruptedException {
        SearchUnitsResultActivity activity = Robolectric.buildActivity(SearchUnitsResultActivity.class, intent).setup().get();
        // The adapter is not ready right after setup, so this polls up to 100 times at 20 ms,
        // about two seconds, running queued main-looper work each time; if it is still null, later
        // calls on it throw.
        for (int i = 0; i < 100 && activity.resultAdapter == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.rec_search_units);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void aCodeFindsTheUnitAndOpensTheConverterOnIt() throws InterruptedException {
        SearchUnitsHomeActivity home = Robolectric.setupActivity(SearchUnitsHomeActivity.class);
        ((TextView) home.findViewById(R.id.et_search_keyword)).setText("km/h");
        home.findViewById(R.id.bt_search_units).performClick();
        Intent search = Shadows.shadowOf(home).getNextStartedActivity();

        SearchUnitsResultActivity activity = results(search);
        // "km/h" matches exactly one unit, in the Speed category.
        assertEquals(1, activity.resultAdapter.getItemCount());
        RecyclerView list = activity.findViewById(R.id.rec_search_units);
        assertEquals("Speed", ((TextView) list.getChildAt(0).findViewById(R.id.tv_unit_detail)).getText().toString());
        list.getChildAt(0).performClick();

        Intent converter = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UnitConvertActivity.class.getName(), converter.getComponent().getClassName());
        assertEquals(3, converter.getIntExtra("unit_position", -1));
        assertEquals(3, converter.getIntExtra("from_unit_number", -1));
        // Opening the converter also finishes the results screen.
        assertTrue(activity.isFinishing());
        UnitConvertActivity opened = Robolectric.buildActivity(UnitConvertActivity.class, converter).setup().get();
        assertEquals("kilometer/hour - km/h", ((TextView) opened.findViewById(R.id.chip_from_unit_name)).getText().toString());
    }

    @Test
    public void typingNarrowsTheListAndNoGroupFindsNothing() throws InterruptedException {
        SearchUnitsHomeActivity home = Robolectric.setupActivity(SearchUnitsHomeActivity.class);
        home.findViewById(R.id.chip_category_medical).performClick();
        // The count reads 2 after one tap, so one category is already selected when the screen
        // opens.
        assertEquals("2 / 11 categories selected", ((TextView) home.findViewById(R.id.tv_select_count)).getText().toString());
        home.findViewById(R.id.bt_search_units).performClick();
        SearchUnitsResultActivity activity = results(Shadows.shadowOf(home).getNextStartedActivity());
        // The query change is driven directly, as the search view would pass typed text.
        activity.onQueryTextChange("glucose");
        assertEquals(4, activity.resultAdapter.getItemCount());
        activity.onQueryTextChange("meter");
        assertTrue(activity.resultAdapter.getItemCount() > 50);

        // An intent with no selected categories gives an empty list, not every unit.
        SearchUnitsResultActivity none = results(new Intent());
        assertEquals(0, none.resultAdapter.getItemCount());
    }

    static Intent openFirst(SearchActivity search, String text) {
        // Setting the text refreshes the list, which is then laid out so its first row can be
        // tapped.
        search.searchInput.setText(text);
        RecyclerView list = search.findViewById(R.id.rv_search_results);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        return Shadows.shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void theDrawersSearchOpensToolsUnitsAndConversions() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        NavigationView drawer = home.findViewById(R.id.home_navigation_view);
        // The drawer item is selected directly, without opening the drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_search_units));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals(CompassActivity.class.getName(), openFirst(search, "compass").getComponent().getClassName());
        Intent unit = openFirst(search, "km");
        assertEquals(LegacyConverterActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(2, unit.getIntExtra("category_pos", -1));
        assertEquals(6, unit.getIntExtra("from_idx", -1));
        Intent conversion = openFirst(search, "5 km");
        assertEquals(6, conversion.getIntExtra("from_idx", -1));
        // The number in front of the unit is passed on as the converter's input text.
        assertEquals("5", conversion.getStringExtra("input"));
        LegacyConverterActivity converter = Robolectric.buildActivity(LegacyConverterActivity.class, conversion).setup().get();
        assertEquals("5", ((TextView) converter.findViewById(R.id.tv_from_value)).getText().toString());
        // a number and two unit names: the pair as written
        search.searchInput.setText("5 km mi");
        assertEquals(1, search.adapter.getItemCount());
        // 5 km × 0.621371 ≈ 3.107 mile, shown to three places.
        assertEquals("5 kilometer = 3.107 mile", search.adapter.items.get(0).label);
        // A query of blanks counts as empty and lists nothing.
        search.searchInput.setText(" ");
        assertEquals(0, search.adapter.getItemCount());
    }
}
