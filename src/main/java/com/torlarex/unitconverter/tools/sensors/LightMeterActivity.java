/*
 * Shows each light-sensor reading in lux and names the first band whose upper bound is above it,
 * or the last label when no bound is.
 */
package com.torlarex.unitconverter.tools.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import java.util.Locale;

import unnamed.SensorActivity;

/**
 * Ambient-light meter: reads the lux sensor, prints the value, and maps it to a named
 * brightness band.
 */
public class LightMeterActivity extends SensorActivity {

    /** Bands (upper bounds, lux) and their labels, from darkest to brightest. */
    public static final float[] LUX_THRESHOLDS = {1f, 50f, 200f, 400f, 1000f, 10000f, 25000f};
    /**
     * There is one more label than thresholds: label i covers readings below threshold i and at or
     * above the one before it, and the extra last label covers 25000 lux and up.
     */
    public static final int[] LUX_LABELS = {
            R.string.lux_pitch_dark, R.string.lux_night, R.string.lux_dim_room,
            R.string.lux_living_room, R.string.lux_office, R.string.lux_overcast,
            R.string.lux_daylight, R.string.lux_direct_sun};

    public TextView luxText;
    public TextView bandText;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_light_meter;
    }

    @Override
    public final int[] getSensorTypes() {
        return new int[]{Sensor.TYPE_LIGHT};
    }

    @Override
    public final int getContentId() {
        return R.id.light_root;
    }

    @Override
    public final int getTitleId() {
        return R.string.tool_light_meter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        luxText = findViewById(R.id.tv_lux);
        bandText = findViewById(R.id.tv_band);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() != Sensor.TYPE_LIGHT) {
            return;
        }
        // values[0] of a light sensor is ambient illuminance in lux.
        float lux = event.values[0];
        // %,.0f groups thousands by the default locale; for example, 12345.6 prints as 12,346 in
        // English.
        luxText.setText(String.format(Locale.getDefault(), "%,.0f", lux));

        // Starts at the brightest label, and the loop swaps in the first band the reading falls
        // below; 300 lux stops at index 3 (bound 400) and gets the living-room label.
        String band = getString(LUX_LABELS[LUX_LABELS.length - 1]);
        for(int i = 0; i < LUX_THRESHOLDS.length; i++) {
            if(lux < LUX_THRESHOLDS[i]) {
                band = getString(LUX_LABELS[i]);
                break;
            }
        }
        bandText.setText(band);
    }
}
