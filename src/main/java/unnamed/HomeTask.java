/*
 * Shows a toast about a purchase restore, found or none, judged by the application's premium
 * state.
 */
package unnamed;

import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.home.HomeActivity;

/** The Home's delayed jobs; kind 1 tells the outcome of a purchase restore. */
public final class HomeTask implements Runnable {

    public final HomeActivity activity;
    public final int kind;

    public HomeTask(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The premium flag is read when the job runs, not when it is posted. Every run shows this
        // message, whatever its kind.
        boolean premium = ((UnitConverterApplication) activity.getApplication()).isPremium();
        Toast.makeText(activity, premium ? R.string.restore_found : R.string.restore_none, Toast.LENGTH_SHORT).show();
    }
}
