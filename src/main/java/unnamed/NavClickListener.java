/*
 * Routes a tap to one of two HistoryActivity actions, picked once by kind at construction; apart
 * from the activity it acts on, the listener keeps no state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.converter.HistoryActivity;

/** History: kind 0 opens the subscribe screen (the locked search), kind 1 goes back. */
public final class NavClickListener implements View.OnClickListener {
    public final HistoryActivity activity;
    public final int kind;

    public NavClickListener(HistoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Every kind other than 0 finishes the activity, not only 1.
        if (kind == 0) {
            activity.resultLauncher.launch(new Intent(activity, SubscribeActivity.class));
        } else {
            activity.finish();
        }
    }
}
