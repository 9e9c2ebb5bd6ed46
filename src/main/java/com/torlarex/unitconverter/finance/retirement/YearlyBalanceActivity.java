/*
 * Lists a yearly balance array passed in the intent. onCreate sets the status bar color, binds the
 * list and toolbar views, and reads the double array stored under "yearly_balance". Only when that
 * array is non-null does it attach a YearlyBalanceAdapter built from this activity with a vertical
 * layout manager; otherwise the list gets no adapter and stays empty. Failures outside the array
 * read finish the activity, and the back handler hides the keyboard before finishing.
 */
package com.torlarex.unitconverter.finance.retirement;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import java.text.DecimalFormat;

import unnamed.YearlyBalanceAdapter;

import androidx.core.content.ContextCompat;

public class YearlyBalanceActivity extends ContextHost {

    public RecyclerView recyclerView;
    /**
     * Null when the extra is absent or could not be read; the adapter is attached only when it is
     * set.
     */
    public double[] yearlyBalances;
    /**
     * Three-decimal pattern: 2.5 formats as 2.500.
     */
    public final DecimalFormat mFormat;

    public YearlyBalanceActivity() {
        mFormat = new DecimalFormat("0.000");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_yearly_balance);

            setStatusBarColor();

            recyclerView = findViewById(R.id.rec_yearly_balance);
            Toolbar toolbar = findViewById(R.id.tool_bar);

            Bundle bundle = this.getIntent().getExtras();
            // The read has its own catch, so a missing bundle leaves yearlyBalances null and the
            // activity open with an empty list instead of finishing.
            try {
                yearlyBalances = bundle.getDoubleArray("yearly_balance");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            setStatusBarColor();

            if (yearlyBalances != null) {
                YearlyBalanceAdapter adapter = new YearlyBalanceAdapter(YearlyBalanceActivity.this);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(YearlyBalanceActivity.this,
                        RecyclerView.VERTICAL, false));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * API 23 and up get status_bar_color_m and API 21–22 get black; older versions are skipped
     * because the window call is unavailable there.
     */
    public final void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }
        }
    }
}
