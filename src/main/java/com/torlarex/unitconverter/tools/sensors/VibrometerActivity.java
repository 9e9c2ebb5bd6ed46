/*
 * Measures vibration as the gap between each accelerometer magnitude and a slowly tracked
 * baseline, shown as text and a bar, with a running peak that a reset button clears. The baseline
 * starts at the first reading, and each later reading moves it 5% of the way, so steady load is
 * absorbed while quick changes show up. The sensor callback and the reset listener share
 * peakVibration, and refreshPeakText formats it for both.
 */
package com.torlarex.unitconverter.tools.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import java.util.Locale;

import unnamed.SensorActivity;

/**
 * Vibrometer: tracks the gravity magnitude with a slow low-pass filter and reports how
 * far each accelerometer reading strays from it, along with the peak value.
 */
public class VibrometerActivity extends SensorActivity {

    /** Weight of a new reading in the gravity low-pass filter. */
    private static final float ALPHA = 0.05f;

    public TextView vibrationText;
    public TextView peakText;
    public ProgressBar vibrationBar;

    /**
     * Starts at standard gravity, but the first reading's magnitude replaces it while calibrated
     * is still false.
     */
    public float gravity = SensorManager.GRAVITY_EARTH;
    public float peakVibration;
    public boolean calibrated;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_vibrometer;
    }

    @Override
    public final int[] getSensorTypes() {
        return new int[]{Sensor.TYPE_ACCELEROMETER};
    }

    @Override
    public final int getContentId() {
        return R.id.vibro_root;
    }

    @Override
    public final int getTitleId() {
        return R.string.tool_vibrometer;
    }

    @Override
    public final int getSensorDelay() {
        // SENSOR_DELAY_GAME is a faster rate than SENSOR_DELAY_NORMAL, so short shakes get more
        // samples.
        return SensorManager.SENSOR_DELAY_GAME;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrationText = findViewById(R.id.tv_vibration);
        peakText = findViewById(R.id.tv_peak);
        vibrationBar = findViewById(R.id.pb_vibration);
        // Bar units are thousandths of m/s², so 5000 is 5 m/s².
        vibrationBar.setMax(5000);
        findViewById(R.id.btn_reset_peak).setOnClickListener(v -> {
            peakVibration = 0f;
            refreshPeakText();
        });
        // Shows 0.00 before any reading arrives.
        refreshPeakText();
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // Low-pass the acceleration magnitude to track gravity; the remainder is the
        // vibration we report.
        float magnitude = (float) Math.sqrt(event.values[0] * event.values[0]
                + event.values[1] * event.values[1]
                + event.values[2] * event.values[2]);

        if(!calibrated) {
            gravity = magnitude;
            calibrated = true;
        } else {
            // Example: baseline 9.80 and reading 10.80 move the baseline to 9.85, leaving a
            // vibration of 0.95.
            gravity = gravity + ALPHA * (magnitude - gravity);
        }

        // The first reading becomes the baseline itself, so it reports 0.
        float vibration = Math.abs(magnitude - gravity);

        vibrationText.setText(String.format(Locale.getDefault(), "%.2f", vibration));
        // For example, 0.95 becomes 950 on the bar, and anything from 5 m/s² up fills it.
        vibrationBar.setProgress(Math.min((int) (vibration * 1000f), 5000));
        // The peak text refreshes only when the peak grows.
        if(vibration > peakVibration) {
            peakVibration = vibration;
            refreshPeakText();
        }
    }

    public final void refreshPeakText() {
        peakText.setText(getString(R.string.vibro_peak,
                String.format(Locale.getDefault(), "%.2f", peakVibration)));
    }
}
