/*
 * Tests the home screen's tab pages, each a CategoryGridFragment told its tab through a "tab"
 * argument. page() hosts a fresh fragment in a new bare activity kept in host. grid() lays the
 * fragment's list out so its tiles exist as child views, tile() finds one by its label, and
 * started() reads the next activity started from host. The tests tap tiles, group headers and sort
 * buttons, then check which screen starts and in what order items show. Several build a page a
 * second time to prove a choice was stored in preferences and read back.
 */
package com.torlarex.unitconverter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacyBatchActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.protools.ProCategoryActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.torlarex.unitconverter.tools.measure.AdvancedRulerActivity;
import com.torlarex.unitconverter.tools.sensors.CompassActivity;
import com.torlarex.unitconverter.tools.text.TextCounterActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CategoryAdapter;
import unnamed.CategoryGridFragment;
import unnamed.CategoryItem;
import unnamed.PreferenceUtils;
import unnamed.ReorderAdapter;
import unnamed.TouchCallback;

/** The Home's pages: one CategoryGridFragment per tab, as HomePagerAdapter makes them. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    /**
     * Replaced by every page() call, so started() and host.findViewById() always refer to the most
     * recently built page's activity.
     */
    FragmentActivity host;

    public CategoryGridFragment page(int tab) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        host = controller.get();
        // The theme is set before setup so the fragment's views inflate with the app's styles.
        host.setTheme(R.style.AppTheme);
        controller.setup();
        CategoryGridFragment fragment = new CategoryGridFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, and the idle that follows runs anything it
        // posted while starting, before the test reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    public static RecyclerView grid(CategoryGridFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_categories);
        // Exact specs fix the list at 1080 × 4000, so the rows that fit are laid out and can be
        // found as children; rows beyond that height are not.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static View tile(RecyclerView list, String title) {
        // Only laid-out children are searched, and children without a tv_category_name view are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_category_name);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        // A missing tile fails the test here rather than returning null to the caller.
        throw new AssertionError("no tile " + title);
    }

    static String title(RecyclerView list, int position) {
        // Reads by adapter position, which needs the row laid out by grid() first, or the view
        // holder is null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_category_name)).getText().toString();
    }

    public Intent started() {
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void unitsTabShowsItsGroupsAndATileOpensTheConverter() {
        CategoryGridFragment units = page(0);
        RecyclerView list = grid(units);
        // The units tab opens by category: the groups' headers with their tiles.
        ReorderAdapter groups = (ReorderAdapter) list.getAdapter();
        // The first laid-out row of the units tab is a group header, not a tile.
        assertEquals("Common", ((TextView) list.getChildAt(0).findViewById(R.id.tv_group_name)).getText().toString());
        tile(list, "Weight").performClick();
        Intent converter = started();
        assertEquals(LegacyConverterActivity.class.getName(), converter.getComponent().getClassName());
        // The extras hand the converter the tile's category position, its title and its icon.
        assertEquals(1, converter.getIntExtra("category_pos", -1));
        assertEquals("Weight", converter.getStringExtra("title"));
        assertEquals(R.drawable.ic_unit_weight, converter.getIntExtra("icon_res", 0));

        tile(list, "Currency").performClick();
        assertEquals(CurrencyActivity.class.getName(), started().getComponent().getClassName());

        // A header folds its group's tiles away.
        int rows = groups.getItemCount();
        // Tapping the first header folds its group, leaving 15 fewer rows in the adapter.
        list.getChildAt(0).performClick();
        assertEquals(rows - 15, groups.getItemCount());

        // The favourites button belongs to the fragment's own view.
        units.requireView().findViewById(R.id.btn_favorites).performClick();
        assertEquals(FavouritesActivity.class.getName(), started().getComponent().getClassName());
    }

    static ArrayList<String> titles(CategoryAdapter adapter) {
        ArrayList<String> titles = new ArrayList<>();
        // shownItems holds the adapter's current display order, so each sort changes what this
        // returns.
        for (CategoryItem item : adapter.shownItems) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void sortsAToZAndZToAAndKeepsTheChoice() {
        CategoryGridFragment finance = page(3);
        CategoryAdapter adapter = (CategoryAdapter) grid(finance).getAdapter();
        ArrayList<String> sorted = titles(adapter);
        // Collator compares by the default locale's rules, and the A–Z order must match it; Z–A
        // must be that same list reversed.
        Collections.sort(sorted, Collator.getInstance());
        // The sort buttons are found through host, the activity holding the current page.
        host.findViewById(R.id.seg_az).performClick();
        assertEquals(sorted, titles(adapter));
        host.findViewById(R.id.seg_za).performClick();
        Collections.reverse(sorted);
        assertEquals(sorted, titles(adapter));

        // The page comes back in Z-A.
        CategoryGridFragment again = page(3);
        // A fresh page of the same tab starts with Z–A checked and its items already in that
        // order.
        assertEquals(R.id.seg_za, ((MaterialButtonToggleGroup) again.requireView().findViewById(R.id.seg_view)).getCheckedButtonId());
        assertEquals(sorted, titles((CategoryAdapter) grid(again).getAdapter()));
    }

    @Test
    public void aDragInTheCustomOrderIsSaved() {
        CategoryGridFragment maths = page(4);
        // Custom order is chosen before the drag, and choosing it also shows the drag hint.
        host.findViewById(R.id.seg_custom).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_custom_hint).getVisibility());
        RecyclerView list = grid(maths);
        String firstTile = title(list, 0);
        TouchCallback drag = new TouchCallback(maths);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(0);
        // Moving the first tile to position 2 shifts the next two up, so the order of original
        // positions becomes 1, 2, 0, 3 and so on.
        assertTrue(drag.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)));
        drag.clearView(list, dragged);
        // After clearView ends the drag, the order is found under custom_order_tab_4 as
        // comma-separated original positions. A new page of tab 4 shows the dragged tile at
        // position 2.
        assertTrue(PreferenceUtils.getPreferences(host).getString("custom_order_tab_4", "").startsWith("1,2,0,3,"));

        // Another visit shows the saved order.
        assertEquals(firstTile, title(grid(page(4)), 2));
    }

    @Test
    public void theOtherTabsOpenTheirScreens() {
        RecyclerView pro = grid(page(1));
        tile(pro, "Medical").performClick();
        Intent category = started();
        assertEquals(ProCategoryActivity.class.getName(), category.getComponent().getClassName());
        // The pro tab passes the tapped category's position, 4 for Medical.
        assertEquals(4, category.getIntExtra("category_pos", -1));

        RecyclerView maths = grid(page(4));
        // The maths tile is matched by its string resource, and its tap carries the tool's id as
        // pro_tool_id.
        tile(maths, RuntimeEnvironment.getApplication().getString(R.string.tool_math_gcd_lcm)).performClick();
        assertEquals("math_gcd_lcm", started().getStringExtra("pro_tool_id"));

        // The premium flag is stored before the tools page is built, and that page then holds 48
        // items with no promo; an unpaid user's page holds 49.
        PreferenceUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("cached_premium", true).apply();
        RecyclerView tools = grid(page(2));
        tile(tools, "Compass").performClick();
        assertEquals(CompassActivity.class.getName(), started().getComponent().getClassName());
        // Premium users see no promo tile.
        assertEquals(48, tools.getAdapter().getItemCount());
    }

    @Test
    public void aUnitsTileOpensTheDefaultConverterScreenOfTheSettings() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.chip_ds_side).performClick();
        // The side-by-side chip and the saved indices decide what the Length tile opens below: the
        // side-by-side screen, in units that show 5 as km and the result as mi.
        PreferenceUtils.saveIndices(settings, 2, 6, 27);
        RecyclerView units = grid(page(0));
        tile(units, "Length").performClick();
        LegacySideBySideActivity side = Robolectric.buildActivity(LegacySideBySideActivity.class, started()).setup().get();
        ((TextView) side.findViewById(R.id.et_input)).setText("5");
        // 5 km / 1.609344 km per mile ≈ 3.107 mi.
        assertEquals("5 km = 3.107 mi", ((TextView) side.findViewById(R.id.tv_result)).getText().toString());

        // The same grid, untouched, now opens the batch screen, so the default screen is read from
        // settings at each tap.
        settings.findViewById(R.id.chip_ds_batch).performClick();
        tile(units, "Length").performClick();
        assertEquals(LegacyBatchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void unpaidUsersSeeThePromoTileWhichOffersTheScannerApp() {
        RecyclerView tools = grid(page(2));
        assertEquals(49, tools.getAdapter().getItemCount());
        // The promo is the second item, with its own view type.
        assertEquals(CategoryAdapter.TYPE_PROMO, tools.getAdapter().getItemViewType(1));
        // Where no app can open the store link, the app goes on and the promo stays.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After the failed launch the app carries on, and a fresh tools page still holds the
        // promo.
        assertEquals(49, grid(page(2)).getAdapter().getItemCount());
        // With checks off, any started intent is simply recorded.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertNotNull(promo);
        ((androidx.appcompat.app.AlertDialog) promo).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent store = started();
        // The positive button starts an intent whose data is a store link for another app.
        assertEquals("market://details?id=com.digitgrove.pdfscanner", store.getDataString());

        // Once the store page was opened the promo goes.
        assertEquals(48, grid(page(2)).getAdapter().getItemCount());
    }

    @Test
    public void theCaliperTileReadsTheGapOfADragAtTheSavedScale() {
        // The caliper's scale is 10 px per millimetre, stored in the default shared preferences
        // before its screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putFloat("dpmm", 10f).apply();
        tile(grid(page(2)), "Caliper").performClick();
        AdvancedRulerActivity caliper = Robolectric.buildActivity(AdvancedRulerActivity.class, started()).setup().get();
        // Before any touch the state line shows the waiting text.
        assertEquals(caliper.getString(R.string.caliper_waiting), caliper.stateView.getText().toString());
        View jaws = caliper.findViewById(R.id.fl_caliper);
        // 254 px at 10 px a millimetre: 25.4 mm.
        jaws.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        jaws.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 354, 50, 0));
        // Down at x = 100 and a move to x = 354 leave a 254 px gap. 254 / 10 = 25.4 mm, which is
        // 2.54 cm and 25.4 / 25.4 = 1.000 in.
        assertEquals("25.4 mm  \u00b7  2.54 cm  \u00b7  1.000 in", caliper.readoutView.getText().toString());
        assertEquals(caliper.getString(R.string.caliper_live), caliper.stateView.getText().toString());
        jaws.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 354, 50, 0));
        // The state goes from live during the drag to held once the touch lifts.
        assertEquals(caliper.getString(R.string.caliper_held), caliper.stateView.getText().toString());
    }

    @Test
    public void theCounterTileCountsTypedText() {
        tile(grid(page(2)), "Counter").performClick();
        TextCounterActivity counter = Robolectric.buildActivity(TextCounterActivity.class, started()).setup().get();
        ((EditText) counter.findViewById(R.id.et_text1)).setText("one two\nthree");
        counter.findViewById(R.id.bt_convert).performClick();
        // "one two\nthree" is 13 characters long, but the count is 12, that is 7 + 5 without the
        // line break. The break makes 2 lines, and the space and break split 3 words.
        assertEquals("Total Characters : 12\nTotal number of Lines : 2\nTotal number of Words : 3\n",
                counter.resultView.getText().toString());
    }
}
