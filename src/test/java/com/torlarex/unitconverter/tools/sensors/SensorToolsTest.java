/*
 * Drives the sensor tool screens with simulated readings under Robolectric and checks what they
 * display. open registers the needed sensor types with the shadow SensorManager and then creates
 * the screen. feed pushes readings to the listeners of one sensor type, and text reads a TextView.
 * Each test opens one screen, feeds readings built from a known angle, field or light level, and
 * compares the labels, bars and views with values worked out by hand. The compass test also turns
 * the shadow display between feeds, because the heading it shows depends on the screen rotation.
 */
package com.torlarex.unitconverter.tools.sensors;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorToolsTest {

    /** Gives the device the sensors, then opens the screen as the tools list does. */
    public static <T extends Activity> T open(Class<T> screen, int... types) {
        // The sensors are added before setupActivity because setupActivity runs the screen through
        // create, start and resume. A screen that looks up or registers its sensors during those
        // steps would find none if they were added afterwards.
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        for (int type : types) {
            Shadows.shadowOf(manager).addSensor(ShadowSensor.newInstance(type));
        }
        return Robolectric.setupActivity(screen);
    }

    /** The device reports a reading to the listeners of that sensor, times times. */
    public static void feed(SensorManager manager, int type, int times, float... values) {
        // getDefaultSensor returns the sensor that open added for this type. Each event is tagged
        // with it, and only listeners registered for that sensor receive it.
        Sensor sensor = manager.getDefaultSensor(type);
        for (int i = 0; i < times; i++) {
            // Each event gets its own copy of values and a timestamp of 1, 2, 3 and so on.
            // Repeated readings are therefore distinct events in time order, and a listener that
            // changes the array it receives does not alter the next reading.
            Shadows.shadowOf(manager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values.clone())
                            .setTimestamp(i + 1).build(), sensor);
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Gravity straight down (flat, face up) and a field whose north lies at the given heading. */
    static void pointAt(CompassActivity compass, double heading) {
        // Gravity along +Z means the phone lies flat. The field's X part is -20·sin(heading), its
        // Y part 20·cos(heading) and its Z part a fixed -40. For 200° that gives X ≈ 6.84 and Y ≈
        // -18.79.
        double a = Math.toRadians(heading);
        // The pair is sent 80 times, and the heading checks that follow rely on the shown value
        // having settled on the fed direction after that many readings.
        for (int i = 0; i < 80; i++) {
            feed(compass.sensorManager, Sensor.TYPE_ACCELEROMETER, 1, 0f, 0f, 9.81f);
            feed(compass.sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 1,
                    (float) (-20 * Math.sin(a)), (float) (20 * Math.cos(a)), -40f);
        }
    }

    @Test
    public void compassShowsHeadingAndPointForEachScreenRotation() {
        CompassActivity compass = open(CompassActivity.class,
                Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        pointAt(compass, 200);
        // 200° falls in the 22.5° wide sector centred on 202.5°, so the 16-point label is SSW.
        assertEquals("200°", text(compass, R.id.tv_degrees));
        assertEquals("SSW", text(compass, R.id.tv_direction));

        // The screen's top is the device's -X side in reverse landscape, its -Y side upside down.
        Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        // With the display at 270° the same field reads 90° less: 200 − 90 = 110, which lies in
        // the ESE sector around 112.5°.
        pointAt(compass, 200);
        assertEquals("110°", text(compass, R.id.tv_degrees));
        assertEquals("ESE", text(compass, R.id.tv_direction));
        // Upside down the reading drops by 180° to 20°, inside the NNE sector around 22.5°.
        Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        pointAt(compass, 200);
        assertEquals("20°", text(compass, R.id.tv_degrees));
        assertEquals("NNE", text(compass, R.id.tv_direction));

        // A low accuracy report for the magnetic sensor is passed straight to the listener method,
        // and the accuracy notice must then be visible.
        compass.onAccuracyChanged(compass.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(View.VISIBLE, compass.findViewById(R.id.tv_accuracy).getVisibility());
    }

    @Test
    public void bubbleLevelShowsTiltAndLevelWithinTolerance() {
        BubbleLevelActivity level = open(BubbleLevelActivity.class, Sensor.TYPE_ACCELEROMETER);
        // A 0.3° roll puts X = 9.81·sin 0.3° ≈ 0.051 and Z ≈ 9.81. The phone still counts as lying
        // flat, and the level label shows because 0.3° is within the screen's tolerance.
        double roll = Math.toRadians(0.3);
        feed(level.sensorManager, Sensor.TYPE_ACCELEROMETER, 1,
                (float) (9.81 * Math.sin(roll)), 0f, (float) (9.81 * Math.cos(roll)));
        assertEquals("0.3°", text(level, R.id.tv_roll));
        assertEquals("Lying flat", text(level, R.id.tv_mode));
        assertEquals(View.VISIBLE, level.findViewById(R.id.tv_level).getVisibility());

        roll = Math.toRadians(10);
        // The 10° reading is sent 150 times so the shown angle moves all the way from 0.3° to
        // 10.0°. At 10° the level label hides, and the bubble sits a third of bubbleTravel off
        // centre, within half a pixel.
        feed(level.sensorManager, Sensor.TYPE_ACCELEROMETER, 150,
                (float) (9.81 * Math.sin(roll)), 0f, (float) (9.81 * Math.cos(roll)));
        assertEquals("10.0°", text(level, R.id.tv_roll));
        assertEquals(View.INVISIBLE, level.findViewById(R.id.tv_level).getVisibility());
        assertEquals(level.bubbleTravel / 3f, level.findViewById(R.id.v_bubble).getTranslationX(), 0.5f);

        // Gravity mostly on +Y (9.81) with only 1 on Z means the phone stands on an edge. The
        // horizontal tube replaces the bullseye, and with X at 0 the level label shows again.
        feed(level.sensorManager, Sensor.TYPE_ACCELEROMETER, 150, 0f, 9.81f, 1f);
        assertEquals("Standing upright", text(level, R.id.tv_mode));
        assertEquals(View.VISIBLE, level.findViewById(R.id.fl_tube_h).getVisibility());
        assertEquals(View.GONE, level.findViewById(R.id.fl_bullseye).getVisibility());
        assertEquals(View.VISIBLE, level.findViewById(R.id.tv_level).getVisibility());
    }

    @Test
    public void clinometerShowsSlopeAsAngleGradientAndRatio() {
        ClinometerActivity clinometer = open(ClinometerActivity.class, Sensor.TYPE_ACCELEROMETER);
        // Tilting gravity 30° from Z toward Y gives a 30.0° angle. The gradient is tan 30° ≈
        // 0.577, shown as 57.7 %. The rise over a run of 12 is 12 × 0.577 ≈ 6.93, shown as 6.9 :
        // 12.
        double slope = Math.toRadians(30);
        feed(clinometer.sensorManager, Sensor.TYPE_ACCELEROMETER, 1,
                0f, (float) (9.81 * Math.sin(slope)), (float) (9.81 * Math.cos(slope)));
        assertEquals("30.0°", text(clinometer, R.id.tv_angle));
        assertEquals("57.7 %", text(clinometer, R.id.tv_gradient));
        assertEquals("6.9 : 12", text(clinometer, R.id.tv_pitch_ratio));

        // With all of gravity on Y and none on Z the slope is 90°, where the tangent has no finite
        // value, so the gradient label reads Vertical instead of a percentage.
        feed(clinometer.sensorManager, Sensor.TYPE_ACCELEROMETER, 200, 0f, 9.81f, 0f);
        assertEquals("Vertical", text(clinometer, R.id.tv_gradient));
    }

    @Test
    public void lightMeterShowsLuxAndBand() {
        LightMeterActivity meter = open(LightMeterActivity.class, Sensor.TYPE_LIGHT);
        // 300 lux falls in the band labelled Living room. Lux is shown as a whole number with
        // thousands grouping, so 50000 reads 50,000 and falls in the Direct sunlight band.
        feed(meter.sensorManager, Sensor.TYPE_LIGHT, 1, 300f);
        assertEquals("300", text(meter, R.id.tv_lux));
        assertEquals("Living room", text(meter, R.id.tv_band));
        feed(meter.sensorManager, Sensor.TYPE_LIGHT, 1, 50000f);
        assertEquals("50,000", text(meter, R.id.tv_lux));
        assertEquals("Direct sunlight", text(meter, R.id.tv_band));
    }

    @Test
    public void metalDetectorShowsFieldAndVerdict() {
        MetalDetectorActivity detector = open(MetalDetectorActivity.class, Sensor.TYPE_MAGNETIC_FIELD);
        // The field strength is the vector's length. √(30² + 40²) = 50.0 counts as normal, while
        // √(60² + 80²) = 100.0 fills the bar to 100 and is reported as metal nearby.
        feed(detector.sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 1, 30f, 40f, 0f);
        assertEquals("50.0", text(detector, R.id.tv_field));
        assertEquals("Normal magnetic field", text(detector, R.id.tv_verdict));
        feed(detector.sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 1, 60f, 80f, 0f);
        assertEquals("100.0", text(detector, R.id.tv_field));
        assertEquals(100, ((ProgressBar) detector.findViewById(R.id.pb_field)).getProgress());
        assertEquals("Metal detected nearby", text(detector, R.id.tv_verdict));
    }

    @Test
    public void vibrometerShowsDeviationPeakAndReset() {
        VibrometerActivity meter = open(VibrometerActivity.class, Sensor.TYPE_ACCELEROMETER);
        // The first reading, 9.81 on Z, shows 0.00. A 1 m/s² jump to 10.81 shows 0.95, and the bar
        // holds the value in thousandths, 950 give or take 1. Falling back to 9.86 shows 0.00
        // again, while the peak label keeps 0.95 until the reset button sets it to 0.00.
        feed(meter.sensorManager, Sensor.TYPE_ACCELEROMETER, 1, 0f, 0f, 9.81f);
        assertEquals("0.00", text(meter, R.id.tv_vibration));
        feed(meter.sensorManager, Sensor.TYPE_ACCELEROMETER, 1, 0f, 0f, 10.81f);
        assertEquals("0.95", text(meter, R.id.tv_vibration));
        assertEquals(950, ((ProgressBar) meter.findViewById(R.id.pb_vibration)).getProgress(), 1);
        feed(meter.sensorManager, Sensor.TYPE_ACCELEROMETER, 1, 0f, 0f, 9.86f);
        assertEquals("0.00", text(meter, R.id.tv_vibration));
        assertEquals("Peak: 0.95 m/s²", text(meter, R.id.tv_peak));
        meter.findViewById(R.id.btn_reset_peak).performClick();
        assertEquals("Peak: 0.00 m/s²", text(meter, R.id.tv_peak));
    }
}
