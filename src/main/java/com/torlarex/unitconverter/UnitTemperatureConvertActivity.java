/*
 * Drives an Android temperature converter screen: the user enters a number on an on-screen keypad,
 * picks a source and a target unit from dialogs, and sees the converted value to three decimals.
 * Two shared indices, fromIndex and toIndex, select the units. convertValue dispatches on
 * fromIndex to one per-unit method, which then branches on toIndex to a closed-form formula.
 * onCreate binds views, fonts and listeners and shows a first result. onResume rereads the saved
 * palette index, maps it to resource ids and recolors the keypad every time the screen comes back
 * to the front.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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

public class UnitTemperatureConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/**
	 * Read by updateResult on every conversion and rewritten in full by
	 * buttonClickEventTemperature for each key press.
	 */
	EditText fromValueInput;
	/**
	 * The fromSpinner and toSpinner text pairs show the abbreviation and English name of the
	 * selected units and are rewritten whenever an index changes through the picker or a swap. The
	 * digit labels only receive the shared typeface.
	 */
	TextView toValueText, fromLabel, toLabel, fromToMarginLabel,
			fromSpinnerEnglishText, toEnglishSpinnerText,
			fromSpinnerText, toSpinnerText, sevenLabel, eightLabel,
			nineLabel, fourLabel, fiveLabel, sixLabel, oneLabel, twoLabel,
			threeLabel, dotLabel, zeroLabel, plusMinusLabel;

	/**
	 * Keypad cells, side keys and containers that applyPaletteTheme recolors; the same cells also
	 * get per-row effects from the apply*RowEffects methods.
	 */
	LinearLayout homeButtonLayout, paletteButtonLayout, toLayout,
			fromLayout, mainButtonsLayout, sideButtonsLayout, adsLayout,
			plusMinusButtonLayout, backSpaceButtonLayout, swapButtonLayout,
			zeroButtonLayout, dotButtonLayout, threeButtonLayout,
			sixButtonLayout, nineButtonLayout, twoButtonLayout,
			fiveButtonLayout, eightButtonLayout, oneButtonLayout,
			fourButtonLayout, sevenButtonLayout;
	/**
	 * Loaded once in applyTypeface and reused for the picker rows and the text dialog.
	 */
	Typeface typeface;

	float initialTextSize = 0.f;

	ImageView toSpinnerImage;

	SharedPreferences paletteSharedPreferences;

	/**
	 * Parallel per-unit arrays: fullUnitNames comes from the launching intent, the other two from
	 * resources. One unit index selects an entry in each, so abbreviations and englishNames must
	 * be at least as long as fullUnitNames, because the picker indexes all three with the same row
	 * position.
	 */
	String fullUnitNames[], abbreviations[], englishNames[];

	/**
	 * fromIndex and toIndex follow the case order of convertValue (0 Celsius, 1 Fahrenheit, 2
	 * Kelvin, 3 Rankine, 4 Newton, 5 Réaumur, 6 Rømer, 7 Delisle) and start as Celsius to
	 * Fahrenheit. The other ints hold resource ids that applyPaletteColors chooses; they stay 0
	 * until onResume has run it.
	 */
	int fromIndex = 0, toIndex = 1, buttonDrawable = 0, textColor = 0,
			backgroundColor = 0, lightBackgroundColor = 0,
			lightButtonDrawable = 0, lightBackgroundColor2 = 0,
			radioButtonDrawable = 0, spinnerImageDrawable = 0,
			paletteColorIndex = 0;

	/**
	 * Rebuilt on every showUnitPicker call with one button per unit, each button's id set to its
	 * unit index. The radio click handlers loop over it, so they rely on a picker having been
	 * opened first.
	 */
	RadioButton categoryRadioButtons[];

	OnLongClickListener backspaceLongClickListener = new ClearInputLongClickListener(
			this);

	/**
	 * The mode strings "from" and "to" are the values showTextDialog and showUnitPicker compare
	 * case-insensitively to choose between fromIndex and toIndex.
	 */
	OnClickListener inputClickListener = new TextExpansionClickListener(this, "from");

	OnClickListener outputClickListener = new TextExpansionClickListener(this, "to");

	/**
	 * Added to the input field in onCreate, so each setText from the keypad handler notifies it.
	 */
	TextWatcher conversionWatcher = new InputTextWatcher(this);

	/**
	 * Delisle counts down from 150 at 0 °C to 0 at 100 °C, so every branch first takes the value
	 * from 150, then applies the matching Celsius factor divided by 1.5: 1.2 is 1.8 / 1.5, 0.22 is
	 * 0.33 / 1.5, 0.53333 is 0.8 / 1.5 and 0.35 is 0.525 / 1.5. For example, 0 gives
	 * (150 - 0) / 1.5 = 100 at index 0 and 150 * 1.2 + 32 = 212 at index 1. Any unmatched toIndex
	 * returns the input unchanged.
	 */
	private Double fromDelisle(Double value) {
		Double valueReturned = value;
		if (toIndex == 0) {
			valueReturned = (150 - value) / 1.5;
		} else {
			if (toIndex == 1) {
				valueReturned = ((150 - value) * 1.2) + 32;
			} else {
				if (toIndex == 2) {
					valueReturned = ((150 - value) / 1.5) + 273.15;
				} else {
					if (toIndex == 3) {
						valueReturned = ((150 - value) * 1.2) + 491.67;
					} else {
						if (toIndex == 4) {
							valueReturned = ((150 - value) * 0.22);
						} else {
							if (toIndex == 5) {
								valueReturned = ((150 - value) * 0.53333);
							} else {
								if (toIndex == 6) {
									valueReturned = ((150 - value) * 0.35) + 7.5;
								}
							}
						}
					}
				}
			}
		}
		return valueReturned;
	}

	/**
	 * Chooses the source formula by fromIndex; the chosen method then picks the target branch from
	 * toIndex. valueReturned is a fallback: it comes back unchanged when fromIndex matches no case
	 * (anything outside 0 to 7) or when anything in the try block throws, such as unboxing a null
	 * value. updateResult passes 0.0, so those cases display 0.000.
	 */
	private Double convertValue(Double value, Double valueReturned) {
		try {
			// Equal indices return early because no per-unit method has a branch for its own
			// index; the input would come back unchanged anyway, and this skips the dispatch.
			if (fromIndex == toIndex) {
				return value;
			}
			switch (fromIndex) {
			case 0:
				valueReturned = fromCelsius(value);
				break;
			case 1:
				valueReturned = fromFahrenheit(value);
				break;
			case 2:
				valueReturned = fromKelvin(value);
				break;
			case 3:
				valueReturned = fromRankine(value);
				break;
			case 4:
				valueReturned = fromNewton(value);
				break;
			case 5:
				valueReturned = fromReaumur(value);
				break;
			case 6:
				valueReturned = fromRomer(value);
				break;
			case 7:
				valueReturned = fromDelisle(value);
				break;
			}

		} catch (Exception e) {

		}
		// Reached after a matching case, after no matching case, or after a swallowed exception;
		// in the last two cases the caller's fallback is returned.
		return valueReturned;
	}

	/**
	 * Looks up every view this class uses in the layout that onCreate sets. It must run after
	 * setContentView and before applyTypeface or any handler, since those dereference these fields
	 * directly. findViewById returns null for an id missing from the layout, and the cast keeps
	 * that null.
	 */
	private void bindViews() {

		fromValueInput = (EditText) findViewById(R.id.unit_from_text_view_temperature);

		toValueText = (TextView) findViewById(R.id.unit_to_text_view_temperature);

		fromLabel = (TextView) findViewById(R.id.unit_from_label_text_view_temperature);

		toLabel = (TextView) findViewById(R.id.unit_to_label_text_view_temperature);

		fromToMarginLabel = (TextView) findViewById(R.id.unit_from_to_margin_text_view_temperature);

		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_temperature);

		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_temperature);

		sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_temperature);

		eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_temperature);

		nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_temperature);

		fourLabel = (TextView) findViewById(R.id.unit_four_text_view_temperature);

		fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_temperature);

		sixLabel = (TextView) findViewById(R.id.unit_six_text_view_temperature);

		oneLabel = (TextView) findViewById(R.id.unit_one_text_view_temperature);

		twoLabel = (TextView) findViewById(R.id.unit_two_text_view_temperature);

		threeLabel = (TextView) findViewById(R.id.unit_three_text_view_temperature);

		dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_temperature);

		zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_temperature);

		plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_temperature);

		fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_temperature);

		toEnglishSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_temperature);

		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_temperature);

		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_temperature);

		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_temperature);

		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_temperature);

		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_temperature);

		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_temperature);

		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_temperature);

		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_temperature);

		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_temperature);

		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_temperature);

		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_temperature);

		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_temperature);

		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_temperature);

		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_temperature);

		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_temperature);

		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_temperature);

		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_temperature);

		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_temperature);

		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_temperature);

		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_temperature);

		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_temperature);

		adsLayout = (LinearLayout) findViewById(R.id.unit_temperature_ads_layout);
	}

	/**
	 * Rømer reads 7.5 at 0 °C and rises 0.525 per Celsius degree, so every branch first subtracts
	 * 7.5 and then scales by the target's Celsius factor divided by 0.525 (3.4286 ≈ 1.8 / 0.525,
	 * 0.62857 ≈ 0.33 / 0.525, 1.5238 ≈ 0.8 / 0.525, 2.8571 ≈ 1.5 / 0.525). For 60, Celsius is 52.5
	 * / 0.525 = 100 but Fahrenheit is 52.5 * 3.4286 + 32 = 212.0015, so the rounded factors can
	 * move the third displayed decimal. Index 6 has no branch and returns the input.
	 */
	private Double fromRomer(Double value) {
		Double valueReturned = value;
		if (toIndex == 0) {
			valueReturned = ((value - 7.5) / 0.525);
		} else {
			if (toIndex == 1) {
				valueReturned = (((value - 7.5) * 3.4286) + 32);
			} else {
				if (toIndex == 2) {
					valueReturned = (((value - 7.5) / 0.525) + 273.15);
				} else {
					if (toIndex == 3) {
						valueReturned = (((value - 7.5) * 3.4286) + 491.67);
					} else {
						if (toIndex == 4) {
							valueReturned = ((value - 7.5) * (0.62857));
						} else {
							if (toIndex == 5) {
								valueReturned = ((value - 7.5) * 1.5238);
							} else {
								if (toIndex == 7) {
									valueReturned = (150 - ((value - 7.5) * 2.8571));
								}
							}
						}
					}
				}
			}
		}
		return valueReturned;
	}

	/**
	 * Loads the font from the app's assets once and applies it in bold to the input, the output,
	 * the unit labels and the keypad digit labels. The loaded Typeface is kept in the field so
	 * both dialogs can reuse it. Must run after bindViews.
	 */
	private void applyTypeface() {

		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		fromValueInput.setTypeface(typeface, Typeface.BOLD);
		toValueText.setTypeface(typeface, Typeface.BOLD);
		fromLabel.setTypeface(typeface, Typeface.BOLD);
		toLabel.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
		toEnglishSpinnerText.setTypeface(typeface, Typeface.BOLD);
		sevenLabel.setTypeface(typeface, Typeface.BOLD);
		eightLabel.setTypeface(typeface, Typeface.BOLD);
		nineLabel.setTypeface(typeface, Typeface.BOLD);
		fourLabel.setTypeface(typeface, Typeface.BOLD);
		fiveLabel.setTypeface(typeface, Typeface.BOLD);
		sixLabel.setTypeface(typeface, Typeface.BOLD);
		oneLabel.setTypeface(typeface, Typeface.BOLD);
		twoLabel.setTypeface(typeface, Typeface.BOLD);
		threeLabel.setTypeface(typeface, Typeface.BOLD);
		dotLabel.setTypeface(typeface, Typeface.BOLD);
		zeroLabel.setTypeface(typeface, Typeface.BOLD);
		plusMinusLabel.setTypeface(typeface, Typeface.BOLD);
	}

	/**
	 * Réaumur maps 0 to 80 onto 0 to 100 °C. Branches therefore divide by 0.8 for Celsius and
	 * Kelvin, or multiply by 1.8 / 0.8 = 2.25 for Fahrenheit and Rankine, 0.33 / 0.8 = 0.4125 for
	 * Newton, 0.525 / 0.8 = 0.65625 for Rømer and 1.5 / 0.8 = 1.875 for Delisle. These ratios are
	 * not rounded, so 80 gives 100, 212, 373.15, 671.67, 33, 60 and 0 for indices 0, 1, 2, 3, 4, 6
	 * and 7. Index 5 has no branch and returns the input.
	 */
	private Double fromReaumur(Double value) {
		Double valueReturned = value;
		if (toIndex == 0) {
			valueReturned = (value / 0.8);
		} else {
			if (toIndex == 1) {
				valueReturned = (((value) * 2.25) + 32);
			} else {
				if (toIndex == 2) {
					valueReturned = (((value) / 0.8) + 273.15);
				} else {
					if (toIndex == 3) {
						valueReturned = (((value) * 2.25) + 491.67);
					} else {
						if (toIndex == 4) {
							valueReturned = ((value * 0.4125));
						} else {
							if (toIndex == 6) {
								valueReturned = ((value * 0.65625) + 7.5);
							} else {
								if (toIndex == 7) {
									valueReturned = (150 - ((value) * 1.875));
								}
							}
						}
					}
				}
			}
		}
		return valueReturned;
	}

	/**
	 * Reads the stored palette index from the preferences file (mode 0 is MODE_PRIVATE), using 0
	 * when nothing is saved, then maps it to resource ids. It only fills fields, so
	 * applyPaletteTheme must run afterwards to push them onto the views; onResume uses that order.
	 */
	private void loadSavedPalette() {
		paletteSharedPreferences = getSharedPreferences("paletteColorDetails",
				0);
		paletteColorIndex = paletteSharedPreferences.getInt(
				"palette_image_color", 0);
		applyPaletteColors();
	}

	/**
	 * Newton puts 33 degrees between freezing and boiling. Branches divide by 0.33 for Celsius and
	 * Kelvin, or multiply by rounded ratios: 5.4545 ≈ 1.8 / 0.33, 2.4242 ≈ 0.8 / 0.33, 1.5909 ≈
	 * 0.525 / 0.33 and 4.5455 ≈ 1.5 / 0.33. For 33, Celsius is 100, but Fahrenheit is 33 * 5.4545
	 * + 32 = 211.9985 and Delisle is 150 - 150.0015 = -0.0015, so the boiling point misses the
	 * target's round value slightly. Index 4 has no branch and returns the input.
	 */
	private Double fromNewton(Double value) {
		Double valueReturned = value;
		if (toIndex == 0) {
			valueReturned = (value / 0.33);
		} else {
			if (toIndex == 1) {
				valueReturned = (((value) * 5.4545) + 32);
			} else {
				if (toIndex == 2) {
					valueReturned = (((value) / 0.33) + 273.15);
				} else {
					if (toIndex == 3) {
						valueReturned = (((value) * 5.4545) + 491.67);
					} else {
						if (toIndex == 5) {
							valueReturned = ((value) * 2.4242);
						} else {
							if (toIndex == 6) {
								valueReturned = ((value) * 1.5909) + 7.5;
							} else {
								if (toIndex == 7) {
									valueReturned = (150 - ((value) * 4.5455));
								}
							}
						}
					}
				}
			}
		}
		return valueReturned;
	}

	/**
	 * Translates paletteColorIndex into eight resource ids: button backgrounds, text color, panel
	 * colors, the radio button and the spinner image. Indices 0 to 7 each choose one color family.
	 * Any other stored value, such as -1 or 8, falls to the default case, which repeats the index
	 * 0 set, so every path assigns all eight ids.
	 */
	private void applyPaletteColors() {
		switch (paletteColorIndex) {
		case 0:
			buttonDrawable = R.drawable.saffron_button_drawable;
			textColor = R.color.saffron;
			backgroundColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightBackgroundColor2 = R.color.saffron_light;
			lightBackgroundColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		case 1:
			buttonDrawable = R.drawable.green_button_drawable;
			textColor = R.color.green;
			backgroundColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightBackgroundColor2 = R.color.green_light;
			lightBackgroundColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
			break;
		case 2:
			buttonDrawable = R.drawable.gold_button_drawable;
			textColor = R.color.gold;
			backgroundColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightBackgroundColor2 = R.color.gold_light;
			lightBackgroundColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
			break;
		case 3:
			buttonDrawable = R.drawable.blue_button_drawable;
			textColor = R.color.blue;
			backgroundColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightBackgroundColor2 = R.color.blue_light;
			lightBackgroundColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
			break;
		case 4:
			buttonDrawable = R.drawable.red_button_drawable;
			textColor = R.color.red;
			backgroundColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightBackgroundColor2 = R.color.red_light;
			lightBackgroundColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
			break;
		case 5:
			buttonDrawable = R.drawable.light_green_button_drawable;
			textColor = R.color.light_green;
			backgroundColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightBackgroundColor2 = R.color.light_green_light;
			lightBackgroundColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
			break;
		case 6:
			buttonDrawable = R.drawable.brown_button_drawable;
			textColor = R.color.brown;
			backgroundColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightBackgroundColor2 = R.color.brown_light;
			lightBackgroundColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
			break;
		case 7:
			buttonDrawable = R.drawable.light_blue_button_drawable;
			textColor = R.color.light_blue;
			backgroundColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightBackgroundColor2 = R.color.light_blue_light;
			lightBackgroundColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			textColor = R.color.saffron;
			backgroundColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightBackgroundColor2 = R.color.saffron_light;
			lightBackgroundColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
	}

	/**
	 * Rankine is Fahrenheit shifted so that 491.67 is freezing. Subtracting 491.67 gives
	 * Fahrenheit degrees above freezing, and each branch then uses a Fahrenheit-based factor; the
	 * Fahrenheit branch adds 32 back, which equals value - 459.67. For 671.67 the difference is
	 * 180, giving 100 °C, 212 °F and 373.15 K, while the rounded factors give 32.9994 Newton,
	 * 79.9992 Réaumur, 60.0006 Rømer and 0.0006 Delisle. Index 3 has no branch.
	 */
	private Double fromRankine(Double value) {
		Double valueReturned = value;
		if (toIndex == 0) {
			valueReturned = ((value - 491.67) / 1.8);
		} else {
			if (toIndex == 1) {
				valueReturned = (((value - 491.67) + 32));
			} else {
				if (toIndex == 2) {
					valueReturned = (((value - 491.67) / 1.8) + 273.15);
				} else {
					if (toIndex == 4) {
						valueReturned = ((value - 491.67) * 0.18333);
					} else {
						if (toIndex == 5) {
							valueReturned = ((value - 491.67) * 0.44444);
						} else {
							if (toIndex == 6) {
								valueReturned = ((value - 491.67) * 0.29167) + 7.5;
							} else {
								if (toIndex == 7) {
									valueReturned = (150 - ((value - 491.67) * 0.83333));
								}
							}
						}
					}
				}
			}
		}
		return valueReturned;
	}

	/**
	 * Pushes the ids chosen by applyPaletteColors onto the views. Digit keys and the margin strip
	 * get buttonDrawable, the four side keys get lightButtonDrawable, and the two panels get the
	 * variant colors. The target-side texts and the spinner image get textColor. Relies on
	 * bindViews and applyPaletteColors having run first; with ids still 0 the resource lookups
	 * throw Resources.NotFoundException.
	 */
	private void applyPaletteTheme() {
		// setBackground exists only from API level 16, so older devices take the
		// setBackgroundDrawable path. Both branches give the same views the same drawables.
		if (android.os.Build.VERSION.SDK_INT < 16) {
			oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			twoButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			fourButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			fiveButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			sixButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			nineButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			zeroButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			dotButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			plusMinusButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawable));
			backSpaceButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawable));
			fromToMarginLabel.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			oneButtonLayout.setBackground(getResources()
					.getDrawable(buttonDrawable));
			twoButtonLayout.setBackground(getResources()
					.getDrawable(buttonDrawable));
			threeButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			fourButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
			fiveButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
			sixButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
			sevenButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			eightButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			nineButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
			zeroButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
			dotButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
			plusMinusButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			backSpaceButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			swapButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			homeButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			paletteButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			fromToMarginLabel.setBackground(getResources().getDrawable(
					buttonDrawable));
		}
		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				backgroundColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightBackgroundColor));
		// Color the ads layout only in portrait mode
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(
					lightBackgroundColor));
		}
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		toLabel.setTextColor(getResources().getColor(textColor));
		toValueText.setTextColor(getResources().getColor(textColor));
		toEnglishSpinnerText.setTextColor(getResources().getColor(textColor));
		toSpinnerText.setTextColor(getResources().getColor(textColor));
	}

	/**
	 * Subtracts 273.15 to get Celsius, then applies the same factors as fromCelsius. So 373.15
	 * gives 100, 212, 671.67, 33, 80, 60 and 0 for indices 0, 1, 3, 4, 5, 6 and 7, up to
	 * floating-point error that the three-decimal format hides. Index 2 has no branch.
	 */
	private Double fromKelvin(Double value) {
		Double valueReturned = value;
		if (toIndex == 0) {
			valueReturned = (value - 273.15);
		} else {
			if (toIndex == 1) {
				valueReturned = (((value - 273.15) * 1.8) + 32);
			} else {
				if (toIndex == 3) {
					valueReturned = (((value - 273.15) * 1.8) + 491.67);
				} else {
					if (toIndex == 4) {
						valueReturned = ((value - 273.15) * 0.33);
					} else {
						if (toIndex == 5) {
							valueReturned = ((value - 273.15) * 0.8);
						} else {
							if (toIndex == 6) {
								valueReturned = ((value - 273.15) * 0.525) + 7.5;
							} else {
								if (toIndex == 7) {
									valueReturned = (150 - ((value - 273.15) * 1.5));
								}
							}
						}
					}
				}
			}
		}
		return valueReturned;
	}

	/**
	 * Gives the top keypad row (7, 8, 9 and backspace) the first-row effect. onResume calls the
	 * four row methods top to bottom, after the palette backgrounds are set.
	 */
	final void applySevenRowEffects() {
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	/**
	 * Subtracts the 32 offset, then divides by 1.8 for Celsius and Kelvin or adds 491.67 for
	 * Rankine. The rest use rounded ratios: 0.18333 ≈ 0.33 / 1.8, 0.44444 ≈ 0.8 / 1.8, 0.29167 ≈
	 * 0.525 / 1.8 and 0.83333 ≈ 1.5 / 1.8. For 212 the difference is 180, so Celsius is 100 and
	 * Kelvin 373.15, while Newton comes out as 32.9994. Index 1 has no branch.
	 */
	private Double fromFahrenheit(Double value) {
		Double valueReturned = value;
		if (toIndex == 0) {
			valueReturned = (value - 32) / 1.8;
		} else {
			if (toIndex == 2) {
				valueReturned = ((value - 32) / 1.8) + 273.15;
			} else {
				if (toIndex == 3) {
					valueReturned = (value - 32) + 491.67;
				} else {
					if (toIndex == 4) {
						valueReturned = (value - 32) * 0.18333;
					} else {
						if (toIndex == 5) {
							valueReturned = (value - 32) * 0.44444;
						} else {
							if (toIndex == 6) {
								valueReturned = ((value - 32) * 0.29167) + 7.5;
							} else {
								if (toIndex == 7) {
									valueReturned = (150 - ((value - 32) * 0.83333));
								}
							}
						}
					}
				}
			}
		}
		return valueReturned;
	}

	/**
	 * Second keypad row: 4, 5, 6 and swap.
	 */
	final void applyFourRowEffects() {
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	/**
	 * Reference values: 100 gives 212, 373.15, 671.67, 33, 80, 60 and 0 for indices 1 to 7. Index
	 * 0 and any unknown index return the input unchanged.
	 */
	private Double fromCelsius(Double value) {
		Double valueReturned = value;
		if (toIndex == 1) {
			valueReturned = ((value * 1.8) + 32);
		} else {
			if (toIndex == 2) {
				valueReturned = (value + 273.15);
			} else {
				if (toIndex == 3) {
					valueReturned = ((value * 1.8) + 491.67);
				} else {
					if (toIndex == 4) {
						valueReturned = (value * 0.33);
					} else {
						if (toIndex == 5) {
							valueReturned = (value * 0.8);
						} else {
							if (toIndex == 6) {
								valueReturned = (value * 0.525) + 7.5;
							} else {
								if (toIndex == 7) {
									// Delisle runs backwards from 150 at 0 °C, so larger Celsius
									// values give smaller results: 100 gives 0 and -100 gives 300.
									valueReturned = (150 - (value * 1.5));
								}
							}
						}
					}
				}
			}
		}
		return valueReturned;
	}

	/**
	 * Third keypad row: 1, 2, 3 and palette.
	 */
	final void applyOneRowEffects() {
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	/**
	 * Bottom keypad row: dot, 0, plus-minus and home.
	 */
	final void applyDotRowEffects() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	/**
	 * Parses the input text, converts it with 0.0 as the fallback and writes the result with the
	 * pattern 0.000. That pattern always shows exactly three decimals and at least one integer
	 * digit: 212 becomes 212.000 and 0.5 becomes 0.500. DecimalFormat rounds half-even by default,
	 * so digits past the third are rounded, not cut. The method reads only the current text and
	 * the two indices, so repeated calls give the same output.
	 */
	public final void updateResult() {
		DecimalFormat myFormatter = new DecimalFormat("0.000");
		Double fromValueText = NumberInputParser.parseOrZero(fromValueInput.getText()
				.toString()), toValue = 0.0, finalValue;
		toValue = convertValue(fromValueText, toValue);
		finalValue = toValue;
		toValueText.setText(myFormatter.format(finalValue));
	}

	/**
	 * Builds a dialog that lists every unit as "abbreviation - full name" with a radio button and
	 * marks the current unit for the side named by fromTo. It wires both the radio buttons and the
	 * whole rows to listeners bound to this dialog. fromTo is compared case-insensitively with
	 * "from", and any other value edits the target side. The layouts are inflated fresh on each
	 * call; only categoryRadioButtons is replaced in a field.
	 */
	public void showUnitPicker(String fromTo) {
		Dialog myFromToDialog = new Dialog(this);
		myFromToDialog.setTitle(getResources().getString(
				R.string.select_a_unit));
		LinearLayout unitPickLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null);
		unitPickLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout parentUnitCategoryLinearLayout = (LinearLayout) unitPickLayout
				.findViewById(R.id.parent_unit_category_linear_layout);
		int i = 0;
		LinearLayout individualUnitCategoryLinearLayout[] = new LinearLayout[fullUnitNames.length];
		TextView templateCategoryText[] = new TextView[fullUnitNames.length];
		TextView templateCategoryTextBottomBorder[] = new TextView[fullUnitNames.length];
		categoryRadioButtons = new RadioButton[fullUnitNames.length];
		for (i = 0; i < fullUnitNames.length; i++) {
			individualUnitCategoryLinearLayout[i] = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.unit_category_template_layout, null);
			templateCategoryText[i] = (TextView) individualUnitCategoryLinearLayout[i]
					.findViewById(R.id.template_unit_category_text_view);
			templateCategoryTextBottomBorder[i] = (TextView) individualUnitCategoryLinearLayout[i]
					.findViewById(R.id.template_unit_category_border_text);

			// The last row hides its bottom border, so the list ends without a trailing separator.
			if (i == fullUnitNames.length - 1) {
				templateCategoryTextBottomBorder[i]
						.setVisibility(View.GONE);
			}

			templateCategoryText[i].setText(abbreviations[i] + " - "
					+ fullUnitNames[i]);
			templateCategoryText[i].setTypeface(typeface);
			categoryRadioButtons[i] = (RadioButton) individualUnitCategoryLinearLayout[i]
					.findViewById(R.id.template_unit_category_spinner);
			categoryRadioButtons[i].setButtonDrawable(getResources()
					.getDrawable(radioButtonDrawable));
			// Using the unit index as the view id lets onRadioButtonClickFrom and
			// onRadioButtonClickTo read the chosen unit straight from the clicked button.
			categoryRadioButtons[i].setId(i);
		}
		// A second pass is needed because checking categoryRadioButtons[fromIndex] or [toIndex]
		// needs the whole array filled first. The check repeats on every pass but only ever marks
		// that one button.
		for (i = 0; i < fullUnitNames.length; i++) {
			if (fromTo.equalsIgnoreCase("from")) {
				categoryRadioButtons[fromIndex].setChecked(true);
				categoryRadioButtons[i]
						.setOnClickListener(new UnitRadioClickListener(this, "from",
								myFromToDialog));
			} else {
				categoryRadioButtons[toIndex].setChecked(true);
				categoryRadioButtons[i]
						.setOnClickListener(new UnitRadioClickListener(this, "to",
								myFromToDialog));
			}
			// Same API level 16 split as applyPaletteTheme, here for each row's touch-feedback
			// background.
			if (Build.VERSION.SDK_INT < 16) {
				individualUnitCategoryLinearLayout[i]
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.touch_color_change_drawable));
			} else {
				individualUnitCategoryLinearLayout[i]
						.setBackground(getResources().getDrawable(
								R.drawable.touch_color_change_drawable));
			}
			// The row listener receives the row index directly, so a tap anywhere on the row
			// selects that unit without going through the radio button's id.
			individualUnitCategoryLinearLayout[i]
					.setOnClickListener(new UnitRowClickListener(this, fromTo, i,
							myFromToDialog));
			parentUnitCategoryLinearLayout
					.addView(individualUnitCategoryLinearLayout[i]);
		}
		myFromToDialog.setContentView(unitPickLayout);
		myFromToDialog.show();
	}

	/**
	 * Shows a dialog with expansionText as its body and an OK button that dismisses it. The title
	 * is the full name of the source unit when mode is "from" and of the target unit for every
	 * other mode, "incompatible" included. A null text shows as an empty body. The "incompatible"
	 * mode also resizes the body from the main_screen_text_size dimension; getDimension returns
	 * pixels, hence COMPLEX_UNIT_PX.
	 */
	public void showTextDialog(String mode, String expansionText) {
		if (expansionText == null) {
			expansionText = "";
		}
		Dialog myFromToDialog = new Dialog(this);
		if (mode.equalsIgnoreCase("from")) {
			myFromToDialog.setTitle(fullUnitNames[fromIndex]);
		} else {
			myFromToDialog.setTitle(fullUnitNames[toIndex]);
		}
		LinearLayout unitTextExpansionLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_text_expansion_layout, null);
		unitTextExpansionLayout.setOrientation(LinearLayout.VERTICAL);
		Button okButton = (Button) unitTextExpansionLayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView unitTextExapansionView = (TextView) unitTextExpansionLayout
				.findViewById(R.id.unit_text_expansion_text_view);
		unitTextExapansionView.setText(expansionText);
		unitTextExapansionView.setTypeface(typeface);
		if (mode.equalsIgnoreCase("incompatible")) {
			unitTextExapansionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.main_screen_text_size));
		}
		okButton.setTypeface(typeface);
		// The OK button takes the current buttonDrawable, so it matches the keypad colors last
		// applied in onResume.
		if (Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}
		okButton.setOnClickListener(new DialogDismissListener(this, myFromToDialog));
		myFromToDialog.setContentView(unitTextExpansionLayout);
		myFromToDialog.show();
	}

	/**
	 * Maps a tapped key's view id to a token (a digit, ".", "plusMinus" or "del") and replaces the
	 * input with DigitInputHelper.applyKey's result for the current text and that token. setText
	 * notifies the TextWatcher added in onCreate. An id that matches no case leaves the text alone
	 * but still moves the cursor.
	 */
	public void buttonClickEventTemperature(View view) {
		switch (view.getId()) {
		case R.id.unit_seven_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "9"));
			break;
		case R.id.unit_four_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "4"));
			break;
		case R.id.unit_five_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "5"));
			break;
		case R.id.unit_six_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "6"));
			break;
		case R.id.unit_one_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "1"));
			break;
		case R.id.unit_two_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "2"));
			break;
		case R.id.unit_three_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "."));
			break;
		case R.id.unit_zero_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_temperature:
			this.fromValueInput.setText(DigitInputHelper.applyKey(
					this.fromValueInput.getText().toString(), "del"));
			break;
		}
		// Moves the cursor to the end of the rewritten text, so it sits after the newest
		// character.
		this.fromValueInput
				.setSelection(this.fromValueInput.getText().length());
	}

	/**
	 * finish() closes this screen, and the activity below it on the back stack resumes.
	 */
	public void homeClickEventTemperature(View view) {
		this.finish();
	}

	/**
	 * Opens the picker for the side whose container was tapped; a view with any other id does
	 * nothing.
	 */
	public void invoke_unit_spinner_temperature(View view) {
		switch (view.getId()) {
		case R.id.unit_from_layout_view_temperature:
			this.showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_temperature:
			this.showUnitPicker("to");
			break;
		}
	}

	/**
	 * The order of steps matters: the layout must be set before bindViews, and bindViews must run
	 * before applyTypeface and any use of a field. The watcher is attached before the first
	 * updateResult. The launching intent must supply the "temperature_units" string array, because
	 * the picker and the text dialog index into fullUnitNames.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_calculation_activity);
		fullUnitNames = getIntent().getStringArrayExtra("temperature_units");
		abbreviations = getResources().getStringArray(
				R.array.temperature_array_abbr);
		englishNames = getResources().getStringArray(
				R.array.temperature_array_english);
		bindViews();
		applyTypeface();
		initialTextSize = fromValueInput.getTextSize();
		// The labels start at indices 0 and 1, matching the initial fromIndex and toIndex.
		this.fromSpinnerText.setText(abbreviations[0]);
		this.toSpinnerText.setText(abbreviations[1]);
		this.fromSpinnerEnglishText.setText(englishNames[0]);
		this.toEnglishSpinnerText.setText(englishNames[1]);
		backSpaceButtonLayout.setOnLongClickListener(backspaceLongClickListener);
		// TYPE_NULL keeps the system keyboard from opening, so input comes only from the keypad
		// buttons while the field still receives clicks.
		fromValueInput.setInputType(InputType.TYPE_NULL);
		fromValueInput.setOnClickListener(inputClickListener);
		toValueText.setOnClickListener(outputClickListener);
		fromValueInput.addTextChangedListener(conversionWatcher);
		// Fills the output once for the starting text, before any key has been pressed.
		updateResult();
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());
	}

	/**
	 * Takes the new source index from the clicked button's id, which showUnitPicker set to the
	 * unit's position. It updates both source labels and leaves exactly that button checked among
	 * categoryRadioButtons.
	 */
	public void onRadioButtonClickFrom(View view) {
		int i = 0;
		RadioButton rb = (RadioButton) view;
		fromIndex = rb.getId();
		fromSpinnerText.setText(abbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(englishNames[fromIndex]);
		for (i = 0; i < fullUnitNames.length; i++) {
			if (i == fromIndex) {
				categoryRadioButtons[i].setChecked(true);
			} else {
				categoryRadioButtons[i].setChecked(false);
			}
		}
	}

	/**
	 * Mirror of onRadioButtonClickFrom for the target side, writing toIndex and the target labels.
	 */
	public void onRadioButtonClickTo(View view) {
		int i = 0;
		RadioButton rb = (RadioButton) view;
		toIndex = rb.getId();
		toSpinnerText.setText(abbreviations[toIndex]);
		toEnglishSpinnerText.setText(englishNames[toIndex]);
		for (i = 0; i < fullUnitNames.length; i++) {
			if (i == toIndex) {
				categoryRadioButtons[i].setChecked(true);
			} else {
				categoryRadioButtons[i].setChecked(false);
			}
		}
	}

	/**
	 * Runs on first display and on every return to the front, so a palette index saved while
	 * another screen was in front is read and applied here. The row effects are reapplied after
	 * the new backgrounds are set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadSavedPalette();
		applyPaletteTheme();
		applySevenRowEffects();
		applyFourRowEffects();
		applyOneRowEffects();
		applyDotRowEffects();
	}

	/**
	 * Opens the palette screen; a new palette choice is only read back when onResume runs again.
	 */
	public void paletteClickEventTemperature(View view) {
		Intent i = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(i);
	}

	/**
	 * Updates the labels crosswise from the old indices, then exchanges fromIndex and toIndex,
	 * then recomputes. If the labels were set after the exchange, they would have to read the
	 * indices the other way round. For example, going from 0 to 1, the source label becomes
	 * abbreviations[1] and the result changes from Celsius-to-Fahrenheit to Fahrenheit-to-Celsius
	 * of the same input.
	 */
	public void swapClickEventTemperature(View v) {
		fromSpinnerText.setText(abbreviations[toIndex]);
		fromSpinnerEnglishText.setText(englishNames[toIndex]);
		toSpinnerText.setText(abbreviations[fromIndex]);
		toEnglishSpinnerText.setText(englishNames[fromIndex]);
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, toEnglishSpinnerText);
		int temporaryVariable = 0;
		temporaryVariable = toIndex;
		toIndex = fromIndex;
		fromIndex = temporaryVariable;
		updateResult();
	}

	/**
	 * Implements an interface method by handing out the source input field, the same EditText that
	 * updateResult reads.
	 */
	@Override
	public EditText getInputField() {
		return fromValueInput;
	}
}
