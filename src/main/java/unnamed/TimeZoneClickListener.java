package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.torlarex.unitconverter.tools.timezone.TimeZoneActivity;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The action value picks the button behaviour. Any value outside 0 to 4 closes the activity.
 */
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
                ZonePickerDialog dialogFrag1 = new ZonePickerDialog();
                // Actions 0 and 1 open the same picker under the same tag and differ only in the
                // boolean given to the listener.
                dialogFrag1.listener = new ZonePickerListener(host, true);
                dialogFrag1.showDialog(host.getHostFragmentManager(), "zone_picker");
                return;
            case 1:
                ZonePickerDialog dialogFrag2 = new ZonePickerDialog();
                dialogFrag2.listener = new ZonePickerListener(host, false);
                dialogFrag2.showDialog(host.getHostFragmentManager(), "zone_picker");
                return;
            case 2:
                // Swaps the zones, then rebuilds pickedCalendar in the new from zone so the picked
                // time stays tied to fromZone.
                ZoneEntry temp = host.fromZone;
                host.fromZone = host.toZone;
                host.toZone = temp;

                Calendar newDate = Calendar.getInstance(TimeZone.getTimeZone(host.fromZone.zoneId));
                TimeZoneActivity.copyCalendarFields(host.pickedCalendar, newDate);
                // The field copy goes into a fresh calendar, which then replaces pickedCalendar
                // rather than changing the old one.
                host.pickedCalendar = newDate;

                host.updateViews();
                return;
            case 3:
                DateSetListener dateSetListener = new DateSetListener(host);
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is
                // zero-based, as DatePickerDialog expects.
                new DatePickerDialog(host, dateSetListener, host.pickedCalendar.get(1), host.pickedCalendar.get(2), host.pickedCalendar.get(5)).show();
                return;
            case 4:
                // Resets the picked time to now in the from zone.
                host.pickedCalendar = Calendar.getInstance(TimeZone.getTimeZone(host.fromZone.zoneId));
                host.updateViews();
                return;
            default:
                host.finish();
                return;
        }
    }
}
