/*
 * Shows a live ambient-light reading from the device's light sensor, smoothed with an exponential
 * moving average, shifted by a user-set zero offset and clamped at zero, alongside the session's
 * running minimum, average and maximum. The activity registers itself as the sensor listener in
 * onResume and unregisters in onPause or when the user pauses, so readings only arrive while it is
 * visible and not paused. onSensorChanged updates the shared statistics fields and passes the new
 * values to a SensorUiRunnable run on the UI thread. The statistics and the pause and offset flags
 * survive recreation through the saved-instance Bundle. It also reads the system screen brightness
 * and its mode on demand and can open the display settings.
 */
package com.torlarex.unitconverter.tools.lightmeter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.DecimalFormat;

import unnamed.AdBannerLoader;
import unnamed.LabelFormatter;
import unnamed.SensorUiRunnable;
import unnamed.ThemeHelper;

public class LightMeterActivity extends AppCompatActivity implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor lightSensor;
    /**
     * Stays false when the sensor service or a TYPE_LIGHT sensor is missing; onResume and the
     * resume button check it before registering.
     */
    public boolean sensorAvailable = false;

    // UI
    public MaterialToolbar toolbar;
    public TextView luxText, environmentText, minLuxText, avgLuxText, maxLuxText;
    public MaterialButton pauseResumeButton, resetButton, calibrateZeroButton, infoButton;
    public TextView brightnessText, brightnessModeText;
    public MaterialButton refreshBrightnessButton, openDisplaySettingsButton;

    // State
    public float minLux = Float.MAX_VALUE, maxLux = 0f;
    /**
     * Sum of every clamped reading since the last reset; divided by sampleCount to give the
     * average.
     */
    public double luxSum = 0; // for average
    /**
     * Zero means no reading yet, and the average is then shown as "—" instead of dividing by zero.
     */
    public long sampleCount = 0;
    /**
     * NaN marks that no reading has been smoothed yet, so the next raw value seeds the average
     * instead of being blended into it.
     */
    public float smoothedLux = Float.NaN;
    public boolean paused = false;
    /**
     * Survives resetSession, so a calibrated zero persists across session resets.
     */
    public float calibrationOffset = 0f; // subtract to calibrate zero

    /**
     * For example, 1234.56 is shown as "1,234.6".
     */
    public final DecimalFormat luxFormat = new DecimalFormat("#,##0.0"); // 1 decimal
    private final DecimalFormat int_format = new DecimalFormat("#,##0");

    // Simple smoothing params (EMA)
    private static final float SMOOTH_ALPHA = 0.15f; // 0..1 (lower = smoother)

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_light_meter_session);
        
        // Enable edge-to-edge display
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Bind views
        toolbar = findViewById(R.id.toolbar);
        luxText = findViewById(R.id.tvLux);
        environmentText = findViewById(R.id.tvEnv);
        minLuxText = findViewById(R.id.tvMin);
        avgLuxText = findViewById(R.id.tvAvg);
        maxLuxText = findViewById(R.id.tvMax);
        pauseResumeButton = findViewById(R.id.btnPauseResume);
        resetButton = findViewById(R.id.btnReset);
        calibrateZeroButton = findViewById(R.id.btnCalibrateZero);
        infoButton = findViewById(R.id.btnInfo);
        brightnessText = findViewById(R.id.tvBrightness);
        brightnessModeText = findViewById(R.id.tvBrightnessMode);
        refreshBrightnessButton = findViewById(R.id.btnRefreshBrightness);
        openDisplaySettingsButton = findViewById(R.id.btnOpenDisplaySettings);

        // Toolbar
        setSupportActionBar(toolbar);
        try {
            // Guarded so that a failure to set the icon does not stop the rest of the setup.
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        } catch (Exception ignored) {}
        // The toolbar arrow, back press and home item all finish with RESULT_OK and an empty
        // Intent.
        toolbar.setNavigationOnClickListener(v -> {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        });

        // Restore state
        if (savedInstanceState != null) {
            // Defaults match the field initializers, so a missing key restores an empty session.
            minLux = savedInstanceState.getFloat(K_MIN, Float.MAX_VALUE);
            maxLux = savedInstanceState.getFloat(K_MAX, 0f);
            luxSum = savedInstanceState.getDouble(K_SUM, 0);
            sampleCount = savedInstanceState.getLong(K_COUNT, 0);
            smoothedLux = savedInstanceState.getFloat(K_SMOOTH, Float.NaN);
            paused = savedInstanceState.getBoolean(K_PAUSED, false);
            calibrationOffset = savedInstanceState.getFloat(K_OFFSET, 0f);
            // update UI with restored values
            minLuxText.setText(minLux == Float.MAX_VALUE ? "—" : luxFormat.format(minLux));
            maxLuxText.setText(luxFormat.format(maxLux));
            // Average is recomputed from the restored sum and count rather than being stored.
            avgLuxText.setText(sampleCount > 0 ? luxFormat.format(luxSum / sampleCount) : "—");
            // Only the label is restored here; onResume skips registering the listener while
            // paused is true.
            pauseResumeButton.setText(paused ? "Resume" : "Pause");
        }

        // Sensor manager
        try {
            // Any exception during lookup leaves sensorAvailable false, and the app then shows the
            // notice below.
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                sensorAvailable = (lightSensor != null);
            }
        } catch (Exception e) {
            sensorAvailable = false;
        }

        // Sensor availability notice
        if (!sensorAvailable) {
            // Without a sensor no listener is ever registered, so the lux and statistics fields
            // never update.
            environmentText.setText("No ambient light sensor found on this device.");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("Sensor Not Available");
            builder.setMessage("This device does not have an ambient light sensor (TYPE_LIGHT). The app will show tips only.");
            builder.setPositiveButton("OK", null);
            builder.show();
        } else {
            environmentText.setText("Sensor ready. Hold still for stable values.");
        }

        // Long-press the lux value to reset
        luxText.setOnLongClickListener(v -> {
            // Returning true consumes the long press so no regular click follows.
            resetSession();
            Toast.makeText(this, "Session reset", Toast.LENGTH_SHORT).show();
            return true;
        });

        // Buttons
        pauseResumeButton.setOnClickListener(v -> {
            // Unregistering stops delivery, and onSensorChanged also drops events while paused in
            // case any arrive after the toggle.
            paused = !paused;
            pauseResumeButton.setText(paused ? "Resume" : "Pause");
            if (paused) {
                try { if (sensorManager != null) sensorManager.unregisterListener(this); } catch (Exception ignored) {}
            } else {
                // Resuming re-registers only when a sensor was found at creation.
                if (sensorAvailable && sensorManager != null && lightSensor != null) {
                    try { sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL); } catch (Exception ignored) {}
                }
            }
        });

        resetButton.setOnClickListener(v -> resetSession());

        calibrateZeroButton.setOnClickListener(v -> {
            // Capture current smoothed lux as new zero offset
            if (!Float.isNaN(smoothedLux)) {
                // Replaces any earlier offset rather than adding to it, and uses the raw smoothed
                // value: if the smoothed value is 12.0, a later smoothed 12.0 displays 0 and
                // anything lower clamps to 0.
                calibrationOffset = smoothedLux;
                Toast.makeText(this, "Calibrated zero offset", Toast.LENGTH_SHORT).show();
            }
        });

        // Static guidance dialog; it reads no sensor state.
        infoButton.setOnClickListener(v -> {
            MaterialAlertDialogBuilder infoBuilder = new MaterialAlertDialogBuilder(this);
            infoBuilder.setTitle("Tools · Light Meter");
            infoBuilder.setMessage(
                        "Exposure guidance (approx):\n" +
                        "• ≤ 1 lx: Starlight / street lighting\n" +
                        "• 10–50 lx: Office / indoor ambient\n" +
                        "• 100–300 lx: Cloudy day outdoors\n" +
                        "• 1,000–10,000 lx: Sunlight / shade\n\n" +
                        "Tips:\n" +
                        "• Keep phone still for stable readings.\n" +
                        "• Long-press shows current display brightness with refresh option.\n" +
                        "• In Settings: ‘Adaptive Brightness’ adjusts screen brightness automatically.\n" +
                        "• Manual brightness: drag the slider in system Display settings to set exact percentage.");
            infoBuilder.setPositiveButton("OK", null);
            infoBuilder.show();
        });

        // Display & Brightness
        updateBrightnessInfo();
        refreshBrightnessButton.setOnClickListener(v -> {
            // Brightness is read once in onCreate and afterwards only when this button is pressed.
            updateBrightnessInfo();
        });
        openDisplaySettingsButton.setOnClickListener(v -> {
            try {
                // If the display settings screen cannot be started, the general settings screen is
                // opened instead.
                startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
            } catch (Exception ignored) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });

        // Apply display adjustments
        AdBannerLoader.attach(this);
    }

    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate; both sides must use the
     * same key and type.
     */
    private static final String K_MIN = "k_min";
    private static final String K_MAX = "k_max";
    private static final String K_SUM = "k_sum";
    private static final String K_COUNT = "k_count";
    private static final String K_SMOOTH = "k_smooth";
    private static final String K_PAUSED = "k_paused";
    private static final String K_OFFSET = "k_offset";

    @Override
    public final void onResume() {
        super.onResume();
        // Keep screen on while measuring
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registration is repeated on every resume because onPause always unregisters.
        if (sensorAvailable && !paused && sensorManager != null && lightSensor != null) {
            try {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            } catch (RuntimeException re) {
                // A failed registration shows a toast and leaves the meter without updates until
                // the next resume or resume-button press.
                Toast.makeText(this, "Failed to start sensor listener.", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
                // no-op
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Release keep-screen-on and stop sensor updates
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Unregistering here also covers the paused case, where the listener may already be
        // removed.
        try {
            if (sensorManager != null) sensorManager.unregisterListener(this);
        } catch (Exception ignored) {}
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same seven values that onCreate restores.
        outState.putFloat(K_MIN, minLux);
        outState.putFloat(K_MAX, maxLux);
        outState.putDouble(K_SUM, luxSum);
        outState.putLong(K_COUNT, sampleCount);
        outState.putFloat(K_SMOOTH, smoothedLux);
        outState.putBoolean(K_PAUSED, paused);
        outState.putFloat(K_OFFSET, calibrationOffset);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Ignores malformed events, events from any other sensor type and events arriving while
        // paused.
        if (event == null || event.sensor == null) return;
        if (event.sensor.getType() != Sensor.TYPE_LIGHT) return;
        if (paused) return;

        // An event with no values becomes NaN and is discarded on the next line, so NaN or
        // infinite readings never reach the statistics.
        final float raw = (event.values != null && event.values.length > 0) ? event.values[0] : Float.NaN;
        if (Float.isNaN(raw) || Float.isInfinite(raw)) return;

        // Exponential moving average smoothing
        if (Float.isNaN(smoothedLux)) {
            smoothedLux = raw;
        } else {
            // Moves the average a fraction SMOOTH_ALPHA of the way toward the new reading: with a
            // smoothed value of 100 and a raw value of 200, the result is 100 + 0.15 × 100 = 115.
            smoothedLux = smoothedLux + SMOOTH_ALPHA * (raw - smoothedLux);
        }

        // Negative results are clamped to zero: a smoothed value of 5 with an offset of 8 gives
        // −3, which is shown and recorded as 0.
        final float display = smoothedLux - calibrationOffset;
        final float clamped = display < 0f ? 0f : display;

        // Update stats
        minLux = Math.min(minLux, clamped);
        // Statistics use the clamped, offset value, so min, max and average match what is
        // displayed.
        maxLux = Math.max(maxLux, clamped);
        luxSum += clamped;
        // After this increment the count is at least one and minLux is finite, so the NaN
        // fallbacks passed to the UI runnable only guard against an empty session.
        sampleCount++;

        // Marshal to UI
        runOnUiThread(new SensorUiRunnable(this, clamped,
            (minLux == Float.MAX_VALUE ? Float.NaN : minLux),
            (sampleCount > 0 ? (float)(luxSum / sampleCount) : Float.NaN),
            maxLux));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only accuracy reports for the light sensor are considered.
        if (sensor == null) return;
        if (sensor.getType() != Sensor.TYPE_LIGHT) return;
        String msg = LabelFormatter.format(accuracy, "Sensor accuracy: ");
        // A snackbar appears only at LOW or worse (UNRELIABLE included); better accuracy reports
        // are formatted but not shown.
        if (accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
            try {
                // Any failure to find the root view or show the snackbar is ignored.
                Snackbar.make(findViewById(R.id.root), msg, Snackbar.LENGTH_SHORT).show();
            } catch (Exception ignored) {}
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item finishes the activity but still falls through, so the keyboard is hidden
        // again and the superclass handles the item.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            View focus = getCurrentFocus();
            if (focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Overrides the default back behaviour to return RESULT_OK with an empty Intent.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    // Reset session stats and smoothing
    private void resetSession() {
        // Restores the initial sentinels so the next reading reseeds the average and min;
        // calibrationOffset and paused are left unchanged.
        minLux = Float.MAX_VALUE;
        maxLux = 0f;
        luxSum = 0;
        sampleCount = 0;
        smoothedLux = Float.NaN;
        luxText.setText("0 lx");
        environmentText.setText("Session reset");
        minLuxText.setText("—");
        maxLuxText.setText("0 lx");
        avgLuxText.setText("—");
    }

    public final void updateBrightnessInfo() {
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent.
            // The mode lookup instead defaults to manual, and values run 0–255.
            int b = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            brightnessText.setText("Brightness: " + b + " (0–255)");
            int mode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            String modeText = (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) ? "Automatic (Adaptive)" : "Manual";
            brightnessModeText.setText("Mode: " + modeText);
        } catch (Settings.SettingNotFoundException e) {
            // Missing brightness setting: both labels fall back to placeholders.
            brightnessText.setText("Brightness: —");
            brightnessModeText.setText("Mode: Unknown");
        } catch (SecurityException se) {
            // Reading the setting was refused; the brightness label says so.
            brightnessText.setText("Brightness: Permission denied");
            brightnessModeText.setText("Mode: —");
        } catch (Exception e) {
            // Any other failure shows placeholders instead of crashing the activity.
            brightnessText.setText("Brightness: —");
            brightnessModeText.setText("Mode: —");
        }
    }
}
