package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.torlarex.unitconverter.tools.timezone.TimeZoneActivity;

import java.util.Calendar;

/**
 * The time-zone converter's date and time pick: the picked date is set in the from zone, then a
 * time picker asks for the time of day on it.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    public final TimeZoneActivity activity;

    public DateSetListener(TimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.pickedCalendar.set(year, month, dayOfMonth);
        activity.updateViews();
        new TimePickerDialog(activity, this, activity.pickedCalendar.get(Calendar.HOUR_OF_DAY),
                activity.pickedCalendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity)).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.pickedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.pickedCalendar.set(Calendar.MINUTE, minute);
        activity.pickedCalendar.set(Calendar.SECOND, 0);
        activity.updateViews();
    }
}
