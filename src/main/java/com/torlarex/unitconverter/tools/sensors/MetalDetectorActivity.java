/*
 * Computes the length of each magnetometer vector in microtesla and shows it as text, as a bar
 * capped at 200, and as a detected-or-normal verdict against a fixed 65 µT threshold.
 */
package com.torlarex.unitconverter.tools.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import java.util.Locale;

import unnamed.SensorActivity;

/**
 * Magnetometer-only "metal detector": metal distorts the earth's field, so a field
 * strength above the threshold is reported as a hint of metal nearby.
 */
public class MetalDetectorActivity extends SensorActivity {

    /**
     * Readings strictly above 65 µT count as metal; exactly 65 reads as normal.
     */
    private static final float METAL_THRESHOLD_US = 65f;

    public TextView fieldText;
    public TextView verdictText;
    public ProgressBar fieldBar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_metal_detector;
    }

    @Override
    public final int[] getSensorTypes() {
        return new int[]{Sensor.TYPE_MAGNETIC_FIELD};
    }

    @Override
    public final int getContentId() {
        return R.id.metal_root;
    }

    @Override
    public final int getTitleId() {
        return R.string.tool_metal_detector;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fieldText = findViewById(R.id.tv_field);
        verdictText = findViewById(R.id.tv_verdict);
        fieldBar = findViewById(R.id.pb_field);
        // The bar spans 0 to 200 µT, and stronger fields hold it at full.
        fieldBar.setMax(200);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Euclidean length of the three axes; for example, 30, 40 and 0 give 50.
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);

        fieldText.setText(String.format(Locale.getDefault(), "%.1f", magnitude));
        // The cast truncates, so 64.9 shows as 64, and min keeps the value within the bar's
        // maximum of 200.
        fieldBar.setProgress(Math.min((int) magnitude, 200));
        verdictText.setText(magnitude > METAL_THRESHOLD_US
                ? R.string.metal_detected : R.string.metal_normal);
    }
}
