package com.torlarex.unitconverter.tools.clinometer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import unnamed.AdBannerLoader;
import unnamed.BubbleHoldListener;
import unnamed.ClinometerClickListener;
import unnamed.ThemeHelper;

/**
 * Bubble clinometer.
 *
 * Two inclination axes can be tracked:
 *   - Pitch: front/rear lean.
 *   - Roll:  side/side lean.
 * The user toggles which axis is displayed. Calibration offsets are kept
 * per axis and persisted in SharedPreferences.
 *
 * The angle value comes from a complementary filter fusing
 * TYPE_ACCELEROMETER (absolute, but noisy) with TYPE_GYROSCOPE (rate,
 * drift-prone) — gyro integration follows fast motion, the accelerometer
 * corrects long-term drift. Both axes are updated from every reading, so
 * switching axes is instant.
 *
 * Visual: BubblePlumbView draws an outer ring with four ticks, a needle
 * along the tracked angle and a bubble that slides to indicate the tilt.
 * The numerical readout shows degrees, percentage and mm per metre.
 */
public class ClinometerActivity extends AppCompatActivity implements SensorEventListener {

    private static final String PREF_NAME = "clinometer_prefs";

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor gyroscope;
    public boolean hasAccelerometer = false;
    public boolean hasGyroscope = false;

    public TextView warningText;
    public TextView angleMainView;       // big "12.3°"
    public TextView angleAuxView;        // percentage + mm/m
    public Button pitchAxisButton;
    public Button rollAxisButton;
    public Button calibrateButton;
    public Button resetCalibrationButton;
    public BubblePlumbView bubbleView;

    // Timestamp of the last gyro sample (gyro integration dt)
    public long lastGyroTimestamp = 0L;
    // Accelerometer running average (low-pass) so noise doesn't dominate
    public final float[] smoothedAccel = new float[3];
    // Complementary-filtered angle (degrees), pitch + roll separately.
    // We always update BOTH so the user can switch axes instantly.
    public float fusedPitch = 0f;
    public float fusedRoll = 0f;
    // Accelerometer-only (un-calibrated, no drift) values used to nudge
    // the fused angles back to truth at the slow timescale.
    public float accelPitch = 0f;
    public float accelRoll = 0f;

    /** Currently displayed axis: 1 = pitch, 2 = roll. */
    public int axisMode = 1;            // default: pitch
    /**
     * This flag is read at the top of onSensorChanged; while it is true every sensor event is
     * ignored.
     */
    public volatile boolean frozen = false;
    // Per-axis calibration offsets, subtracted from the displayed value.
    public float pitchOffset = 0f;
    public float rollOffset = 0f;

