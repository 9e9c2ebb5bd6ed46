package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in: one small working replacement for the servers the app fetches from, which can't be
 * had here. It listens on 127.0.0.1 (a free port) and answers from the data files beside it
 * (rates.csv, ad_config_v3.json) or from what it is sent:
 * <ul>
 * <li>/rates/currency_rates_v3.json: the current rates JSON (CurrencyRatesUtil, ExchangeRates.parse);
 * <li>/rates/currency_rates.json: the older {CODE: "r0,r1,...", LAST_UPDATED: "ms"}, in the order of
 * unnamed.CurrencyData.CODES (currency/ExchangeRateActivity, currency/CurrencyActivity);
 * <li>/rates/currency_history_v3.json: the chart's daily history (RateHistory.fromJson);
 * <li>/d/quotes.csv?s=USDAFN=X,...&amp;f=l1: one rate per pair and line (root UnitCurrencyConvertActivity,
 * tools/commodity/CommodityActivity);
 * <li>/drive/v3/files..., /upload/drive/v3/files...: Drive file storage per bearer token (DriveStore);
 * <li>/generate_204, /cdn-cgi/trace, /: ping targets; /__down?bytes=N sends N bytes; /__up takes an
 * upload and answers its size; /ip: the caller's address;
 * <li>/adconfig/ad_config_v3.json: the ad configuration file (AdConfigs.parse).
 * </ul>
 * start() sets one system property per endpoint (see SETTINGS) to its URL here; the app reads
 * each with the real address as default. Not part of the app.
 */
public final class ReplacementServer {
    /** Setting and path here, for each endpoint. */
    public static final String[][] SETTINGS = {
            {"uc.url.rates", "/rates/currency_rates_v3.json?alt=media"},
            {"uc.url.rates.history", "/rates/currency_history_v3.json?alt=media"},
            {"uc.url.rates.legacy", "/rates/currency_rates.json?alt=media"},
            {"uc.url.rates.legacy2", "/rates/currency_rates.json?alt=media"},
            {"uc.url.quotes", "/d/quotes.csv"},
            {"uc.url.drive", ""},
            {"uc.url.publicip", "/ip"},
            {"uc.url.speed.google", "/generate_204"},
            {"uc.url.speed.cloudflare", "/cdn-cgi/trace"},
            {"uc.url.speed.quad9", "/"},
            {"uc.url.speed.hetzner", "/"},
            {"uc.url.speed.down", "/__down?bytes="},
            {"uc.url.speed.up", "/__up"},
            {"uc.url.adconfig", "/adconfig/ad_config_v3.json?alt=media"},
    };

    private static String baseUrl;

    private final Path dir;
    private final RatesData rates;
    private final DriveStore drive = new DriveStore();

    private ReplacementServer(Path dir) throws IOException {
        this.dir = dir;
        this.rates = RatesData.load(dir.resolve("rates.csv"));
    }

    /**
     * Starts the server once (later calls reuse it), points every setting at it and returns its
     * base URL. Its data files are read from -Duc.replacement.dir, by default stubs/replacement.
     */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                ReplacementServer handler = new ReplacementServer(Paths.get(System.getProperty("uc.replacement.dir", "stubs/replacement")));
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", handler::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "replacement-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                // The dispatcher thread takes its daemon flag from the thread that starts it, so
                // started from a daemon thread the server never keeps a finished run alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
        }
        for (String[] setting : SETTINGS) {
            System.setProperty(setting[0], baseUrl + setting[1]);
        }
        return baseUrl;
    }

    /** Runs the server until killed, printing its settings as -D options for another run. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("Replacement server at " + start());
        for (String[] setting : SETTINGS) {
            System.out.println("-D" + setting[0] + "=" + System.getProperty(setting[0]));
        }
        Thread.sleep(Long.MAX_VALUE);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            if (path.startsWith("/drive/v3/files") || path.startsWith("/upload/drive/v3/files")) {
                drive.handle(exchange, path, query, body);
            } else if (path.equals("/rates/currency_rates_v3.json")) {
                send(exchange, 200, "application/json", rates.currentJson());
            } else if (path.equals("/rates/currency_rates.json")) {
                send(exchange, 200, "application/json", rates.legacyJson(unnamed.CurrencyData.CODES));
            } else if (path.equals("/rates/currency_history_v3.json")) {
                send(exchange, 200, "application/json", rates.historyJson());
            } else if (path.equals("/d/quotes.csv") && query.containsKey("s")) {
                send(exchange, 200, "text/csv", rates.quotesCsv(query.get("s")));
            } else if (path.equals("/adconfig/ad_config_v3.json")) {
                send(exchange, 200, "application/json", Files.readAllBytes(dir.resolve("ad_config_v3.json")));
            } else if (path.equals("/ip")) {
                send(exchange, 200, "text/plain", caller);
            } else if (path.equals("/generate_204")) {
                send(exchange, 204, null, new byte[0]);
            } else if (path.equals("/cdn-cgi/trace")) {
                send(exchange, 200, "text/plain", "fl=replacement\nh=" + exchange.getRequestHeaders().getFirst("Host")
                        + "\nip=" + caller + "\nts=" + System.currentTimeMillis() / 1000.0
                        + "\nvisit_scheme=http\nuag=" + exchange.getRequestHeaders().getFirst("User-Agent") + "\n");
            } else if (path.equals("/__down") && query.containsKey("bytes")) {
                sendBytes(exchange, Long.parseLong(query.get("bytes")));
            } else if (path.equals("/__up") && exchange.getRequestMethod().equals("POST")) {
                send(exchange, 200, "text/plain", String.valueOf(body.length));
            } else if (path.equals("/")) {
                send(exchange, 200, "text/plain", "Replacement server of the unit converter's tests.\n");
            } else {
                send(exchange, 404, "text/plain", "Not found: " + path + "\n");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "Bad request: " + e + "\n");
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        // A 204 has no body, which sendResponseHeaders is told with -1.
        exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
        if (status != 204) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** count bytes of noise, so nothing on the way can shrink them. */
    private static void sendBytes(HttpExchange exchange, long count) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, count == 0 ? -1 : count);
        byte[] chunk = new byte[64 * 1024];
        new Random(count).nextBytes(chunk);
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = count; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }
}
