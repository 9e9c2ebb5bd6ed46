/*
 * Each constructor lets the base TextView apply its context, attributes and style, and only then
 * swaps the typeface. A typeface or fontFamily given in the layout is therefore overridden by
 * light sans-serif.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the light weight of the system sans-serif font.
 */
public class TextViewLight extends TextView {

    public TextViewLight(Context context) {
        super(context);
        applyFont();
    }

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // NORMAL adds no bold or italic; the light weight is chosen by the family name.
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
