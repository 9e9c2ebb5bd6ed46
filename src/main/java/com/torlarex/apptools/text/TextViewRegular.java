/*
 * After the base TextView has applied its context, attributes and style, each constructor calls
 * applyFont. A typeface or fontFamily from the layout is therefore replaced by plain sans-serif.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the regular weight of the system sans-serif font.
 */
public class TextViewRegular extends TextView {

    public TextViewRegular(Context context) {
        super(context);
        applyFont();
    }

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextViewRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // The plain family name with NORMAL style gives the regular weight, neither bold nor
        // italic.
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
