/*
 * Runs an internet speed test screen that measures ping and jitter, then download and upload rates
 * in Mbps, against a chosen or automatically picked server, and keeps a short history. The four
 * buttons hand their clicks to SpeedTestClickListener with codes 0 to 3. The test phases
 * measurePing, measureDownload and measureUpload block their calling thread, so they are meant to
 * run off the main thread. Results go into volatile fields and the running and cancelled flags,
 * which both the background work and the UI read. Every screen update goes through postToUi, so
 * views are only touched on the main thread.
 */
package com.torlarex.unitconverter.tools.internetspeed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ContextHost;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LatencyResult;
import unnamed.ResetUiAction;
import unnamed.ResultDisplayTask;
import unnamed.ServerEntry;
import unnamed.SpeedTestClickListener;
import unnamed.StatusUpdate;
import unnamed.ThemeHelper;
import unnamed.ThroughputResult;
import unnamed.TransferWorker;

public class InternetSpeedActivity extends ContextHost {

    public static final int STATE_IDLE;

    static {
        STATE_IDLE = 0;
    }

    // UI
    public Toolbar toolbar;
    public CircularProgressIndicator progressIndicator;
    /**
     * Speed values shown to the user are formatted with one decimal place, so 12.345 is displayed
     * as "12.3".
     */
    public TextView currentValueText, currentUnitText, phaseText, statusText;
    public TextView downloadText, uploadText, pingText, jitterText, logText;
    public AutoCompleteTextView serverSelector;
    public TextInputEditText durationInput, threadsInput;
    public MaterialButton startButton, stopButton, shareButton, historyButton;

    // Formatting and preferences
    public final DecimalFormat speedFormat = new DecimalFormat("0.0");
    public SharedPreferences elitePrefs;
    public SharedPreferences historyPrefs;

    // Concurrency and tasks
    public ExecutorService executor;
    /**
     * Both flags are shared with background threads; stopTest and onDestroy set cancelled, and the
     * latency and transfer loops check it to end early.
     */
    public final AtomicBoolean running = new AtomicBoolean(false); // a test is in progress
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so any Runnable passed to postToUi from a worker thread runs on
     * the UI thread, in the order it was posted.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // State for results
    public volatile double pingMs = -1;
    /**
     * A value of -1 means no ping or jitter has been measured; measureLatency returns this when
     * every attempt fails or the run is cancelled.
     */
    public volatile double jitterMs = -1;
    public volatile double downloadMbps = 0;
    public volatile double uploadMbps = 0;
    public volatile String selectedServer = "Auto";
    // Length of each transfer phase and number of parallel connections, read at start
    public volatile int testSeconds = 10;
    public volatile int testThreads = 4;

    // Bytes counted by the download workers
    public final AtomicLong bytesTransferred = new AtomicLong(0L);

    // For last pending delayed UI task if any (to cancel)
    public ResetUiAction pendingTask;

    public InternetSpeedActivity() {
        new DecimalFormat("0.00");
    }

    // ------------------ onCreate / lifecycle ------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_internet_speed);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Bind views
        toolbar = findViewById(R.id.toolbar);
        progressIndicator = findViewById(R.id.progressRing);
        currentValueText = findViewById(R.id.txtCurrentValue);
        currentUnitText = findViewById(R.id.txtCurrentUnit);
        phaseText = findViewById(R.id.txtPhase);
        statusText = findViewById(R.id.txtStatus);
        downloadText = findViewById(R.id.txtDownload);
        uploadText = findViewById(R.id.txtUpload);
        pingText = findViewById(R.id.txtPing);
        jitterText = findViewById(R.id.txtJitter);
        logText = findViewById(R.id.txtLog);
        serverSelector = findViewById(R.id.actServer);
        durationInput = findViewById(R.id.edtDuration);
        threadsInput = findViewById(R.id.edtThreads);
        startButton = findViewById(R.id.btnStart);
        stopButton = findViewById(R.id.btnStop);
        shareButton = findViewById(R.id.btnShare);
        historyButton = findViewById(R.id.btnHistory);

