/*
 * Each constructor runs the base TextView setup from context, attributes and style before
 * applyFont. The medium sans-serif typeface therefore replaces any typeface or fontFamily the
 * layout set.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the medium weight of the system sans-serif font.
 */
public class TextViewMedium extends TextView {

    public TextViewMedium(Context context) {
        super(context);
        applyFont();
    }

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // The medium weight comes from the family name, and NORMAL adds no bold or italic on top.
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
