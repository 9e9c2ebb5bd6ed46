/*
 * Forwards every progress change of the sensitivity SeekBar to the metal detector screen's label
 * update.
 */
package unnamed;

import android.widget.SeekBar;

import com.torlarex.unitconverter.tools.metaldetector.MetalDetectorActivity;

/** The metal detector's sensitivity slider: each move sets the spike threshold and its label. */
public final class SensitivityChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final MetalDetectorActivity activity;

    public SensitivityChangeListener(MetalDetectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code updates the label too.
        activity.updateSensitivityLabel();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
