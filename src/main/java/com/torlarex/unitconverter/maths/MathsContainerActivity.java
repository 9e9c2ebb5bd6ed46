package com.torlarex.unitconverter.maths;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import androidx.core.content.ContextCompat;

/**
 * Activity to hold the Fragment for each maths category
 *
 * @noinspection deprecation
 */
public class MathsContainerActivity extends ContextHost {

    public Toolbar toolbar;
    public TextView titleText;
    public int category = 0;

    @Override
    public final void onBackPressed() {
        // Back and Up both return RESULT_OK with an empty intent, so the caller cannot tell which
        // one closed the screen.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, from layout inflation through the fragment commit, is logged
        // and closes the screen rather than leaving it half built.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_fragment_container);

            // The status bar colour can only be set from Lollipop on. M and later use
            // status_bar_color_m, while Lollipop and Lollipop MR1 use black.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            /* get view references */
            toolbar = findViewById(R.id.toolbar);
            titleText = findViewById(R.id.tv_toolbar_title);

            /* get the current math category selected */
            category = getIntent().getIntExtra("maths_category", 16);
            titleText.setText(getResources().getString(R.string.maths_text));

            // Action bar failures are only logged; the screen still opens, possibly without the Up
            // arrow.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            } catch (Exception e) {
                e.printStackTrace();
            }

            /* set the fragment corresponding to the selected category */
            setupFragment();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Closes the soft keyboard before finishing if a view still has focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }

        // Home still falls through to the superclass after finish() has been requested.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replace the content of the main container using a fragment
     */
    public final void setupFragment() {
        Fragment fragment;

        // The category fragments are missing. The current version keeps the maths icons in the
        // category order (AppUtils.mathsIconIds): 0 is the number base converter, done by the
        // number conversion screen, which opens in place of this one. 1 (base pro) and 6 (linear
        // equations) have screens of their own; 11 (GCD and LCM) is done by the pro-tool
        // calculators; nothing tells what 2 to 5 and 10 to 16 showed. Any other value leaves
        // fragment null, so nothing is committed and the container stays empty. A missing
        // "maths_category" extra falls back to 16.
        switch (category) {
            case 0:
                startActivity(new Intent(this, NumberConversionActivity.class));
                setResult(RESULT_OK, new Intent());
                finish();
                fragment = null;
                break;
            default:
                fragment = null;
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment is already in the container. The transaction is
            // not added to the back stack, so Back goes straight to onBackPressed and finishes the
            // activity.
            fragmentTransaction.replace(R.id.frame_fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }
}
