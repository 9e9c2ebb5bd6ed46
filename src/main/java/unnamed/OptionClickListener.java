/*
 * Handles a click on one option of a customization screen: type 0 picks an accent, 1 an app icon,
 * 2 a font, and any other value a skin. Each case casts the stored target to its matching adapter
 * type and acts on that adapter's activity. A locked option only opens SubscribeActivity. For
 * accents, fonts and skins, an unlocked choice is written to preferences and the activity is
 * recreated, unless nothing would change. For icons, a choice is applied through the activity or
 * through a colour picker dialog.
 */
package unnamed;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.theme.AccentActivity;
import com.torlarex.unitconverter.theme.AppIconActivity;
import com.torlarex.unitconverter.theme.FontActivity;
import com.torlarex.unitconverter.theme.ThemeActivity;

public final class OptionClickListener implements View.OnClickListener{

    /**
     * Selects which options screen the click belongs to.
     */
    public final int type;
    /**
     * Cast in onClick to the concrete type that matches type, so a mismatch throws
     * ClassCastException.
     */
    public final ClickTarget target;
    /**
     * When false, any click opens the subscription screen instead of applying the option.
     */
    public final boolean unlocked;
    /**
     * Position of the option in its list. Its meaning depends on type; for example, index 9 opens
     * the custom icon picker.
     */
    public final int index;

