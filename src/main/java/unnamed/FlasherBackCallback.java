/*
 * Handles the system back gesture on the flasher screen: it stops the flashing, then reports
 * RESULT_OK and closes.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.torlarex.unitconverter.tools.screenflash.ScreenFlasherActivity;

/** Back on the flasher: stops the flashing and closes the screen. */
public final class FlasherBackCallback extends OnBackPressedCallback {

    public final ScreenFlasherActivity activity;

    public FlasherBackCallback(ScreenFlasherActivity activity) {
        // Passing true enables the callback at once, so back is intercepted from registration on.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // Flashing stops before finish, so no flash outlives the screen.
        activity.stopFlashing();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
