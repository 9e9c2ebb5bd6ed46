/*
 * Lets the user pick two dates and shows the span between them in a dialog as years, months, days,
 * hours and minutes. onCreate binds the views and seeds both calendars with the current moment. It
 * then wires the buttons: the two date buttons open their pickers, and the calculate button reads
 * both calendars. Each picker callback writes the chosen date into its calendar and its button
 * label, so the two calendars are the state the calculation shares with the pickers. Unless ads
 * are removed, it also shows either a two-second progress dialog followed by an interstitial, or a
 * banner.
 */
package com.torlarex.unitconverter.tools;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.torlarex.apptools.utils.DateFormatter;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.ads.AdManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.DialogUtil;

public class DateCalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Button fromDateButton;
    Button toDateButton;
    Button calculateButton;
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog toDatePicker;
    /**
     * Created in initCalendars and changed only by the picker callbacks. Calendar.set(year, month,
     * day) leaves the hour and minute fields alone, so each calendar keeps the time of day it was
     * created with.
     */
    private Calendar fromCalendar;
    private Calendar toCalendar;
    /**
     * Set only on the interstitial path. Both stay null otherwise, and onDestroy passes them to
     * AdManager.cancelWait either way.
     */
    private ProgressDialog progressDialog;
    private CountDownTimer countDownTimer;

    /**
     * show a full screen ad after a short wait, or a banner ad otherwise
     */
    private void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);

        if (AdManager.shouldShowInterstitial()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();

            // A 2000 ms timer with empty ticks, used only as a delay. When it finishes, the dialog
            // is dismissed and the interstitial is requested.
            countDownTimer = new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    AdManager.showInterstitial(getApplicationContext());
                }
            };
            countDownTimer.start();
        } else {
            AdManager.showBanner(getApplicationContext(), adContainer);
        }

    }

    /**
     * Must run after findViews because it writes the starting date into both buttons.
     * Calendar.MONTH is zero-based and goes to DateFormatter unchanged, the same form the picker
     * callbacks pass.
     */
    private void initCalendars() {
        fromCalendar = new GregorianCalendar();
        toCalendar = new GregorianCalendar();
        fromDateButton.setText(DateFormatter.formatDate(fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH)));
        toDateButton.setText(DateFormatter.formatDate(toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH)));
    }

    private void setListeners() {
        calculateButton.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        fromDateButton = (Button) findViewById(R.id.bt_from_date);
        toDateButton = (Button) findViewById(R.id.bt_to_date);
        calculateButton = (Button) findViewById(R.id.bt_calculate_date);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.date_calculator_text));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.purple_dark));
        }
    }

    /**
     * Both pickers open on today's date, not on whatever the calendars currently hold. A picker
     * reports a zero-based month like Calendar does, so the callbacks pass it straight into set.
     */
    private void initDatePickers() {
        Calendar calendar = Calendar.getInstance();
        fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                fromCalendar.set(year, month, day);
                fromDateButton.setText(DateFormatter.formatDate(year, month, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                toCalendar.set(year, month, day);
                toDateButton.setText(DateFormatter.formatDate(year, month, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_from_date:
                fromDatePicker.show();
                break;
            case R.id.bt_to_date:
                toDatePicker.show();
                break;
            case R.id.bt_calculate_date:
                // Local clock time on both sides (the zone and summer-time offsets added), so a
                // summer-time change between the dates costs no day.
                long oldTimeInMillis = fromCalendar.getTimeInMillis() + fromCalendar.get(Calendar.ZONE_OFFSET) + fromCalendar.get(Calendar.DST_OFFSET);
                long newTimeInMillis = toCalendar.getTimeInMillis() + toCalendar.get(Calendar.ZONE_OFFSET) + toCalendar.get(Calendar.DST_OFFSET);
                long timeDifference = (newTimeInMillis - oldTimeInMillis);
                // Integer division truncates toward zero, so a to-date earlier than the from-date
                // gives negative counts. Example: 1 Jan to 31 Jan at the same time of day gives 30
                // days, shown as 0 Years, 1 Months, 30 Days, 720 Hours, 43200 Minutes.
                long differenceInDays = ((newTimeInMillis - oldTimeInMillis) / 1000 / 60 / 60 / 24);
                int noOfDays = (int) (timeDifference / 86400000);
                int noOfHours = (int) (timeDifference / 3600000);
                int noOfMinutes = (int) (timeDifference / 60000);
                // Years and months are the whole-day count divided by 365 and by 30, so neither
                // follows leap years or real month lengths.
                String years = differenceInDays / 365 + " Years\n";
                String months = differenceInDays / 30 + " Months\n";
                String days = differenceInDays + " Days\n";
                String hours = noOfHours + " Hours\n";
                String minutes = noOfMinutes + " Minutes\n";
                DialogUtil.showDialog(this, getResources().getString(R.string.date_difference_text), years + months + days + hours + minutes, getResources().getString(R.string.common_go_back_text));
                break;

            default:
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_tools_date_calculation);

        // setContentView must come first so findViews can find the widgets. initCalendars needs
        // the buttons, and its calendars must exist before any picker callback can write to them.
        findViews();

        initCalendars();

        setupToolbar();

        setupStatusBar();

        setListeners();

        initDatePickers();

        // When adsRemoved is set, no timer, dialog or banner is created.
        if (!AdManager.adsRemoved) {
            loadBannerAd();
        }

    }

    @Override
    protected void onDestroy() {
        // The timer and dialog are null here unless the interstitial path ran.
        AdManager.cancelWait(countDownTimer, progressDialog);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow finishes the activity. super is still called, and its result is returned
        // for every item.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
