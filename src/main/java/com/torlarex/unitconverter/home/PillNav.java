/*
 * A bottom navigation bar that can mark its checked item with a shape in its active indicator
 * colour. Callers can also check an item by its position without a tap.
 */
package com.torlarex.unitconverter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import unnamed.ActivityAwareInterface;

/** The Home's bottom bar; its listener hears which page a tap selects. */
public class PillNav extends BottomNavigationView {

    public ActivityAwareInterface selectionListener;

    public PillNav(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedIndex(int index) {
        // Checks the menu item at that zero-based position.
        getMenu().getItem(index).setChecked(true);
    }

    /**
     * The navigation style (ucV3Prefs nav_style) on the checked item, in the bar's indicator colour:
     * 0 underline, 1 pill, 2 flat (its label colour alone), 3 tile.
     */
    public void setNavStyle(int style) {
        // Returns before any background is set, so the items keep whatever background they already
        // have.
        if (style == 2) {
            return;
        }
        // The pill style rounds every corner by half the height (relative size 0.5), which gives
        // capsule ends; every other style gets square corners.
        MaterialShapeDrawable shape = new MaterialShapeDrawable(style == 1
                ? ShapeAppearanceModel.builder().setAllCornerSizes(new RelativeCornerSize(0.5f)).build()
                : new ShapeAppearanceModel());
        shape.setFillColor(getItemActiveIndicatorColor());
        LayerDrawable mark = new LayerDrawable(new Drawable[] {shape});
        if (style == 0) {
            mark.setLayerGravity(0, Gravity.BOTTOM);
            // For the underline, the shape sits at the bottom and is 3 dp tall, converted to
            // pixels; at density 2.0 that is 3 × 2.0 = 6 px.
            mark.setLayerHeight(0, Math.round(3 * getResources().getDisplayMetrics().density));
        }
        StateListDrawable background = new StateListDrawable();
        // Only the checked state has a drawable, so unchecked items draw no background.
        background.addState(new int[] {android.R.attr.state_checked}, mark);
        setItemBackground(background);
    }
}
