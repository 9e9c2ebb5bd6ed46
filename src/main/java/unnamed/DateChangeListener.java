package unnamed;

import android.widget.CalendarView;

import com.torlarex.unitconverter.tools.datetime.CalendarActivity;

/** A day picked in the calendar becomes the date the calendar screen shows facts of. */
public final class DateChangeListener implements CalendarView.OnDateChangeListener {

    public final CalendarActivity activity;

    public DateChangeListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        activity.selectedCalendar.set(year, month, dayOfMonth);
        activity.updateDisplay();
    }
}
