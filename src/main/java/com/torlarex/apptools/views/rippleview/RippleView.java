/*
 * Both shorter constructors chain into the three-argument one. It makes the layout clickable and
 * sets the theme's selectableItemBackground drawable as its foreground, so the ripple is drawn
 * over the children rather than behind them.
 */
package com.torlarex.apptools.views.rippleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A clickable container that shows the system ripple over its content when touched.
 */
public class RippleView extends RelativeLayout {

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this the layout would not take the touch, and the drawable would never enter its
        // pressed state.
        setClickable(true);
        TypedArray ripple = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(ripple.getDrawable(0));
        // The TypedArray is recycled once the drawable has been read from it.
        ripple.recycle();
    }
}
