/*
 * Tests the currency converter against a local quote server built on the JDK's HttpServer, whose
 * URL reaches the app through the uc.url.quotes system property. The picker test taps a code in
 * the currency list and checks the converter's static from and to codes. The quotes test converts
 * with served quotes, checks what was stored, then stops the server and converts again from the
 * stored quotes. tearDown restores the static codes, the property and the server, since static
 * fields outlive a single test.
 */
package com.torlarex.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OldestCurrencyTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // fromCurrencyCode and toCurrencyCode are static, so codes set by the picker would carry
        // into the next test without this reset to USD and EUR.
        UnitCurrencyConvertActivity.fromCurrencyCode = "USD";
        UnitCurrencyConvertActivity.toCurrencyCode = "EUR";
        System.clearProperty("uc.url.quotes");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void currencyPickerSetsTheConvertersCurrency() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencySelectActivity.class)
                .putExtra("from_or_to", "to").putExtra("drawable_color", R.drawable.blue_button_drawable);
        CurrencySelectActivity picker = Robolectric.buildActivity(CurrencySelectActivity.class, intent).setup().get();
        String[] codes = picker.getResources().getStringArray(R.array.currency_codes_array);
        LinearLayout list = picker.findViewById(R.id.list_of_currency_layout);
        assertEquals(codes.length, list.getChildCount());

        // Each code gets one row in list order, so the index of GBP in the array is the index of
        // its row; with from_or_to set to "to" only the to code changes.
        list.getChildAt(Arrays.asList(codes).indexOf("GBP")).performClick();
        assertEquals("GBP", UnitCurrencyConvertActivity.toCurrencyCode);
        assertEquals("USD", UnitCurrencyConvertActivity.fromCurrencyCode);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void convertsWithServedQuotesAndWithTheStoredOnesWhenTheServerIsDown() throws Exception {
        // the quote service: one line per "<FROM><TO>=X" symbol asked, in the order asked
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The query is URL-decoded, its first two characters skipped and the symbols up to &f=l1
        // split on commas; USDEUR=X answers 0.9 and every other symbol 1.5.
        server.createContext("/d/quotes.csv", exchange -> {
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8.name());
            StringBuilder body = new StringBuilder();
            for (String symbol : query.substring(2, query.indexOf("&f=l1")).split(",")) {
                body.append(symbol.equals("USDEUR=X") ? "0.9" : "1.5").append('\n');
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Port 0 lets the system choose a free port, read back here to build the URL.
        System.setProperty("uc.url.quotes", "http://127.0.0.1:" + server.getAddress().getPort() + "/d/quotes.csv");

        UnitCurrencyConvertActivity converter = startAndAwaitQuotes();
        OldestKeypad.type(converter, "currency", "100");
        // With the USD to EUR pair, 100 at the served 0.9 gives 90.000.
        assertEquals("90.000", OldestKeypad.result(converter, "currency"));
        SharedPreferences rates = converter.getSharedPreferences("currencyValueDetails", Context.MODE_PRIVATE);
        // The quotes are stored under the from code as one '|'-joined string of 161 fields.
        assertEquals(161, rates.getString("USD", "").split("\\|").length);

        // half an hour later the server is gone: the stored quotes still convert
        server.stop(0);
        server = null;
        // Pushing the stored time 31 minutes back makes the quotes stale, so the next start
        // fetches again; with the server gone, 20 still converts to 18.000 at the stored 0.9.
        rates.edit().putLong("USD_time_stamp", System.currentTimeMillis() - 31 * 60 * 1000).commit();
        UnitCurrencyConvertActivity offline = startAndAwaitQuotes();
        OldestKeypad.type(offline, "currency", "20");
        assertEquals("18.000", OldestKeypad.result(offline, "currency"));
    }

    /** Starts the converter, whose stale quotes make it fetch, and waits until the fetch ends. */
    private static UnitCurrencyConvertActivity startAndAwaitQuotes() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitCurrencyConvertActivity.class)
                .putExtra("currency_units", RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.currency_array));
        UnitCurrencyConvertActivity converter = Robolectric.buildActivity(UnitCurrencyConvertActivity.class, intent).setup().get();
        // Polls at most 100 times, 50 ms apart, about five seconds, while currencyLoadFlag shows
        // the fetch running; idling the main looper lets the fetch's posted results run.
        for (int i = 0; i < 100 && converter.currencyLoadFlag; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return converter;
    }
}
