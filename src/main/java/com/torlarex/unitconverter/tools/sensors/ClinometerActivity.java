package com.torlarex.unitconverter.tools.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import java.util.Locale;

import unnamed.SensorActivity;

/**
 * Slope angle from the accelerometer's gravity vector, shown also as a gradient
 * percentage (100 % is a 45° slope) and as a rise-to-12 ratio (tan θ × 12).
 */
public class ClinometerActivity extends SensorActivity {

    public TextView angleText;
    public TextView gradientText;
    public TextView pitchRatioText;

    public final float[] gravity = new float[3];
    public boolean calibrated;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_clinometer;
    }

    @Override
    public final int[] getSensorTypes() {
        return new int[]{Sensor.TYPE_ACCELEROMETER};
    }

    @Override
    public final int getContentId() {
        return R.id.clino_root;
    }

    @Override
    public final int getTitleId() {
        return R.string.tool_clinometer;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        angleText = findViewById(R.id.tv_angle);
        gradientText = findViewById(R.id.tv_gradient);
        pitchRatioText = findViewById(R.id.tv_pitch_ratio);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        if(!calibrated) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            calibrated = true;
        } else {
            for(int i = 0; i < 3; i++) {
                // Same 12 %-per-reading filter as the bubble level; the first reading seeds it.
                gravity[i] += 0.12f * (event.values[i] - gravity[i]);
            }
        }

        // Pitch from the long (Y) and depth (Z) axes, folded to an unsigned 0–90° slope:
        // this tool does not say which way the surface falls.
        double raw = Math.toDegrees(Math.atan2(gravity[1], gravity[2]));
        double pitch = Math.abs(raw);
        if(pitch > 90) {
            pitch = 180 - pitch;
        }

        float degrees = (float) pitch;
        angleText.setText(String.format(Locale.getDefault(), "%.1f°", degrees));

        // Near 90° the tangent grows without bound (tan 89.5° ≈ 114.6), so from 89.5° both outputs
        // show the vertical label instead.
        if(degrees >= 89.5f) {
            gradientText.setText(R.string.clino_vertical);
            pitchRatioText.setText(R.string.clino_vertical);
            return;
        }

        // At 30°, tan ≈ 0.577, which gives "57.7 %" and "6.9 : 12".
        double tangent = Math.tan(Math.toRadians(degrees));
        gradientText.setText(String.format(Locale.getDefault(), "%.1f %%", 100 * tangent));
        // Rise over a fixed run of 12.
        pitchRatioText.setText(String.format(Locale.getDefault(), "%.1f : %d", 12 * tangent, 12));
    }
}
