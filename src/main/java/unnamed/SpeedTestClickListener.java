/*
 * Dispatches the speed-test screen's buttons by kind and drives the state shared on
 * InternetSpeedActivity. Starting claims the running flag, reads the server, duration and thread
 * count from the inputs, and resets the results and the views. It then runs SpeedTestTask on the
 * activity's executor and posts ResetUiAction to the UI thread once the task returns. Sharing
 * sends the values currently shown, and the history dialog reads JSON kept in historyPrefs.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.internetspeed.InternetSpeedActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Date;

/**
 * The speed-test screen's buttons: kind 0 starts a test (ping, download, upload: SpeedTestTask on
 * the screen's executor), 1 stops it, 2 shares the last results, 3 shows the kept results.
 */
public final class SpeedTestClickListener implements View.OnClickListener {

    public final InternetSpeedActivity activity;
    public final int kind;

    public SpeedTestClickListener(InternetSpeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The whole number typed in the field, kept between min and max; def when empty or not a number. */
    private static int readInt(CharSequence text, int def, int min, int max) {
        try {
            // Clamps after parsing, so " 99 " with max 60 gives 60. Empty text, or a number too
            // large for an int, throws NumberFormatException and gives def instead of max.
            return Math.max(min, Math.min(max, Integer.parseInt(text.toString().trim())));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public void onClick(View view) {
        InternetSpeedActivity a = activity;
        switch (kind) {
            case 0:
                start(a);
                return;
            case 1:
                a.stopTest("Stopped");
                return;
            case 2: {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, a.getString(R.string.speed_share_text, a.selectedServer,
                        a.pingText.getText(), a.jitterText.getText(), a.downloadText.getText(), a.uploadText.getText()));
                a.startActivity(Intent.createChooser(send, null));
                return;
            }
            // Kind 3, and any other value not matched above, opens the history dialog.
            default:
                showHistory(a);
        }
    }

    private static void start(InternetSpeedActivity a) {
        // One run at a time.
        if (!a.running.compareAndSet(false, true)) {
            return;
        }
        a.clearPendingTask();
        // A cancel flag left set by an earlier stop is cleared before this run begins.
        a.cancelled.set(false);
        String server = a.serverSelector.getText().toString();
        a.selectedServer = TextUtils.isEmpty(server) ? "Auto" : server;
        // Duration falls back to 10 within 1 to 60, and threads fall back to 4 within 1 to 16, so
        // an input of 0 threads becomes 1.
        a.testSeconds = readInt(a.durationInput.getText(), 10, 1, 60);
        a.testThreads = readInt(a.threadsInput.getText(), 4, 1, 16);
        // Ping and jitter start at -1 and the speeds at 0, so no figure from the last run
        // survives.
        a.pingMs = -1;
        a.jitterMs = -1;
        a.downloadMbps = 0;
        a.uploadMbps = 0;
        a.pingText.setText("—");
        a.jitterText.setText("—");
        a.downloadText.setText("—");
        a.uploadText.setText("—");
        a.logText.setText("");
        a.currentValueText.setText("0.0");
        a.statusText.setText(R.string.speed_testing);
        a.startButton.setText(R.string.speed_testing);
        a.startButton.setEnabled(false);
        a.stopButton.setEnabled(true);
        a.progressIndicator.setVisibility(View.VISIBLE);
        // The task runs off the UI thread; ResetUiAction is posted only after run() returns.
        a.executor.execute(() -> {
            new SpeedTestTask(a, 0).run();
            a.postToUi(new ResetUiAction(a, 1));
        });
    }

    private static void showHistory(InternetSpeedActivity a) {
        StringBuilder text = new StringBuilder();
        try {
            // A missing history key reads as an empty array. Each entry needs ts in milliseconds
            // plus server, ping, down and up.
            JSONArray history = new JSONArray(a.historyPrefs.getString("history_json", "[]"));
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            for (int i = 0; i < history.length(); i++) {
                JSONObject entry = history.getJSONObject(i);
                // Entries are separated by a blank line, and those appended before a parse error
                // still show.
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(a.getString(R.string.speed_history_entry, format.format(new Date(entry.getLong("ts"))),
                        entry.getString("server"), a.speedFormat.format(entry.getDouble("ping")),
                        a.speedFormat.format(entry.getDouble("down")), a.speedFormat.format(entry.getDouble("up"))));
            }
        } catch (Exception ignored) {
            // An unreadable history shows as empty.
        }
        new MaterialAlertDialogBuilder(a)
                .setTitle(R.string.speed_history_title)
                .setMessage(text.length() == 0 ? a.getString(R.string.speed_history_empty) : text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
