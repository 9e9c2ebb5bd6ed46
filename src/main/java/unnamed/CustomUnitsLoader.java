/*
 * Reads every stored custom unit from the activity's database on a background thread. Back on the
 * main thread it stores the list in the activity, attaches a linear layout and a new
 * CustomUnitsAdapter to the list view, and shows the empty hint only when no unit came back.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlarex.unitconverter.customunits.CustomUnit;
import com.torlarex.unitconverter.customunits.CustomUnitDisplayActivity;

import java.util.ArrayList;

/**
 * Loads the older custom units off the main thread and lists them.
 */
public final class CustomUnitsLoader extends AsyncTask<Void, Void, ArrayList<CustomUnit>> {

    public final CustomUnitDisplayActivity activity;

    public CustomUnitsLoader(CustomUnitDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<CustomUnit> doInBackground(Void... voids) {
        // This runs off the main thread, so only the database is touched here and no views.
        return activity.unitDatabase.getAll();
    }

    @Override
    protected void onPostExecute(ArrayList<CustomUnit> units) {
        // The activity and the adapter share this same list object.
        activity.units = units;
        activity.unitsList.setLayoutManager(new LinearLayoutManager(activity));
        activity.unitsList.setAdapter(new CustomUnitsAdapter(activity, units));
        activity.emptyHint.setVisibility(units.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
