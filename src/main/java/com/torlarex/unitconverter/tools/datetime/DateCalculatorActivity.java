/*
 * Works with two dates in one of two modes picked by modeIndex: the span between fromCalendar and
 * toCalendar, or fromCalendar moved by a typed amount of days, weeks, months or years. onCreate
 * starts both calendars at the current moment with the second a week later, wires the mode toggle,
 * the two date rows, the unit dropdown and the amount field, and then calls updateResult.
 * updateResult shows or hides the rows for the mode, formats both dates and builds the result text
 * from modeIndex, unitIndex, both calendars and the amount field.
 */
package com.torlarex.unitconverter.tools.datetime;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import unnamed.AdsUtil;
import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.PreferenceUtils;
import unnamed.RowClickListener;
import unnamed.ItemSelectListener;
import unnamed.SearchTextWatcher;
import unnamed.ToggleListener;

public class DateCalculatorActivity extends ContextHost {

    /**
     * Only this value selects the difference mode; updateResult treats any other modeIndex as the
     * add mode.
     */
    public static final int MODE_DIFFERENCE = 0;

    public final GregorianCalendar fromCalendar = new GregorianCalendar();
    public final GregorianCalendar toCalendar = new GregorianCalendar();

    public int modeIndex = MODE_DIFFERENCE;
    public int unitIndex = 0;

    public TextView fromDateView;
    public TextView toDateView;
    public TextView resultView;
    public TextView fromLabelView;
    public TextView toLabelView;
    public View toRow;
    public View amountRow;
    public EditText amountInput;
    public MaterialAutoCompleteTextView unitDropdown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calculator);
        CalcConstants.applyInsets(this, findViewById(R.id.date_root));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new RowClickListener(this, 0));

        fromDateView = findViewById(R.id.tv_from);
        toDateView = findViewById(R.id.tv_to);
        resultView = findViewById(R.id.tv_result);
        fromLabelView = findViewById(R.id.tv_from_label);
        toLabelView = findViewById(R.id.tv_to_label);
        toRow = findViewById(R.id.row_to);
        amountRow = findViewById(R.id.row_amount);
        amountInput = findViewById(R.id.et_amount);
        unitDropdown = findViewById(R.id.act_unit);

        // The second date starts 7 days after the first, so the first difference shown is one
        // week.
        toCalendar.add(Calendar.DAY_OF_MONTH, 7);

        MaterialButtonToggleGroup modeToggle = findViewById(R.id.toggle_mode);
        modeToggle.check(R.id.btn_mode_diff);
        modeToggle.addOnButtonCheckedListener(new ToggleListener(2, this));

        findViewById(R.id.row_from).setOnClickListener(new RowClickListener(this, 1));
        toRow.setOnClickListener(new RowClickListener(this, 2));

        String[] units = getResources().getStringArray(R.array.date_units);
        unitDropdown.setSimpleItems(units);
        unitDropdown.setText(units[0], false);
        unitDropdown.setOnItemClickListener(new ItemSelectListener(this, 3));

        amountInput.addTextChangedListener(new SearchTextWatcher(5, this));

        updateResult();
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

    public final void updateResult() {
        boolean difference = modeIndex == MODE_DIFFERENCE;
        toRow.setVisibility(difference ? View.VISIBLE : View.GONE);
        amountRow.setVisibility(difference ? View.GONE : View.VISIBLE);
        fromLabelView.setText(difference ? R.string.date_from : R.string.date_start);
        toLabelView.setText(R.string.date_to);

        fromDateView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(fromCalendar.getTime()));
        toDateView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(toCalendar.getTime()));

        CharSequence resultText;
        if (difference) {
            // midnight-to-midnight difference, rounded so a DST change does not shift it a day
            Calendar a = (Calendar) fromCalendar.clone();
            Calendar b = (Calendar) toCalendar.clone();
            zeroTime(a);
            zeroTime(b);
            // Swapping keeps a at or before b so the loops below only count forward; the past flag
            // remembers the original order for the note added at the end.
            boolean past = b.before(a);
            if (past) {
                Calendar t = a;
                a = b;
                b = t;
            }
            long days = Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 8.64E7);

            // year/month/day breakdown between a and b
            Calendar cursor = (Calendar) a.clone();
            int years = 0;
            while (true) {
                Calendar nextYear = (Calendar) cursor.clone();
                nextYear.add(Calendar.YEAR, 1);
                if (nextYear.after(b)) break;
                cursor = nextYear;
                years++;
            }
            int months = 0;
            // Each month step adds months + 1 to the base left after the years rather than to the
            // previous step, so end-of-month clamping does not build up: from a 31st, one month
            // may clamp to a 30th, but two months from the base reach a 31st again instead of
            // staying on the 30th.
            Calendar monthBase = cursor;
            while (true) {
                Calendar nextMonth = (Calendar) monthBase.clone();
                nextMonth.add(Calendar.MONTH, months + 1);
                if (nextMonth.after(b)) break;
                cursor = nextMonth;
                months++;
            }
            // Whatever is left after whole years and months is counted in days with the same
            // rounding as the total.
            long remaining = Math.round((b.getTimeInMillis() - cursor.getTimeInMillis()) / 8.64E7);

            // Example over 74 days made of 2 whole months and 15 days: the lines read 74 total
            // days, a breakdown of 0, 2 and 15, and 74 / 7 = 10 weeks with 74 % 7 = 4 days over.
            StringBuilder message = new StringBuilder();
            message.append(getString(R.string.date_total_days, days)).append('\n');
            message.append(getString(R.string.date_breakdown, years, months, (int) remaining)).append('\n');
            message.append(getString(R.string.date_weeks, days / 7, days % 7));
            if (past) message.append('\n').append(getString(R.string.date_in_past));
            resultText = message;
        } else {
            String raw = amountInput.getText() == null ? "" : amountInput.getText().toString().trim();
            Integer amount = null;
            // A lone "-" is skipped like empty text, while negative numbers parse and move the
            // date backwards.
            if (!raw.isEmpty() && !raw.equals("-")) {
                try {
                    amount = Integer.parseInt(raw);
                } catch (NumberFormatException ignored) {}
            }
            if (amount == null) {
                resultText = getString(R.string.date_enter_amount);
            } else {
                Calendar sum = (Calendar) fromCalendar.clone();
                // Unit index 1 adds the amount as 7-day steps, 2 and 3 add calendar months and
                // years, and any other index adds days; Calendar.add clamps to the target month's
                // length, so one month from a 31st lands on the last day of a shorter month.
                switch (unitIndex) {
                    case 1:
                        sum.add(Calendar.DAY_OF_MONTH, amount * 7);
                        break;
                    case 2:
                        sum.add(Calendar.MONTH, amount);
                        break;
                    case 3:
                        sum.add(Calendar.YEAR, amount);
                        break;
                    default:
                        sum.add(Calendar.DAY_OF_MONTH, amount);
                        break;
                }
                String date = DateFormat.getDateInstance(DateFormat.FULL).format(sum.getTime());
                // The weekday name is formatted on its own in the default locale so it can be
                // placed into the result string next to the full date.
                SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
                resultText = getString(R.string.date_result, date, dayFormat.format(sum.getTime()));
            }
        }
        resultView.setText(resultText);
    }

    /**
     * Callers pass clones, so only the copies lose their time of day and fromCalendar and
     * toCalendar keep theirs.
     */
    private static void zeroTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