    public boolean listening = false;
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinometer_plumb);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        warningText = findViewById(R.id.tvCompatMsg);
        angleMainView = findViewById(R.id.tvAngleMain);
        angleAuxView = findViewById(R.id.tvAngleAux);
        TextView hintsView = findViewById(R.id.tvHints);
        pitchAxisButton = findViewById(R.id.btnAxisPitch);
        rollAxisButton = findViewById(R.id.btnAxisRoll);
        calibrateButton = findViewById(R.id.btnCalibrate);
        resetCalibrationButton = findViewById(R.id.btnResetCal);
        bubbleView = findViewById(R.id.bubbleView);

        MaterialToolbar mat = findViewById(R.id.toolbar);
        setSupportActionBar(mat);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mat.setNavigationOnClickListener(new ClinometerClickListener(this, 0));

        // Restore user's previous tracking axis from SharedPreferences.
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, 0);
        // Stored 0 (also the default) selects pitch, anything else roll.
        axisMode = prefs.getInt("axis", 0) == 0 ? 1 : 2;
        // Offsets default to 0 on first launch, so the raw fused angle is shown until a
        // calibration is saved.
        pitchOffset = prefs.getFloat("cal_pitch", 0f);
        rollOffset = prefs.getFloat("cal_roll", 0f);
        updateAxisButtons();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // These flags stay false when the sensor service is unavailable, which the resume path
            // treats as no sensors.
            hasAccelerometer = accelerometer != null;
            hasGyroscope = gyroscope != null;
        }

        bubbleView.setOnTouchListener(new BubbleHoldListener(this));

        pitchAxisButton.setOnClickListener(new ClinometerClickListener(this, 1));
        rollAxisButton.setOnClickListener(new ClinometerClickListener(this, 2));
        calibrateButton.setOnClickListener(new ClinometerClickListener(this, 3));
        resetCalibrationButton.setOnClickListener(new ClinometerClickListener(this, 4));

        if (!hasAccelerometer) {
            String msg = getString(R.string.sensor_not_available);
            warningText.setText(msg);
            warningText.setVisibility(android.view.View.VISIBLE);
        } else {
            warningText.setVisibility(android.view.View.GONE);
        }

        AdBannerLoader.attach(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                // Hides the soft keyboard, if any view has focus, before the activity closes.
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            Intent returnIntent = new Intent();
            // The caller receives RESULT_OK with an empty intent; no data is returned.
            setResult(RESULT_OK, returnIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is registered without an accelerometer, even when a gyroscope exists, because
        // the fusion blends in accelPitch/accelRoll and only accelerometer events set those.
        if (sensorManager == null || !hasAccelerometer) {
            listening = false;
            return;
        }
        try {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            if (hasGyroscope) {
                sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            }
            // This is set only after every registration succeeds; on failure it stays false, so
            // onSensorChanged ignores any events.
            listening = true;
        } catch (Throwable ignored) {
            listening = false;
            String msg = getString(R.string.sensor_register_failed);
            warningText.setText(msg);
            warningText.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (sensorManager == null) return;
        try {
            // Removes this listener from both the accelerometer and the gyroscope in one call.
            sensorManager.unregisterListener(this);
        } catch (Throwable ignored) {
        }
        listening = false;
        // Reset gyro timestamp so the first sample after re-resume doesn't
        // integrate a giant dt across the gap.
        lastGyroTimestamp = 0L;
    }

    // ── sensor handling
    //
    // Why "complementary filter":
    //   - The accelerometer is right about gravity but noisy; low-pass
    //     filtering it fixes noise but adds lag.
    //   - The gyro is fast and smooth, but integrating it drifts.
    // Combining both: integrate the gyro for speed, then blend a small
    // fraction of the absolute accelerometer angle back in on every
    // gyro sample. Result: quick response, bounded drift.
    //
    // For each axis we feed:
    //   pitchAccel = atan2(-ax, sqrt(ay²+az²)) * 57.29578
    //   rollAccel  = atan2(ay, az) * 57.29578
    //   pitchGyro  = gyro.y (rad/s)
    //   rollGyro   = gyro.x (rad/s)
    // Both axes update on every event; the displayed one is picked by
    // the user-selectable axis toggle.
    private static final float ACCEL_SMOOTH = 0.15f;     // accel low-pass α
    /**
     * Each gyro sample pulls the fused angle 8 % of the way toward the accelerometer angle. With
     * fused 10.0°, accel 0.0° and no rotation, the next sample gives 9.2°, then 8.46°, so drift
     * decays geometrically instead of accumulating.
     */
    private static final float GYRO_DECAY = 0.92f;       // weight of the integrated gyro angle
    private static final float RAD_TO_DEG = 57.29578f;

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Events arriving before registration completes, or while frozen, are dropped, so the
        // fused angles and readout hold their last values.
        if (!listening || frozen) return;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Smooth the accelerometer reading first to suppress
            // vibration and hand tremor.
            smoothedAccel[0] = smoothedAccel[0] * (1f - ACCEL_SMOOTH)
                    + event.values[0] * ACCEL_SMOOTH;
            // Starting from zero, the first sample scales all three components by the same 0.15,
            // so the atan2 angles below are already correct on the first reading; only later
            // samples lag behind the raw values.
            smoothedAccel[1] = smoothedAccel[1] * (1f - ACCEL_SMOOTH)
                    + event.values[1] * ACCEL_SMOOTH;
            smoothedAccel[2] = smoothedAccel[2] * (1f - ACCEL_SMOOTH)
                    + event.values[2] * ACCEL_SMOOTH;

            // Pitch: atan2(-ax, sqrt(ay²+az²)) gives a ±90° range.
            accelPitch = (float) Math.atan2(-smoothedAccel[0],
                    Math.sqrt(smoothedAccel[1] * smoothedAccel[1]
                            + smoothedAccel[2] * smoothedAccel[2])) * RAD_TO_DEG;
            // Roll: atan2(ay, az) covers the full ±180° range
            // including upside-down orientations.
            accelRoll = (float) Math.atan2(smoothedAccel[1], smoothedAccel[2]) * RAD_TO_DEG;

            // Once gyro samples are flowing, accelerometer events only update accelPitch/accelRoll
            // and the readout is repainted from the gyro path. Without a gyroscope the readout
            // follows the smoothed accelerometer angle directly.
            if (!hasGyroscope || lastGyroTimestamp == 0L) {
                // No gyro data yet: just snap to the accelerometer angle.
                fusedPitch = accelPitch;
                fusedRoll = accelRoll;
                refreshReadout();
            }
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // The first gyro sample after start or after onPause only seeds the timestamp, because
            // no dt exists yet. Until the second sample arrives, the accelerometer branch keeps
            // snapping the fused angles.
            if (lastGyroTimestamp == 0L) {
                lastGyroTimestamp = event.timestamp;
                return;
            }
            // Integrate the gyroscope angular velocity for both axes.
            // event.timestamp is in nanoseconds — convert to seconds for
            // the integration. The result is in degrees.
            final float dt = (event.timestamp - lastGyroTimestamp) * 1e-9f;
            lastGyroTimestamp = event.timestamp;

            // Pitch integrates the rate about the Y axis.
            final float pitchDelta = event.values[1] * dt * RAD_TO_DEG;
            // Roll integrates the rate about the X axis.
            final float rollDelta = event.values[0] * dt * RAD_TO_DEG;

            // Apply: integrate, then blend in the accelerometer angle.
            fusedPitch = GYRO_DECAY * (fusedPitch + pitchDelta)
                    + (1f - GYRO_DECAY) * accelPitch;
            fusedRoll = GYRO_DECAY * (fusedRoll + rollDelta)
                    + (1f - GYRO_DECAY) * accelRoll;
            refreshReadout();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // No-op.
    }

    /**
     * Pull the currently-tracked axis (pitch or roll), subtract its
     * calibration offset, and repaint the readout + bubble. Called from
     * the accelerometer-only render path and from the gyro integration
     * step.
     */
    public final void refreshReadout() {
        // Offsets are subtracted only at display time; the fused angles themselves stay
        // uncalibrated.
        final float displayedPitch = fusedPitch - pitchOffset;
        final float displayedRoll = fusedRoll - rollOffset;
        final float displayed = axisMode == 1 ? displayedPitch : displayedRoll;
        // Locale.US keeps a '.' decimal separator whatever the device locale is.
        angleMainView.setText(String.format(Locale.US, "%.1f°", displayed));

        // Percentage slope = tan(angle) × 100.
        final double tan = Math.tan(displayed * 0.017453292f);  // π/180 inlined
        final double percent = 100.0 * tan;
        // Also show a secondary millimetres-per-metre reading.
        final double mmPerM = tan * 1000.0;
        angleAuxView.setText(String.format(Locale.US, "%.1f%%  |  %.1f mm/m", percent, mmPerM));

        // Push the bubble position. Both axes go straight into the
        // view's state so a switch of axis mode shows the OTHER axis
        // immediately.
        bubbleView.pitchAngle = displayedPitch;
        bubbleView.rollAngle = displayedRoll;
        bubbleView.invalidate();
    }

    // ── ui helpers
    public final void updateAxisButtons() {
        // Disable the button of the active axis.
        pitchAxisButton.setEnabled(axisMode != 1);
        rollAxisButton.setEnabled(axisMode != 2);
        // setAxis invalidates the view, so the bubble and needle switch axis without waiting for
        // the next sensor event.
        bubbleView.setAxis(axisMode == 1 ? PlumbAxis.PITCH : PlumbAxis.ROLL);
    }

    /**
     * Both offsets are written together. apply() commits asynchronously, and any exception is
     * swallowed, so the in-memory offsets stay in use even if the write fails.
     */
    public final void saveCalibration() {
        try {
            getSharedPreferences(PREF_NAME, 0).edit()
                    .putFloat("cal_pitch", pitchOffset)
                    .putFloat("cal_roll", rollOffset)
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * This is the inverse of the mapping read in onCreate: pitch is stored as 0 and roll as 1.
     */
    public final void saveAxis() {
        try {
            getSharedPreferences(PREF_NAME, 0).edit()
                    .putInt("axis", axisMode == 1 ? 0 : 1)  // stored as 0 = pitch, 1 = roll
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Bubble view: a thin outer ring with four ticks, a needle along the
     * angle of the tracked axis, and a white bubble inside that slides
     * partway to the rim to show the tilt.
     *
     * Pitch tilt is mapped to a vertical bubble displacement, roll tilt
     * to a horizontal one. Only one axis is shown at a time.
     */
    public static class BubblePlumbView extends View {
        public final Paint outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF ovalBounds = new RectF();

        public PlumbAxis axis = PlumbAxis.PITCH;
        // Already-zeroed angles, set by the activity before each redraw.
        public float pitchAngle = 0f;
        public float rollAngle = 0f;

        public BubblePlumbView(Context context, AttributeSet attrs) {
            super(context, attrs);
            int primary = getResources().getColor(R.color.home_expand_arrow_color, null);
            outerRingPaint.setStyle(Paint.Style.STROKE);
            outerRingPaint.setStrokeWidth(dp(2));
            // Keeps the primary colour's RGB but replaces its alpha with 153 (0x99, about 60 %
            // opacity).
            outerRingPaint.setColor((153 << 24) | (primary & 0x00ffffff));

            tickPaint.setStyle(Paint.Style.STROKE);
            tickPaint.setStrokeWidth(dp(1.5f));
            // Tick color is half-alpha so the rim is visible but not
            // shouting over the bubble itself.
            tickPaint.setColor(((int) 127 << 24) | (primary & 0x00ffffff));

            needlePaint.setStyle(Paint.Style.STROKE);
            needlePaint.setStrokeWidth(dp(2.5f));
            needlePaint.setColor(0xff3F51B5);  // indigo needle
            bubblePaint.setStyle(Paint.Style.FILL);
            bubblePaint.setColor(0xffffffff);
            bubblePaint.setShadowLayer(dp(3), 0, dp(1), 0x55000000);
            // A software layer is used so the bubble's shadow layer is rendered on non-text shapes
            // under hardware acceleration.
            setLayerType(LAYER_TYPE_SOFTWARE, bubblePaint);
        }

        public void setAxis(PlumbAxis newAxis) {
            this.axis = newAxis;
            invalidate();
        }

        public final float dp(float v) {
            // Converts dp to pixels. At density 2.0, dp(10) is 20 px.
            return v * getResources().getDisplayMetrics().density;
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float w = getWidth();
            float h = getHeight();
            // Using the smaller side keeps the ring circular; the 0.9 factor leaves a 5 % margin
            // on each side.
            float size = Math.min(w, h) * 0.9f;
            float cx = w / 2f;
            float cy = h / 2f;
            float r = size / 2f;

            // 1) Outer ring.
            ovalBounds.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawOval(ovalBounds, outerRingPaint);

            // 2) Four ticks at 0°, 90°, 180° and 270° — used solely as
            //    spatial reference. They do NOT move with the angle.
            for (int i = 0; i < 4; i++) {
                // Angle 0 is the right edge. Because screen y points down, π/2 puts the second
                // tick at the bottom. Each tick runs 8 dp inward from the ring.
                float angle = (float) (i * Math.PI / 2);
                float x0 = (float) (cx + Math.cos(angle) * (r - dp(8)));
                float y0 = (float) (cy + Math.sin(angle) * (r - dp(8)));
                float x1 = (float) (cx + Math.cos(angle) * r);
                float y1 = (float) (cy + Math.sin(angle) * r);
                canvas.drawLine(x0, y0, x1, y1, tickPaint);
            }

            // 3) Needle through the centre, rotated by the angle of the
            //    tracked axis (0° = vertical). Each half is 120 % of the
            //    radius, so it reaches past the ring.
            float angle = (float) Math.toRadians(axis == PlumbAxis.PITCH ? pitchAngle : rollAngle);
            // Each half of the needle is 1.2 r, so both ends extend past the ring.
            float needleLen = r * 1.2f;
            // The endpoints are (±sin, ±cos) × length in screen coordinates with y pointing down.
            // 0° gives a vertical line, and a positive angle swings the upper end to the left.
            float nx0 = (float) (cx + Math.sin(angle) * (-needleLen));
            float ny0 = (float) (cy + Math.cos(angle) * (-needleLen));
            float nx1 = (float) (cx + Math.sin(angle) * needleLen);
            float ny1 = (float) (cy + Math.cos(angle) * needleLen);
            canvas.drawLine(nx0, ny0, nx1, ny1, needlePaint);

            // 4) The bubble. For pitch it moves VERTICALLY inside the
            //    ring; for roll it moves HORIZONTALLY. The offset is
            //    clamped to 60 % of the radius.
            float bubbleR = dp(10);
            float clamp = r * 0.6f;
            float bx, by;
            if (axis == PlumbAxis.PITCH) {
                bx = 0f;
                // The offset is tan(angle) × half the radius. At 45° the bubble moves 0.5 r, and
                // the 0.6 r clamp is reached at tan = 1.2 (about 50.2°). Angles near 90° therefore
                // stay pinned at the clamp.
                float tilt = (float) Math.tan((float) Math.toRadians(pitchAngle));
                // Bubble moves opposite the tilt direction, like a real
                // builder's level.
                by = (float) Math.max(-clamp, Math.min(clamp, -tilt * (r * 0.5f)));
            } else {
                // A positive roll moves the bubble right. A positive pitch moves it up, because
                // screen y grows downward and the pitch offset is negated.
                float tilt = (float) Math.tan((float) Math.toRadians(rollAngle));
                bx = (float) Math.max(-clamp, Math.min(clamp, (tilt * (r * 0.5f))));
                by = 0f;
            }
            canvas.drawCircle(cx + bx, cy + by, bubbleR, bubblePaint);

            // 5) Small crosshair at the geometric centre so the user
            //    has a clear zero reference.
            Path crosshair = new Path();
            crosshair.moveTo(cx - dp(6), cy);
            crosshair.lineTo(cx + dp(6), cy);
            crosshair.moveTo(cx, cy - dp(6));
            crosshair.lineTo(cx, cy + dp(6));
            canvas.drawPath(crosshair, tickPaint);
        }
    }
}
