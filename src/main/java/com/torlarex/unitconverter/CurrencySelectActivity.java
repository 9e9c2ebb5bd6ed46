/*
 * Lets the user pick a currency either by tapping a row in a scrolling list or by choosing a
 * suggestion in an autocomplete field. onCreate reads the direction and the back button drawable
 * from the launching intent, loads parallel arrays of names and codes, builds one inflated row per
 * code, then builds an autocomplete adapter over the same entries. Both paths pair
 * currencyNames[i], currencyCodes[i] and flagResources[i] by index, so the three arrays must keep
 * the same order. Row taps pass the direction and index to one listener; autocomplete picks go to
 * a separate item listener.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains the logic for choosing a currency in the currency converter
 *
 */
public class CurrencySelectActivity extends Activity {

	/*Views*/
	TextView instructionOneView;
	TextView instructionTwoView;
    Button backButton;
	CustomAutoCompleteTextView currencyInput;
	LinearLayout currencyListLayout;

	/*Typeface*/
	Typeface typeface;

    /*Currency related variables*/
	String[] currencyNames;
	/**
	 * Index i here and in currencyNames describe the same currency; this array's length decides
	 * how many rows and suggestions are built.
	 */
	String[] currencyCodes;

    /*Direction of conversion*/
	String direction  ="from";
	
	// Flag images for all the currencies 
	public static final int[] flagResources = new int[]{
		R.drawable.afn, 
		R.drawable.all, 
		R.drawable.dzd, 
		R.drawable.aoa,
		R.drawable.xcd, 
		R.drawable.ars, 
		R.drawable.amd, 
		R.drawable.awg, 
		R.drawable.aud, 
		R.drawable.eur, 
		R.drawable.azn,
		R.drawable.bsd, 
		R.drawable.bhd, 
		R.drawable.bdt, 
		R.drawable.bbd, 
		R.drawable.byr, 
		R.drawable.bzd, 
		R.drawable.xof, 
		R.drawable.bmd, 
		R.drawable.btn, 
		R.drawable.bob,
		R.drawable.bam, 
		R.drawable.bwp, 
		R.drawable.brl, 
		R.drawable.bnd, 
		R.drawable.bgn, 
		R.drawable.bif, 
		R.drawable.khr, 
		R.drawable.xaf, 
		R.drawable.cad, 
		R.drawable.cve,
		R.drawable.kyd, 
		R.drawable.clf, 
		R.drawable.clp, 
		R.drawable.cnh, 
		R.drawable.cny, 
		R.drawable.cop, 
		R.drawable.kmf, 
		R.drawable.cdf, 
		R.drawable.crc, 
		R.drawable.hrk, 
		R.drawable.cup,
		R.drawable.czk, 
		R.drawable.dkk, 
		R.drawable.djf, 
		R.drawable.dop, 
		R.drawable.egp, 
		R.drawable.svc, 
		R.drawable.ern, 
		R.drawable.etb, 
		R.drawable.fkp, 
		R.drawable.fjd,
		R.drawable.xpf, 
		R.drawable.gmd, 
		R.drawable.gel, 
		R.drawable.ghs, 
		R.drawable.gip, 
		R.drawable.gtq, 
		R.drawable.gnf, 
		R.drawable.gyd, 
		R.drawable.htg, 
		R.drawable.hnl, 
		R.drawable.hkd,
		R.drawable.huf, 
		R.drawable.isk, 
		R.drawable.inr, 
		R.drawable.idr, 
		R.drawable.irr, 
		R.drawable.iqd, 
		R.drawable.iep,
		R.drawable.ils, 
		R.drawable.jmd, 
		R.drawable.jpy, 
		R.drawable.jod, 
		R.drawable.kzt, 
		R.drawable.kes, 
		R.drawable.kpw, 
		R.drawable.krw, 
		R.drawable.kwd, 
		R.drawable.kgs, 
		R.drawable.lak,
		R.drawable.lvl, 
		R.drawable.lbp, 
		R.drawable.lsl, 
		R.drawable.lrd, 
		R.drawable.lyd, 
		R.drawable.ltl, 
		R.drawable.mop,
		R.drawable.mkd, 
		R.drawable.mga, 
		R.drawable.mwk, 
		R.drawable.myr, 
		R.drawable.mvr, 
		R.drawable.mro,		
		R.drawable.mur, 
		R.drawable.mxn,
		R.drawable.mxv,
		R.drawable.mdl,
		R.drawable.mnt,
		R.drawable.mad, 
		R.drawable.mzn, 
		R.drawable.mmk,
		R.drawable.nad,
		R.drawable.npr, 
		R.drawable.ang, 
		R.drawable.nzd, 
		R.drawable.nio, 
		R.drawable.ngn, 
		R.drawable.nok, 
		R.drawable.omr, 
		R.drawable.pkr, 
		R.drawable.pab, 
		R.drawable.pgk, 
		R.drawable.pyg, 
		R.drawable.pen, 
		R.drawable.php, 
		R.drawable.pln,
		R.drawable.qar,
		R.drawable.ron,
		R.drawable.rub,
		R.drawable.rwf,
		R.drawable.std,
		R.drawable.sar,
		R.drawable.rsd,
		R.drawable.scr,
		R.drawable.sll,
		R.drawable.sgd,
		R.drawable.sbd,
		R.drawable.sos,
		R.drawable.zar,
		R.drawable.lkr,
		R.drawable.shp,
		R.drawable.sdg,
		R.drawable.srd,
		R.drawable.szl,
		R.drawable.sek,
		R.drawable.chf,
		R.drawable.syp,
		R.drawable.twd,
		R.drawable.tjs,
		R.drawable.tzs,
		R.drawable.thb,
		R.drawable.top,
		R.drawable.ttd,
		R.drawable.tnd,
		R.drawable.try_flag,
		R.drawable.tmt,
		R.drawable.ugx,
		R.drawable.uah,
		R.drawable.aed,
		R.drawable.gbp,
		R.drawable.usd,
		R.drawable.uyu,
		R.drawable.uzs,
		R.drawable.vuv,
		R.drawable.vef,
		R.drawable.vnd,
		R.drawable.wst,
		R.drawable.yer,
		R.drawable.zmw,
		R.drawable.zwl,
	};
	
