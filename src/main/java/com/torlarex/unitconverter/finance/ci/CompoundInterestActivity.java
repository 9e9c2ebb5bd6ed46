/*
 * Reads four fields, builds a year-by-year table and hands it to CITableActivity. showTable runs
 * DialogUtil.validateInput on each field in order and stops at the first failure, then parses all
 * four. A NumberFormatException from any parse shows a dialog instead of the table. Each row's
 * amount comes from ActionListener.maturity at that year count, and its interest is that amount
 * minus the previous row's amount, starting from the principal.
 */
package com.torlarex.unitconverter.finance.ci;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;

import java.util.ArrayList;

import unnamed.ActionListener;
import unnamed.ContextHost;
import unnamed.DialogUtil;
import unnamed.NumberInputParser;

/**
 * Compound interest: principal, annual rate, times compounded a year and years give the table of
 * CITableActivity, one row {year, interest that year, amount} a year (the last one may be part of
 * a year), passed under "Map".
 */
public class CompoundInterestActivity extends ContextHost {

    public TextInputEditText etPrincipalAmount, etInterestRate, etNumberPerYears, etTime;
    public TextInputLayout tipPrincipalAmount, tipInterestRate, tipNumberPerYears, tipTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finance_compound_interest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        etPrincipalAmount = findViewById(R.id.et_principal_amount);
        etInterestRate = findViewById(R.id.et_interest_rate);
        etNumberPerYears = findViewById(R.id.et_number_per_years);
        etTime = findViewById(R.id.et_time);
        tipPrincipalAmount = findViewById(R.id.tip_principal_amount);
        tipInterestRate = findViewById(R.id.tip_interest_rate);
        tipNumberPerYears = findViewById(R.id.tip_number_per_years);
        tipTime = findViewById(R.id.tip_time);
        Button btResult = findViewById(R.id.bt_result);
        btResult.setOnClickListener(v -> showTable());
    }

    public final void showTable() {
        if (!DialogUtil.validateInput(this, etPrincipalAmount, tipPrincipalAmount) || !DialogUtil.validateInput(this, etInterestRate, tipInterestRate)
                || !DialogUtil.validateInput(this, etNumberPerYears, tipNumberPerYears) || !DialogUtil.validateInput(this, etTime, tipTime)) {
            return;
        }
        try {
            double principal = NumberInputParser.parseValue(etPrincipalAmount);
            double rate = NumberInputParser.parseValue(etInterestRate);
            double perYear = NumberInputParser.parseValue(etNumberPerYears);
            double years = NumberInputParser.parseValue(etTime);
            ArrayList<double[]> rows = new ArrayList<>();
            double previous = principal;
            // The loop runs while year < years + 1, so a fractional term gets an extra row: years
            // 2.5 gives rows 1, 2 and 3, and row 3 is computed at 2.5 through Math.min. A term of
            // 0 or less gives no rows.
            for (int year = 1; year < years + 1; year++) {
                double amount = ActionListener.maturity(principal, rate, perYear, Math.min(year, years));
                // Row 1's interest is its amount minus the principal, and later rows subtract the
                // amount before them. The interest column therefore sums to the final amount minus
                // the principal.
                rows.add(new double[]{year, amount - previous, amount});
                previous = amount;
            }
            // The ArrayList of double[] travels as a Serializable extra under the key "Map".
            startActivity(new Intent(this, CITableActivity.class).putExtra("Map", rows));
        } catch (NumberFormatException e) {
            DialogUtil.showDialog(this, getString(R.string.validation_finance_title), getString(R.string.validation_finance_hint),
                    getString(R.string.common_go_back_text));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home, the back arrow set in onCreate, closes the screen; the super call still runs for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
