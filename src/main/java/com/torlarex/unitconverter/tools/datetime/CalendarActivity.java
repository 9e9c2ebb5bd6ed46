/*
 * Shows a calendar and, for the date held in selectedCalendar, a set of derived facts: the full
 * formatted date, its day number out of the year's length, its week number, its signed distance in
 * days from today and whether its year is leap. onCreate binds each fact row through bindRow,
 * attaches listeners to the calendar, the toolbar and the today button, and calls updateDisplay
 * once. updateDisplay takes its input from selectedCalendar and the current clock, so it can be
 * rerun after any change to that field.
 */
package com.torlarex.unitconverter.tools.datetime;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import unnamed.AdsUtil;
import unnamed.BackClickListener;
import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.DateChangeListener;
import unnamed.PreferenceUtils;

public class CalendarActivity extends ContextHost {

    public final GregorianCalendar selectedCalendar = new GregorianCalendar();

    public CalendarView calendarView;
    public TextView selectedDateView;
    public TextView dayOfYearView;
    public TextView weekView;
    public TextView fromTodayView;
    public TextView leapView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_tool);
        CalcConstants.applyInsets(this, findViewById(R.id.calendar_root));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this, 1));

        calendarView = findViewById(R.id.calendar_view);
        selectedDateView = findViewById(R.id.tv_selected);
        dayOfYearView = bindRow(R.id.row_day_of_year, R.string.cal_day_of_year);
        weekView = bindRow(R.id.row_week, R.string.cal_week);
        fromTodayView = bindRow(R.id.row_from_today, R.string.cal_from_today);
        leapView = bindRow(R.id.row_leap, R.string.cal_leap);

        calendarView.setOnDateChangeListener(new DateChangeListener(this));

        findViewById(R.id.btn_today).setOnClickListener(new BackClickListener(this, 0));

        updateDisplay();
    }

    @Override
    public final void onResume() {
        super.onResume();
        UnitConverterApplication mApp = (UnitConverterApplication) getApplication();
        mApp.refreshPurchases();
        // The banner is left out (omit flag) for a premium user.
        boolean omitAds = true;

        if (!mApp.isPremium()) {
            SharedPreferences preferences = PreferenceUtils.getPreferences(this);
            // until the store answers, the premium state of the last run decides
            omitAds = preferences.getBoolean("cached_premium", false);
        }

        ViewGroup adLayout = findViewById(R.id.ll_banner_ad);
        AdsUtil.loadBanner(this, adLayout, omitAds);
    }

    /**
     * Each row layout holds a tv_label and a tv_value; the label is filled once here from a string
     * resource, and the value view is returned for updateDisplay to write into.
     */
    public final TextView bindRow(int rowId, int labelId) {
        View row = findViewById(rowId);
        ((TextView) row.findViewById(R.id.tv_label)).setText(labelId);
        return row.findViewById(R.id.tv_value);
    }

    public final void updateDisplay() {
        selectedDateView.setText(new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault())
                .format(selectedCalendar.getTime()));

        int dayOfYear = selectedCalendar.get(Calendar.DAY_OF_YEAR);
        // getActualMaximum gives 365 or 366 for the selected year, so the last day of a leap year
        // shows as 366 of 366.
        int daysInYear = selectedCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        dayOfYearView.setText(getString(R.string.cal_day_of_year_value, dayOfYear, daysInYear));

        // The week number comes from a clone set to Monday as first day and at least 4 days in the
        // first week, the ISO 8601 rule; when a year starts on a Friday, its first days count as
        // the last week of the previous year. Using a clone keeps these settings off
        // selectedCalendar.
        Calendar week = (Calendar) selectedCalendar.clone();
        week.setFirstDayOfWeek(Calendar.MONDAY);
        week.setMinimalDaysInFirstWeek(4);
        weekView.setText(String.valueOf(week.get(Calendar.WEEK_OF_YEAR)));

        Calendar today = (Calendar) new GregorianCalendar().clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar selected = (Calendar) selectedCalendar.clone();
        selected.set(Calendar.HOUR_OF_DAY, 0);
        selected.set(Calendar.MINUTE, 0);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);

        // Both sides are cut to midnight so the time of day does not count, and the gap in
        // milliseconds is divided by 86,400,000 and rounded: a one-day span crossing a 23-hour
        // daylight-saving day gives about 0.96, which rounds to 1.
        long days = Math.round((selected.getTimeInMillis() - today.getTimeInMillis()) / 8.64E7);
        if (days == 0) {
            fromTodayView.setText(R.string.cal_today);
        } else if (days > 0) {
            // The plural resources get a positive count, so a past date passes -days as both the
            // quantity and the number shown.
            fromTodayView.setText(getResources().getQuantityString(R.plurals.cal_days_ahead, (int) days, (int) days));
        } else {
            fromTodayView.setText(getResources().getQuantityString(R.plurals.cal_days_ago, (int) -days, (int) -days));
        }

        boolean leap = selectedCalendar.isLeapYear(selectedCalendar.get(Calendar.YEAR));
        leapView.setText(leap ? R.string.cal_leap_yes : R.string.cal_leap_no);
    }
}