	/**
	 * Drawable resource id for the back button; zero until onCreate copies it from the intent.
	 */
	int backButtonColor = 0;
	
	/**
	 * Initialize the views
	 */
	private void bindViews() {
		// Also attaches the back button's listener, so this runs once, after setContentView, when
		// the ids can be found.
		currencyInput = (CustomAutoCompleteTextView) findViewById(R.id.currency_auto_complete_edit_text);
		instructionOneView = (TextView) findViewById(R.id.currency_chooser_instruction_one);
		instructionTwoView = (TextView) findViewById(R.id.currency_chooser_instruction_two);
		currencyListLayout = (LinearLayout) findViewById(R.id.list_of_currency_layout);
        backButton = (Button) findViewById(R.id.currency_chooser_layout_back_button);
        backButton.setOnClickListener(new BackButtonClickListener(this));
	}
	
	/**
	 * Populate the currency list
	 * @param direction, from or to
	 */
	private void populateCurrencyList(final String direction) {
		// Per-row view arrays sized to the number of codes; only the inflated row layouts stay in
		// use once added to currencyListLayout.
		LinearLayout[] currencyCategoryLayouts = new LinearLayout[currencyCodes.length];
		TextView[] currencyCategoryNames = new TextView[currencyCodes.length];
		TextView[] currencyCategoryCodes = new TextView[currencyCodes.length];
		TextView[] currencyCategoryBorders = new TextView[currencyCodes.length];
		ImageView[] currencyCategoryFlags = new ImageView[currencyCodes.length];
		
		for (int i = 0; i < currencyCodes.length; i++) {
			// Inflated with a null parent, so the row is not attached here; addView at the end of
			// the loop places it in the list.
			currencyCategoryLayouts[i] = (LinearLayout)getLayoutInflater().inflate(R.layout.currency_category_template_layout, null);
			currencyCategoryNames[i] = (TextView) currencyCategoryLayouts[i].findViewById(R.id.currency_category_name_text_view);
			currencyCategoryCodes[i] = (TextView) currencyCategoryLayouts[i].findViewById(R.id.currency_category_code_text_view);
			currencyCategoryBorders[i] = (TextView) currencyCategoryLayouts[i].findViewById(R.id.currency_category_border_text);
			currencyCategoryFlags[i] = (ImageView) currencyCategoryLayouts[i].findViewById(R.id.currency_flag_image_view);
			
			// For a one-entry array that single row is also the last one, so it shows no border.
			if (i == currencyCodes.length-1) { //the last entry doesn't need the border
				currencyCategoryBorders[i].setVisibility(TextView.GONE);
			}
			
			currencyCategoryNames[i].setText(currencyNames[i]);
			currencyCategoryNames[i].setTypeface(typeface, Typeface.BOLD);
			
			currencyCategoryCodes[i].setText(currencyCodes[i]);
			currencyCategoryCodes[i].setTypeface(typeface, Typeface.BOLD);
			
			// Same index as the name and code; if flagResources is shorter than currencyCodes this
			// throws ArrayIndexOutOfBoundsException.
			currencyCategoryFlags[i].setImageResource(flagResources[i]);
			
			// The row's index becomes its view id, e.g. the fifth row gets id 4.
			currencyCategoryLayouts[i].setId(i);
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable
			// with the same touch drawable.
			if(Build.VERSION.SDK_INT < 16 ) {
	        	currencyCategoryLayouts[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));
	        } else {
	        	currencyCategoryLayouts[i].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
	        }
			
			// Each row gets its own listener carrying the direction and its index i.
			currencyCategoryLayouts[i].setOnClickListener(new CurrencyCategoryClickListener(this, direction, i));
			currencyListLayout.addView(currencyCategoryLayouts[i]);
		}
	}
	
	/**
	 * Update the back button background
	 */
	private void applyBackButtonBackground(){
		// Same API 16 split as the rows; backButtonColor must already hold a drawable id from
		// onCreate when this runs.
		if(Build.VERSION.SDK_INT < 16 ) {
			backButton.setBackgroundDrawable(getResources().getDrawable(backButtonColor));
        } else {
        	backButton.setBackground(getResources().getDrawable(backButtonColor));
        }
	}
	
	/**
	 * Set up the autocomplete text view
	 */
	private void setupAutoComplete(){
		// Each map holds the display text as "name - code" and the flag id as a decimal string;
		// for a name N and code C the text is "N - C". SimpleAdapter parses a string bound to an
		// ImageView as a resource id, which is why the int is stored as text.
		List<Map<String, String>> strings = new ArrayList<Map<String, String>>();
		for (int i = 0; i < currencyCodes.length; i++) {
			Map<String,String> hashmap = new HashMap<String,String>();
			hashmap.put("txt", currencyNames[i] + " - " +currencyCodes[i]);
			hashmap.put("flag", Integer.toString(flagResources[i]));
			strings.add(hashmap);
		}
	    // Keys and view ids are matched by position, so "flag" fills R.id.flag and "txt" fills
	    // R.id.txt.
	    String[] from = { "flag","txt" };
	    int[] to = { R.id.flag,R.id.txt };
	    // CustomAutoCompleteTextView turns a chosen map back into its "txt" value, so a picked
	    // suggestion fills the field with the "name - code" string.
	    SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), strings, R.layout.autocomplete_layout, from, to);
		CurrencyItemClickListener currencyItemClickListener = new CurrencyItemClickListener(this);
		currencyInput.setOnItemClickListener(currencyItemClickListener);
		currencyInput.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, whose findViewById calls would otherwise return
		// null.
		setContentView(R.layout.currency_chooser_layout);
		
		//bind the views
		bindViews();
		
		//get the passed in values
		direction = getIntent().getStringExtra("from_or_to");
		// getIntExtra falls back to the saffron button drawable when the launcher passed no value.
		backButtonColor = getIntent().getIntExtra("drawable_color",R.drawable.saffron_button_drawable);

		//set the text view styles
		typeface = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
		// Kept in a field because populateCurrencyList applies it to every row, so it must be
		// loaded before the list is built.
		instructionOneView.setTypeface(typeface,Typeface.BOLD);
		instructionTwoView.setTypeface(typeface,Typeface.BOLD);
		
		//Fetch the resources
		currencyNames = getResources().getStringArray(R.array.currency_array);
		// Loaded before populateCurrencyList and setupAutoComplete, which both index these arrays
		// up to the number of codes.
		currencyCodes = getResources().getStringArray(R.array.currency_codes_array);
		
		//populate the list of currencies
		populateCurrencyList(direction);
		
		//setup the autocomplete part
		setupAutoComplete();

		//apply the background color of back button
		applyBackButtonBackground();
	}
}
