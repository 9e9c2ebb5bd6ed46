/*
 * Listens for page changes on a ViewPager and, whenever a page becomes selected, hides the soft
 * keyboard through the window token of the activity's currently focused view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

/**
 * Hides the keyboard when the user turns to another tab of a tool screen.
 */
public final class TabPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final Activity activity;

    public TabPageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
