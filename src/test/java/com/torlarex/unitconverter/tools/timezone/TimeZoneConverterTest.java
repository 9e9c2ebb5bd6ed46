/*
 * Converts a date and time between two picked zones on the time zone screen and checks the swap.
 * pickZone taps a zone button and builds the picker from the intent it started. It then filters
 * the list, taps the first row and hands the picker's result code and intent back to the converter
 * with receiveResult, as the system would. AsyncTasks run inline so the zone lists are loaded
 * before they are searched. Each dialog click is followed by idling the main looper so the next
 * dialog or label update is in place.
 */
package com.torlarex.unitconverter.tools.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneConverterTest {

    /** Taps a zone button, finds the zone in the picker it opens and hands the pick back. */
    private static void pickZone(TimeZoneActivity converter, int button, String query) {
        converter.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(converter).getNextStartedActivityForResult();
        // The picker is built from the very intent the converter started, so it sees the same
        // extras, and receiveResult matches the result to that request.
        TimeZoneSelectActivity picker = Robolectric.buildActivity(TimeZoneSelectActivity.class, started.intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The filter ignores case: etc/utc finds Etc/UTC and kolkata finds Asia/Kolkata, each as
        // row 0.
        picker.onQueryTextChange(query);
        RecyclerView rows = picker.findViewById(R.id.rec_time_zone);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(converter).receiveResult(started.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void convertsAPickedTimeToAnotherZoneAndSwaps() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TimeZoneActivity converter = Robolectric.setupActivity(TimeZoneActivity.class);
        pickZone(converter, R.id.btn_from_zone, "etc/utc");
        pickZone(converter, R.id.btn_to_zone, "kolkata");
        assertEquals("Etc/UTC", converter.fromZoneView.getText().toString());
        assertEquals("Asia/Kolkata", converter.toZoneView.getText().toString());

        converter.findViewById(R.id.btn_pick_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 0 is January, since DatePicker months count from zero. Confirming the date
        // opens the time dialog once the looper runs.
        date.updateDate(2024, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String from = converter.fromTimeView.getText().toString();
        String to = converter.toTimeView.getText().toString();
        assertTrue(from, from.contains("Jan 15, 2024") && from.contains("9:30"));
        // 9:30 in UTC is 15:00 in Kolkata, five and a half hours ahead, which appears here as
        // 3:00.
        assertTrue(to, to.contains("Jan 15, 2024") && to.contains("3:00"));

        // The swapped converter reads 9:30 in Kolkata, which is 4:00 in UTC.
        converter.findViewById(R.id.btn_swap_zones).performClick();
        assertEquals("Asia/Kolkata", converter.fromZoneView.getText().toString());
        assertTrue(converter.fromTimeView.getText().toString().contains("9:30"));
        assertTrue(converter.toTimeView.getText().toString(), converter.toTimeView.getText().toString().contains("4:00"));
    }
}
