/*
 * Feeds values into LegacyConverterActivity's input state and switches to the other converter
 * views. A calculator result, or any value passed to onValue, is formatted into inputText and the
 * display is recalculated. A segment selection launches the batch or side-by-side activity. The
 * class keeps no state besides the activity reference and writes straight into the activity's
 * fields.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.LegacyBatchActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;

/**
 * The classic converter's callbacks: the calculator's result and a pasted number become the typed
 * value; the view toggle opens the batch or the side-by-side view in this screen's place.
 */
public final class ConverterCallback implements ActivityResultCallback<ActivityResult>, SegmentSelectionListener, ValueReceiver {
    public final LegacyConverterActivity activity;

    public ConverterCallback(LegacyConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only an OK result that carries calc_result counts. A cancelled calculator, or a result
        // without the extra, leaves the typed value alone, so the default 0 in the next line is
        // never used.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().hasExtra("calc_result")) {
            onValue(result.getData().getDoubleExtra("calc_result", 0));
        }
    }

    @Override
    public void onValue(double value) {
        activity.inputText = activity.formatter.format(value);
        // resetInput makes the next digit start a new number instead of appending to the formatted
        // value. recalcPending asks refreshDisplay to recompute the converted result.
        activity.resetInput = true;
        activity.recalcPending = true;
        activity.refreshDisplay();
    }

    @Override
    public void onSegmentSelected(int checkedId) {
        // Any other checked id does nothing. The boolean argument is false for the batch view and
        // true for the side-by-side view.
        if (checkedId == R.id.seg_view_batch) {
            activity.launchActivity(LegacyBatchActivity.class, false);
        } else if (checkedId == R.id.seg_view_side) {
            activity.launchActivity(LegacySideBySideActivity.class, true);
        }
    }
}
