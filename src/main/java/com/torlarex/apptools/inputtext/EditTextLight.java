/*
 * Every constructor lets the base EditText apply the context, layout attributes and style first,
 * then calls applyFont. Any typeface or fontFamily set in the layout is therefore replaced by the
 * light sans-serif one.
 */
package com.torlarex.apptools.inputtext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText in the light weight of the system sans-serif font.
 */
public class EditTextLight extends EditText {

    public EditTextLight(Context context) {
        super(context);
        applyFont();
    }

    public EditTextLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public EditTextLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // Typeface.NORMAL keeps the style upright, so the weight comes from the family name alone.
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
