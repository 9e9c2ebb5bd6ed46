package com.torlarex.unitconverter.tools.awg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;

import unnamed.ContextHost;

import unnamed.AdBannerLoader;

import java.util.Arrays;

import unnamed.TextRowsAdapter;
import unnamed.ToolData;


/**
 * Lists wire sizes in a table under five column titles: AWG, INCH, MM, KCMIL and MM2. Rows come
 * from a TextRowsAdapter.
 */
public class AwgActivity extends ContextHost {

    //Title Name
    public TextView toolbarTitle;

    public SharedPreferences preferences;
    public RecyclerView recyclerView;
    public TextRowsAdapter adapter;

    public RelativeLayout titleLayout;
    public TextView firstTitle;
    public TextView secondTitle;
    public TextView thirdTitle;
    public TextView fourthTitle;
    public TextView fifthTitle;
    public Toolbar toolbar;

    /*
     * Activity Life Cycle Method Start.
     */
        
    /*
     * Fun: onCreate() Activity Method. Desc: Called when the activity is starting.
     * OnCreate used as a constructor an Initialization functionality.
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {

	// Any exception during setup is printed and the activity is closed, so it is never shown
	// half-built.
	try {

	    /* First Must call super.onCreate(savedInstanceState); */
	    super.onCreate(savedInstanceState);

	    /* Set Main Xml Layout To Activity */
	    setContentView(R.layout.form_tools_common_size);

	    /* Bind all XML Variables */

	    if (Build.VERSION.SDK_INT >= 21) {
		// setStatusBarColor exists only from API 21. API 23 and up gets the themed colour, while
		// API 21 and 22 get black.
		if (Build.VERSION.SDK_INT >= 23) {
		    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
		} else {
		    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
		}
	    }
	    // initViews() must run first, because setupViews() and the toolbar block both use the
	    // views it binds.
	    initViews();
	    // setupViews() also opens preferences, so it must run before the elite check below reads
	    // them.
	    setupViews();

	    /*
	     * Setup ToolBar and its Related Click Events Methods
	     */
	    try {
		// Toolbar failures are swallowed, so a missing action bar does not close the screen.
		setSupportActionBar(toolbar);
		setTitle("");
		getSupportActionBar().show();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
		toolbar.setTitleTextColor(Color.WHITE);
	    } catch (Exception e) {
	    }

	    /*
	     * Show the banner ad only when the elite version is not unlocked.
	     */

	    if (!preferences.getBoolean("is_dg_uc_elite", false)) {
		loadBannerAd();
	    } else {
		findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    finish();
	}

    }

    /*
     * Fun: onOptionsItemSelected() Overriden Activity Method. Desc: Activity Life
     * Cycle Method called when any Action Bar Option is selected. Home is always
     * Present in Action Bar Options Selected Method is Overriden to manage Tool
     * bars onClick Event of MenuView Layer View.
     */

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
	int id = menuitem.getItemId();

	// Hide the keyboard while the focused view's window token is still valid, then finish.
	if (id == android.R.id.home) {
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    View view = getCurrentFocus();
	    if (view != null) {
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	    finish();
	}
	// Every item, home included, still goes to super.
	return super.onOptionsItemSelected(menuitem);
    }

    /*
     * Fun: initViews() Desc: Bind Main Layout Variables to respective java
     * Variables.
     */

    public final void initViews() {

	toolbar = (Toolbar) findViewById(R.id.toolbar);
	TextView categoryName = (TextView) findViewById(R.id.tv_category_name);
	toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
	recyclerView = (RecyclerView) findViewById(R.id.rec_common_size);

	titleLayout = (RelativeLayout) findViewById(R.id.rl_common_title_parent);

	firstTitle = (TextView) findViewById(R.id.tv_title_1);
	secondTitle = (TextView) findViewById(R.id.tv_title_2);
	thirdTitle = (TextView) findViewById(R.id.tv_title_3);
	fourthTitle = (TextView) findViewById(R.id.tv_title_4);
	fifthTitle = (TextView) findViewById(R.id.tv_title_5);
    }

    /*
     * Fun: setupViews() Desc: Setup all Main Layout Variables
     */

    public final void setupViews() {

	// The header row is hidden, but the column titles set below are still written into it.
	titleLayout.setVisibility(View.GONE);

	// This is the same file the elite flag is read from in onCreate().
	preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
	adapter = new TextRowsAdapter(Arrays.asList(ToolData.awgRows()));
	LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
	recyclerView.setLayoutManager(linearLayoutManager);
	recyclerView.setAdapter(adapter);

	// The title is the wire string followed by " - AWG".
	toolbarTitle.setText(getResources().getString(R.string.wire_text) + " - AWG");

	firstTitle.setText("AWG");
	secondTitle.setText("INCH");
	thirdTitle.setText("MM");
	fourthTitle.setText("KCMIL");
	fifthTitle.setText("MM2");
    }

    public final void loadBannerAd() {
	try {
	    LinearLayout ll = findViewById(R.id.ll_banner_ad);
	    Context applicationContext = getApplicationContext();
	    AdSize adSize;
	    // Adaptive banner for the current screen width in dp, smart banner as fallback
	    try {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Width in dp is pixels divided by density, truncated by the cast. For example, 1080 px at
		// density 3.0 gives 360 dp.
		adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
			(int) (metrics.widthPixels / metrics.density));
	    } catch (Exception e) {
		// Any failure computing the adaptive size falls back to SMART_BANNER.
		adSize = AdSize.SMART_BANNER;
	    }
	    AdBannerLoader.loadBanner(applicationContext, ll, adSize);
	} catch (Exception ex) {
	    // If loading throws, the banner container is hidden so no empty slot is left.
	    ex.printStackTrace();
	    findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
	}
    }
}
