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
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import host.FragmentHost;

import finance0.FinanceFragment0;

import androidx.core.content.ContextCompat;

import finance11.FinanceFragment11;

import finance1.FinanceFragment1;
import finance4.FinanceFragment4;
import finance2.FinanceFragment2;
import finance8.FinanceFragment8;
import finance5.FinanceFragment5;
import finance3.FinanceFragment3;
import finance10.FinanceFragment10;
import finance12.FinanceFragment12;
import finance13.FinanceFragment13;
import finance9.FinanceFragment9;

/**
 * FinanceContainerActivity extends ContextHost to access all the generic features of all the
 * activities and it serves as a single Activity container which is responsible for handling all
 * fragments.
 * This class provide:
 * 1) Initialization and instantiation of UI components.
 * 2) Initialize, instantiate and set values to different components of the activity.
 * 3) To display appropriate fragment based on category.
 */
public class FinanceContainerActivity extends ContextHost implements FragmentHost {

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
        // Categories 6, 7 and any value outside 0 to 13 match no case, so nothing is shown while
        // the activity stays open.
        switch (category) {
            case 0:
                fragment = new FinanceFragment0();
                break;
            case 1:
                fragment = new FinanceFragment1();
                break;
            case 2:
                fragment = new FinanceFragment2();
                break;
            case 3:
                fragment = new FinanceFragment3();
                break;
            case 4:
                fragment = new FinanceFragment4();
                break;
            case 5:
                fragment = new FinanceFragment5();
                break;
            case 8:
                fragment = new FinanceFragment8();
                break;
            case 9:
                fragment = new FinanceFragment9();
                break;
            case 10:
                fragment = new FinanceFragment10();
                break;
            case 11:
                fragment = new FinanceFragment11();
                break;
            case 12:
                fragment = new FinanceFragment12();
                break;
            case 13:
                fragment = new FinanceFragment13();
                break;
        }
        // A transaction is built only when a category matched.
        if(fragment != null) {
            BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
            transaction.j(R.id.frame_fragment_container, fragment);
            transaction.d(false);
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
