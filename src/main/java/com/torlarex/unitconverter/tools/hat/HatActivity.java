/*
 * Shows a read-only hat size chart whose toolbar title comes from the hat_size_text string.
 * onCreate colors the status bar, binds views, then runs setupContent. setupContent also opens the
 * shared preferences, so prefs is ready before the elite check decides whether loadBannerAd runs.
 * Errors in toolbar setup are swallowed so the table still shows; any other setup failure finishes
 * the activity.
 */
package com.torlarex.unitconverter.tools.hat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;

import unnamed.ContextHost;


import unnamed.AdBannerLoader;

import java.util.Arrays;

import unnamed.TextRowsAdapter;
import unnamed.SizeTables;

import androidx.core.content.ContextCompat;

/**
 * Size table for hats. Rows come from a TextRowsAdapter over the hat rows of SizeTables.
 */
public class HatActivity extends ContextHost {

	/**
	 * Created once in setupContent and attached to recyclerView.
	 */
	public TextRowsAdapter tableAdapter;
	public RecyclerView recyclerView;

	public TextView toolbarTitle;

	public RelativeLayout titleParent;
	public TextView title1;
	public TextView title2;
	public TextView title3;
	public TextView title4;
	public TextView title5;

	public SharedPreferences prefs;
	public Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sits inside the try, so even a failure there is logged and ends the
		// activity.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.form_tools_common_size);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Window window = this.getWindow();
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
				} else {
					Window window = this.getWindow();
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
				}
			}

			// Must run before setupContent, which reads recyclerView, titleParent, toolbarTitle
			// and the five title views.
			bindViews();

			setupContent();

			// Ignoring toolbar errors keeps the already-populated table usable without an action
			// bar.
			try {
				setSupportActionBar(toolbar);
				setTitle("");
				getSupportActionBar().show();
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
				toolbar.setTitleTextColor(Color.WHITE);
			} catch (Exception e) {
			}

			// With the elite flag set, no ad is requested and the banner container stays as the
			// layout defines it.
			if (!prefs.getBoolean("is_dg_uc_elite", false)) {
				loadBannerAd();
			}

		} catch (Exception e) {
			/* This is called if we get any fatal/severe exceptions */
			e.printStackTrace();

			/* Exit activity */
			this.finish();
		}
	}

	/* on selecting "back" using 'Up' navigation */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				/* Close the keyboard */
				InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
				View view = this.getCurrentFocus();
				if (view != null) {
					inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				// No setResult is called here, so the caller receives the default RESULT_CANCELED.
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void bindViews() {
		toolbar = findViewById(R.id.toolbar);
		TextView toolbarTitle = findViewById(R.id.tv_category_name);
		recyclerView = findViewById(R.id.rec_common_size);

		this.toolbarTitle = findViewById(R.id.tv_toolbar_title);

		this.titleParent = findViewById(R.id.rl_common_title_parent);
		this.title1 = findViewById(R.id.tv_title_1);
		this.title2 = findViewById(R.id.tv_title_2);
		this.title3 = findViewById(R.id.tv_title_3);
		this.title4 = findViewById(R.id.tv_title_4);
		this.title5 = findViewById(R.id.tv_title_5);
	}

	public void setupContent() {

		RecyclerView.LayoutManager layoutManager;

		// The rl_common_title_parent view is hidden; the five title views are still given text
		// below.
		titleParent.setVisibility(View.GONE);

		prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

		// Arrays.asList wraps the hatRows array as a fixed-size list, so the adapter's list cannot
		// grow or shrink.
		tableAdapter = new TextRowsAdapter(Arrays.asList(SizeTables.hatRows()));
		// Vertical and not reversed, so rows appear top to bottom in table order.
		layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(tableAdapter);

		toolbarTitle.setText(getResources().getString(R.string.hat_size_text));

		// Column labels: three sizing systems followed by two measurement units.
		title1.setText("US");
		title2.setText("UK");
		title3.setText("FR");
		title4.setText("Inch");
		title5.setText("cm");
	}

	public void loadBannerAd() {
		LinearLayout linearLayout;
		try {
			linearLayout = findViewById(R.id.ll_banner_ad);
			AdSize adSize;

			try {
				Display display = this.getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);

				float widthPixels = outMetrics.widthPixels;
				float density = outMetrics.density;

				// Width in dp: 720 px at density 2.0 gives 360 dp.
				int adWidth = (int) (widthPixels / density);

				//  Determine the screen width (less decorations) to use for the ad width.
				adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
			} catch (Exception e) {
				adSize = AdSize.SMART_BANNER;
			}

			// The application context, not the activity, is handed to the banner loader here.
			AdBannerLoader.loadBanner(this.getApplicationContext(), linearLayout, adSize);

		} catch (Exception e) {
			e.printStackTrace();

			/* Just hide the ad banner if there is a crash */
			linearLayout = findViewById(R.id.ll_banner_ad);
			linearLayout.setVisibility(View.GONE);
		}

	}
}
