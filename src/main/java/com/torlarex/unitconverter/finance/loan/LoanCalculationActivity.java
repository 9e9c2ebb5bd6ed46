/*
 * Reads three loan fields and, when the result button is tapped, validates them, parses them and
 * opens the amortization screen with the principal, the monthly rate and the instalment from
 * ActionListener.monthlyPayment. onCreate binds the views that showTable reads, so showTable
 * depends on it having run. A value that fails to parse shows a dialog instead of opening the
 * screen.
 */
package com.torlarex.unitconverter.finance.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;

import unnamed.ActionListener;
import unnamed.ContextHost;
import unnamed.DialogUtil;
import unnamed.NumberInputParser;

/**
 * Loan: principal, annual rate and months give the monthly instalment, and LoanAmortizationActivity
 * shows how each payment splits. It is sent "principle", "monthlyInterest" (the monthly rate as a
 * fraction) and "emi".
 */
public class LoanCalculationActivity extends ContextHost {

    /**
     * Bound in onCreate and read by showTable, where each input is validated together with its own
     * layout.
     */
    public TextInputEditText etPrincipalAmount, etInterestRate, etNumberMonths;
    public TextInputLayout tipPrincipalAmount, tipInterestRate, tipNumberMonths;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finance_loan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        etPrincipalAmount = findViewById(R.id.et_principal_amount);
        etInterestRate = findViewById(R.id.et_interest_rate);
        etNumberMonths = findViewById(R.id.et_number_months);
        tipPrincipalAmount = findViewById(R.id.tip_principal_amount);
        tipInterestRate = findViewById(R.id.tip_interest_rate);
        tipNumberMonths = findViewById(R.id.tip_number_months);
        Button btResult = findViewById(R.id.bt_result);
        btResult.setOnClickListener(v -> showTable());
    }

    public final void showTable() {
        // The || chain stops at the first field that fails, so later fields are not checked in
        // that pass and nothing is parsed or opened.
        if (!DialogUtil.validateInput(this, etPrincipalAmount, tipPrincipalAmount) || !DialogUtil.validateInput(this, etInterestRate, tipInterestRate)
                || !DialogUtil.validateInput(this, etNumberMonths, tipNumberMonths)) {
            return;
        }
        try {
            double principal = NumberInputParser.parseValue(etPrincipalAmount);
            double rate = NumberInputParser.parseValue(etInterestRate);
            // The month count is kept as a double rather than rounded to whole months.
            double months = NumberInputParser.parseValue(etNumberMonths);
            // The annual percentage becomes a monthly fraction, so 12 gives 12 / 12 / 100 = 0.01,
            // while monthlyPayment is given the rate as typed.
            startActivity(new Intent(this, LoanAmortizationActivity.class)
                    .putExtra("principle", principal)
                    .putExtra("monthlyInterest", rate / 12 / 100)
                    .putExtra("emi", ActionListener.monthlyPayment(principal, rate, months)));
        } catch (NumberFormatException e) {
            // Only a NumberFormatException from parsing lands here, and the form stays open with
            // its input.
            DialogUtil.showDialog(this, getString(R.string.validation_finance_title), getString(R.string.validation_finance_hint),
                    getString(R.string.common_go_back_text));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the form, but the superclass still receives every item, this one
        // included.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
