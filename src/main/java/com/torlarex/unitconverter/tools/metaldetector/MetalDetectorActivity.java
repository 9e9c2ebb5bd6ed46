/*
 * Turns magnetometer readings into a live metal-detector display. Each sample's field magnitude is
 * compared against a slowly moving baseline. When the gap exceeds a threshold derived from the
 * sensitivity slider, a spike is shown: a label appears, the magnet image flashes red and grows,
 * and the phone can beep faster as the gap grows. onCreate wires the views and stops early when no
 * magnetometer exists. onResume starts sensor delivery and shows the info dialog on first use, and
 * onPause stops delivery and frees the tone generator and audio focus. onSensorChanged shares the
 * baseline, threshold and audio flags with the slider, lifecycle and focus code.
 */
package com.torlarex.unitconverter.tools.metaldetector;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.ActivityRunnable;
import unnamed.AdBannerLoader;
import unnamed.ContextHost;
import unnamed.DetectorClickListener;
import unnamed.FocusChangeListener;
import unnamed.MagnetGraphView;
import unnamed.SensitivityChangeListener;
import unnamed.TextToolDialogListener;
import unnamed.ThemeHelper;

public class MetalDetectorActivity extends ContextHost implements SensorEventListener {

    public MaterialToolbar toolbar;

    public TextView magnitudeText;
    public TextView xyzText;
    public TextView spikeText;

    public ImageView magnetImage;
    public CheckBox soundCheckBox;

    public SeekBar sensitivitySeekBar;
    public Button calibrateButton;
    public ImageButton infoButton;
    public TextView sensitivityLabel;

    /**
     * Bound to the main looper so tasks posted from the sensor callback run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SensorManager sensorManager;
    public Sensor magnetometer;

    public MagnetGraphView graphView;

    // Baseline and filtering
    public float smoothedField = 0f;
    /**
     * Stays false until the first sample seeds smoothedField, so the first reading never counts as
     * a deviation.
     */
    public boolean hasBaseline = false;
    /**
     * Starts at 15 µT and is overwritten as slider progress plus 5 whenever updateSensitivityLabel
     * runs; onSensorChanged reads it on every sample.
     */
    public float spikeThreshold = 15f;

    // Sound (ToneGenerator)
    public ToneGenerator toneGenerator;
    public AudioManager audioManager;
    /**
     * Once set, the sound branch in onSensorChanged is skipped, and this class never clears it
     * again.
     */
    public boolean toneFailed = false;
    /**
     * Measured in SystemClock.elapsedRealtime milliseconds; it is only updated after a tone
     * starts, so it spaces out beeps.
     */
    public long lastBeepTime = 0L;

