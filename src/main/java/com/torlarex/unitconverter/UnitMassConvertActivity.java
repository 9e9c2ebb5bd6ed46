package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.torlarex.unitconverter.ads.AdManager;
import unnamed.NumberInputParser;

/**
 * Mass conversion screen. A custom keypad edits fromValueEdit, and the value converted for the
 * fromIndex/toIndex pair is shown in toValueText with three decimals.
 */
public class UnitMassConvertActivity extends Activity{
	EditText fromValueEdit; //reference to EditText from view
	TextView toValueText,fromLabel,toLabel,fromToMargin,fromSpinnerText,toSpinnerText, //reference to from and to spinner
			 sevenText,eightText,nineText,fourText,fiveText,sixText,oneText,twoText,threeText,dotText,zeroText,
			 plusMinusText,fromEnglishLabel,toEnglishLabel;
	ImageView toSpinnerImage;
	String[] unitNames,unitAbbreviations,unitEnglishNames;
	float defaultTextSize=0;
	Typeface typeface;
	LinearLayout oneButtonLayout,twoButtonLayout,threeButtonLayout,fourButtonLayout,fiveButtonLayout,sixButtonLayout,
				 sevenButtonLayout,eightButtonLayout,nineButtonLayout,zeroButtonLayout,dotButtonLayout,swapButtonLayout,
				 backSpaceButtonLayout,plusMinusButtonLayout,paletteButtonLayout,homeButtonLayout,fromLayout,toLayout;
	LinearLayout mainButtonsLayout,sideButtonsLayout,adsLayout;
	SharedPreferences palettePrefs;
	/**
	 * fromIndex and toIndex index the three unit arrays and select the from method tables.
	 * paletteIndex holds the saved palette choice read in loadPalette.
	 */
	int fromIndex=0,toIndex=1,buttonDrawable=0,textColor=0,mainColor=0,sideColor=0,lightButtonDrawable=0,lightColor=0,
		radioDrawable=0,spinnerImageDrawable=0,paletteIndex=0;
	RadioButton[] radioButtons;
	/*
	 * onCreate() method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mass_unit_calculation_activity);						
		// unitNames comes from the launching Intent, while abbreviations and English names come
		// from resources. All three must list units in the same order, and the resource arrays
		// need at least unitNames.length entries, because one index reads all of them. That order
		// must also match the index cases in convertValue.
		unitNames= getIntent().getStringArrayExtra("mass_units"); //getting unit names from extra
		unitAbbreviations=getResources().getStringArray(R.array.mass_array_abbr); //getting unit abbreviations 
		unitEnglishNames=getResources().getStringArray(R.array.mass_array_english); //getting unit english names		
		findViews(); //to find all views from ID's		
		applyTypeface(); //to apply typeface to controls				
    	// Read after findViews; getTextSize returns pixels.
    	defaultTextSize=fromValueEdit.getTextSize();//default text size
    	// These defaults match the initial fromIndex 0 and toIndex 1.
    	fromSpinnerText.setText(unitAbbreviations[0]); //setting from text to first unit abbreviation
    	toSpinnerText.setText(unitAbbreviations[1]);   //setting to text to second unit abbreviation
        fromEnglishLabel.setText(unitEnglishNames[0]); //setting from label name
        toEnglishLabel.setText(unitEnglishNames[1]); //setting to label name
        backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener); //long click for back space button 
        // TYPE_NULL keeps the soft keyboard from opening, so the field changes only through
        // buttonClickEventMass and the backspace long click.
        fromValueEdit.setInputType(InputType.TYPE_NULL);
        fromValueEdit.setOnClickListener(valueClickListener);
        toValueText.setOnClickListener(toValueClickListener);
		// Every setText on fromValueEdit passes through this watcher, so keypad presses and the
		// long-press clear recompute the result without calling updateConvertedValue themselves.
		fromValueEdit.addTextChangedListener(textWatcher); //adding text watcher to from value edit
	    // The watcher fires only on later changes, so the result for the initial text is computed
	    // here.
	    updateConvertedValue(); //to show default converted value
	    AdManager.showBanner(getApplicationContext(), adsLayout); //to load ads at bottom 
	    AdManager.showInterstitial(getApplicationContext()); //to load interstitial ads
	}	
	/*
	 * findViews() method, to find all views from their ID's
	 */
	private void findViews(){	
		fromValueEdit =(EditText)findViewById(R.id.unit_from_text_view_mass);
		toValueText =(TextView)findViewById(R.id.unit_to_text_view_mass);
		fromLabel=(TextView)findViewById(R.id.unit_from_label_text_view_mass);
		toLabel=(TextView)findViewById(R.id.unit_to_label_text_view_mass);
		fromToMargin=(TextView)findViewById(R.id.unit_from_to_margin_text_view_mass);
		fromSpinnerText=(TextView)findViewById(R.id.unit_from_spinner_text_view_mass);
		toSpinnerText=(TextView)findViewById(R.id.unit_to_spinner_text_view_mass);
		sevenText=(TextView)findViewById(R.id.unit_seven_text_view_mass);
		eightText=(TextView)findViewById(R.id.unit_eight_text_view_mass);
		nineText=(TextView)findViewById(R.id.unit_nine_text_view_mass);
		fourText=(TextView)findViewById(R.id.unit_four_text_view_mass);
		fiveText=(TextView)findViewById(R.id.unit_five_text_view_mass);
		sixText=(TextView)findViewById(R.id.unit_six_text_view_mass);
		oneText=(TextView)findViewById(R.id.unit_one_text_view_mass);
		twoText=(TextView)findViewById(R.id.unit_two_text_view_mass);
		threeText=(TextView)findViewById(R.id.unit_three_text_view_mass);
		dotText=(TextView)findViewById(R.id.unit_dot_text_view_mass);
		zeroText=(TextView)findViewById(R.id.unit_zero_text_view_mass);
  		plusMinusText=(TextView)findViewById(R.id.unit_plus_minus_text_view_mass);  		
  		fromEnglishLabel=(TextView)findViewById(R.id.unit_from_spinner_text_view_english_mass);
  		toEnglishLabel=(TextView)findViewById(R.id.unit_to_spinner_text_view_english_mass);
		oneButtonLayout=(LinearLayout)findViewById(R.id.unit_one_button_layout_mass);
		twoButtonLayout=(LinearLayout)findViewById(R.id.unit_two_button_layout_mass);
		threeButtonLayout=(LinearLayout)findViewById(R.id.unit_three_button_layout_mass);
		fourButtonLayout=(LinearLayout)findViewById(R.id.unit_four_button_layout_mass);
		fiveButtonLayout=(LinearLayout)findViewById(R.id.unit_five_button_layout_mass);
		sixButtonLayout=(LinearLayout)findViewById(R.id.unit_six_button_layout_mass);
		sevenButtonLayout=(LinearLayout)findViewById(R.id.unit_seven_button_layout_mass);
		eightButtonLayout=(LinearLayout)findViewById(R.id.unit_eight_button_layout_mass);
		nineButtonLayout=(LinearLayout)findViewById(R.id.unit_nine_button_layout_mass);
		zeroButtonLayout=(LinearLayout)findViewById(R.id.unit_zero_button_layout_mass);
		dotButtonLayout=(LinearLayout)findViewById(R.id.unit_dot_button_layout_mass);
		backSpaceButtonLayout=(LinearLayout)findViewById(R.id.unit_back_space_button_layout_mass);
		swapButtonLayout=(LinearLayout)findViewById(R.id.unit_swap_button_layout_mass);
		homeButtonLayout=(LinearLayout)findViewById(R.id.unit_home_button_layout_mass);
		paletteButtonLayout=(LinearLayout)findViewById(R.id.unit_palette_button_layout_mass);		
  		plusMinusButtonLayout=(LinearLayout)findViewById(R.id.unit_plus_minus_button_layout_mass);
  		mainButtonsLayout=(LinearLayout)findViewById(R.id.unit_main_buttons_mass);
  		sideButtonsLayout=(LinearLayout)findViewById(R.id.unit_side_buttons_mass);
  		fromLayout=(LinearLayout)findViewById(R.id.unit_from_layout_view_mass);
  		toLayout=(LinearLayout)findViewById(R.id.unit_to_layout_view_mass);
  		toSpinnerImage=(ImageView)findViewById(R.id.unit_to_spinner_image_view_mass);	
  		adsLayout=(LinearLayout)findViewById(R.id.unit_mass_ads_layout);
	}	
	/*
	 * applyTypeface() method, to apply typeface to controls
	 */
	private void applyTypeface(){
		typeface=Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		fromValueEdit.setTypeface(typeface,Typeface.BOLD);
		toValueText.setTypeface(typeface,Typeface.BOLD);
		fromLabel.setTypeface(typeface,Typeface.BOLD);
		toLabel.setTypeface(typeface,Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface,Typeface.BOLD);
		toSpinnerText.setTypeface(typeface,Typeface.BOLD);
		fromEnglishLabel.setTypeface(typeface,Typeface.BOLD);
		toEnglishLabel.setTypeface(typeface,Typeface.BOLD);
		sevenText.setTypeface(typeface,Typeface.BOLD);
		eightText.setTypeface(typeface,Typeface.BOLD);
		nineText.setTypeface(typeface,Typeface.BOLD);
		fourText.setTypeface(typeface,Typeface.BOLD);
		fiveText.setTypeface(typeface,Typeface.BOLD);
		sixText.setTypeface(typeface,Typeface.BOLD);
		oneText.setTypeface(typeface,Typeface.BOLD);
		twoText.setTypeface(typeface,Typeface.BOLD);
		threeText.setTypeface(typeface,Typeface.BOLD);
		dotText.setTypeface(typeface,Typeface.BOLD);
		zeroText.setTypeface(typeface,Typeface.BOLD);
		plusMinusText.setTypeface(typeface,Typeface.BOLD);
	}	
	/*
	 * onResume() method,to load palette and style buttons
	 */
	@Override
	protected void onResume(){
		super.onResume();		
		// The palette is reloaded on every resume so a choice made in UnitColorChangeActivity
		// shows up on return. loadPalette must run before applyPaletteStyles, which reads the
		// drawable and color ids it sets.
		loadPalette();
		applyPaletteStyles();
		bindButtonGroupOne();
		bindButtonGroupTwo();
		bindButtonGroupThree();
		bindButtonGroupFour();
	}
	/*
	 * loadPalette() method, to load saved palette index and call applyPalette()
	 */
	private void loadPalette(){
		palettePrefs=getSharedPreferences("paletteColorDetails", MODE_PRIVATE);		
		// A missing key reads as 0, the first palette. Stored values outside 0 to 7 fall into the
		// default case, which matches case 0.
		paletteIndex=palettePrefs.getInt("palette_image_color", 0);
		applyPalette();
	}
	/*
	 * applyPalette() method,to apply specific palette
	 */
	private void applyPalette(){		
		switch(paletteIndex){
			case 0:buttonDrawable=R.drawable.saffron_button_drawable;
					textColor=R.color.saffron;
					mainColor=R.color.saffron_variant;
					lightButtonDrawable=R.drawable.saffron_light_button_drawable;
					lightColor=R.color.saffron_light;
					sideColor=R.color.saffron_light_variant;
					radioDrawable=R.drawable.custom_radio_button_saffron;
					spinnerImageDrawable=R.drawable.saffron_border_spinner_image;
					break; //apply saffron palette colors
			case 1:buttonDrawable=R.drawable.green_button_drawable;
					textColor=R.color.green;
					mainColor=R.color.green_variant;
					lightButtonDrawable=R.drawable.green_light_button_drawable;
					lightColor=R.color.green_light;
					sideColor=R.color.green_light_variant;
					radioDrawable=R.drawable.custom_radio_button_green;
					spinnerImageDrawable=R.drawable.green_border_spinner_image;
				    break; //apply green palette colors
			case 2:buttonDrawable=R.drawable.gold_button_drawable;
					textColor=R.color.gold;
					mainColor=R.color.gold_variant;
					lightButtonDrawable=R.drawable.gold_light_button_drawable;
					lightColor=R.color.gold_light;
					sideColor=R.color.gold_light_variant;
					radioDrawable=R.drawable.custom_radio_button_gold;
					spinnerImageDrawable=R.drawable.gold_border_spinner_image;
				    break; //apply gold palette colors
			case 3:buttonDrawable=R.drawable.blue_button_drawable;
					textColor=R.color.blue;
					mainColor=R.color.blue_variant;
					lightButtonDrawable=R.drawable.blue_light_button_drawable;
					lightColor=R.color.blue_light;
					sideColor=R.color.blue_light_variant;
					radioDrawable=R.drawable.custom_radio_button_blue;
					spinnerImageDrawable=R.drawable.blue_border_spinner_image;
					break; //apply blue palette colors
			case 4:buttonDrawable=R.drawable.red_button_drawable;
					textColor=R.color.red;
					mainColor=R.color.red_variant;
					lightButtonDrawable=R.drawable.red_light_button_drawable;
					lightColor=R.color.red_light;
					sideColor=R.color.red_light_variant;
					radioDrawable=R.drawable.custom_radio_button_red;
					spinnerImageDrawable=R.drawable.red_border_spinner_image;
					break; //apply red palette colors
			case 5:buttonDrawable=R.drawable.light_green_button_drawable;
					textColor=R.color.light_green;
					mainColor=R.color.light_green_variant;
					lightButtonDrawable=R.drawable.light_green_light_button_drawable;
					lightColor=R.color.light_green_light;
					sideColor=R.color.light_green_light_variant;
					radioDrawable=R.drawable.custom_radio_button_light_green;
					spinnerImageDrawable=R.drawable.light_green_border_spinner_image;
					break; //apply light green palette colors
			case 6:buttonDrawable=R.drawable.brown_button_drawable;
					textColor=R.color.brown;
					mainColor=R.color.brown_variant;
					lightButtonDrawable=R.drawable.brown_light_button_drawable;
					lightColor=R.color.brown_light;
					sideColor=R.color.brown_light_variant;
					radioDrawable=R.drawable.custom_radio_button_brown;
					spinnerImageDrawable=R.drawable.brown_border_spinner_image;
					break; //apply brown palette colors
			case 7:buttonDrawable=R.drawable.light_blue_button_drawable;
					textColor=R.color.light_blue;
					mainColor=R.color.light_blue_variant;
					lightButtonDrawable=R.drawable.light_blue_light_button_drawable;
					lightColor=R.color.light_blue_light;
					sideColor=R.color.light_blue_light_variant;
					radioDrawable=R.drawable.custom_radio_button_light_blue;
					spinnerImageDrawable=R.drawable.light_blue_border_spinner_image;
					break; //apply light blue palette colors 
			default:buttonDrawable=R.drawable.saffron_button_drawable;
					textColor=R.color.saffron;
					mainColor=R.color.saffron_variant;
					lightButtonDrawable=R.drawable.saffron_light_button_drawable;
					lightColor=R.color.saffron_light;
					sideColor=R.color.saffron_light_variant;
					radioDrawable=R.drawable.custom_radio_button_saffron;
					spinnerImageDrawable=R.drawable.saffron_border_spinner_image;
					break; //fall back to saffron palette colors
		}
	}
	/*
	 * applyPaletteStyles() method, to apply styles and color to buttons
	 */
	private void applyPaletteStyles(){
		  // setBackground exists only from API 16 (Jelly Bean). Older devices get the same
		  // drawable through setBackgroundDrawable.
		  if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN){
			  oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  twoButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  fourButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  fiveButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  sixButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));  
			  nineButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  zeroButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  dotButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			  plusMinusButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));  			
			  backSpaceButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			  swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			  homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			  paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			  fromToMargin.setBackgroundDrawable(getResources().getDrawable(buttonDrawable)); 
		  }else{
			  oneButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  twoButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  threeButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  fourButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  fiveButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  sixButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  sevenButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  eightButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));  
			  nineButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  zeroButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  dotButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			  plusMinusButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));  			
			  backSpaceButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
			  swapButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
			  homeButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
			  paletteButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
			  fromToMargin.setBackground(getResources().getDrawable(buttonDrawable)); 
		  }
		  mainButtonsLayout.setBackgroundColor(getResources().getColor(mainColor) );
		  sideButtonsLayout.setBackgroundColor(getResources().getColor(sideColor) );
		  // The ads strip is tinted only in portrait; in other orientations it keeps its layout
		  // background.
		  int currentOrientation=getResources().getConfiguration().orientation;
		  if(currentOrientation==Configuration.ORIENTATION_PORTRAIT){
			  adsLayout.setBackgroundColor(getResources().getColor(sideColor) );
		  }
		  toSpinnerImage.setImageResource(spinnerImageDrawable);
		  toLabel.setTextColor(getResources().getColor(textColor));
		  toValueText.setTextColor(getResources().getColor(textColor));
		  toEnglishLabel.setTextColor(getResources().getColor(textColor));
		  toSpinnerText.setTextColor(getResources().getColor(textColor));		 
	  }
	/*
	 * bindButtonGroupOne() method
	 * //creating pressed highlight for group of buttons
	 */
	 final void bindButtonGroupOne(){
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);		
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);		
	}
	 /*
	  * bindButtonGroupTwo() method
	  * //creating pressed highlight for group of buttons
	  */
	 final void bindButtonGroupTwo(){		
		 ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		 ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		 ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		 ViewEffects.applySecondRowEffect(this, swapButtonLayout);			
	}
	 /*
	  * bindButtonGroupThree() method
	  * //creating pressed highlight for group of buttons
	  */
	 final void bindButtonGroupThree(){
		 ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		 ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		 ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		 ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}
	 /* 
	  * bindButtonGroupFour() method
	  * //creating pressed highlight for group of buttons
	  */	 
	 final void bindButtonGroupFour(){ 
	 	ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);				
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);	
	}
	/*
	 * onRadioButtonClickFrom() method
	 * @radiobutton choosen
	 */
	public void onRadioButtonClickFrom(View v){
		//selecting from radio button from unit picker dialog
		 fromIndex = ((RadioButton)v).getId();		//getting id of from radio button clicked
		 // v must be a radio button from the current picker, since its id is used as the unit
		 // index for all three arrays.
		 fromSpinnerText.setText(unitAbbreviations[fromIndex]);  //sets spinner to appropriate unit
		 fromEnglishLabel.setText(unitEnglishNames[fromIndex]); //sets spinner label to appropriate unit
		 updateConvertedValue(); //updates the converted value
		//checks appropriate radio button,by looping through all radio buttons
		for(int i=0;i<unitNames.length;i++){
			if (i==fromIndex)
				 radioButtons[i].setChecked(true); //setting From Radio Button selected
			 else			
				radioButtons[i].setChecked(false); //setting State Radio Button Deselected
		}	
		
	}
	/*
	 * onRadioButtonClickTo() method
	 * @radiobutton choosen
	 */
	public void onRadioButtonClickTo(View v){
		//selecting to radio button from unit picker dialog
		 toIndex = ((RadioButton)v).getId();  //getting selected from button
		 toSpinnerText.setText(unitAbbreviations[toIndex]);	 //sets spinner to appropriate unit
		 toEnglishLabel.setText(unitEnglishNames[toIndex]); //sets spinner label to appropriate unit
		 updateConvertedValue(); //updates the converted value
		//checks appropriate radio button,by looping through all radio buttons
		for(int i=0;i<unitNames.length;i++){
			if (i==toIndex)
				radioButtons[i].setChecked(true);
			else
				radioButtons[i].setChecked(false);					
		}					
	}
	/*
	 * showUnitPicker() method, creating unit spinner dialog
	 * @param which is value of From or To
	 */
	public void showUnitPicker(final String which){
		// which selects the side. "from" in any letter case edits fromIndex; any other string
		// edits toIndex. The dialog and all its rows are built anew on every call.
		final Dialog unitPickerDialog=new Dialog(this);		
		unitPickerDialog.setTitle(
				getResources().getString(R.string.select_a_unit)); //setting title of the dialog box	
		//instance for common unit template layout
		LinearLayout commonUnitTemplateLayout=(LinearLayout)getLayoutInflater()
										.inflate(R.layout.common_unit_category_layout,null);
		commonUnitTemplateLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout parentLinearLayout=(LinearLayout)commonUnitTemplateLayout
				.findViewById(R.id.parent_unit_category_linear_layout); //getting parent linear layout from common template layout
		LinearLayout[] childLinearLayout=new LinearLayout[unitNames.length];
		TextView[] unitTextView=new TextView[unitNames.length];
		TextView[] borderTextView=new TextView[unitNames.length];
		// radioButtons is replaced every time a picker opens, so the radio click handlers only
		// loop over the rows of the most recently built dialog.
		radioButtons=new RadioButton[unitNames.length];
		for(int i=0;i<unitNames.length;i++){
			childLinearLayout[i]=(LinearLayout)getLayoutInflater()
					   .inflate(R.layout.unit_category_template_layout, null); //creating child linear layout
			unitTextView[i]=(TextView)childLinearLayout[i]
					   .findViewById(R.id.template_unit_category_text_view);//getting text view for unit name
			borderTextView[i]=(TextView)childLinearLayout[i]
					   .findViewById(R.id.template_unit_category_border_text);//getting border text for every category
			if(i==unitNames.length-1)
				borderTextView[i].setVisibility(View.GONE);//to hide border for last element
			unitTextView[i].setText(unitAbbreviations[i]+" - "+unitNames[i]);//concatenation for abbreviation
			unitTextView[i].setTypeface(typeface); //applying typeface to the text views
			radioButtons[i]=(RadioButton)childLinearLayout[i]
								.findViewById(R.id.template_unit_category_spinner);
			radioButtons[i].setButtonDrawable(getResources().getDrawable(radioDrawable)); //applying appropriate drawable
			// The id is set to the row index so onRadioButtonClickFrom and onRadioButtonClickTo
			// can read the chosen unit index straight from getId(). Ids run from 0 to
			// unitNames.length - 1.
			radioButtons[i].setId(i); //setting id to radio buttons
		}
		for(int i=0;i<unitNames.length;i++){			
			//to set which button is checked by default
			if(which.equalsIgnoreCase("from")){
				radioButtons[fromIndex].setChecked(true); //setting From Radio Button selected				
				radioButtons[i].setOnClickListener(new OnClickListener(){//radio button click event
				public void onClick(View v){
					onRadioButtonClickFrom(v);
					unitPickerDialog.dismiss();//to hide dialog on selecting unit
		          }
				});			   				 		  
			}else{
				radioButtons[toIndex].setChecked(true); //setting To Radio Button selected		  
				radioButtons[i].setOnClickListener(new OnClickListener(){//radio button click event
				public void onClick(View v){
					onRadioButtonClickTo(v);
					unitPickerDialog.dismiss();//to hide dialog on selecting unit
					}
				});			
			}			
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
				childLinearLayout[i].setBackgroundDrawable(getResources()
						  .getDrawable(R.drawable.touch_color_change_drawable)); //setting background image highlight for every category
			  else
				childLinearLayout[i].setBackground(getResources()
						  .getDrawable(R.drawable.touch_color_change_drawable)); //setting background image highlight for every category
			final int currentPosition=i;
			// Tapping anywhere on a row picks that unit through currentPosition. It is copied into
			// a final local because the listener runs long after the loop variable has moved on.
			childLinearLayout[i].setOnClickListener(new OnClickListener(){ //click listener applied to entire category
				@Override
				public void onClick(View v){
					if(which.equalsIgnoreCase("from")){
						 fromIndex=currentPosition;
						 fromSpinnerText.setText(unitAbbreviations[fromIndex]);//sets spinner to appropriate unit
						 fromEnglishLabel.setText(unitEnglishNames[fromIndex]); //sets spinner label to appropriate unit
						 updateConvertedValue(); //updates the converted value
						 unitPickerDialog.dismiss();//to hide dialog on selecting category	
					}else{			
						 toIndex=currentPosition;
						 toSpinnerText.setText(unitAbbreviations[toIndex]);//sets spinner to appropriate unit
						 toEnglishLabel.setText(unitEnglishNames[toIndex]); //sets spinner label to appropriate unit
						 updateConvertedValue(); //updates the converted value
						 unitPickerDialog.dismiss();//to hide dialog on selecting category						
					}				
				}				
			});			
			parentLinearLayout.addView(childLinearLayout[i]);//adds child layout to parent layout
		}
		unitPickerDialog.setContentView(commonUnitTemplateLayout); //opens common unit template layout,containing all categories
		unitPickerDialog.show();
	}	
	/*
	 * showValueDialog() method
	 * @param which is from, to or incompatible
	 * @param value is the text to show
	 */
	public void showValueDialog(final String which, String value){
		//checks if value is null
		if(value==null)
			value="";
		final Dialog valueDialog=new Dialog(this);	
		// Only "from" titles the dialog with the fromIndex unit. "to", "incompatible" and any
		// other value use the toIndex unit.
		if(which.equalsIgnoreCase("from"))
			valueDialog.setTitle(unitNames[fromIndex]); //setting title of the dialog box 
		else
			valueDialog.setTitle(unitNames[toIndex]); //setting title of the dialog box if value's if not equal to from
		LinearLayout unitValueLayoutDialog=(LinearLayout)getLayoutInflater()
				.inflate(R.layout.common_unit_text_expansion_layout, null);
		unitValueLayoutDialog.setOrientation(LinearLayout.VERTICAL);
		Button okButton=(Button)unitValueLayoutDialog
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView valueTextView=(TextView)unitValueLayoutDialog
				.findViewById(R.id.unit_text_expansion_text_view);
		valueTextView.setText(value);
		valueTextView.setTypeface(typeface); //applying typeface
		// getDimension returns pixels, so the size is passed as COMPLEX_UNIT_PX to avoid scaling
		// it a second time.
		if(which.equalsIgnoreCase("incompatible")){
			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimension(
					R.dimen.main_screen_text_size)); //set incompatible value text to main screen text size			
		}
		okButton.setTypeface(typeface); //applying typeface
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
			okButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
		else
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		okButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				valueDialog.dismiss();
			}
		});
		valueDialog.setContentView(unitValueLayoutDialog);
		valueDialog.show();
	}
	/*
	 * Click Event for Numbers
	 * @buttonClickEvent
	 */
	public void buttonClickEventMass(View v){
		switch (v.getId()){
		case R.id.unit_one_button_layout_mass:fromValueEdit.setText(
								DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"1")); break;		
		case R.id.unit_two_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"2")); break;
		case R.id.unit_three_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"3")); break;		
		case R.id.unit_four_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"4")); break;
		case R.id.unit_five_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"5")); break;		
		case R.id.unit_six_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"6")); break;
		case R.id.unit_seven_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"7")); break;		
		case R.id.unit_eight_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"8")); break;
		case R.id.unit_nine_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"9")); break;
		case R.id.unit_dot_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),".")); break;
		case R.id.unit_zero_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"0")); break;
		case R.id.unit_plus_minus_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"plusMinus")); break;		
		case R.id.unit_back_space_button_layout_mass:fromValueEdit.setText(
				DigitInputHelper.applyKey(fromValueEdit.getText().toString(),"del")); break;		
		}
		// Moves the cursor after the last character, because setText would otherwise leave it at
		// the start.
		fromValueEdit.setSelection(fromValueEdit.getText().length());
	}
	/*
	 * Long Click Event for backspace
	 */
	OnLongClickListener backSpaceLongClickListener = new OnLongClickListener(){
		@Override
		public boolean onLongClick(View v) {		
			fromValueEdit.setText(""); //To clear value on long click of backspace
			fromValueEdit.setSelection(fromValueEdit.getText().length());
			// Returning true consumes the long press, so the normal backspace click does not also
			// fire.
			return true;
		}
	};
	/*
	 * Click Event for from value, shows the full value in a dialog
	 */
	OnClickListener valueClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			showValueDialog("from", fromValueEdit.getText().toString());
		}
	};
	/*
	 * Click Event for converted value, shows the full value in a dialog
	 */
	OnClickListener toValueClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			showValueDialog("to", toValueText.getText().toString());
		}
	};
	/*
	 * Click Event For home button
	 */
	public void homeClickEventMass(View v){
		UnitMassConvertActivity.this.finish();
	}	
	/*
	 * Spinner for all units
	 * @invoke_unit_spinner
	 */
	public void invoke_unit_spinner_mass(View v){
		switch (v.getId()){
		case R.id.unit_from_layout_view_mass:showUnitPicker("from");break;		
		case R.id.unit_to_layout_view_mass:showUnitPicker("to");break;				
		}		
	}		
	/*
	 * Click Event for Palette button
	 */	
	public void paletteClickEventMass(View v){		
		Intent unitColorChangeActivity = new Intent(getApplicationContext(),UnitColorChangeActivity.class);
		startActivity(unitColorChangeActivity);
	}
	/*
	 * Click Event for Swap Button
	 */
	 public void swapClickEventMass(View v) {
		//swaps from and to units
		 fromSpinnerText.setText(unitAbbreviations[toIndex]); //changes from unit to old to unit
		 fromEnglishLabel.setText(unitEnglishNames[toIndex]); //changes from unit label to old to unit label
		 toSpinnerText.setText(unitAbbreviations[fromIndex]); //changes to unit to old from unit
		 toEnglishLabel.setText(unitEnglishNames[fromIndex]); //changes to unit label to old from unit label
		 ViewEffects.applySwapEffect(this, fromSpinnerText);
		 ViewEffects.applySwapEffect(this, toSpinnerText);
		 ViewEffects.applySwapEffect(this, fromEnglishLabel);
		 ViewEffects.applySwapEffect(this, toEnglishLabel);
		 // The index swap has to come after the four label updates above, which still read the old
		 // fromIndex and toIndex. updateConvertedValue then runs with the swapped pair.
		 int temp=toIndex;
		 toIndex=fromIndex;
		 fromIndex=temp;
		 updateConvertedValue(); //updates the converted value
		 
	 }
		/*
		 * Text Watcher,if Value changes 
		 */
		 TextWatcher textWatcher = new TextWatcher(){    			                         
			@Override
	    	public void afterTextChanged(Editable incomingText){
	    		updateConvertedValue();	    		
	    	}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){} 
			public void onTextChanged(CharSequence s, int start, int before, int count){} 
		};
		 
	    /*
	     * updateConvertedValue() method, to update converted values
	     */
	    final void updateConvertedValue() {
	        // The "0.000" pattern always prints three decimals. 6.6138 shows as 6.614, and results
	        // well under 0.0005 show as 0.000. DecimalFormat rounds half-even and uses the default
	        // locale's separators.
	        DecimalFormat df = new DecimalFormat("0.000");
	        Double fromValue=NumberInputParser.parseOrZero(fromValueEdit.getText().toString());//parsing entered text to double
	        Double toValue=0.0;
	        // toValue starts at 0.0 and is passed in so convertValue can return it unchanged when
	        // the conversion throws or fromIndex has no case.
	        toValue=convertValue(fromValue, toValue);
	        toValueText.setText(df.format(toValue));
	    }
	    /*
	     * convertValue() method
	     */
	    private Double convertValue(Double fromValue, Double toValue) {
	    	//to check if from and to values are same
	    	try{
				// With the same unit on both sides the value passes through, so 7 shows as 7.000.
				// Any exception thrown below is swallowed and leaves the incoming toValue.
				if (fromIndex == toIndex) {
				        toValue = fromValue;
				}else{
					// Only indices 0 to 8 have tables. Any other fromIndex returns the 0.0 passed
					// in.
					switch(fromIndex)
			    	{
			        case 0:
			        	toValue=fromKilograms(fromValue);
			        	break;
			        case 1:
			        	toValue=fromPounds(fromValue);
			        	break;
			        case 2:
			        	toValue=fromGrams(fromValue);
			        	break;
			        case 3:
			        	toValue=fromOunces(fromValue);
			        	break;
			        case 4:
			        	toValue=fromStones(fromValue);
			        	break;
			        case 5:
			        	toValue=fromCarats(fromValue);
			        	break;
			        case 6:
			        	toValue=fromMilligrams(fromValue);
			        	break;
			        case 7:
			        	toValue=fromMicrograms(fromValue);
			        	break;
			        case 8:
			        	toValue=fromTonnes(fromValue);
			        	break;			        
			    	}//switch(fromIndex) ends here
				}//else ends here
	    	}catch(Exception e){
	    	}
			return toValue;		    		    

	    }
	    /*
	     * converts a value of unit index 0 to the selected unit
	     */
	    private Double fromKilograms(Double fromValue){
	    	// Multiplies or divides by the factor for toIndex. A toIndex with no branch, including
	    	// 0 itself, returns the value unchanged. Each factor has a mirror in the row for its
	    	// toIndex (×2.2046 here, ÷2.2046 in fromPounds), so changing one means changing
	    	// both. Example: 3 to index 1 gives 6.6138, shown as 6.614. Dividing by 0.001 for
	    	// index 2 multiplies by 1000, so 2.5 gives 2500.000.
	    	if(toIndex==1)
    			fromValue*=2.2046;
    		else if(toIndex==2)
    			fromValue/=0.001;
	    	else if(toIndex==3)
    			fromValue*=35.274;
    		else if(toIndex==4)
    			fromValue*=0.15747;
    		else if(toIndex==5)
    			fromValue*=5000.0;
    		else if(toIndex==6)
    			fromValue*=1000000.0;
    		else if(toIndex==7)
    			fromValue*=1000000000.0;
    		else if(toIndex==8)
    			fromValue/=1000;
    		return fromValue;
	    }
	    
	    
	    /*
	     * converts a value of unit index 1 to the selected unit
	     */
	    private Double fromPounds(Double fromValue){
	    		// 10 to index 0 gives 10 / 2.2046 = 4.53597, shown as 4.536. Dividing by 0.0022046
	    		// for index 2 is the same as multiplying by about 453.597.
	    		if(toIndex==0)
	    			fromValue/=2.2046;
	    		else if(toIndex==2)
	    			fromValue/=0.0022046;
	    		else if(toIndex==3)
	    			fromValue*=16.0;
	    		else if(toIndex==4)
	    			fromValue*=0.071429;
	    		else if(toIndex==5)
	    			fromValue*=2268.0;
	    		else if(toIndex==6)
	    			fromValue*=453590.0;
	    		else if(toIndex==7)
	    			fromValue*=453590000.0;
	    		else if(toIndex==8)
	    			fromValue/=2204.6;
	    	return fromValue;
	    }
	    
	    /*
	     * converts a value of unit index 2 to the selected unit
	     */
	    private Double fromGrams(Double fromValue){
    		// 1000 to index 0 gives 1.000. Dividing by 0.001 for index 6 multiplies by 1000, the
    		// mirror of ÷1000 in fromMilligrams.
    		if(toIndex==0)
    			fromValue/=1000;
    		else if(toIndex==1)
    			fromValue*=0.0022046;
    		else if(toIndex==3)
    			fromValue*=0.035274;
    		else if(toIndex==4)
    			fromValue*=0.00015747;
    		else if(toIndex==5)
    			fromValue*=5.0;
    		else if(toIndex==6)
    			fromValue/=0.001;
    		else if(toIndex==7)
    			fromValue*=1000000.0;
    		else if(toIndex==8)
    			fromValue/=1000000.0;
	    	return fromValue;
	    }
       
	    /*
	     * converts a value of unit index 3 to the selected unit
	     */
	    private Double fromOunces(Double fromValue){
	    // ×0.0625 for index 1 is the reciprocal of ×16 in fromPounds, so 32 gives 2.000.
	    // ÷35274.0 for index 8 mirrors ×35274.0 in fromTonnes.
	    if(toIndex==0)
			fromValue/=35.274;
		else if(toIndex==1)
			fromValue*=0.0625;
		else if(toIndex==2)
			fromValue/=0.035274;
		else if(toIndex==4)
			fromValue*=0.0044643;
		else if(toIndex==5)
			fromValue*=141.75;
		else if(toIndex==6)
			fromValue*=28350;
		else if(toIndex==7)
			fromValue*=28350000.0;
		else if(toIndex==8)
			fromValue/=35274.0;
    	return fromValue;
	    }
	    
	    /*
	     * converts a value of unit index 4 to the selected unit
	     */
	    private Double fromStones(Double fromValue){
	    // ×14 for index 1 pairs with ×0.071429 in fromPounds. Going 1 → 14 → 1 gives 14 ×
	    // 0.071429 = 1.000006, shown as 1.000.
	    if(toIndex==0)
			fromValue/=0.15747;
		else if(toIndex==1)
			fromValue*=14.0;
		else if(toIndex==2)
			fromValue/=0.00015747;
		else if(toIndex==3)
			fromValue*=224.0;
		else if(toIndex==5)
			fromValue*=31751.0;
		else if(toIndex==6)
			fromValue*=6350300.0;
		else if(toIndex==7)
			fromValue*=6350300000.0;
		else if(toIndex==8)
			fromValue/=157.47;	
	    	return fromValue;
	    }
	    
	    /*
	     * converts a value of unit index 5 to the selected unit
	     */
	    private Double fromCarats(Double fromValue){
	    // ÷0.005 for index 6 equals ×200, so 3 gives 600.000. ÷5 for index 2 mirrors ×5 in
	    // fromGrams.
	    if(toIndex==0)
			fromValue/=5000.0;
		else if(toIndex==1)
			fromValue*=0.00044092;
		else if(toIndex==2)
			fromValue/=5.0;
		else if(toIndex==3)
			fromValue*=0.0070548;
		else if(toIndex==4)
			fromValue*=0.000031495;
		else if(toIndex==6)
			fromValue/=0.005;
		else if(toIndex==7)
			fromValue*=200000.0;
		else if(toIndex==8)
			fromValue/=5000000.0;
	    	return fromValue;
	    }
	    /*
	     * converts a value of unit index 6 to the selected unit
	     */
	    private Double fromMilligrams(Double fromValue){
	    // ÷0.001 for index 7 equals ×1000. With the very small factors here, the three-decimal
	    // display shows 0.000 unless the input is large: 1000000 to index 4 gives 0.15747, shown
	    // as 0.157.
	    if(toIndex==0)
			fromValue/=1000000.0;
		else if(toIndex==1)
			fromValue*=0.0000022046;
		else if(toIndex==2)
			fromValue/=1000.0;
		else if(toIndex==3)
			fromValue*=0.000035274;
		else if(toIndex==4)
			fromValue*=0.00000015747;
		else if(toIndex==5)
			fromValue*=0.005;
		else if(toIndex==7)
			fromValue/=0.001;
		else if(toIndex==8)
			fromValue*=0.000000001;
	    	return fromValue;
	    }
	    
	    /*
	     * converts a value of unit index 7 to the selected unit
	     */
	    private Double fromMicrograms(Double fromValue){
	    // 2000000000 to index 0 gives 2.000. ×0.000000000001 for index 8 is 1e-12, the mirror of
	    // ×1000000000000.0 in fromTonnes.
	    if(toIndex==0)
			fromValue/=1000000000.0;
		else if(toIndex==1)
			fromValue*=0.0000000022046;
		else if(toIndex==2)
			fromValue/=1000000.0;
		else if(toIndex==3)
			fromValue*=0.000000035274;
		else if(toIndex==4)
			fromValue*=0.00000000015747;
		else if(toIndex==5)
			fromValue*=0.000005;
		else if(toIndex==6)
			fromValue/=1000.0;
		else if(toIndex==8)
			fromValue*=0.000000000001;
	    	return fromValue;
	    }
	    /*
	     * converts a value of unit index 8 to the selected unit
	     */
	    private Double fromTonnes(Double fromValue){
	    	// ÷0.001 for index 0 equals ×1000, the mirror of ÷1000 in fromKilograms, so 2
	    	// gives 2000.000.
	    	if(toIndex==0)
	    		fromValue/=0.001;
	    		else if(toIndex==1)
	    			fromValue*=2204.6;
	    		else if(toIndex==2)
	    			fromValue*=1000000.0;
	    		else if(toIndex==3)
	    			fromValue*=35274.0;
	    		else if(toIndex==4)
	    			fromValue*=157.47;
	    		else if(toIndex==5)
	    			fromValue*=5000000.0;
	    		else if(toIndex==6)
	    			fromValue*=1000000000.0;
	    		else if(toIndex==7)
	    			fromValue*=1000000000000.0;
	    	return fromValue;
	    }
}
