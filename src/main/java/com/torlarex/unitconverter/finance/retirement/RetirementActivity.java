/*
 * Collects current savings, yearly contribution, annual rate and year count, and validates each of
 * them when the result button is tapped. It then builds the balance at the end of every year and
 * opens the yearly balance screen with that array. onCreate binds the views that showTable reads.
 * A parse failure shows a dialog and opens nothing.
 */
package com.torlarex.unitconverter.finance.retirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;

import unnamed.ContextHost;
import unnamed.DialogUtil;
import unnamed.NumberInputParser;

/**
 * Retirement savings: current savings grow at the annual rate and the saving of each year is added
 * at its end; YearlyBalanceActivity lists the balance at the end of each year up to retirement
 * ("yearly_balance").
 */
public class RetirementActivity extends ContextHost {

    /**
     * Bound in onCreate; showTable validates each input together with its own layout.
     */
    public TextInputEditText etCurrentSavings, etYearlyContribution, etInterestRate, etYears;
    public TextInputLayout tipCurrentSavings, tipYearlyContribution, tipInterestRate, tipYears;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finance_retirement);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        etCurrentSavings = findViewById(R.id.et_current_savings);
        etYearlyContribution = findViewById(R.id.et_yearly_contribution);
        etInterestRate = findViewById(R.id.et_interest_rate);
        etYears = findViewById(R.id.et_number_period_years);
        tipCurrentSavings = findViewById(R.id.tip_current_savings);
        tipYearlyContribution = findViewById(R.id.tip_yearly_contribution);
        tipInterestRate = findViewById(R.id.tip_interest_rate);
        tipYears = findViewById(R.id.tip_number_period_years);
        Button btResult = findViewById(R.id.bt_result);
        btResult.setOnClickListener(v -> showTable());
    }

    public final void showTable() {
        // Evaluation stops at the first invalid field, so no later field is checked and nothing is
        // computed.
        if (!DialogUtil.validateInput(this, etCurrentSavings, tipCurrentSavings) || !DialogUtil.validateInput(this, etYearlyContribution, tipYearlyContribution)
                || !DialogUtil.validateInput(this, etInterestRate, tipInterestRate) || !DialogUtil.validateInput(this, etYears, tipYears)) {
            return;
        }
        try {
            double balance = NumberInputParser.parseValue(etCurrentSavings);
            double saving = NumberInputParser.parseValue(etYearlyContribution);
            // The percentage becomes a fraction, so 5 gives 0.05.
            double rate = NumberInputParser.parseValue(etInterestRate) / 100;
            // There is one slot per year; a count of 0 gives an empty array, the loop does nothing
            // and the screen receives no balances.
            double[] balances = new double[NumberInputParser.parseInt(etYears)];
            for (int i = 0; i < balances.length; i++) {
                // Interest is applied before the year's saving is added, so a saving earns nothing
                // in the year it is paid. With 1000 saved and 100 a year at 5%, year 1 is 1000 ×
                // 1.05 + 100 = 1150 and year 2 is 1150 × 1.05 + 100 = 1307.5.
                balance = balance * (1 + rate) + saving;
                balances[i] = balance;
            }
            startActivity(new Intent(this, YearlyBalanceActivity.class).putExtra("yearly_balance", balances));
        } catch (NumberFormatException e) {
            // Reached when a number fails to parse; the form stays open with its input.
            DialogUtil.showDialog(this, getString(R.string.validation_finance_title), getString(R.string.validation_finance_hint),
                    getString(R.string.common_go_back_text));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the superclass still receives every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