        // Prefs
        elitePrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
        historyPrefs = getSharedPreferences("internet_speed_prefs", MODE_PRIVATE);

        // A cached pool that onDestroy shuts down with shutdownNow, which interrupts any test
        // still running on it.
        executor = Executors.newCachedThreadPool();

        // Setup Toolbar
        setSupportActionBar(toolbar);
        setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        }
        toolbar.setTitleTextColor(Color.WHITE);

        // Server selector
        ArrayList<String> servers = new ArrayList<>();
        servers.add("Auto"); servers.add("Google"); servers.add("Cloudflare"); servers.add("Quad9"); servers.add("Hetzner");
        ArrayAdapter<String> serverAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, servers);
        serverSelector.setAdapter(serverAdapter);
        // Passing false fills the field without filtering the dropdown, so the full server list
        // still shows when it opens.
        serverSelector.setText("Auto", false);

        // Button listeners
        startButton.setOnClickListener(new SpeedTestClickListener(this, 0));
        stopButton.setOnClickListener(new SpeedTestClickListener(this, 1));
        shareButton.setOnClickListener(new SpeedTestClickListener(this, 2));
        historyButton.setOnClickListener(new SpeedTestClickListener(this, 3));

        // Puts the screen into its idle state before any test can start.
        resetUi();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            SharedPreferences preferences = elitePrefs;
            if (preferences != null) {
                preferences.getBoolean("is_dg_uc_elite", false);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels first, so loops that are still running see cancelled before shutdownNow
        // interrupts their threads.
        try {
            clearPendingTask();
            cancelled.set(true);
            running.set(false);
            if (executor != null) executor.shutdownNow();
        } catch (Exception ignored) {}
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Hides the keyboard, stops any running test and finishes with RESULT_OK, but still
        // returns the superclass result for the item.
        if (id == android.R.id.home) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getCurrentFocus();
                if (imm != null && v != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception ignored) {}
            if (running.get()) stopTest("Stopped (leaving screen)");
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        if (running.get()) {
            stopTest("Stopped (back pressed)");
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    // ------------------ UI Actions ------------------
    public final void resetUi() {
        progressIndicator.setVisibility(View.GONE);
        startButton.setEnabled(true);
        stopButton.setEnabled(false);
        phaseText.setText("Idle");
        statusText.setText("Ready");
        // If an earlier run measured a download rate above zero, that rate stays on the big
        // display; otherwise it shows "0.0".
        double download = downloadMbps;
        TextView valueView = currentValueText;
        if (download > 0.0) {
            valueView.setText(speedFormat.format(downloadMbps));
            currentUnitText.setText("Mbps");
            return;
        }
        valueView.setText("0.0");
        currentUnitText.setText("Mbps");
    }

    public final void stopTest(String reason) {
        // Does nothing when no test is running. This method does not clear running itself; it sets
        // cancelled and queues UI updates that the handler runs in posting order: the reason, then
        // "Stopping…", then the reset action.
        if (!running.get()) return;
        cancelled.set(true);
        postStatus(reason);
        postToUi(new StatusUpdate(this, "Stopping…", 1));
        postToUi(new ResetUiAction(this, 0));
    }

    public final void clearPendingTask() {
        // Removes a delayed reset action that is still queued on mainHandler, so it cannot fire
        // after a newer run or after the screen is gone.
        ResetUiAction task = pendingTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
            pendingTask = null;
        }
    }

    // ------------------ Core Test ------------------

    // Takes three timed requests; returns the median round trip and the mean change between consecutive samples.
    public final LatencyResult measureLatency(String url) {
        ArrayList<Double> samples = new ArrayList<>();
        ArrayList<Double> deltas = new ArrayList<>();
        double rtt = -1.0;
        // Each attempt opens a new connection. The timing covers connect, response headers and the
        // first read of up to 256 bytes.
        for (int attempt = 0; attempt < 3; attempt++) {
            rtt = -1.0;
            // A cancel between attempts returns (-1, -1) at once, even if earlier attempts
            // produced samples.
            if (cancelled.get()) {
                return new LatencyResult(-1.0, -1.0);
            }
            BufferedInputStream stream = null;
            HttpURLConnection connection = null;
            try {
                String separator = url.contains("?") ? "&" : "?";
                String target = url + separator + "nocache=" + System.currentTimeMillis();
                URL requestUrl = new URL(target);
                long startNanos = System.nanoTime();
                connection = (HttpURLConnection) requestUrl.openConnection();
                connection.setUseCaches(false);
                connection.setConnectTimeout(6000);
                connection.setReadTimeout(6000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                stream = new BufferedInputStream(inputStream);
                int read = stream.read(new byte[256]);
                long endNanos = System.nanoTime();
                // If the body ends at once, read returns -1 and rtt stays -1, so that attempt adds
                // no sample. Any exception, including a timeout after 6000 ms, has the same
                // effect.
                if (read >= 0) {
                    // Converts nanoseconds to milliseconds; for example, 48,000,000 ns becomes
                    // 48.0 ms.
                    rtt = (endNanos - startNanos) / 1E06;
                }
            } catch (Exception ignored) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {}
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (rtt > 0.0) {
                samples.add(rtt);
            }
            // The jitter delta always compares the two newest samples. With samples 40, 55 and 48
            // ms the deltas are 15 and 7, so jitter is 11 ms.
            if (attempt > 0 && samples.size() >= 2) {
                deltas.add(Math.abs(samples.get(samples.size() - 1) - samples.get(samples.size() - 2)));
            }
        }
        if (samples.isEmpty()) {
            return new LatencyResult(-1.0, -1.0);
        }
        Collections.sort(samples);
        // Takes the upper middle after sorting: 40, 48, 55 gives 48. With only two samples, such
        // as 40 and 48, the result is the larger one, 48.
        double median = samples.get(samples.size() / 2);
        double jitter = -1.0;
        if (!deltas.isEmpty()) {
            double sum = 0.0;
            for (int i = 0; i < deltas.size(); i++) {
                sum += deltas.get(i);
            }
            jitter = sum / deltas.size();
        }
        return new LatencyResult(median, jitter);
    }

    public final ServerEntry selectBestServer() {
        // Every entry starts at Double.MAX_VALUE, which stands for "no answer", so servers that
        // fail sort last.
        ArrayList<ServerEntry> servers = new ArrayList<>();
        servers.add(new ServerEntry("Google", urlForServer("Google"), Double.MAX_VALUE));
        servers.add(new ServerEntry("Cloudflare", urlForServer("Cloudflare"), Double.MAX_VALUE));
        servers.add(new ServerEntry("Quad9", urlForServer("Quad9"), Double.MAX_VALUE));
        servers.add(new ServerEntry("Hetzner", urlForServer("Hetzner"), Double.MAX_VALUE));
        // Servers are probed one after another, three requests each, so an "Auto" run can take
        // several timeout periods before it picks one.
        for (int i = 0; i < servers.size(); i++) {
            ServerEntry entry = servers.get(i);
            try {
                double ping = measureLatency(entry.url).ping;
                // The negated check also catches NaN as well as the -1 failure value, turning both
                // into "no answer".
                if (!(ping >= 0.0)) {
                    ping = Double.MAX_VALUE;
                }
                entry.rtt = ping;
            } catch (Exception ignored) {}
        }
        // Fastest answer first
        Collections.sort(servers, (a, b) -> Double.compare(a.rtt, b.rtt));
        ServerEntry best = servers.get(0);
        // If no server answered, it falls back to Google with rtt -1 instead of returning an entry
        // still set to MAX_VALUE.
        return best.rtt == Double.MAX_VALUE ? new ServerEntry("Google", urlForServer("Google"), -1.0) : best;
    }

    public final ThroughputResult runDownloadTest(int durationSec, int threads) throws InterruptedException {
        long startTime = System.currentTimeMillis();
        // Multiplying by 1000L keeps the product in long, so a large duration cannot overflow int.
        long endTime = durationSec * 1000L + startTime;
        AtomicLong counter = bytesTransferred;
        long totalBytes = 0L;
        // Resets the shared counter that the live-rate loop below reads, so bytes from an earlier
        // run are not counted.
        counter.set(0L);
        // newFixedThreadPool throws IllegalArgumentException when threads is zero or less, so the
        // thread count must be at least one.
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        ArrayList<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < threads; i++) {
            // Each worker gets the shared end time and mode 0; the same class is used with mode 1
            // for upload.
            futures.add(pool.submit(new TransferWorker(this, endTime, 0)));
        }
        try {
            while (System.currentTimeMillis() < endTime && !cancelled.get()) {
                // The elapsed time never goes below 0.5 s, which keeps the first readings from
                // spiking. For example, 1,000,000 bytes after 0.1 s would show 80 Mbps, but with
                // the floor it shows 16 Mbps.
                double elapsed = (System.currentTimeMillis() - startTime) / 1000.0;
                if (elapsed < 0.5) {
                    elapsed = 0.5;
                }
                // Also stores the live rate in downloadMbps, so resetUi can show it if the run is
                // stopped.
                double current = downloadMbps = computeMbps(bytesTransferred.get(), elapsed);
                postToUi(new ResultDisplayTask(this, current, 4));
                Thread.sleep(500L);
            }
        } catch (InterruptedException e) {
            // On interrupt, the workers are stopped before the exception is passed on, so no
            // transfer threads are left running.
            pool.shutdownNow();
            throw e;
        }
        for (int i = 0; i < futures.size(); i++) {
            Future<?> future = futures.get(i);
            try {
                // future.get blocks until each worker ends. A worker that failed or was cancelled
                // adds nothing, because its exception is ignored.
                totalBytes += (Long) future.get();
            } catch (Exception ignored) {}
        }
        pool.shutdownNow();
        // The final rate divides by the time actually spent, so a run stopped early is averaged
        // over the time it ran.
        double mbps = computeMbps(totalBytes, (System.currentTimeMillis() - startTime) / 1000.0);
        downloadMbps = mbps;
        postToUi(new ResultDisplayTask(this, mbps, 1));
        return new ThroughputResult(mbps);
    }

    public final ThroughputResult runUploadTest(int durationSec, int threads) throws InterruptedException {
        long startTime = System.currentTimeMillis();
        long endTime = durationSec * 1000L + startTime;
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        ArrayList<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < threads; i++) {
            futures.add(pool.submit(new TransferWorker(this, endTime, 1)));
        }
        try {
            while (System.currentTimeMillis() < endTime && !cancelled.get()) {
                // Only waits for the deadline or a cancel; unlike download, upload posts no live
                // rate while it runs.
                Thread.sleep(300L);
            }
        } catch (InterruptedException e) {
            pool.shutdownNow();
            throw e;
        }
        long totalBytes = 0L;
        for (int i = 0; i < futures.size(); i++) {
            Future<?> future = futures.get(i);
            try {
                totalBytes += (Long) future.get();
            } catch (Exception ignored) {}
        }
        pool.shutdownNow();
        // As with download, the total is divided by the time actually spent.
        double mbps = computeMbps(totalBytes, (System.currentTimeMillis() - startTime) / 1000.0);
        uploadMbps = mbps;
        postToUi(new ResultDisplayTask(this, mbps, 2));
        return new ThroughputResult(mbps);
    }

    // Keeps the newest result plus up to nine earlier ones.
    public final void saveHistory() {
        try {
            String stored = historyPrefs.getString("history_json", null);
            JSONArray previous;
            // A missing or empty stored value starts a new list. Stored text that is not valid
            // JSON throws, which skips the save and leaves the old history unchanged.
            if (!TextUtils.isEmpty(stored)) {
                previous = new JSONArray(stored);
            } else {
                previous = new JSONArray();
            }
            JSONObject entry = new JSONObject();
            entry.put("ts", System.currentTimeMillis());
            entry.put("server", selectedServer);
            entry.put("ping", pingMs);
            entry.put("jitter", jitterMs);
            entry.put("down", downloadMbps);
            entry.put("up", uploadMbps);
            JSONArray updated = new JSONArray();
            // The newest entry goes first and at most nine older ones follow, so the list never
            // holds more than ten entries.
            updated.put(entry);
            for (int i = 0; i < previous.length() && i < 9; i++) {
                updated.put(previous.getJSONObject(i));
            }
            historyPrefs.edit().putString("history_json", updated.toString()).apply();
        } catch (Exception e) {
            // Any failure is only logged; the test result is still shown, just not saved.
            e.printStackTrace();
        }
    }

    // ------------------ Helpers ------------------
    public final void postStatus(final String message) {
        postToUi(new StatusUpdate(this, message, 0));
    }

    public final void postToUi(Runnable r) {
        mainHandler.post(r);
    }

    // Each address is read through its setting (uc.url.speed.*), the real one by default.
    public static String urlForServer(String name) {
        // Names are compared ignoring case, and an unknown name gets the Google address.
        if ("Google".equalsIgnoreCase(name)) {
            return System.getProperty("uc.url.speed.google", "https://www.google.com/generate_204");
        } else if ("Cloudflare".equalsIgnoreCase(name)) {
            return System.getProperty("uc.url.speed.cloudflare", "https://www.cloudflare.com/cdn-cgi/trace");
        } else if ("Quad9".equalsIgnoreCase(name)) {
            return System.getProperty("uc.url.speed.quad9", "https://www.quad9.net/");
        } else if ("Hetzner".equalsIgnoreCase(name)) {
            return System.getProperty("uc.url.speed.hetzner", "https://speed.hetzner.de/");
        }
        return System.getProperty("uc.url.speed.google", "https://www.google.com/generate_204");
    }

    // ------------------ The phases of a test run (SpeedTestTask) ------------------

    // Picks the server ("Auto": the fastest to answer) and measures its ping and jitter.
    public final double measurePing() throws IOException {
        // A fixed choice uses -1 as its rtt because no probe has been made yet.
        ServerEntry server = "Auto".equalsIgnoreCase(selectedServer) ? selectBestServer()
                : new ServerEntry(selectedServer, urlForServer(selectedServer), -1.0);
        postStatus("Server: " + server.name);
        LatencyResult latency = measureLatency(server.url);
        pingMs = latency.ping;
        jitterMs = latency.jitter;
        // A failed ping aborts the run with an exception unless the failure came from a cancel, in
        // which case -1 is returned.
        if (!(pingMs >= 0.0) && !cancelled.get()) {
            throw new IOException("No answer from " + server.name);
        }
        return pingMs;
    }

    public final double measureDownload() throws InterruptedException {
        // Reads the volatile duration and thread count once, when the phase starts.
        return runDownloadTest(testSeconds, testThreads).mbps;
    }

    public final double measureUpload() throws InterruptedException {
        return runUploadTest(testSeconds, testThreads).mbps;
    }

    public static double computeMbps(long bytes, double seconds) {
        // A zero or negative duration gives 0 instead of dividing by zero or returning a negative
        // rate.
        if (seconds <= 0) return 0;
        double bits = bytes * 8.0;
        // Uses decimal megabits: 12,500,000 bytes over 10 s is 100,000,000 bits divided by 10 and
        // by 1,000,000, which gives 10 Mbps.
        return bits / seconds / 1_000_000.0;
    }
}
