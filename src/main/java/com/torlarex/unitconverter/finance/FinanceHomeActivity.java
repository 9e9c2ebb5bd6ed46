/*
 * Shows a menu of financial calculator tiles and opens the matching calculator screen when a tile
 * is tapped. onCreate inflates the layout, looks up the views, styles the toolbar and status bar,
 * and then registers the activity as the one click listener for every tile. onClick branches on
 * the tapped view's id and starts a short CountDownTimer whose onFinish launches the screen.
 * Compound interest, loan and retirement have their own activities; the other tiles all open
 * ProToolActivity and differ only by the "pro_tool_id" string extra. The toolbar's up arrow
 * finishes the activity.
 */
package com.torlarex.unitconverter.finance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.torlarex.apptools.views.rippleview.RippleView;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.protools.ProToolActivity;
import com.torlarex.unitconverter.finance.ci.CompoundInterestActivity;
import com.torlarex.unitconverter.finance.loan.LoanCalculationActivity;
import com.torlarex.unitconverter.finance.retirement.RetirementActivity;

/**
 * Implements View.OnClickListener so that a single onClick method, switching on view id, serves
 * all ten tiles.
 */
public class FinanceHomeActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolBar;

    /**
     * These stay null until findAllViewsById runs, so any code that touches them must run after
     * that lookup in onCreate.
     */
    RippleView rvSimpleInterest, rvCompoundInterest, rvLoanCalculation, rvRoi, rvRetirement,
            rvStockReturn, rvServiceTax, rvTipCalculator, rvPercentageCalculator, rvDiscountCalculator;

    /**
     * Each tile passes this activity as its listener, so every tap reaches onClick below.
     */
    private void setClickListeners() {
        rvSimpleInterest.setOnClickListener(this);
        rvCompoundInterest.setOnClickListener(this);
        rvLoanCalculation.setOnClickListener(this);
        rvRoi.setOnClickListener(this);
        rvRetirement.setOnClickListener(this);
        rvStockReturn.setOnClickListener(this);
        rvServiceTax.setOnClickListener(this);
        rvTipCalculator.setOnClickListener(this);
        rvPercentageCalculator.setOnClickListener(this);
        rvDiscountCalculator.setOnClickListener(this);
    }

    /**
     * Each cast must match the view type declared in form_finance_home; a mismatch throws
     * ClassCastException at startup.
     */
    private void findAllViewsById() {
        rvSimpleInterest = (RippleView) findViewById(R.id.rv_simple_interest);
        rvCompoundInterest = (RippleView) findViewById(R.id.rv_compound_interest);
        rvLoanCalculation = (RippleView) findViewById(R.id.rv_loan_calculation);
        rvRoi = (RippleView) findViewById(R.id.rv_roi);
        rvRetirement = (RippleView) findViewById(R.id.rv_retirement);
        rvStockReturn = (RippleView) findViewById(R.id.rv_stock_return);
        rvServiceTax = (RippleView) findViewById(R.id.rv_service_tax);
        rvTipCalculator = (RippleView) findViewById(R.id.rv_tip_calculator);
        rvDiscountCalculator = (RippleView) findViewById(R.id.rv_discount_calculator);
        rvPercentageCalculator = (RippleView) findViewById(R.id.rv_percentage_calculator);
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
    }

    /**
     * setSupportActionBar comes first so that the getSupportActionBar calls after it configure
     * this toolbar.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(getResources().getString(R.string.financial_calculators_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The custom back icon replaces the default up arrow; tapping it reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
    }

    private void applyStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the status bar
        // colour from the theme.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.deep_orange_dark));
        }
    }

    @Override
    public void onClick(View v) {
        // Every case follows one pattern: a 300 ms timer whose onFinish starts the target screen,
        // so the launch happens after the tap's ripple rather than on the same frame.
        switch (v.getId()) {
            case R.id.rv_simple_interest:
                // The total is 300 ms with ticks every 150 ms, but onTick is empty, so only the
                // roughly 300 ms delay before onFinish matters.
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // ProToolActivity is shared by several tiles, and only the "pro_tool_id"
                        // value (here "fin_si") tells them apart, so each value must stay
                        // distinct.
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                ProToolActivity.class).putExtra("pro_tool_id", "fin_si");
                        startActivity(intent);
                    }
                }.start();
                break;
            case R.id.rv_compound_interest:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // This calculator has its own activity, so no extra is attached.
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                CompoundInterestActivity.class);
                        startActivity(intent);
                    }
                }.start();
                break;
            case R.id.rv_loan_calculation:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                LoanCalculationActivity.class);
                        startActivity(intent);
                    }
                }.start();
                break;
            case R.id.rv_roi:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Same shared ProToolActivity target, chosen here by "fin_roi".
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                ProToolActivity.class).putExtra("pro_tool_id", "fin_roi");
                        startActivity(intent);
                    }
                }.start();
                break;
            // Case order differs from the order of the fields and listeners, which does not matter
            // because dispatch is by id alone.
            case R.id.rv_service_tax:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Opens the shared ProToolActivity with "fin_tax".
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                ProToolActivity.class).putExtra("pro_tool_id", "fin_tax");
                        startActivity(intent);
                    }
                }.start();
                break;
            case R.id.rv_retirement:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                RetirementActivity.class);
                        startActivity(intent);
                    }
                }.start();
                break;
            case R.id.rv_stock_return:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Opens the shared ProToolActivity with "fin_stock".
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                ProToolActivity.class).putExtra("pro_tool_id", "fin_stock");
                        startActivity(intent);
                    }
                }.start();
                break;
            case R.id.rv_discount_calculator:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Opens the shared ProToolActivity with "fin_discount".
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                ProToolActivity.class).putExtra("pro_tool_id", "fin_discount");
                        startActivity(intent);
                    }
                }.start();
                break;
            case R.id.rv_percentage_calculator:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Opens the shared ProToolActivity with "fin_percent".
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                ProToolActivity.class).putExtra("pro_tool_id", "fin_percent");
                        startActivity(intent);
                    }
                }.start();
                break;
            case R.id.rv_tip_calculator:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Opens the shared ProToolActivity with "fin_tip".
                        Intent intent = new Intent(FinanceHomeActivity.this,
                                ProToolActivity.class).putExtra("pro_tool_id", "fin_tip");
                        startActivity(intent);
                    }
                }.start();
                break;
            // All ten registered tiles have a case above, so this branch runs only if another view
            // is given this listener.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the views must be found before the toolbar setup and listener
        // registration dereference them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finance_home);
        findAllViewsById();
        setUpToolBar();
        applyStatusBarColor();
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishing on the up arrow returns to whichever screen started this one; the call still
        // falls through to super for the default handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
