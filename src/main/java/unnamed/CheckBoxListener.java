/*
 * Saves a checkbox's new state as a boolean preference as soon as it changes, choosing the
 * preference store and key by kind.
 */
package unnamed;

import android.widget.CompoundButton;

import com.torlarex.unitconverter.home.HomeActivity;

/**
 * The Home's "never show again" boxes: 0 the premium offer, 2 the rating prompt.
 */
public final class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object target;

    public CheckBoxListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any kind other than 0 goes to the rating prompt's preferences, so the target must then
        // be a RatingPrompt.
        if (kind == 0) {
            ((HomeActivity) target).iabPreferences.edit().putBoolean("do_not_show_purchase_dialog_2206", checked).apply();
        } else {
            ((RatingPrompt) target).preferences.edit().putBoolean("rate_never", checked).apply();
        }
    }
}
