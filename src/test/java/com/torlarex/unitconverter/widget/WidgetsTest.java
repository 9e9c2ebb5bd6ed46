/*
 * Places the convert, currency and favourites home-screen widgets through Robolectric's
 * ShadowAppWidgetManager, then reads and taps the views it inflates from each widget's
 * RemoteViews. createWidget runs the provider's first update. tap() clicks and then drains the
 * main looper, so the click's pending intent and any redraw take effect before the asserts.
 * opened() takes the next activity the application started, which checks where a tap leads. The
 * tests cover per-widget pair state, the configure-then-update flow of the currency widget, the
 * favourites row service and opener, and the locked upsell shown to unpaid users.
 */
package com.torlarex.unitconverter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import replacement.ReplacementServer;
import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.ConversionPair;
import unnamed.CurrencyPickerSheet;
import unnamed.CurrencyRatesUtil;
import unnamed.NumberWords;
import unnamed.PreferenceUtils;

/** The home-screen widgets, placed, configured and tapped as on a launcher. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * The cast is needed because the currency test reaches purchaseManager on the app's own
     * application class.
     */
    private final UnitConverterApplication app = (UnitConverterApplication) RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));

    private View view(int widgetId, int viewId) {
        // Looks the view up in what Robolectric last inflated for that widget id.
        return widgets.getViewFor(widgetId).findViewById(viewId);
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) view(widgetId, viewId)).getText().toString();
    }

    private void tap(int widgetId, int viewId) {
        view(widgetId, viewId).performClick();
        // Drains the main looper so the broadcast or activity start from the click's pending
        // intent, and any redraw it triggers, happen before the test reads the widget.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent opened() {
        // Each call removes the activity it returns from the shadow's queue, so consecutive calls
        // return successive starts.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void convertWidgetArrowsChangeItsPairKeepItPerWidgetAndTheResultOpensTheConverter() {
        // Every update now inflates fresh views from the provider's RemoteViews, so a stale view
        // from an earlier update cannot pass an assert.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = widgets.createWidget(ConvertWidgetProvider.class, R.layout.widget_convert);
        // Expected labels are read through AppUtils rather than written out, so the asserts follow
        // the category and unit tables.
        String[] categories = app.getResources().getStringArray(AppUtils.getCategoryNamesRes(0));
        String[] units = AppUtils.getUnitAliases(1);
        assertEquals(categories[1], text(id, R.id.tv_w_category));
        // A new widget starts on category 1 with its first unit as from.
        assertEquals(units[0], text(id, R.id.tv_w_from));

        tap(id, R.id.iv_from_next);
        tap(id, R.id.iv_to_next);
        assertEquals(units[1], text(id, R.id.tv_w_from));
        // One from step moves from index 0 to 1, and one to step lands on index 2, so the to unit
        // started at index 1.
        assertEquals(units[2], text(id, R.id.tv_w_to));
        // The result is one from unit's factor in the to unit, as the converter computes it.
        double factor = AppUtils.scaleValue(1, 1);
        // The arguments are category 1, from index 1 and to index 2, matching the pair just shown;
        // contains is used because the result text holds more than the number.
        assertTrue(text(id, R.id.tv_w_result).contains(AppUtils3.formatDecimal(app, AppUtils.convertUnit(1, 1, 2, factor))));

        // Another widget keeps its own pair; the first one's pair survives a new update.
        int other = widgets.createWidget(ConvertWidgetProvider.class, R.layout.widget_convert);
        // The second widget starts at the default pair, unaffected by the first one's taps.
        assertEquals(units[0], text(other, R.id.tv_w_from));
        ConvertWidgetProvider.updateWidget(app, AppWidgetManager.getInstance(app), id);
        // A fresh update of the first widget still shows from index 1, so its pair is kept under
        // its own widget id.
        assertEquals(units[1], text(id, R.id.tv_w_from));

        tap(id, R.id.tv_w_result);
        Intent converter = opened();
        assertEquals(LegacyConverterActivity.class.getName(), converter.getComponent().getClassName());
        assertEquals(1, converter.getIntExtra("category_pos", -1));
        assertEquals(1, converter.getIntExtra("from_idx", -1));
        // The extras name the same category 1 and indices 1 and 2 that the widget shows.
        assertEquals(2, converter.getIntExtra("to_idx", -1));

        int next = 2;
        // Finds the first category from index 2 on that passes isUnitEnabled and has at least two
        // units; for example, if category 2 qualifies, next stays 2.
        while (!AppUtils.isUnitEnabled(next) || AppUtils.getUnitAliases(next).length < 2) {
            next++;
        }
        tap(id, R.id.iv_cat_next);
        assertEquals(categories[next], text(id, R.id.tv_w_category));
    }

    /** Opens the picker from a selector, searches a code and takes the first row. */
    private static void pick(CurrencyWidgetConfigActivity config, int selector, String code) {
        // Clicking the selector adds the picker sheet, and idling lets that transaction commit so
        // findFragmentByTag finds it.
        config.findViewById(selector).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        CurrencyPickerSheet sheet = (CurrencyPickerSheet) config.getSupportFragmentManager().findFragmentByTag("currency_picker");
        ((EditText) sheet.getView().findViewById(R.id.et_search)).setText(code);
        RecyclerView options = sheet.getView().findViewById(R.id.rv_currencies);
        // Forces a layout pass so the filtered list has a view holder at position 0 to click.
        options.measure(0, 0);
        options.layout(0, 0, 320, 400);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling again lets the picked code reach the config screen before the next selector or
        // assert.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void currencyWidgetConfiguredToAPairShowsTheServedRateAndOpensTheConverterOnIt() throws Exception {
        ReplacementServer.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the store's own answer comes first
        app.purchaseManager.connectionState = 3; // the store has confirmed a one-time purchase
        // The widget is placed only after the purchase state is set.
        int id = widgets.createWidget(CurrencyWidgetProvider.class, R.layout.widget_currency);
        // The configure intent carries the widget id, as a launcher sends it.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        CurrencyWidgetConfigActivity config = Robolectric.buildActivity(CurrencyWidgetConfigActivity.class, configure).setup().get();
        pick(config, R.id.selector_from, "GBP");
        pick(config, R.id.selector_to, "JPY");
        // endsWith is used because the label holds more than the currency code.
        assertTrue(((TextView) config.findViewById(R.id.tv_to)).getText().toString().endsWith("JPY"));
        config.findViewById(R.id.btn_add).performClick();
        ShadowActivity shadow = Shadows.shadowOf(config);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The launcher keeps a widget only if its configure activity returns RESULT_OK with the
        // widget id, as checked here.
        assertEquals(id, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(config.isFinishing());

        // The periodic update fetches the rates, then draws the pair with them.
        // (called directly: the host here hands a widget broadcast to every widget provider)
        new CurrencyWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
        // Runs the main-thread work that onUpdate posted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Waits for a no-op task on the provider's executor, and the following idle runs whatever
        // that background work posted back to the main thread.
        CurrencyWidgetProvider.executor.submit(() -> { }).get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("dgCurrencyV3Prefs", Context.MODE_PRIVATE).contains("rates_json"));
        // The expected rate comes from the stored rates through CurrencyRatesUtil, so the assert
        // does not depend on particular served numbers.
        double served = CurrencyRatesUtil.loadRates(app).convert("GBP", "JPY", 1.0);
        assertEquals("1 GBP = ", text(id, R.id.tv_w_pair));
        assertEquals("JPY", text(id, R.id.tv_w_to));
        // The rate is formatted with AppUtils3.formatDecimal, so the assert matches the widget's
        // number formatting.
        assertEquals(AppUtils3.formatDecimal(app, served), text(id, R.id.tv_w_rate));
        assertTrue(text(id, R.id.tv_w_updated).startsWith("Updated "));

        tap(id, R.id.widget_root);
        Intent converter = opened();
        assertEquals(CurrencyActivity.class.getName(), converter.getComponent().getClassName());
        // The tap opens the currency screen on the configured GBP to JPY pair.
        assertEquals("GBP", converter.getStringExtra("extra_from_code"));
        assertEquals("JPY", converter.getStringExtra("extra_to_code"));
    }

    @Test
    public void favouritesWidgetListsTheSavedFavouritesAndARowOpensItsScreen() {
        // The last run's confirmed purchase, as the app keeps it (after this run's store answer).
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        PreferenceUtils.getPreferences(app).edit().putBoolean("cached_premium", true).apply();
        // A unit favourite is added first and a currency favourite second, so the currency one is
        // row index 1.
        NumberWords.addFavourite(app, ConversionPair.createIndexed(2, 0, 1, "1", "Length", "m → km"));
        NumberWords.addFavourite(app, ConversionPair.create("USD", "EUR", "1", "USD → EUR", null));
        int id = widgets.createWidget(FavouritesWidgetProvider.class, R.layout.widget_favourites);
        // With premium cached, the label gives the empty-list text rather than the upsell shown in
        // the locked test.
        assertEquals(app.getString(R.string.widget_fav_empty), text(id, R.id.tv_fav_empty));

        // The launcher asks the widget's service for its rows.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(FavouritesWidgetService.class)
                .create().get().onGetViewFactory(new Intent());
        // The factory is driven as a launcher drives it: the rows are loaded by onDataSetChanged
        // before getCount and getViewAt are called.
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        RemoteViews row = rows.getViewAt(1);
        View shown = row.apply(app, new FrameLayout(app));
        assertEquals("USD → EUR", ((TextView) shown.findViewById(R.id.tv_row_title)).getText().toString());
        // That favourite was created with a null last argument, and its row hides the sub line.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_row_sub).getVisibility());

        // A row tap reaches FavouriteOpenActivity with the row's extras, which opens the screen.
        Intent unitRow = new Intent().putExtra("fav_type", 0).putExtra("fav_cat", 2).putExtra("fav_from_idx", 0)
                .putExtra("fav_to_idx", 1).putExtra("fav_title", "Length");
        // The extras are built by hand to match what a unit row's tap delivers to the opener.
        FavouriteOpenActivity open = Robolectric.buildActivity(FavouriteOpenActivity.class, unitRow).setup().get();
        Intent converter = Shadows.shadowOf(open).getNextStartedActivity();
        assertEquals(LegacyConverterActivity.class.getName(), converter.getComponent().getClassName());
        assertEquals(2, converter.getIntExtra("category_pos", -1));
        assertEquals(1, converter.getIntExtra("to_idx", -1));
        // The opener starts the converter on the row's category and to index, then finishes
        // itself.
        assertTrue(open.isFinishing());
        Intent currencyRow = new Intent().putExtra("fav_type", 1).putExtra("fav_from_code", "USD").putExtra("fav_to_code", "EUR");
        open = Robolectric.buildActivity(FavouriteOpenActivity.class, currencyRow).setup().get();
        Intent currency = Shadows.shadowOf(open).getNextStartedActivity();
        assertEquals(CurrencyActivity.class.getName(), currency.getComponent().getClassName());
        // A currency row, marked by fav_type 1, goes to the currency screen instead.
        assertEquals("EUR", currency.getStringExtra("extra_to_code"));

        tap(id, R.id.fav_header);
        // The header tap opens the full favourites list.
        assertEquals(FavouritesActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void lockedWidgetsShowTheirUpsellAndOpenSubscribe() {
        // The billing stand-in answers unpaid.
        int currency = widgets.createWidget(CurrencyWidgetProvider.class, R.layout.widget_currency);
        // Without a purchase, the currency widget shows its locked panel and hides its content.
        assertEquals(View.VISIBLE, view(currency, R.id.ll_widget_locked).getVisibility());
        assertEquals(View.GONE, view(currency, R.id.ll_widget_content).getVisibility());
        // Tapping the locked widget opens the subscribe screen instead of the currency converter.
        tap(currency, R.id.widget_root);
        assertEquals(SubscribeActivity.class.getName(), opened().getComponent().getClassName());

        int favourites = widgets.createWidget(FavouritesWidgetProvider.class, R.layout.widget_favourites);
        assertEquals(app.getString(R.string.widget_fav_upsell), text(favourites, R.id.tv_fav_empty));
        // The locked favourites widget hides its list and reuses the empty label for the upsell
        // text.
        assertEquals(View.GONE, view(favourites, R.id.lv_favs).getVisibility());
        tap(favourites, R.id.tv_fav_empty);
        assertEquals(SubscribeActivity.class.getName(), opened().getComponent().getClassName());
    }
}
