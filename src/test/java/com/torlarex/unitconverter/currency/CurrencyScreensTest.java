/*
 * Drives the currency screens through Robolectric from the intents their callers send, against the
 * replacement rates server started before each test. The tests cover the converter keypad, swap,
 * copy and calculator round trip, the fallback to bundled rates, the all-rates list and its base
 * picker, currency search, custom currencies, and rate alerts. Expected amounts are recomputed
 * from the served feed through servedRate and formatted with the activity's own formatter, so the
 * tests do not depend on the feed's figures. Asynchronous loads are awaited with waitFor, which
 * keeps the main looper running while it polls.
 */
package com.torlarex.unitconverter.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.alerts.CreateAlertActivity;
import com.torlarex.unitconverter.alerts.RateAlertsActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;
import unnamed.AppUtils3;
import unnamed.CurrencyData;
import unnamed.CurrencyPickerSheet;
import unnamed.CurrencyRatesUtil;
import unnamed.DataRefresher;
import unnamed.ExchangeRates;
import unnamed.RateAlert;
import unnamed.RateAlertStore;
import unnamed.ToolUtils;

/** The currency screens on the replacement rates server, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyScreensTest {

    /**
     * Application context shared by intents, system services and the rate and alert stores.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Runs before every test, so each test begins with the server up, even after a test that
        // repointed the rate URLs.
        ReplacementServer.start();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, and idles the main looper on each
     * pass so that posted callbacks from background loads can run. The last idle and assert make a
     * timeout fail the test instead of letting it go on with missing data.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** 1 from = ? to in the older feed the server sends. */
    public static double servedRate(String from, String to) throws Exception {
        try (InputStream in = new URL(System.getProperty("uc.url.rates.legacy")).openStream()) {
            JSONObject feed = new JSONObject(CurrencyRatesUtil.readAll(in));
            // Each feed entry is a comma-separated string of rates for one source code. The field
            // is found by the target's position in CurrencyData.CODES, so a code missing from
            // CODES gives index -1 and throws.
            return Double.parseDouble(feed.getString(from).split(",")[Arrays.asList(CurrencyData.CODES).indexOf(to)].trim());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void converterConvertsTheTypedAmountComputesSwapsCopiesAndTakesTheCalculatorResult() throws Exception {
        Intent widgetTap = new Intent(context, CurrencyActivity.class)
                .putExtra("extra_from_code", "USD").putExtra("extra_to_code", "EUR");
        CurrencyActivity activity = Robolectric.buildActivity(CurrencyActivity.class, widgetTap).setup().get();
        // The screen is expected to show 12 after this one key, so the key adds to the amount
        // already shown.
        activity.findViewById(R.id.rl_two).performClick();
        // A filled-in rate time marks the moment the downloaded rates have been applied.
        waitFor(() -> text(activity, R.id.tv_exchange_rate_time).length() > 0);
        assertEquals("12", text(activity, R.id.et_from));
        assertEquals(activity.decimalFormat.format(12 * servedRate("USD", "EUR")), text(activity, R.id.et_to));

        // The keypad's operators: 100 + 50 = 150.
        for (int key : new int[]{R.id.rl_clear_all, R.id.rl_one, R.id.rl_zero, R.id.rl_zero, R.id.rl_plus, R.id.rl_five, R.id.rl_zero, R.id.rl_equals}) {
            // Clear, then 1 0 0 + 5 0 = gives 100 + 50 = 150 in the from field.
            activity.findViewById(key).performClick();
        }
        assertEquals("150", text(activity, R.id.et_from));
        assertEquals(activity.decimalFormat.format(150 * servedRate("USD", "EUR")), text(activity, R.id.et_to));

        // The swap keeps 150 as the amount and reverses the pair to EUR→USD.
        activity.findViewById(R.id.iv_swap_units).performClick();
        assertEquals(activity.decimalFormat.format(150 * servedRate("EUR", "USD")), text(activity, R.id.et_to));

        activity.findViewById(R.id.ll_copy_result).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("150 EUR"));

        // The calculator is started for a result with the current amount, which is then returned
        // as calculator_result and replaces the amount.
        activity.findViewById(R.id.fab_calculator).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent calculator = shadow.getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), calculator.getComponent().getClassName());
        assertEquals(150.0, calculator.getDoubleExtra("unit_from_value", 0), 0.0);
        // Returning "20" makes the activity convert 20 EUR to USD again.
        shadow.receiveResult(calculator, Activity.RESULT_OK, new Intent().putExtra("calculator_result", "20"));
        assertEquals("20", text(activity, R.id.et_from));
        assertEquals(activity.decimalFormat.format(20 * servedRate("EUR", "USD")), text(activity, R.id.et_to));
    }

    @Test
    public void converterWithTheServerDownUsesTheBundledRates() throws Exception {
        // All three rate URLs point at a loopback port with no server, so every download fails and
        // the activity has to fall back.
        System.setProperty("uc.url.rates.legacy", "http://127.0.0.1:9/down");
        System.setProperty("uc.url.rates.legacy2", "http://127.0.0.1:9/down");
        System.setProperty("uc.url.rates", "http://127.0.0.1:9/down");
        Intent shortcut = new Intent(context, CurrencyActivity.class)
                .putExtra("extra_from_code", "USD").putExtra("extra_to_code", "INR");
        CurrencyActivity activity = Robolectric.buildActivity(CurrencyActivity.class, shortcut).setup().get();
        // The bundled rates are loaded here independently, so they give the figure the screen
        // should show.
        ExchangeRates bundled = CurrencyRatesUtil.loadRates(context);
        assertEquals(activity.decimalFormat.format(bundled.convert("USD", "INR", 1)), text(activity, R.id.et_to));
    }

    @Test
    public void allRatesConvertTheBaseAmountAndTheBaseCanChange() throws Exception {
        Intent menu = new Intent(context, ExchangeRateActivity.class)
                .putExtra("base_idx", ToolUtils.findCurrencyIndex(context, "EUR"));
        ExchangeRateActivity activity = Robolectric.buildActivity(ExchangeRateActivity.class, menu).setup().get();
        // Both the fetched flag and the label prefix must hold, because either one alone can come
        // before the list is filled.
        waitFor(() -> activity.ratesFetched && text(activity, R.id.tv_last_update).startsWith("Last update : "));
        // the loader waits 1.25 s after the download before it shows the rates
        Thread.sleep(1500);
        // After the sleep, idling runs the delayed display work that the 1.25 s wait posted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_base_currency)).setText("2");
        RecyclerView list = activity.findViewById(R.id.rec_exchange_rate);
        // Measuring and laying out the RecyclerView makes it bind view holders, and without that
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount);
        String code = ToolUtils.getCurrencyCode(context, 0);
        // The base is EUR, so 2 EUR is first turned into USD (2 / USD→EUR) and then into the first
        // row's currency (× USD→code). For example, at 0.9 EUR per USD and 1.0 of the row
        // currency, 2 / 0.9 × 1.0 = 2.222.
        assertEquals(AppUtils3.formatDecimal(activity, 2 / servedRate("USD", "EUR") * servedRate("USD", code)),
                first.getText().toString());

        ((TextInputLayout) activity.findViewById(R.id.tip_base_currency)).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(CurrencySelectActivity.class.getName(), picker.getComponent().getClassName());
        // A GBP result from the picker becomes the new base, and the helper text names it.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("currency_code_value", "GBP"));
        assertEquals("GBP", activity.baseCurrency);
        assertTrue(((TextInputLayout) activity.findViewById(R.id.tip_base_currency)).getHelperText().toString().endsWith("GBP"));
    }

    @Test
    public void currencyListSearchesAndReturnsTheCode() {
        // The from-flag set to false here must come back unchanged in the result.
        Intent toPick = new Intent(context, CurrencySelectActivity.class).putExtra("is_from_flag", false);
        CurrencySelectActivity activity = Robolectric.buildActivity(CurrencySelectActivity.class, toPick).setup().get();
        // Searching "yen" leaves JPY in the first row.
        activity.onQueryTextChange("yen");
        RecyclerView list = activity.findViewById(R.id.rec_currency);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("JPY", result.getStringExtra("currency_code_value"));
        assertFalse(result.getBooleanExtra("from_flag", true));
    }

    @Test
    public void customCurrencyIsSavedConvertsAndCanBeEdited() {
        CreateCustomCurrencyActivity create = Robolectric.setupActivity(CreateCustomCurrencyActivity.class);
        create.codeInput.setText("GEM");
        create.nameInput.setText("Gem");
        create.usdValueInput.setText("4");
        // The help line reflects the typed value before anything is saved.
        assertEquals("1 GEM = 4 USD", text(create, R.id.tv_value_help));
        create.findViewById(R.id.btn_save).performClick();
        assertTrue(create.isFinishing());
        // At 4 USD each, 2 GEM = 8 USD.
        assertEquals(8.0, CurrencyRatesUtil.loadRates(context).convert("GEM", "USD", 2), 1e-9);

        Intent edit = new Intent(context, CreateCustomCurrencyActivity.class).putExtra("custom_currency_code", "GEM");
        CreateCustomCurrencyActivity editor = Robolectric.buildActivity(CreateCustomCurrencyActivity.class, edit).setup().get();
        // The stored value comes back as a double, so 4 shows as "4.0".
        assertEquals("4.0", editor.usdValueInput.getText().toString());
        editor.usdValueInput.setText("5");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals(10.0, CurrencyRatesUtil.loadRates(context).convert("GEM", "USD", 2), 1e-9);
        // Exactly one code beyond the built-in list shows that the edit replaced GEM instead of
        // adding a second one.
        assertEquals(1, ToolUtils.getCurrencyCount(context) - ToolUtils.currencyCodes.length);

        // a value too large for a number is refused and the stored one kept
        CreateCustomCurrencyActivity tooLarge = Robolectric.buildActivity(CreateCustomCurrencyActivity.class, edit).setup().get();
        // 1 followed by 400 zeros is 1e400, beyond the largest double (about 1.8e308).
        tooLarge.usdValueInput.setText("1" + "0".repeat(400));
        tooLarge.findViewById(R.id.btn_save).performClick();
        // The refused save keeps the form open, and the stored rate stays at 5, so 2 GEM is still
        // 10 USD.
        assertFalse(tooLarge.isFinishing());
        assertEquals(10.0, CurrencyRatesUtil.loadRates(context).convert("GEM", "USD", 2), 1e-9);
    }

    @Test
    public void rateAlertIsCreatedListedSwitchedAndReportedWhenTheRateCrosses() throws Exception {
        ExchangeRates served = CurrencyRatesUtil.refreshRates(context);
        // The notification permission is granted so that the fired alert further down can post its
        // notification.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent fab = new Intent(context, CreateAlertActivity.class).putExtra("from_code", "USD").putExtra("to_code", "EUR");
        CreateAlertActivity create = Robolectric.buildActivity(CreateAlertActivity.class, fab).setup().get();
        create.findViewById(R.id.selector_to).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The picker opens as a bottom sheet under the tag "currency_picker". The looper idle
        // above is what lets the fragment transaction attach it.
        CurrencyPickerSheet sheet = (CurrencyPickerSheet) create.getSupportFragmentManager().findFragmentByTag("currency_picker");
        ((EditText) sheet.getView().findViewById(R.id.et_search)).setText("GBP");
        RecyclerView options = sheet.getView().findViewById(R.id.rv_currencies);
        options.measure(0, 0);
        options.layout(0, 0, 320, 400);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(text(create, R.id.tv_to).endsWith("GBP"));

        double rate = served.convert("USD", "GBP", 1);
        ((EditText) create.findViewById(R.id.et_target)).setText(String.valueOf(rate * 1.01));
        create.findViewById(R.id.btn_create).performClick();
        RateAlert alert = RateAlertStore.load(context).get(0);
        assertTrue(alert.above && alert.enabled);
        // The second alert copies the first one's JSON with a new key, JPY and a target of 1e9, so
        // that only the GBP alert fires in the check below.
        RateAlert other = RateAlert.fromJson(alert.toJson().put("key", "other").put("to", "JPY").put("target", 1e9));
        ArrayList<RateAlert> both = RateAlertStore.load(context);
        both.add(other);
        RateAlertStore.save(context, both);

        RateAlertsActivity list = Robolectric.buildActivity(RateAlertsActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_alerts);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 400);
        android.widget.CompoundButton toggle = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_enabled);
        toggle.performClick();
        assertFalse(RateAlertStore.load(context).get(0).enabled);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An alarm is still scheduled after disabling, while the JPY alert remains enabled.
        assertNotNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());
        toggle.performClick();
        assertTrue(RateAlertStore.load(context).get(0).enabled);

        // At the served rates the 1% target is not yet crossed, so no alert fires.
        assertTrue(DataRefresher.checkAlerts(context, served).isEmpty());
        HashMap<String, Double> risen = new HashMap<>(served.rates);
        // Raising the GBP entry by 2% moves the pair past the 1% target, and exactly one alert
        // fires.
        risen.put("GBP", served.rates.get("GBP") * 1.02);
        assertEquals(1, DataRefresher.checkAlerts(context, new ExchangeRates(risen, 0L, null)).size());
        // The fired alert switches itself off, so it does not report the same crossing again.
        assertFalse(RateAlertStore.load(context).get(0).enabled);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());
    }
}
