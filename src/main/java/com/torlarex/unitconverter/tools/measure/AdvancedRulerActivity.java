package com.torlarex.unitconverter.tools.measure;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

import unnamed.CaliperListener;
import unnamed.ChainedCallbackHandler;
import unnamed.ContextHost;
import unnamed.ThemeHelper;

/**
 * The caliper: the user drags the moving jaw away from the fixed one. The gap, in millimetres at
 * the ruler's saved dots per millimetre ("dpmm", at first the display's ydpi / 25.4), is read out
 * live while dragging and held after release.
 */
public class AdvancedRulerActivity extends ContextHost implements View.OnTouchListener {

    public TextView readoutView;
    public TextView stateView;
    public View movingJaw;
    public CaliperListener caliperListener;
    public float dpmm;
    public float gapPx;
    public float lastX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_ruler);
        ThemeHelper.applySystemBars(this);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        readoutView = findViewById(R.id.tv_caliper_readout);
        stateView = findViewById(R.id.tv_caliper_state);
        movingJaw = findViewById(R.id.v_moving_jaw);
        findViewById(R.id.fl_caliper).setOnTouchListener(this);
        dpmm = PreferenceManager.getDefaultSharedPreferences(this).getFloat("dpmm",
                (float) (getResources().getDisplayMetrics().ydpi / 25.4));
        caliperListener = new ChainedCallbackHandler(0, this);
        caliperListener.updateCaliperReadout(0f, false);
    }

    /**
     * The moving jaw follows the finger's drag, between the fixed jaw and the right edge of the
     * jaws' area.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            gapPx = Math.min(Math.max(0f, gapPx + event.getX() - lastX), view.getWidth() - 2 * movingJaw.getWidth());
            movingJaw.setTranslationX(gapPx);
        }
        lastX = event.getX();
        caliperListener.updateCaliperReadout(gapPx / dpmm, action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        return true;
    }
}
