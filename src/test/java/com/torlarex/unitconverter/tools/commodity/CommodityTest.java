/*
 * Tests the commodity price screen against a local quote server that is started before every test.
 * served() asks that same server for a pair's price, so every expected value is computed from the
 * figures the screen received. startAndAwaitQuotes() opens the screen from the tools hub and waits
 * until the rate time label is filled in, which marks the quotes as loaded. The first test changes
 * both sides of the conversion and checks what carries over to a reopened screen; the second ages
 * the stored timestamp and then takes away the network to walk through refetching, stored rates
 * and bundled rates.
 */
package com.torlarex.unitconverter.tools.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.currency.CurrencySelectActivity;
import com.torlarex.unitconverter.tools.OlderToolsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/** The commodity screen on the replacement quote service, opened from the tools container. */
@RunWith(RobolectricTestRunner.class)
public class CommodityTest {

    /**
     * Gives access to system services set up for the test, here the connectivity manager that the
     * offline step switches off.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        ReplacementServer.start();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, idling the main looper each
        // time so that results posted from network threads reach the views.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more after the loop so that a timeout fails with an assertion rather than
        // carrying on silently.
        assertTrue(condition.getAsBoolean());
    }

    /** The served price of one unit of the pair's first code in its second ("XAUEUR"). */
    private static double served(String pair) throws Exception {
        // The server URL comes from a system property; the reply's first line is parsed as a
        // number, so a non-numeric reply throws here.
        URL url = new URL(System.getProperty("uc.url.quotes") + "?s=" + pair + "=X&f=l1");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
            return Double.parseDouble(in.readLine());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CommodityActivity startAndAwaitQuotes() throws InterruptedException {
        CommodityActivity activity = OlderToolsTest.startFromHub(37, CommodityActivity.class);
        // The rate time label stays empty until quotes have arrived, so its length works as the
        // readiness signal.
        waitFor(() -> text(activity, R.id.tv_exchange_rate_time).length() > 0);
        return activity;
    }

    @Test
    public void convertsGoldIntoACurrencyFromServedQuotesAndPicksTheOtherSides() throws Exception {
        CommodityActivity activity = startAndAwaitQuotes();
        assertEquals("XAU", text(activity, R.id.tv_from_currency_code));
        activity.findViewById(R.id.rl_two).performClick();
        // Clicking this row sets the amount to 12, and every following check multiplies the served
        // price by that 12.
        assertEquals("12", text(activity, R.id.et_from));
        // Expected text goes through the activity's own decimalFormat so that rounding and
        // separators match whatever the screen uses.
        assertEquals(activity.decimalFormat.format(12 * served("XAUUSD")), text(activity, R.id.et_to));

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // AFN stands first in the currency list, as gold does in the commodities'
        activity.findViewById(R.id.rl_to_unit).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("currency_code_value", "AFN").putExtra("from_flag", false));
        assertEquals(activity.decimalFormat.format(12 * served("XAUAFN")), text(activity, R.id.et_to));
        activity.findViewById(R.id.rl_to_unit).performClick();
        Intent currencyPick = shadow.getNextStartedActivity();
        assertEquals(CurrencySelectActivity.class.getName(), currencyPick.getComponent().getClassName());
        shadow.receiveResult(currencyPick, Activity.RESULT_OK,
                new Intent().putExtra("currency_code_value", "EUR").putExtra("from_flag", false));
        assertEquals(activity.decimalFormat.format(12 * served("XAUEUR")), text(activity, R.id.et_to));

        activity.findViewById(R.id.rl_from_unit).performClick();
        Intent commodityPick = shadow.getNextStartedActivity();
        CommoditySelectActivity picker = Robolectric.buildActivity(CommoditySelectActivity.class, commodityPick).setup().get();
        ListView list = picker.findViewById(R.id.lv_commodity);
        Shadows.shadowOf(list).performItemClick(1);
        // The picker's own result intent is handed back, so the choice travels the same way a real
        // pick would.
        shadow.receiveResult(commodityPick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        assertEquals("XAG", text(activity, R.id.tv_from_currency_code));
        // The silver result is compared with a fixed three-decimal pattern, and the test waits for
        // it because the new commodity needs prices that arrive asynchronously.
        String silver = new java.text.DecimalFormat("0.000").format(12 * served("XAGEUR"));
        waitFor(() -> text(activity, R.id.et_to).equals(silver));

        // the swap key has no other side for a commodity: it keeps both
        activity.findViewById(R.id.rl_swap).performClick();
        assertEquals("XAG", text(activity, R.id.tv_from_currency_code));
        assertEquals(activity.decimalFormat.format(12 * served("XAGEUR")), text(activity, R.id.et_to));

        // BYN and VES of the currency list convert, and the screen reopens on the stored VES
        for (String code : new String[]{"BYN", "VES"}) {
            activity.findViewById(R.id.rl_to_unit).performClick();
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("currency_code_value", code).putExtra("from_flag", false));
            assertEquals(activity.decimalFormat.format(12 * served("XAG" + code)), text(activity, R.id.et_to));
        }
        // A new screen starts with an amount of 1, so the check below expects the plain price,
        // while the stored commodity and currency come back.
        CommodityActivity reopened = OlderToolsTest.startFromHub(37, CommodityActivity.class);
        assertEquals("Bs.S - VES", text(reopened, R.id.tv_to_currency_code));
        assertEquals(reopened.decimalFormat.format(served("XAGVES")), text(reopened, R.id.et_to));
    }

    @Test
    public void refetchesAfterHalfAnHourAndOfflineUsesTheStoredThenTheBundledRates() throws Exception {
        CommodityActivity first = startAndAwaitQuotes();
        SharedPreferences stored = first.getSharedPreferences("commodityValueDetails", Context.MODE_PRIVATE);
        // Stored entries are keyed by the current commodity code, and its timestamp sits under the
        // same code with "_time_stamp" appended.
        String key = first.currencyCodes[first.fromIndex];

        // Forty minutes back is past the half-hour limit, so the next start has to fetch again and
        // show its progress dialog.
        stored.edit().putLong(key + "_time_stamp", System.currentTimeMillis() - 40 * 60 * 1000).commit();
        OlderToolsTest.startFromHub(37, CommodityActivity.class);
        ProgressDialog fetching = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(fetching.isShowing());
        // Waiting for the dialog to close lets that fetch finish before the stored timestamp is
        // changed again.
        waitFor(() -> !fetching.isShowing());

        long storedTime = System.currentTimeMillis() - 2 * 3600 * 1000;
        stored.edit().putLong(key + "_time_stamp", storedTime).commit();
        // With the default network inactive the screen cannot refetch, even though the
        // two-hour-old timestamp is stale.
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        CommodityActivity offline = OlderToolsTest.startFromHub(37, CommodityActivity.class);
        // The stored rate is shown for an amount of 1, and the label carries the stored time in
        // day-month-year form.
        assertEquals(offline.decimalFormat.format(served("XAUUSD")), text(offline, R.id.et_to));
        assertTrue(text(offline, R.id.tv_exchange_rate_time).contains(
                new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault()).format(new Date(storedTime))));

        // With nothing stored and the network still off, the screen falls back to the rate bundled
        // with the app.
        stored.edit().clear().commit();
        CommodityActivity bundled = OlderToolsTest.startFromHub(37, CommodityActivity.class);
        assertEquals(bundled.decimalFormat.format(2326), text(bundled, R.id.et_to));
        assertTrue(text(bundled, R.id.tv_exchange_rate_time), text(bundled, R.id.tv_exchange_rate_time).contains(": 2326 on 28-June-2024"));
    }
}
