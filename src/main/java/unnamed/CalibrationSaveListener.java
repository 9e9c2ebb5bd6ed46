package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torlarex.unitconverter.R;

/**
 * The ruler calibration's confirm button. The user lays a real ruler along the on-screen ruler
 * and types what it reads at the on-screen 100 mm mark; the screen's dots per millimetre (the
 * default preference "dpmm" the ruler reads, at first the display's ydpi / 25.4) are scaled by
 * 100 / that length, so the on-screen millimetres match real ones.
 */
public final class CalibrationSaveListener implements View.OnClickListener {

    public static final float REFERENCE_MM = 100f;

    public final Activity activity;
    public final EditText input;

    public CalibrationSaveListener(Activity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        float measured;
        try {
            measured = Float.parseFloat(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            measured = 0f;
        }
        if (!(measured > 0f)) {
            input.setError(activity.getString(R.string.calibration_invalid));
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        float dpmm = preferences.getFloat("dpmm",
                (float) (activity.getResources().getDisplayMetrics().ydpi / 25.4));
        preferences.edit().putFloat("dpmm", dpmm * REFERENCE_MM / measured).apply();
        Toast.makeText(activity, R.string.calibration_saved, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
