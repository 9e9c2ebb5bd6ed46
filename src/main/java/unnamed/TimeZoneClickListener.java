/*
 * One click listener for the time zone screen. action chooses what a click does: open the zone
 * picker, swap the zones, pick a date, reset to now, or close the screen.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.torlarex.unitconverter.tools.timezone.TimeZoneActivity;
import com.torlarex.unitconverter.tools.timezone.TimeZoneSelectActivity;

import java.util.Calendar;
import java.util.TimeZone;

public final class TimeZoneClickListener implements View.OnClickListener {
    public final int action;
    public final TimeZoneActivity activity;

    public TimeZoneClickListener(TimeZoneActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimeZoneActivity host = this.activity;
        switch(this.action) {
            case 0:
            case 1:
                // Both open the zone picker; the flag it hands back tells which zone it sets
                // (action 0 the from zone, 1 the to zone).
                host.startActivityForResult(new Intent(host, TimeZoneSelectActivity.class)
                        .putExtra("is_from_flag", this.action == 0), TimeZoneActivity.REQUEST_ZONE);
                return;
            case 2:
                // The zone swap rebuilds pickedCalendar in the new from zone, carrying the old
                // calendar's fields over to it before the views refresh.
                TimeZoneItem temp = host.fromZone;
                host.fromZone = host.toZone;
                host.toZone = temp;

                Calendar newDate = Calendar.getInstance(TimeZone.getTimeZone(host.fromZone.timeZoneId));
                TimeZoneActivity.copyCalendarFields(host.pickedCalendar, newDate);
                host.pickedCalendar = newDate;

                host.updateViews();
                return;
            case 3:
                DateSetListener dateSetListener = new DateSetListener(host);
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the dialog opens
                // on the picked date, with the month zero-based in both.
                new DatePickerDialog(host, dateSetListener, host.pickedCalendar.get(1), host.pickedCalendar.get(2), host.pickedCalendar.get(5)).show();
                return;
            case 4:
                // Resets to the current moment in the from zone and discards the picked date.
                host.pickedCalendar = Calendar.getInstance(TimeZone.getTimeZone(host.fromZone.timeZoneId));
                host.updateViews();
                return;
            default:
                // Any other action closes the screen.
                host.finish();
                return;
        }
    }
}
