package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.torlarex.unitconverter.tools.datetime.DateCalculatorActivity;

import java.util.Calendar;

/**
 * Clicks of the date calculator: kind 0 (the toolbar's back arrow) closes the screen; kinds 1 and
 * 2 (the from and to rows) open a date picker on that date, and the picked date replaces it.
 */
public final class RowClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public final DateCalculatorActivity activity;
    public final int kind;

    public RowClickListener(DateCalculatorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    private Calendar target() {
        return kind == 1 ? activity.fromCalendar : activity.toCalendar;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        Calendar date = target();
        new DatePickerDialog(activity, this, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        target().set(year, month, dayOfMonth);
        activity.updateResult();
    }
}
