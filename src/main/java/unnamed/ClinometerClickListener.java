/*
 * Maps each clinometer button to a change in the activity's axis or calibration state, saves that
 * change, then redraws the readout.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.tools.clinometer.ClinometerActivity;

/**
 * Clicks of the older clinometer: 0 back, 1 show pitch, 2 show roll, 3 calibrate the shown axis
 * (its present angle becomes zero), 4 reset both calibrations.
 */
public final class ClinometerClickListener implements View.OnClickListener {

    public final ClinometerActivity activity;
    public final int kind;

    public ClinometerClickListener(ClinometerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ClinometerActivity a = activity;
        // Kind 0 returns before the readout refresh; every other kind reaches refreshReadout.
        switch (kind) {
            case 0:
                a.setResult(ClinometerActivity.RESULT_OK, new Intent());
                a.finish();
                return;
            case 1:
            case 2:
                // The kind number is stored directly as the axis mode, 1 pitch and 2 roll.
                a.axisMode = kind;
                a.updateAxisButtons();
                a.saveAxis();
                break;
            case 3:
                // Stores the present fused angle as the shown axis's offset; mode 1 is pitch and
                // any other mode is roll.
                if (a.axisMode == 1) {
                    a.pitchOffset = a.fusedPitch;
                } else {
                    a.rollOffset = a.fusedRoll;
                }
                a.saveCalibration();
                break;
            // Any unlisted kind clears both offsets.
            default:
                a.pitchOffset = 0f;
                a.rollOffset = 0f;
                a.saveCalibration();
                break;
        }
        a.refreshReadout();
    }
}
