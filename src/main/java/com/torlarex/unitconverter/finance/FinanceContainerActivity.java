package com.torlarex.unitconverter.finance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import com.torlarex.unitconverter.finance.ci.CompoundInterestActivity;
import com.torlarex.unitconverter.finance.loan.LoanCalculationActivity;
import com.torlarex.unitconverter.finance.retirement.RetirementActivity;

import androidx.core.content.ContextCompat;

/**
 * FinanceContainerActivity extends ContextHost to access all the generic features of all the
 * activities and it serves as a single Activity container which is responsible for handling all
 * fragments.
 * This class provide:
 * 1) Initialization and instantiation of UI components.
 * 2) Initialize, instantiate and set values to different components of the activity.
 * 3) To display appropriate fragment based on category.
 */
public class FinanceContainerActivity extends ContextHost {

    // Finance category.
    public int category = 0;

    // Toolbar of this activity.
    public Toolbar toolbar;
    public TextView titleView;

    /**
     * Initialize, instantiate and set values to different components of the activity.
     *
     * @param savedInstanceState Bundle to initialize activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including from showFragment, is logged and the activity
        // finishes.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_fragment_container);
            // setStatusBarColor exists from API 21. API 23 and above use a separate color
            // resource.
            if (Build.VERSION.SDK_INT >= 21) {
                if(Build.VERSION.SDK_INT >= 23) {
                this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            toolbar = findViewById(R.id.toolbar);
            titleView = findViewById(R.id.tv_toolbar_title);
            // Without the extra, category 5 is shown.
            category = getIntent().getIntExtra("finance_category",5);
            titleView.setText(getResources().getString(R.string.finance_text));
            try {
                // If the action bar is unavailable, the error is logged and the fragment is still
                // shown.
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showFragment();
        }catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Method to start the relevant fragment based on the finance category.
     * If no fragment matches the category, nothing is shown.
     * Else fragment will be initialized and transaction will be started.
     */
    public final void showFragment() {
        Fragment fragment = null;
        // The category fragments are missing. The current version keeps the finance icons in the
        // category order (AppUtils.financeIconIds): 0 compound interest, 4 retirement and 11 loan
        // are done by their calculator screens, which open in place of this one. 1 percentage,
        // 2 return on investment, 3 stock returns, 5 simple interest, 8 service tax, 9 discount and
        // 10 tip are done by the pro-tool calculators; 6 (mortgage) and 7 have screens of their
        // own; nothing tells what 12 and 13 showed. The others show nothing while the activity
        // stays open.
        Class<?> calculator = null;
        switch (category) {
            case 0:
                calculator = CompoundInterestActivity.class;
                break;
            case 4:
                calculator = RetirementActivity.class;
                break;
            case 11:
                calculator = LoanCalculationActivity.class;
                break;
        }
        if (calculator != null) {
            startActivity(new Intent(this, calculator));
            setResult(RESULT_OK, new Intent());
            finish();
        }
        // A transaction is built only when a category matched.
        if(fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_fragment_container, fragment)
                    .commit();
        }
    }

    /**
     * Action to be done on selection of an item from the Toolbar.
     *
     * @param item Menu item selected by user.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The soft keyboard is hidden before leaving. With no focused view there is nothing to
            // hide.
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Home and back both return RESULT_OK with an empty intent, so the caller sees the
            // same result either way.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends an OK result back before finishing.
     */
    @Override
    public final void onBackPressed() {
        // The superclass is not called, so leaving always goes through this result-and-finish
        // path.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
