/*
 * Shows a loan amortization table derived from a principal, monthly rate and instalment passed in
 * the intent. onCreate binds the list and toolbar, calls loadIntentData to read the three values
 * and derive the payment count, sets up the toolbar, then starts an AmortizationLoader with this
 * activity. loadIntentData runs before the loader is started, so amortizationList and paymentCount
 * are already set when it begins. Any exception during setup finishes the activity.
 */
package com.torlarex.unitconverter.finance.loan;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import java.text.DecimalFormat;
import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import unnamed.AmortizationLoader;

public class LoanAmortizationActivity extends ContextHost {

    public RecyclerView recyclerView;
    /**
     * Boxed values, set to 0.0 in the constructor so they are never null before loadIntentData
     * runs.
     */
    public Double principal, monthlyInterest, emi;
    public int paymentCount;
    public static final int DEFAULT_PERIOD = 0;
    public ArrayList amortizationList;
    public Toolbar toolbar;
    /**
     * Two-decimal pattern, for example 1234.5 becomes 1234.50.
     */
    public final DecimalFormat mFormat;

    public LoanAmortizationActivity() {
        principal = 0.0;
        monthlyInterest = 0.0;
        emi = 0.0;
        paymentCount = 0;
        mFormat = new DecimalFormat("0.00");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_amortization);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            recyclerView = findViewById(R.id.rec_amortization_table);
            toolbar = findViewById(R.id.toolbar);

            // A launch without extras throws inside this call and the outer catch finishes the
            // activity.
            loadIntentData();

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            new AmortizationLoader(LoanAmortizationActivity.this).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets amortizationList to a new empty list on each call. The principal is read under the
     * key "principle", so senders must use that spelling. With interest the count is ln(emi / (emi
     * − principal × rate)) / ln(1 + rate), rounded: principal 10000, rate 0.01 and emi 200 give ln
     * 2 / ln 1.01 ≈ 69.66, so 70. Without interest it is principal / emi: 1200 / 100 gives 12.
     */
    public final void loadIntentData() {
        amortizationList = new ArrayList();
        Bundle bundle = this.getIntent().getExtras();
        principal = bundle.getDouble("principle");
        monthlyInterest = bundle.getDouble("monthlyInterest");
        emi = bundle.getDouble("emi");
        // The number of payments that clear the principal at this instalment.
        paymentCount = monthlyInterest == 0 ? (int) Math.round(principal / emi)
                : (int) Math.round(Math.log(emi / (emi - principal * monthlyInterest)) / Math.log(1 + monthlyInterest));
    }
}
