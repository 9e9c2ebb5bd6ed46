/*
 * Shows a compass heading. Each accelerometer or magnetometer event is copied into its own array,
 * and once both have arrived the pair becomes a rotation matrix that is remapped for the display
 * rotation and read as an azimuth. The azimuth is smoothed into heading with a circular low-pass,
 * and heading drives the needle rotation, the degree text and a compass-point label.
 * onAccuracyChanged separately shows a warning text while the magnetometer reports less than
 * medium accuracy.
 */
package com.torlarex.unitconverter.tools.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import java.util.Locale;

import unnamed.SensorActivity;

/**
 * Magnetic compass: fuses the accelerometer with the magnetometer through
 * {@link SensorManager#getRotationMatrix} and reads the azimuth with
 * {@link SensorManager#getOrientation}.
 */
public class CompassActivity extends SensorActivity {

    public ImageView needleView;
    public TextView degreesText;
    public TextView directionText;
    public TextView accuracyText;

    /**
     * Latest raw readings; each event of their type overwrites them whole, with no filtering.
     */
    public final float[] accel = new float[3];
    public final float[] magnetic = new float[3];
    /**
     * Reused output buffers, so no arrays are allocated per event.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] remappedMatrix = new float[9];
    public final float[] orientation = new float[3];

    /**
     * Both must be true before any fusion; until then, events only fill their array.
     */
    public boolean accelReady;
    public boolean magReady;
    /**
     * Smoothed heading in degrees, kept in [0, 360); it starts at 0, so the first readings sweep
     * towards the real azimuth.
     */
    public float heading;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_compass;
    }

    @Override
    public final int[] getSensorTypes() {
        return new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD};
    }

    @Override
    public final int getContentId() {
        return R.id.compass_root;
    }

    @Override
    public final int getTitleId() {
        return R.string.tool_compass;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needleView = findViewById(R.id.iv_needle);
        degreesText = findViewById(R.id.tv_degrees);
        directionText = findViewById(R.id.tv_direction);
        accuracyText = findViewById(R.id.tv_accuracy);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        if(sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && accuracyText != null) {
            // Only magnetometer accuracy counts; LOW or UNRELIABLE shows the warning, and MEDIUM
            // or HIGH hides it.
            accuracyText.setVisibility(accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accel, 0, 3);
            accelReady = true;
        } else if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetic, 0, 3);
            magReady = true;
        }

        if(!accelReady || !magReady) {
            return;
        }
        // getRotationMatrix returns false when the readings give no usable matrix, as in free
        // fall, and the event is then dropped.
        if(!SensorManager.getRotationMatrix(rotationMatrix, null, accel, magnetic)) {
            return;
        }

        // Remap the device frame to match the current display rotation so the azimuth
        // stays anchored to compass north however the phone is held.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // At 0° display rotation the axes are left unchanged; 90° and 270° swap them, 180° flips
        // both.
        int axisX = rotation == android.view.Surface.ROTATION_90 ? SensorManager.AXIS_Y
                : rotation == android.view.Surface.ROTATION_180 ? SensorManager.AXIS_MINUS_X
                : rotation == android.view.Surface.ROTATION_270 ? SensorManager.AXIS_MINUS_Y
                : SensorManager.AXIS_X;
        int axisY = rotation == android.view.Surface.ROTATION_90 ? SensorManager.AXIS_MINUS_X
                : rotation == android.view.Surface.ROTATION_180 ? SensorManager.AXIS_MINUS_Y
                : rotation == android.view.Surface.ROTATION_270 ? SensorManager.AXIS_X
                : SensorManager.AXIS_Y;

        SensorManager.remapCoordinateSystem(rotationMatrix, axisX, axisY, remappedMatrix);
        SensorManager.getOrientation(remappedMatrix, orientation);

        // orientation[0] is the azimuth in radians from -π to π; adding 360 before the modulo
        // maps, for example, -90° to 270°.
        float azimuthDeg = (float) Math.toDegrees(orientation[0]);
        azimuthDeg = (azimuthDeg + 360f) % 360f;

        // Circular low-pass: filter across the 359° -> 0° wrap along the shortest arc.
        float delta = ((azimuthDeg - heading + 540f) % 360f) - 180f;
        // Example: heading 350 and azimuth 10 give delta ((10-350+540)%360)-180 = 20, so heading
        // becomes (350+3+360)%360 = 353 and moves through north instead of back across 180. The
        // +360 keeps the modulo operand positive.
        heading = (heading + 0.15f * delta + 360f) % 360f;

        // Rotate the needle opposite the heading so it points to north.
        needleView.setRotation(-heading);

        degreesText.setText(String.format(Locale.getDefault(), "%.0f°", heading));
        String[] points = getResources().getStringArray(R.array.compass_points);
        // Sectors are 22.5° wide and shifted by half a sector, so north covers 348.75 to 11.25.
        // The index ranges from 0 to 15; for example, heading 350 gives (361.25%360)/22.5 = 0.06,
        // which is index 0.
        int index = (int) Math.floor(((heading + 11.25f) % 360f) / 22.5f);
        // The modulo keeps the index inside the array if it holds fewer than 16 entries.
        directionText.setText(points[index % points.length]);
    }
}
