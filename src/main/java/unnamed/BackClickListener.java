package unnamed;

import android.view.View;

import com.torlarex.unitconverter.tools.datetime.CalendarActivity;

/**
 * Clicks of the calendar screen: kind 0 (the today button) shows today again, kind 1 (the
 * toolbar's back arrow) closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {

    public final CalendarActivity activity;
    public final int kind;

    public BackClickListener(CalendarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.selectedCalendar.setTimeInMillis(System.currentTimeMillis());
            activity.calendarView.setDate(activity.selectedCalendar.getTimeInMillis());
            activity.updateDisplay();
        } else {
            activity.finish();
        }
    }
}
