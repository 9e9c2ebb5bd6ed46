/*
 * Covers the newer favourites. FavouriteAddActivity saves pairs chosen from drop-downs,
 * FavouritesActivity lists them, opens the unit or currency screen with their values and deletes
 * them, and FavouriteWidgetFactory builds widget rows from the same store, read here through
 * NumberWords. Currency checks start ReplacementServer and use CurrencyScreensTest.waitFor until
 * the screen has its rates. Other tests cover the free limit, which sends a new favourite to
 * Subscribe, and the one-time import of records saved by the older form.
 */
package com.torlarex.unitconverter.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.currency.CurrencyScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import replacement.ReplacementServer;
import unnamed.ConversionPair;
import unnamed.FavouriteLimits;
import unnamed.FavouriteWidgetFactory;
import unnamed.ListCallback;
import unnamed.NumberWords;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** Picks an item of a drop-down of the add form, as a tap on it does. */
    static void pick(FavouriteAddActivity form, int id, int position) {
        // Calls the item listener as a tap would, with the view as parent and the position also
        // used as the id.
        MaterialAutoCompleteTextView view = form.findViewById(id);
        view.getOnItemClickListener().onItemClick(null, view, position, position);
    }

    /**
     * Finds a category id's index in the form's categoryIds, so tests name a category by id rather
     * than by drop-down order; it throws AssertionError when the id is absent.
     */
    static int position(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        throw new AssertionError("no category " + id);
    }

    static View row(FavouritesActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_favourites);
        // Measures and lays out on every call, so holders reflect changes such as a deletion made
        // since the last call.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds a length favourite (from, to, value) and a currency favourite through the add form. */
    static void addBoth() {
        FavouriteAddActivity form = Robolectric.buildActivity(FavouriteAddActivity.class).setup().get();
        // Category 2 is found by its id; only the to unit is picked (index 2) and the from unit
        // stays at 0, as the converter's from_idx and to_idx later show.
        pick(form, R.id.act_category, position(form.categoryIds, 2));
        pick(form, R.id.act_to, 2);
        ((EditText) form.findViewById(R.id.et_value)).setText("5");
        // The preview starts with the typed value as soon as it is set.
        assertTrue(((TextView) form.findViewById(R.id.tv_preview)).getText().toString().startsWith("5 "));
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());

        form = Robolectric.buildActivity(FavouriteAddActivity.class).setup().get();
        // No currencies are picked, so the form saves its default pair, which later checks find as
        // USD to EUR.
        pick(form, R.id.act_category, form.currencyCategoryIndex);
        ((EditText) form.findViewById(R.id.et_value)).setText("20");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void addedFavouritesShowInTheListAndTheWidgetOpenTheirScreenAndAreRemoved() throws Exception {
        addBoth();
        FavouritesActivity list = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        // Two rows: the length favourite first, then the currency one.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_favourites)).getAdapter().getItemCount());

        FavouriteWidgetFactory widget = new FavouriteWidgetFactory(RuntimeEnvironment.getApplication());
        widget.onDataSetChanged();
        assertEquals(2, widget.getCount());
        // Row 1 of the widget is the currency pair; applying the RemoteViews inside a FrameLayout
        // inflates it, so its title text can be read.
        RemoteViews currencyRow = widget.getViewAt(1);
        View shown = currencyRow.apply(list, new FrameLayout(list));
        assertEquals("USD  \u2192  EUR", ((TextView) shown.findViewById(R.id.tv_row_title)).getText().toString());

        row(list, 0).performClick();
        Intent converter = Shadows.shadowOf(list).getNextStartedActivity();
        // Tapping the length row starts the converter with the category, both unit indices and the
        // value as extras.
        assertEquals(2, converter.getIntExtra("category_pos", -1));
        assertEquals(0, converter.getIntExtra("from_idx", -1));
        assertEquals(2, converter.getIntExtra("to_idx", -1));
        assertEquals("5", converter.getStringExtra("input"));

        // The server is started before the currency screen is built, and waitFor holds the test
        // until the rate time text is filled.
        ReplacementServer.start();
        row(list, 1).performClick();
        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        CurrencyScreensTest.waitFor(() -> ((TextView) currency.findViewById(R.id.tv_exchange_rate_time)).length() > 0);
        // The from field's helper text ends with USD, the icon is resource UNIT_ICONS[4], and the
        // output is 20 × the served USD-to-EUR rate in the screen's own format.
        assertTrue(((TextInputLayout) currency.findViewById(R.id.tip_from_unit)).getHelperText().toString().endsWith("USD"));
        assertEquals(ListCallback.UNIT_ICONS[4], Shadows.shadowOf(currency.currencyIcon.getDrawable()).getCreatedFromResId());
        assertEquals(currency.decimalFormat.format(20 * CurrencyScreensTest.servedRate("USD", "EUR")),
                ((EditText) currency.findViewById(R.id.et_to)).getText().toString());

        // Deleting row 0 removes the length favourite, leaving one entry keyed USD:EUR in both the
        // store and the adapter.
        row(list, 0).findViewById(R.id.btn_fav_delete).performClick();
        ArrayList<ConversionPair> left = NumberWords.loadFavourites(list);
        assertEquals(1, left.size());
        assertEquals("USD:EUR", left.get(0).key);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_favourites)).getAdapter().getItemCount());
    }

    /** The currency screen fetches the current rates, so a favourite starred there lists the value it opens with. */
    @Test
    public void aCurrencyFavouriteListsTheServedValueItOpensWith() throws Exception {
        ReplacementServer.start();
        CurrencyActivity currency = Robolectric.buildActivity(CurrencyActivity.class, new Intent()
                .putExtra("extra_from_code", "GBP").putExtra("extra_to_code", "JPY")).setup().get();
        // Waits until rates_json is stored, so the typed value is converted with the served rates
        // before the star saves it.
        CurrencyScreensTest.waitFor(() -> currency.getSharedPreferences("dgCurrencyV3Prefs", 0).contains("rates_json"));
        // Clear, then 2, 5, 0 enters 250; the favourite menu item then stores the pair with that
        // value.
        for (int key : new int[]{R.id.rl_clear_all, R.id.rl_two, R.id.rl_five, R.id.rl_zero}) {
            currency.findViewById(key).performClick();
        }
        Shadows.shadowOf(currency).clickMenuItem(R.id.action_favorite);

        FavouritesActivity list = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        String listed = ((TextView) row(list, 0).findViewById(R.id.tv_fav_value)).getText().toString();
        row(list, 0).performClick();
        CurrencyActivity opened = Robolectric.buildActivity(CurrencyActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        CurrencyScreensTest.waitFor(() -> ((TextView) opened.findViewById(R.id.tv_exchange_rate_time)).length() > 0);
        Number shown = opened.decimalFormat.parse(((EditText) opened.findViewById(R.id.et_to)).getText().toString());
        // The listed text formats the output the reopened screen shows with "#,##0.000", so the
        // list and the screen agree to three decimals.
        assertEquals("250 GBP = " + new DecimalFormat("#,##0.000").format(shown) + " JPY", listed);
    }

    /** Without premium (the billing stand-in answers unpaid) a new favourite past the limit goes to Subscribe. */
    @Test
    public void pastTheFreeLimitANewFavouriteIsNotKeptAndSubscribeOpens() {
        // Fills the store to FREE_LIMIT with length favourites whose to indices run from 1 up to
        // the limit, so every key differs.
        for (int i = 0; i < FavouriteLimits.FREE_LIMIT; i++) {
            NumberWords.addFavourite(RuntimeEnvironment.getApplication(), ConversionPair.createIndexed(2, 0, i + 1, "1", "Length", ""));
        }
        FavouriteAddActivity form = Robolectric.buildActivity(FavouriteAddActivity.class).setup().get();
        pick(form, R.id.act_category, form.currencyCategoryIndex);
        // The currency pair is a new key, so the save is refused: the form stays open, Subscribe
        // starts, a toast names the limit and the pair is not stored.
        form.findViewById(R.id.btn_save).performClick();

        assertFalse(form.isFinishing());
        assertEquals(SubscribeActivity.class.getName(), Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(form.getString(R.string.fav_limit_reached, FavouriteLimits.FREE_LIMIT), ShadowToast.getTextOfLatestToast());
        assertFalse(NumberWords.isFavourite(form, "USD:EUR"));

        // Saving a favourite that is stored already only replaces it.
        pick(form, R.id.act_category, position(form.categoryIds, 2));
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());
        // The count is still FREE_LIMIT, so the replacement added nothing.
        assertEquals(FavouriteLimits.FREE_LIMIT, NumberWords.loadFavourites(form).size());
    }

    /** A favourite saved by the older add form (favoriteunits) is moved into the list once. */
    @Test
    public void theOlderFormsFavouritesAreImportedOnce() {
        // Seeds the older preferences with two records; the second has an empty value field, and
        // commit writes them before the list reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("FavUnitConvPref2218", 0).edit()
                .putString("fav_unit_conv_shared_prefs_content",
                        "{\"1700000000000\":\"2|0|1|Metre|m|Foot|ft|3\",\"1700000000001\":\"4|0|1|US Dollar|USD|Euro|EUR|\"}")
                .commit();
        FavouritesActivity list = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        ArrayList<ConversionPair> favourites = NumberWords.loadFavourites(list);
        // After import, the length record has groupIdx 2 and value 3, and the currency record is
        // keyed USD:EUR with its empty value turned into "1".
        assertEquals(2, favourites.size());
        assertEquals(2, favourites.get(0).groupIdx);
        assertEquals("3", favourites.get(0).getFromValue());
        assertEquals("USD:EUR", favourites.get(1).key);
        assertEquals("1", favourites.get(1).getFromValue());

        // After a removal, building the list again leaves one favourite, so the older records are
        // not imported a second time.
        NumberWords.removeFavourite(list, "USD:EUR");
        Robolectric.buildActivity(FavouritesActivity.class).setup();
        assertEquals(1, NumberWords.loadFavourites(list).size());
    }
}
