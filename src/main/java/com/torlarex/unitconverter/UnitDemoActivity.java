/*
 * Shows a demo screen whose two labels and proceed button use a bold Roboto Light font from the
 * app assets, and hands button clicks to DemoProceedClickListener. The activity finishes itself on
 * pause and on stop, so navigating away closes it.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class UnitDemoActivity extends Activity {
	TextView  TextView, TextView2;
	Button Button;
	Typeface Typeface;
	SharedPreferences SharedPreferences;
	
	private void bindViews()
	{
		TextView = (TextView) findViewById(R.id.demo_text_view_1);
		TextView2 = (TextView) findViewById(R.id.demo_text_view_2);
		Button = (Button) findViewById(R.id.demo_proceed_button);
	}
	private void applyTypeface()
	{
		Typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		TextView.setTypeface(Typeface , Typeface.BOLD);
		TextView2.setTypeface(Typeface , Typeface.BOLD);
		Button.setTypeface(Typeface , Typeface.BOLD);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_unit_first_screen);
		// Mode 0 is the private mode.
		SharedPreferences = getSharedPreferences("ratingAgain", 0);
		// bindViews has to run before applyTypeface, which dereferences the three view fields.
		bindViews();
		applyTypeface();
		
		Button.setOnClickListener(new DemoProceedClickListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing here closes the screen as soon as anything covers it, before onStop runs.
		finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}


}
