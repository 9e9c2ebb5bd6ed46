package unnamed;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.converter.HistoryActivity;

/**
 * The history screen's host for its list, its toolbar menu (clear the history) and the return
 * from the subscribe screen, after which the screen is built again for the new purchase state.
 */
public final class HistoryCallback implements ActivityResultCallback<ActivityResult>, Toolbar.OnMenuItemClickListener {
    public final HistoryActivity activity;

    public HistoryCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.recreate();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.action_clear_history) {
            return false;
        }
        HistoryStore.clearHistory(activity);
        activity.loadHistory();
        return true;
    }
}
