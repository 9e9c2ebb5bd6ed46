package com.torlarex.unitconverter.tools.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import java.util.Locale;

import unnamed.SensorActivity;

/**
 * Spirit level. Lying flat it shows the bullseye with an XY bubble; held on an edge it
 * switches to a tube with a bubble along the axis that matters.
 *
 * Only one of the three level panels is visible at a time.
 */
public class BubbleLevelActivity extends SensorActivity {

    /** From this gravity component along Z on, the phone is treated as lying flat. */
    private static final float UPRIGHT_Z_THRESHOLD = 6.9f;

    /** Roll/pitch magnitude, in degrees, under which the phone counts as level. */
    private static final float LEVEL_TOLERANCE = 0.4f;

    /** Max degrees of tilt mapped onto the travel range so the bubble stays on the ring. */
    private static final float MAX_ROLL = 30f;

    public TextView pitchText;
    public TextView rollText;
    public TextView modeText;
    public TextView levelText;

    public View bullseyeView;
    public View tubeVerticalView;
    public View tubeHorizontalView;

    public View bubbleView;
    public View bubbleTubeVerticalView;
    public View bubbleTubeHorizontalView;

    /** How far the bubble can travel from dead-centre, in px. */
    public float bubbleTravel;

    /** How far a tube bubble can travel from dead-centre, in px. */
    public float tubeTravel;

    /**
     * Low-pass-filtered accelerometer vector in m/s², seeded by the first reading.
     */
    public final float[] gravity = new float[3];
    public boolean calibrated;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bubble_level;
    }

    @Override
    public final int[] getSensorTypes() {
        return new int[]{Sensor.TYPE_ACCELEROMETER};
    }

    @Override
    public final int getContentId() {
        return R.id.level_root;
    }

    @Override
    public final int getTitleId() {
        return R.string.tool_bubble_level;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bullseyeView = findViewById(R.id.fl_bullseye);
        tubeVerticalView = findViewById(R.id.fl_tube_v);
        tubeHorizontalView = findViewById(R.id.fl_tube_h);
        bubbleView = findViewById(R.id.v_bubble);
        bubbleTubeVerticalView = findViewById(R.id.v_bubble_tube_v);
        bubbleTubeHorizontalView = findViewById(R.id.v_bubble_tube_h);
        pitchText = findViewById(R.id.tv_pitch);
        rollText = findViewById(R.id.tv_roll);
        modeText = findViewById(R.id.tv_mode);
        levelText = findViewById(R.id.tv_level);

        // Bubble travel is 90 dp minus 18 dp, giving 72 dp each way per axis. At density 2.0 that
        // is 144 px.
        bubbleTravel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                getResources().getDisplayMetrics());
        bubbleTravel -= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());

        // Tube travel is (260 dp − 48 dp) / 2, giving 106 dp each way from centre.
        tubeTravel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
                getResources().getDisplayMetrics());
        tubeTravel -= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        tubeTravel /= 2f;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        if(!calibrated) {
            // The first reading seeds the filter, so the bubble does not ease in from zero.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            calibrated = true;
        } else {
            for(int i = 0; i < 3; i++) {
                // Each reading moves the estimate 12 % of the way. After a step change, about 72 %
                // is absorbed within 10 readings (1 − 0.88^10).
                gravity[i] += 0.12f * (event.values[i] - gravity[i]);
            }
        }

        float x = gravity[0];
        float y = gravity[1];
        float z = gravity[2];

        // Roll is the lean about the Y axis; pitch is the lean towards/away about the X axis.
        float roll = (float) Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
        float pitch = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));

        pitchText.setText(String.format(Locale.getDefault(), "%.1f°", pitch));
        rollText.setText(String.format(Locale.getDefault(), "%.1f°", roll));

        // Flat means gravity runs mostly along the face normal (Z). Otherwise the phone
        // stands on an edge and the axis carrying more gravity picks the tube.
        float absX = Math.abs(x);
        float absY = Math.abs(y);
        // Taking abs(z) counts face-down as flat too. With about 9.81 m/s² of gravity, 6.9 holds
        // until the face is tilted roughly 45° (cos θ ≈ 0.70).
        boolean flat = Math.abs(z) >= UPRIGHT_Z_THRESHOLD;

        if(flat) {
            float rollDeg = roll;
            float pitchDeg = pitch;
            showModePanel(bullseyeView, modeText, R.string.level_mode_flat);
            // The level label needs both axes within ±0.4° at once.
            levelText.setVisibility(Math.abs(pitchDeg) <= LEVEL_TOLERANCE
                    && Math.abs(rollDeg) <= LEVEL_TOLERANCE ? View.VISIBLE : View.INVISIBLE);
            // Clamped to ±1, so tilts beyond ±30° pin the bubble at the edge. A 15° roll gives 0.5
            // × bubbleTravel.
            float xFraction = (float) Math.max(-1.0, Math.min(1.0, rollDeg / MAX_ROLL));
            float yFraction = (float) Math.max(-1.0, Math.min(1.0, pitchDeg / MAX_ROLL));
            bubbleView.setTranslationX(xFraction * bubbleTravel);
            bubbleView.setTranslationY(yFraction * bubbleTravel);
        } else if(absY >= absX) {
            // Long axis vertical: the roll bubble rides the horizontal tube.
            moveBubbleAxis(tubeHorizontalView, bubbleTubeHorizontalView, true, roll, R.string.level_mode_upright);
        } else {
            // Long axis horizontal: the pitch bubble rides the vertical tube.
            moveBubbleAxis(tubeVerticalView, bubbleTubeVerticalView, false, pitch, R.string.level_mode_turned);
        }
    }

    /** Swaps to the requested level panel and slides its bubble for the given lean. */
    public final void moveBubbleAxis(View panel, View bubble, boolean horizontal, float valueDeg,
                                     int modeLabel) {
        showModePanel(panel, modeText, modeLabel);

        boolean isLevel = Math.abs(valueDeg) <= LEVEL_TOLERANCE;
        levelText.setVisibility(isLevel ? View.VISIBLE : View.INVISIBLE);

        // Same ±30° clamp onto the tube range. A −6° lean gives −0.2 × tubeTravel.
        float fraction = (float) Math.max(-1.0, Math.min(1.0, valueDeg / MAX_ROLL)) * tubeTravel;
        bubble.setTranslationX(horizontal ? fraction : 0f);
        bubble.setTranslationY(horizontal ? 0f : fraction);
    }

    /** Shows only the given level panel and sets the mode label. */
    public final void showModePanel(View active, TextView label, int labelRes) {
        // Exactly one panel stays visible, as long as active is one of the three panel fields; any
        // other view hides all three.
        bullseyeView.setVisibility(active == bullseyeView ? View.VISIBLE : View.GONE);
        tubeVerticalView.setVisibility(active == tubeVerticalView ? View.VISIBLE : View.GONE);
        tubeHorizontalView.setVisibility(active == tubeHorizontalView ? View.VISIBLE : View.GONE);
        label.setText(labelRes);
    }
}
