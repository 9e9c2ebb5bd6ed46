/*
 * Checks the world time list and the zone picker. list measures and lays out the zone RecyclerView
 * so its row views exist before they are read. Both screens show one row per ID from
 * TimeZone.getAvailableIDs and narrow the rows with onQueryTextChange. The picker also shows each
 * zone's GMT offset. When a row is tapped, it finishes with RESULT_OK, the zone ID and the from
 * flag it was started with.
 */
package com.torlarex.unitconverter.tools.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.WorldTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneScreensTest {

    private static RecyclerView list(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.rec_time_zone);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    @Test
    public void worldTimeListsEveryZoneWithItsTimeAndSearches() {
        WorldTimeActivity activity = Robolectric.setupActivity(WorldTimeActivity.class);
        // With no query, every available zone ID has a row.
        assertEquals(TimeZone.getAvailableIDs().length, list(activity).getAdapter().getItemCount());

        // The search ignores case, so KOLKATA matches only Asia/Kolkata.
        activity.onQueryTextChange("KOLKATA");
        RecyclerView rows = list(activity);
        assertEquals(1, rows.getAdapter().getItemCount());
        SimpleDateFormat format = new SimpleDateFormat("h:mm a");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        String before = format.format(new Date());
        String shown = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zone_time)).getText().toString();
        // The row's time was drawn before the expected text was formatted. If a minute boundary
        // passed in between, the row shows the previous minute, so both are accepted. The world
        // list uses 12-hour time with AM/PM; the picker below uses 24-hour time.
        assertTrue(shown, shown.equals(before) || shown.equals(format.format(new Date(System.currentTimeMillis() - 60000))));
    }

    @Test
    public void pickerReturnsTheTappedZone() {
        // AsyncTasks run at once on the calling thread, so the zone list is loaded by the time the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // is_from_flag false must come back as from_flag. The read below defaults to true, so a
        // missing extra fails the check.
        Intent start = new Intent().putExtra("is_from_flag", false);
        TimeZoneSelectActivity activity = Robolectric.buildActivity(TimeZoneSelectActivity.class, start).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TimeZone.getAvailableIDs().length, list(activity).getAdapter().getItemCount());

        activity.onQueryTextChange("kolkata");
        TextView offset = list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zone_detail);
        // Kolkata is five and a half hours ahead of GMT, shown as (GMT+5:30).
        assertEquals("(GMT+5:30)", offset.getText().toString());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        String time = ((TextView) list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zone_time)).getText().toString();
        assertTrue(time, time.equals(format.format(new Date())) || time.equals(format.format(new Date(System.currentTimeMillis() - 60000))));
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("Asia/Kolkata", result.getStringExtra("time_zone_id"));
        assertFalse(result.getBooleanExtra("from_flag", true));
        assertTrue(activity.isFinishing());
    }
}
