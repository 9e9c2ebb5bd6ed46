/*
 * Covers the calendar screen, which describes a picked day, and the date calculator, which finds
 * the span between two dates or adds an amount to a date. The calendar test sends its pick through
 * a listener object as the calendar view would; pick() instead opens the calculator's date dialog
 * from a row, sets the date and confirms it, so the calculator receives input through its real
 * dialog path. Month arguments count from 0, as in java.util.Calendar.
 */
package com.torlarex.unitconverter.tools.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DateChangeListener;

@RunWith(RobolectricTestRunner.class)
public class DateToolsTest {

    @Test
    public void calendarShowsTheFactsOfAPickedDay() {
        CalendarActivity calendar = Robolectric.setupActivity(CalendarActivity.class);
        // The calendar view reports a tap on 29 February 2024 to the screen's listener.
        new DateChangeListener(calendar).onSelectedDayChange(calendar.calendarView, 2024, 1, 29);
        assertTrue(calendar.selectedDateView.getText().toString(), calendar.selectedDateView.getText().toString().startsWith("Thursday, 29 February 2024"));
        // Day of year: 31 days of the first month plus 29 gives 60, out of 366 in a leap year.
        assertEquals("60 / 366", calendar.dayOfYearView.getText().toString());
        assertEquals("9", calendar.weekView.getText().toString());
        assertEquals("Yes", calendar.leapView.getText().toString());
        // The picked day lies before the day the test runs, so the relative text counts days back.
        assertTrue(calendar.fromTodayView.getText().toString().endsWith("days ago"));

        calendar.findViewById(R.id.btn_today).performClick();
        // The today button moves the selection to the current day, for which the relative text
        // reads "Today".
        assertEquals("Today", calendar.fromTodayView.getText().toString());
    }

    private static void pick(DateCalculatorActivity screen, int row, int year, int month, int day) {
        screen.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // Clicking the dialog's positive button is what delivers the date to the screen; idling
        // afterwards lets the result text update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateDifferenceAndDatePlusAnAmount() {
        DateCalculatorActivity screen = Robolectric.setupActivity(DateCalculatorActivity.class);
        pick(screen, R.id.row_from, 2024, 0, 31);
        pick(screen, R.id.row_to, 2024, 2, 1);
        // From the 31st of month 0 to the 1st of month 2 in a leap year is 1 + 29 = 30 days, which
        // is also one month and one day, or 4 weeks and 2 days.
        assertEquals("30 days\n0 years, 1 months, 1 days\n4 weeks and 2 days", screen.resultView.getText().toString());
        // from the 31st to the 31st two months later is two whole months
        pick(screen, R.id.row_to, 2024, 2, 31);
        // Moving the end to the 31st of month 2 gives 1 + 29 + 30 = 60 days, two whole months and
        // no days over, or 8 weeks and 4 days.
        assertEquals("60 days\n0 years, 2 months, 0 days\n8 weeks and 4 days", screen.resultView.getText().toString());

        screen.findViewById(R.id.btn_mode_add).performClick();
        assertEquals(View.VISIBLE, screen.amountRow.getVisibility());
        // In add mode the result asks for an amount until one has been entered.
        assertEquals("Enter an amount", screen.resultView.getText().toString());
        screen.amountInput.setText("1");
        // Unit position 2 together with an amount of 1 gives the one-month addition described
        // below.
        screen.unitDropdown.getOnItemClickListener().onItemClick(null, null, 2, 2);
        // 31 January plus one month is the last day of February.
        assertTrue(screen.resultView.getText().toString(), screen.resultView.getText().toString().contains("February 29, 2024"));
        assertTrue(screen.resultView.getText().toString().endsWith("Day of the week: Thursday"));
    }
}
