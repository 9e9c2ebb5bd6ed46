package com.torlarex.unitconverter.tools.timezone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.ContextHost;
import unnamed.ThemeHelper;
import unnamed.TimeZoneClickListener;
import unnamed.TimeZoneItem;

/**
 * Time-zone converter: a date and time in one zone and the same moment in another. The zones are
 * picked with the time-zone picker; the moment starts at now.
 */
public class TimeZoneActivity extends ContextHost {

    /** Request code of the zone picker; its result says by "from_flag" which zone it sets. */
    public static final int REQUEST_ZONE = 1;

    public TimeZoneItem fromZone;
    public TimeZoneItem toZone;
    /** The picked moment, its fields in the from zone. */
    public Calendar pickedCalendar;

    public TextView fromZoneView;
    public TextView toZoneView;
    public TextView fromTimeView;
    public TextView toTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_zone_converter);
        ThemeHelper.applySystemBars(this);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new TimeZoneClickListener(this, 5));
        fromZoneView = findViewById(R.id.tv_from_zone);
        toZoneView = findViewById(R.id.tv_to_zone);
        fromTimeView = findViewById(R.id.tv_from_time);
        toTimeView = findViewById(R.id.tv_to_time);
        findViewById(R.id.btn_from_zone).setOnClickListener(new TimeZoneClickListener(this, 0));
        findViewById(R.id.btn_to_zone).setOnClickListener(new TimeZoneClickListener(this, 1));
        findViewById(R.id.btn_swap_zones).setOnClickListener(new TimeZoneClickListener(this, 2));
        findViewById(R.id.btn_pick_time).setOnClickListener(new TimeZoneClickListener(this, 3));
        findViewById(R.id.btn_now).setOnClickListener(new TimeZoneClickListener(this, 4));

        fromZone = zone(TimeZone.getDefault().getID());
        toZone = zone("UTC");
        pickedCalendar = Calendar.getInstance(TimeZone.getTimeZone(fromZone.timeZoneId));
        updateViews();
    }

    private static TimeZoneItem zone(String id) {
        return new TimeZoneItem(id, TimeZone.getTimeZone(id).getDisplayName(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ZONE || resultCode != RESULT_OK || data == null) {
            return;
        }
        TimeZoneItem picked = zone(data.getStringExtra("time_zone_id"));
        if (data.getBooleanExtra("from_flag", true)) {
            fromZone = picked;
            // The picked date and time now read in the new from zone.
            Calendar moved = Calendar.getInstance(TimeZone.getTimeZone(fromZone.timeZoneId));
            copyCalendarFields(pickedCalendar, moved);
            pickedCalendar = moved;
        } else {
            toZone = picked;
        }
        updateViews();
    }

    /** Copies the date and time of day (as read in from's zone) into to, in to's own zone. */
    public static void copyCalendarFields(Calendar from, Calendar to) {
        to.clear();
        to.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH),
                from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE), from.get(Calendar.SECOND));
    }

    public void updateViews() {
        fromZoneView.setText(fromZone.timeZoneId);
        toZoneView.setText(toZone.timeZoneId);
        fromTimeView.setText(format(fromZone));
        toTimeView.setText(format(toZone));
    }

    private String format(TimeZoneItem zone) {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        format.setTimeZone(TimeZone.getTimeZone(zone.timeZoneId));
        return format.format(pickedCalendar.getTime());
    }
}
