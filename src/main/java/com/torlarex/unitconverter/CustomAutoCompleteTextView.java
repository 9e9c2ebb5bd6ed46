package com.torlarex.unitconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

/**
 * In case the select items to convert from the drop down are not one simple string
 * but rather a hashmap containing other attributes like images, we override this method
 * to extract only text part of it so that the completeTextView can complete based on that
 * 
 *
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {
	/**
	 * The (Context, AttributeSet) constructor lets this view be inflated from a layout file.
	 */
	public CustomAutoCompleteTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	@Override
	protected CharSequence convertSelectionToString(Object object) {
		// Adapter items are the HashMaps built by the currency screen. Only their "txt" entry
		// becomes the field text, so other item types fail the cast.
		return ((HashMap<String, String>) object).get("txt");
	}
}
