package unnamed;

import android.os.AsyncTask;

import com.torlarex.unitconverter.tools.timezone.TimeZoneSelectActivity;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Builds the time-zone picker's rows (GMT offset and location of each zone id) off the main
 * thread, then shows them.
 */
public final class ZoneListLoader extends AsyncTask<Void, Void, ArrayList> {

    public final TimeZoneSelectActivity activity;

    public ZoneListLoader(TimeZoneSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        ArrayList zones = new ArrayList();
        for (String id : activity.zoneIds) {
            zones.add(TimeZoneItem.forPicker(TimeZoneSelectActivity.formatGmtOffset(TimeZone.getTimeZone(id)), id));
        }
        return zones;
    }

    @Override
    protected void onPostExecute(ArrayList zones) {
        activity.allZones = zones;
        activity.zoneAdapter = new ZonePickerAdapter(activity, zones);
        activity.recyclerView.setAdapter(activity.zoneAdapter);
    }
}
