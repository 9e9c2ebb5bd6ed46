package replacement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.CurrencyData;
import unnamed.ExchangeRates;
import unnamed.RateHistory;

/**
 * Each endpoint of the replacement server, called through HttpURLConnection at the URL of its
 * setting, the way the app's code calls it; the rates are those of the last day of rates.csv.
 */
public class ReplacementServerTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.start();
    }

    @Test
    public void currentRatesParseAndConvert() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uc.url.rates")).openConnection();
        assertEquals(200, c.getResponseCode());
        ExchangeRates rates = ExchangeRates.parse(text(c.getInputStream()));
        assertEquals(1719590400000L, rates.timestamp);
        assertEquals(83.39 / 0.933, rates.convert("EUR", "INR", 1.0), 1e-3);
        assertEquals(2326.0, rates.convert("XAU", "USD", 1.0), 1e-2);
        assertTrue(rates.hasRate("XAG"));
    }

    @Test
    public void olderRatesHoldOneRowPerCodeInCurrencyDataOrder() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uc.url.rates.legacy")).openConnection();
        assertEquals(200, c.getResponseCode());
        JSONObject json = new JSONObject(text(c.getInputStream()));
        assertEquals(1719590400000L, Long.parseLong(((String) json.get("LAST_UPDATED")).trim()));
        int inr = Arrays.asList(CurrencyData.CODES).indexOf("INR");
        String[] usdRow = ((String) json.get("USD")).split(",");
        assertEquals(CurrencyData.CODES.length, usdRow.length);
        assertEquals(83.39, Double.parseDouble(usdRow[inr].trim()), 1e-9);
        assertEquals(83.39 / 0.933, Double.parseDouble(((String) json.get("EUR")).split(",")[inr]), 1e-3);
    }

    @Test
    public void historyIsDailyOldestFirstEndingAtTheCurrentRates() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uc.url.rates.history")).openConnection();
        assertEquals(200, c.getResponseCode());
        RateHistory history = RateHistory.fromJson(text(c.getInputStream()));
        assertEquals(367, history.dates.size());
        assertEquals("2023-06-28", history.dates.get(0));
        assertEquals("2024-06-28", history.dates.get(366));
        assertEquals(83.39, history.snapshots.get("2024-06-28").get("INR"), 1e-9);
    }

    @Test
    public void quotesGiveOneRatePerPairAndLine() throws Exception {
        URL url = new URL(System.getProperty("uc.url.quotes") + "?s=USDINR=X,XAUUSD=X,USDXYZ=X&f=l1");
        String[] lines = text(url.openStream()).split("\n");
        assertArrayEquals(new String[] {"83.39", "2326", "N/A"}, lines);
    }

    @Test
    public void driveStoresListsUpdatesAndDeletesEachAccountsBackup() throws Exception {
        String drive = System.getProperty("uc.url.drive");
        String boundary = "ucedge1";
        String meta = "{\"name\":\"uc3_backup.json\",\"parents\":[\"appDataFolder\"]}";
        String body = "--" + boundary + "\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n" + meta
                + "\r\n--" + boundary + "\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n{\"v\":1}\r\n--" + boundary + "--";
        HttpURLConnection create = drive(drive + "/upload/drive/v3/files?uploadType=multipart", "POST", "tokenA");
        create.setRequestProperty("Content-Type", "multipart/related; boundary=" + boundary);
        write(create, body);
        assertEquals(200, create.getResponseCode());

        String list = drive + "/drive/v3/files?spaces=appDataFolder&q=" + URLEncoder.encode("name = 'uc3_backup.json'", "UTF-8")
                + "&fields=" + URLEncoder.encode("files(id,name,modifiedTime)", "UTF-8");
        String id = new JSONObject(text(drive(list, "GET", "tokenA").getInputStream())).getJSONArray("files").getJSONObject(0).getString("id");
        assertEquals(0, new JSONObject(text(drive(list, "GET", "tokenB").getInputStream())).getJSONArray("files").length());
        assertEquals("{\"v\":1}", text(drive(drive + "/drive/v3/files/" + id + "?alt=media", "GET", "tokenA").getInputStream()));

        HttpURLConnection update = drive(drive + "/upload/drive/v3/files/" + id + "?uploadType=media", "POST", "tokenA");
        update.setRequestProperty("X-HTTP-Method-Override", "PATCH");
        write(update, "{\"v\":2}");
        assertEquals(200, update.getResponseCode());
        assertEquals("{\"v\":2}", text(drive(drive + "/drive/v3/files/" + id + "?alt=media", "GET", "tokenA").getInputStream()));

        assertEquals(404, drive(drive + "/drive/v3/files/" + id, "DELETE", "tokenB").getResponseCode());
        assertEquals(204, drive(drive + "/drive/v3/files/" + id, "DELETE", "tokenA").getResponseCode());
        assertEquals(404, drive(drive + "/drive/v3/files/" + id + "?alt=media", "GET", "tokenA").getResponseCode());
        assertEquals(401, drive(list, "GET", "").getResponseCode());
    }

    @Test
    public void speedTestPingsSendsTheBytesAskedForAndTakesAnUpload() throws Exception {
        HttpURLConnection ping = (HttpURLConnection) new URL(System.getProperty("uc.url.speed.google") + "?nocache=1").openConnection();
        assertEquals(204, ping.getResponseCode());
        String trace = text(new URL(System.getProperty("uc.url.speed.cloudflare") + "?nocache=1").openStream());
        assertTrue(trace, trace.contains("\nip=127.0.0.1\n"));

        InputStream down = new URL(System.getProperty("uc.url.speed.down") + "250000").openStream();
        long received = 0;
        for (int n; (n = down.read(new byte[8192])) > 0; ) {
            received += n;
        }
        assertEquals(250000, received);

        HttpURLConnection up = (HttpURLConnection) new URL(System.getProperty("uc.url.speed.up")).openConnection();
        up.setRequestMethod("POST");
        up.setDoOutput(true);
        try (OutputStream out = up.getOutputStream()) {
            out.write(new byte[120000]);
        }
        assertEquals("120000", text(up.getInputStream()));
    }

    @Test
    public void publicIpIsTheCallersAddress() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uc.url.publicip")).openConnection();
        assertEquals("127.0.0.1", new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).readLine());
    }

    @Test
    public void adConfigIsServed() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uc.url.adconfig")).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals(8, new JSONObject(text(c.getInputStream())).getInt("cap"));
    }

    private static HttpURLConnection drive(String url, String method, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c;
    }

    private static void write(HttpURLConnection c, String body) throws Exception {
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String text(InputStream in) throws Exception {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
