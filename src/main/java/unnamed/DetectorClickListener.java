package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.tools.metaldetector.MetalDetectorActivity;

/**
 * Clicks of the older metal detector: 0 back, 1 the info dialog, 2 calibrate (the next reading
 * becomes the baseline, so the present field no longer counts as a spike).
 */
public final class DetectorClickListener implements View.OnClickListener {

    public final MetalDetectorActivity activity;
    public final int kind;

    public DetectorClickListener(MetalDetectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.setResult(MetalDetectorActivity.RESULT_OK, new Intent());
                activity.finish();
                return;
            case 1:
                activity.showInfoDialog();
                return;
            default:
                activity.hasBaseline = false;
                activity.spikeText.setVisibility(View.GONE);
        }
    }
}