    /**
     * Builds a styled message in four sections, each with a bold heading from appendBold and then
     * plain text. It shows the message in a dialog with a single OK button that only dismisses it.
     * onResume and an info-button listener call it.
     */
    public final void showInfoDialog() {
        SpannableStringBuilder message = new SpannableStringBuilder();
        appendBold(message, "What is this?\n");
        message.append("This screen uses your phone’s ")
                .append("magnetometer")
                .append(" to measure the ambient magnetic field and visualize it as a live graph.\n\n");

        appendBold(message, "What is µT?\n");
        message.append("µT (microtesla) is a unit of magnetic field strength. ")
                .append("1 µT = 0.000001 tesla. ")
                .append("Earth’s magnetic field is typically about 25–65 µT depending on location.\n\n");

        appendBold(message, "How to read it\n");
        message.append("The large value is the total field magnitude. The XYZ line shows component values. ")
                .append("Tap ").append("Calibrate").append(" to set the current level as baseline; significant deviations appear as spikes. ")
                .append("Optional sound beeps faster as spikes grow.\n\n");

        appendBold(message, "Important notes\n");
        message.append("• This is a novelty detector. It responds strongly to ferromagnetic materials (iron, steel). Non-ferrous metals (aluminum, copper) may barely change readings.\n")
               .append("• Nearby magnets, speakers, power supplies, or even the phone case can affect the baseline—use Calibrate.\n")
               .append("• Move slowly for best results.\n");

        new AlertDialog.Builder(this)
                .setTitle("About Metal Detector")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Records the length before appending so the bold span covers exactly the new text and none of
     * the earlier text. It passes 0 as the span flags.
     */
    public static void appendBold(SpannableStringBuilder sb, String text) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), 0);
    }

    /**
     * Derives the spike threshold as slider progress plus 5. For example, progress 10 gives 15 µT
     * and progress 0 gives 5 µT. A missing slider falls back to progress 10, so the label and
     * threshold stay in step with the slider.
     */
    public final void updateSensitivityLabel() {
        SeekBar sb = sensitivitySeekBar;
        float progress = sb != null ? sb.getProgress() : 10f;
        spikeThreshold = progress + 5f;
        TextView tv = sensitivityLabel;
        if (tv != null) {
            tv.setText("  Sensitivity (" + ((int) spikeThreshold) + " µT)");
        }
    }

    // Audio focus
    public AudioFocusRequest audioFocusRequest;
    /**
     * Set only from the result of a focus request and cleared by releaseAudioFocus, so focus is
     * requested again on the next spike after a pause.
     */
    public boolean audioFocusGranted = false;
    private AudioManager.OnAudioFocusChangeListener preOFocusListener;
    public static final int NO_FLAGS = 0;

    // Dedicated brief flash on spikes (red tint over the image)
    public ValueAnimator flashAnimator;

    /**
     * Protects the maths in onSensorChanged from short arrays and from NaN or infinite values. Any
     * missing index or non-finite component reads as 0, so a NaN X component just adds nothing to
     * the magnitude.
     */
    public static float valueOrZero(float[] values, int index) {
        if (values == null || index < 0 || index >= values.length) return 0f;
        float v = values[index];
        return Float.isFinite(v) ? v : 0f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_detector_graph);

        // Runs after setContentView, so the theme helpers act on a window whose content is already
        // set.
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Toolbar and back navigation
        toolbar = findViewById(R.id.topAppBar);

        magnitudeText = findViewById(R.id.tvMagnitude);
        xyzText = findViewById(R.id.tvXYZ);
        spikeText = findViewById(R.id.tvSpike);
        magnetImage = findViewById(R.id.ivMagnet);
        soundCheckBox = findViewById(R.id.cbSound);
        sensitivitySeekBar = findViewById(R.id.sbSensitivity);
        sensitivityLabel = findViewById(R.id.tvSensitivityLabel);
        calibrateButton = findViewById(R.id.btnCalibrate);
        infoButton = findViewById(R.id.btnInfo);

        // Add a graph view into the FrameLayout container
        FrameLayout graphContainer = findViewById(R.id.graph_container);
        // The graph view is built in code rather than declared in the layout. onSensorChanged
        // writes directly into its samples buffer, index and smoothing fields.
        graphView = new MagnetGraphView(this);
        graphView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        graphContainer.addView(graphView);

        toolbar.setNavigationOnClickListener(new DetectorClickListener(this, 0));

        if (infoButton != null) {
            infoButton.setOnClickListener(new DetectorClickListener(this, 1));
        }

        if (sensitivitySeekBar != null) {
            // Initialize progress to a reasonable default and label
            sensitivitySeekBar.setProgress(10); // ~15 µT default threshold
            updateSensitivityLabel();
            sensitivitySeekBar.setOnSeekBarChangeListener(new SensitivityChangeListener(this));
        }

        if (calibrateButton != null) {
            calibrateButton.setOnClickListener(new DetectorClickListener(this, 2));
        }

        // Sensor init
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // A null manager is treated the same as a missing sensor, which sends control to the
        // unsupported dialog below.
        magnetometer = (sensorManager != null) ? sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) : null;

        if (magnetometer == null) {
            new AlertDialog.Builder(this)
                    .setTitle("Not supported")
                    .setMessage("This device does not have a magnetometer sensor, so the metal detector cannot run.")
                    .setPositiveButton("OK", new TextToolDialogListener(this, 2))
                    .setCancelable(false)
                    .show();
            // Returning here leaves audioManager and flashAnimator null and skips
            // AdBannerLoader.attach. onResume and onPause tolerate this.
            return;
        } else {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Route hardware volume keys to the music stream
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // Setup red flash animator (tint on the magnet image)
            flashAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    0x00FF0000, 0x44FF0000, 0x00FF0000);
            flashAnimator.setDuration(400);
            flashAnimator.addUpdateListener(animation -> {
                Object color = animation.getAnimatedValue();
                if (color instanceof Integer) {
                    int c = (Integer) color;
                    // SRC_ATOP tints only the image's drawn pixels, so transparent areas around
                    // the magnet stay clear.
                    magnetImage.setColorFilter(c, PorterDuff.Mode.SRC_ATOP);
                }
            });
        }
        AdBannerLoader.attach(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // For the toolbar home item, it hides the keyboard and finishes with RESULT_OK and an
        // empty intent, just as onBackPressed does.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            Intent resultIntent = new Intent();
            this.setResult(RESULT_OK, resultIntent);
            this.finish();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Always reports RESULT_OK with an empty intent to the caller instead of the default
        // cancelled result.
        Intent resultIntent = new Intent();
        this.setResult(RESULT_OK, resultIntent);
        this.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen is kept awake only between onResume and onPause, while readings are live.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (magnetometer != null && sensorManager != null) {
            // SENSOR_DELAY_GAME gives a fairly fast sample rate, and the beep and graph smoothing
            // are tuned per sample.
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        }
        SharedPreferences prefs = getSharedPreferences("md_prefs", Context.MODE_PRIVATE);
        boolean infoShown = prefs.getBoolean("info_shown_v2", false);
        // The flag is written right after the dialog is shown, so it appears on the first resume
        // only, not on every return to the screen.
        if (!infoShown) {
            showInfoDialog();
            prefs.edit().putBoolean("info_shown_v2", true).apply();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        try { if (toneGenerator != null) toneGenerator.stopTone(); } catch (Throwable t) { }
        // Releasing and nulling here makes onSensorChanged create a fresh generator on the next
        // spike after resume.
        try { if (toneGenerator != null) { toneGenerator.release(); toneGenerator = null; } } catch (Throwable t) { }
        releaseAudioFocus();
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (toneGenerator != null) { toneGenerator.release(); toneGenerator = null; }
        } catch (Throwable t) { }
        releaseAudioFocus();
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
            return;
        }

        float x = valueOrZero(event.values, 0);
        float y = valueOrZero(event.values, 1);
        float z = valueOrZero(event.values, 2);

        // Total magnitude (µT)
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);

        // Update baseline via exponential moving average
        if (hasBaseline && Float.isFinite(smoothedField)) {
            // Each sample moves the baseline 4% toward the reading. Because deviation is measured
            // after this update, it equals 0.96 times the gap from the old baseline. For example,
            // baseline 50 and reading 70 give a new baseline of 50.8 and a deviation of 19.2,
            // which is above the default 15.
            smoothedField = smoothedField * 0.96f + magnitude * 0.04000002f;
        } else {
            smoothedField = magnitude;
            hasBaseline = true;
        }

        float deviation = Math.abs(magnitude - smoothedField);

        // Update UI
        if (Float.isFinite(magnitude)) {
            magnitudeText.setText(String.format("%.0f µT", magnitude));
        }
        xyzText.setText(String.format("X: %.1f  Y: %.1f  Z: %.1f (µT)", x, y, z));

        // Update graph: smooth the magnitude and write it into the ring buffer
        float graphInput = Float.isFinite(magnitude) ? magnitude : 0f;
        if (!graphView.hasSmoothed) {
            graphView.smoothedValue = graphInput;
            graphView.hasSmoothed = true;
        } else {
            // A second, stronger moving average (12% new, 88% old) smooths the plotted line. It is
            // separate from the detection baseline, so the graph looks smooth without changing
            // spike detection.
            graphView.smoothedValue = graphInput * 0.120000005f + graphView.smoothedValue * 0.88f;
        }
        float[] samples = graphView.samples;
        int sampleIndex = graphView.sampleIndex;
        samples[sampleIndex] = graphView.smoothedValue;
        // The write index wraps modulo the buffer length, overwriting the oldest sample. When it
        // returns to 0, every slot has been written, so bufferFilled tells the graph that the
        // whole buffer holds data.
        graphView.sampleIndex = (sampleIndex + 1) % samples.length;
        if (graphView.sampleIndex == 0) {
            graphView.bufferFilled = true;
        }
        // Asks for a redraw on the next animation frame instead of drawing on every sensor
        // callback.
        graphView.postInvalidateOnAnimation();

        // Spike indication (tint + slight scale pop)
        float threshold = spikeThreshold; // from sensitivity slider
        if (deviation > threshold) {
            if (spikeText.getVisibility() != View.VISIBLE) {
                spikeText.setVisibility(View.VISIBLE);
            }
            // Flash tint once per spike
            if (flashAnimator != null && !flashAnimator.isRunning()) {
                flashAnimator.start();
            }
            // Optional subtle pop scale to highlight simultaneously with the red flash
            float pop = 1f + Math.min(0.35f, deviation / 75f);
            magnetImage.setScaleX(pop);
            magnetImage.setScaleY(pop);
        } else {
            spikeText.setVisibility(View.GONE);
            magnetImage.setScaleX(1f);
            magnetImage.setScaleY(1f);
        }

        // Feedback: sound (ToneGenerator) with rate proportional to deviation
        if (soundCheckBox != null && soundCheckBox.isChecked() && !(deviation <= spikeThreshold) && !toneFailed) {
            // Lazily acquire audio focus once
            if (!audioFocusGranted && audioManager != null) {
                int res;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioAttributes attrs = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .build();
                    audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                            .setAudioAttributes(attrs)
                            .setOnAudioFocusChangeListener(new FocusChangeListener(this, 0))
                            .build();
                    res = audioManager.requestAudioFocus(audioFocusRequest);
                } else {
                    // Pre-O path
                    preOFocusListener = new FocusChangeListener(this, 1);
                    res = audioManager.requestAudioFocus(preOFocusListener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                }
                audioFocusGranted = (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            }
            if (audioFocusGranted) {
                // Lazy init of ToneGenerator
                boolean ok = true;
                if (toneGenerator == null) {
                    try {
                        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                    } catch (Throwable t) {
                        toneFailed = true;
                        ok = false;
                    }
                }
                if (ok) {
                    // Map deviation (µT above threshold) to beep rate and loudness
                    float above = (deviation - spikeThreshold);
                    // Normalizes the excess over the threshold to 0..1 across 75 µT. For example,
                    // a deviation of 52.5 with threshold 15 gives t = 0.5, a 235 ms gap and a 65
                    // ms tone.
                    float t = Math.max(0f, above) / 75f; // 0..1
                    if (t > 1f) t = 1f;
                    long now = SystemClock.elapsedRealtime();
                    // Lower delay = higher frequency of beeps
                    long delayMs = (long) (400 - 330 * t); // 400 -> 70 ms
                    if (delayMs < 60) delayMs = 60;
                    int durationMs = (int) (40 + 50 * t); // 40..90 ms
                    // Beeps are rate-limited against lastBeepTime. Stopping any tone still
                    // sounding before starting the next keeps tones from overlapping at short
                    // gaps.
                    if (now - lastBeepTime >= delayMs) {
                        try { if (toneGenerator != null) toneGenerator.stopTone(); } catch (Throwable t1) { }
                        try {
                            if (toneGenerator != null) toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, durationMs);
                        } catch (Throwable t2) {
                            // A failed startTone turns sound off for good. The generator is
                            // released and the method returns before lastBeepTime is updated. The
                            // task is posted only while the activity is still alive.
                            toneFailed = true;
                            try { if (toneGenerator != null) toneGenerator.stopTone(); } catch (Throwable t3) { }
                            try { if (toneGenerator != null) { toneGenerator.release(); toneGenerator = null; } } catch (Throwable t4) { }
                            ActivityRunnable task = new ActivityRunnable(5, this);
                            if (!isFinishing() && !isDestroyed()) {
                                mainHandler.post(task);
                            }
                            return;
                        }
                        lastBeepTime = now;
                    }
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // No-op
    }

    public final void releaseAudioFocus() {
        // Returns early unless focus is held, so nothing is abandoned that was never granted. The
        // finally block clears the flag even when abandoning throws.
        if (audioManager == null || !audioFocusGranted) return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioFocusRequest != null) {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest);
                } else {
                    audioManager.abandonAudioFocus(null);
                }
            } else {
                // Before Android O, focus is abandoned with the same listener instance that was
                // used to request it.
                audioManager.abandonAudioFocus(preOFocusListener);
            }
        } catch (Throwable t) {
        } finally {
            audioFocusGranted = false;
        }
    }
}