    public OptionClickListener(ClickTarget target, boolean unlocked, int index, int type) {
        this.type = type;
        this.target = target;
        this.unlocked = unlocked;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Reused in each case: as the accent value to store, as the selected custom icon, or as a
        // flag that a custom accent is set.
        int i = 1;
        switch (this.type){
            case 0:
                SkinSwatchAdapter target = (SkinSwatchAdapter) this.target;
                if (this.unlocked) {
                    AccentActivity accentActivity = target.activity;
                    // Index 0 means no custom accent and is stored as -1. Index n stores n-1, so
                    // index 3 saves accent 2.
                    if(this.index == 0){
                        i = -1;
                    }
                    else {
                        i = this.index - 1;
                    }
                    // Writes and recreates only when the choice differs from the stored one, which
                    // avoids a needless activity restart.
                    if(i != accentActivity.getSharedPreferences("ucV3Prefs", 0).getInt("custom_accent", -1)){
                        accentActivity.getSharedPreferences("ucV3Prefs", 0).edit().putInt("custom_accent", i).apply();
                        accentActivity.recreate();
                    }
                    return;
                }
                Context context = target.activity;
                context.startActivity(new Intent(context, SubscribeActivity.class));
                return;
            case 1:
                final AppIconTarget target2 = (AppIconTarget) this.target;
                if (this.unlocked) {
                    final AppIconActivity iconActivity = target2.activity;
                    if (this.index == 9) {
                        final int selectedIcon = iconActivity.getSharedPreferences("ucV3Prefs", 0).getInt("app_icon", 0);
                        // Custom icons are stored offset by 9, so a stored value of 12 highlights
                        // the circle at position 3. Otherwise -1 highlights none.
                        if (AppIcons.isCustomIcon(selectedIcon)) {
                            i = selectedIcon - 9;
                        } else {
                            i = -1;
                        }
                        // Sizes are dp values converted to pixels. At density 2.0 the circles are
                        // 104 px wide with 14 px margins and 24 px side padding.
                        float density = iconActivity.getResources().getDisplayMetrics().density;
                        int dp = Math.round(52.0f * density);
                        int dp2 = Math.round(7.0f * density);
                        final int dp3 = Math.round(12.0f * density);
                        GridLayout gridLayout = new GridLayout(iconActivity);
                        gridLayout.setColumnCount(4);
                        LinearLayout linearLayout = new LinearLayout(iconActivity);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        // Gravity 1 centres the grid horizontally.
                        linearLayout.setGravity(1);
                        linearLayout.setPadding(dp3, dp3 / 2, dp3, dp3 / 2);
                        linearLayout.addView(gridLayout);
                        ScrollView scrollView = new ScrollView(iconActivity);
                        scrollView.addView(linearLayout);
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(iconActivity);
                        builder.setTitle(R.string.app_icon_custom_title);
                        builder.setView(scrollView);
                        // The dialog is created before the circles so that each circle's listener
                        // can receive it.
                        final AlertDialog create = builder.create();
                        // Uses the given default colour when the theme attribute cannot be
                        // resolved.
                        int strokeColor = MaterialColors.getColor(iconActivity, R.attr.colorOnSurface, -12303292);
                        // one circle per custom icon colour
                        for (int i7 = 0; i7 < 20; i7++) {
                            View childAt = new View(iconActivity);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            // Shape 1 is GradientDrawable.OVAL, so each swatch is drawn as a
                            // circle.
                            gradientDrawable.setShape(1);
                            // Requires CUSTOM_ICON_COLORS to hold at least 20 entries; a shorter
                            // array throws ArrayIndexOutOfBoundsException.
                            gradientDrawable.setColor(AppIcons.CUSTOM_ICON_COLORS[i7]);
                            // Only the currently selected custom icon gets an outline stroke.
                            if (i7 == i) {
                                gradientDrawable.setStroke(Math.round(3.0f * density), strokeColor);
                            }
                            childAt.setBackground(gradientDrawable);
                            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                            layoutParams.width = dp;
                            layoutParams.height = dp;
                            layoutParams.setMargins(dp2, dp2, dp2, dp2);
                            childAt.setLayoutParams(layoutParams);
                            // Each circle's listener receives the activity, the shared dialog and
                            // that circle's own position.
                            childAt.setOnClickListener(new ThemeClickListener(iconActivity, create, i7));
                            gridLayout.addView(childAt);
                        }
                        create.show();
                        return;
                    }
                    // Icon positions other than 9 are applied directly by the activity, with no
                    // dialog.
                    iconActivity.setAppIcon(this.index);
                    return;
                }
                Context context2 = target2.activity;
                context2.startActivity(new Intent(context2, SubscribeActivity.class));
                return;
            case 2:
                FontTarget target3 = (FontTarget) this.target;
                if (this.unlocked) {
                    FontActivity fontActivity = target3.activity;
                    // Reads with a default of 1, so clicking index 1 when no font is stored
                    // changes nothing.
                    if (this.index != fontActivity.getSharedPreferences("ucV3Prefs", 0).getInt("font", 1)) {
                        PreferenceUtils.getPreferences(fontActivity).edit().putInt("font", this.index).apply();
                        fontActivity.recreate();
                        return;
                    }
                    return;
                }
                Context context3 = target3.activity;
                context3.startActivity(new Intent(context3, SubscribeActivity.class));
                return;
            default:
                SkinSwatchAdapter2 target4 = (SkinSwatchAdapter2) this.target;
                if (this.unlocked) {
                    ThemeActivity themeActivity = target4.activity;
                    // i becomes 0 only when no custom accent is set. An unchanged skin is
                    // therefore skipped only then; with a custom accent, clicking the current skin
                    // still clears the accent.
                    if (themeActivity.getSharedPreferences("ucV3Prefs", 0).getInt("custom_accent", -1) == -1) {
                        i = 0;
                    }
                    if (this.index != themeActivity.getSharedPreferences("ucV3Prefs", 0).getInt("skin", 0) || i != 0) {
                        PreferenceUtils.getPreferences(themeActivity).edit().putInt("skin", this.index).apply();
                        // Choosing a skin always resets the custom accent to -1.
                        themeActivity.getSharedPreferences("ucV3Prefs", 0).edit().putInt("custom_accent", -1).apply();
                        themeActivity.recreate();
                        return;
                    }
                    return;
                }
                Context context4 = target4.activity;
                context4.startActivity(new Intent(context4, SubscribeActivity.class));
                return;
        }
    }
}
