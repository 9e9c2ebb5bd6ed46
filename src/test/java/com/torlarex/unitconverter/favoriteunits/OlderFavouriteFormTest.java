/*
 * Exercises the older favourite form by answering its pickers directly: a category from the grid
 * activity or a category code, then units from the unit or currency picker, then a default value
 * and save. The saved favourite is read back from the FavUnitConvPref2218 preferences as a JSON
 * object whose values are pipe-separated records, and the test checks the fields by position. The
 * currency test also builds FavouritesActivity to show that the record reaches the newer
 * favourites.
 */
package com.torlarex.unitconverter.favoriteunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.currency.CurrencySelectActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.units.UnitsSelectActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import unnamed.NumberWords;

@RunWith(RobolectricTestRunner.class)
public class OlderFavouriteFormTest {

    /**
     * Started as Android would (nothing in the app opens it): category from the grid, the to unit
     * from the unit picker, a value, save; the record is what the current favourites import.
     */
    @Test
    public void aFavouriteBuiltFromTheGridAndThePickerIsSavedAsOneRecord() throws Exception {
        FavoriteUnitAddActivity form = Robolectric.buildActivity(FavoriteUnitAddActivity.class).setup().get();
        ShadowActivity shadowForm = Shadows.shadowOf(form);

        form.findViewById(R.id.et_unit_category).performClick();
        ShadowActivity.IntentForResult toGrid = shadowForm.getNextStartedActivityForResult();
        // The category field starts the grid for a result with request code 101.
        assertEquals(101, toGrid.requestCode);
        FavoriteUnitSelectActivity grid = Robolectric.buildActivity(FavoriteUnitSelectActivity.class, toGrid.intent).setup().get();
        RecyclerView tiles = grid.findViewById(R.id.rec_favorite_units_select);
        // Measure and layout give the grid's tiles view holders; tile 2 sets the field to the
        // length category name.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 4000);
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(grid.isFinishing());
        // Tapping a tile finishes the grid with its result, which is handed back to the form as if
        // the grid had returned.
        shadowForm.receiveResult(toGrid.intent, Activity.RESULT_OK, Shadows.shadowOf(grid).getResultIntent());
        assertEquals(form.getString(R.string.unit_category_length), ((EditText) form.findViewById(R.id.et_unit_category)).getText().toString());

        form.findViewById(R.id.et_unit_to).performClick();
        ShadowActivity.IntentForResult toPicker = shadowForm.getNextStartedActivityForResult();
        assertEquals(UnitsSelectActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        // The picker answers only with selected_unit_position; the value 3 ends up in record field
        // 2.
        shadowForm.receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().putExtra("selected_unit_position", 3));

        ((EditText) form.findViewById(R.id.et_unit_default_value)).setText("2.5");
        form.findViewById(R.id.bt_save_favourite_unit_conversion).performClick();
        assertTrue(form.isFinishing());

        JSONObject saved = new JSONObject(form.getSharedPreferences("FavUnitConvPref2218", 0)
                .getString("fav_unit_conv_shared_prefs_content", ""));
        // Only one favourite has been saved, so the first key holds it.
        String record = saved.getString(saved.keys().next());
        // The -1 limit keeps trailing empty fields, so the record still counts 8 fields when its
        // last field is blank.
        String[] fields = record.split("\\|", -1);
        assertEquals(8, fields.length);
        // Field 0 is the category code, field 1 the from index (left at 0 because it was never
        // picked), field 2 the to index, and field 7 the value.
        assertEquals("2", fields[0]);
        assertEquals("0", fields[1]);
        assertEquals("3", fields[2]);
        assertEquals("2.5", fields[7]);
    }

    /** A currency pair picked from the currency list is saved with its names and codes, and the current list takes it in. */
    @Test
    public void aCurrencyPairIsSavedWithItsCodesAndReachesTheFavourites() throws Exception {
        FavoriteUnitAddActivity form = Robolectric.buildActivity(FavoriteUnitAddActivity.class).setup().get();
        ShadowActivity shadowForm = Shadows.shadowOf(form);
        form.findViewById(R.id.et_unit_category).performClick();
        // The category comes back as code 4 without the grid; with it set, the from and to fields
        // open the currency picker.
        shadowForm.receiveResult(shadowForm.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("selected_fav_unit_category_code", 4));
        String[] picks = {"USD", "GBP"};
        int[] fields = {R.id.et_unit_from, R.id.et_unit_to};
        for (int i = 0; i < 2; i++) {
            form.findViewById(fields[i]).performClick();
            Intent toPicker = shadowForm.getNextStartedActivityForResult().intent;
            assertEquals(CurrencySelectActivity.class.getName(), toPicker.getComponent().getClassName());
            // The currency picker answers with currency_code_value, and the field shows the
            // currency's name and code.
            shadowForm.receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("currency_code_value", picks[i]));
        }
        assertEquals("US Dollar - USD", ((EditText) form.findViewById(R.id.et_unit_from)).getText().toString());
        ((EditText) form.findViewById(R.id.et_unit_default_value)).setText("100");
        form.findViewById(R.id.bt_save_favourite_unit_conversion).performClick();

        JSONObject saved = new JSONObject(form.getSharedPreferences("FavUnitConvPref2218", 0)
                .getString("fav_unit_conv_shared_prefs_content", ""));
        // Compares the whole record: category 4, the two number fields as they stand, then each
        // currency's name and code, then the value.
        assertEquals("4|132|43|US Dollar|USD|British Pound|GBP|100", saved.getString(saved.keys().next()));
        // Building the newer list imports the older records; the pair is then found under the from
        // and to codes joined by a colon.
        Robolectric.buildActivity(FavouritesActivity.class).setup();
        assertTrue(NumberWords.isFavourite(form, "USD:GBP"));
    }
}
