package com.torlarex.unitconverter;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

/** What the tests do on a screen as a user would. */
public final class Screens {

    private Screens() {
    }

    /** Taps the toolbar's navigation (back) button. */
    public static void tapNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && child.getContentDescription() == toolbar.getNavigationContentDescription()) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }
}
