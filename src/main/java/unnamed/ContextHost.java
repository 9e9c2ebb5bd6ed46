package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.color.MaterialColors;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.customunits.CustomUnitDisplayActivity;

/**
 * The one base of the app's screens, of every version. A screen hears of a change of the premium
 * state (onSettingChanged); one that only subscribers may open says so with requiresUnlock. Each
 * screen shows the stored skin (ucV3Prefs skin, custom_accent) and font (font) as it is created, and
 * is created again when the user comes back to it after a change of them (or of nav_style).
 */
public class ContextHost extends AppCompatActivity implements PurchaseStateListener {

    /** The stored appearance this screen was created with. */
    private String appearance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // before AppCompat's own inflater factory, which this one calls
        installSkin();
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof UnitConverterApplication) {
            ((UnitConverterApplication) getApplication()).purchaseManager.listeners.add(this);
        }
    }

    /** The views inflated for this screen (its pages and lists too) take the stored skin and font. */
    private void installSkin() {
        appearance = appearance();
        SharedPreferences prefs = PreferenceUtils.getPreferences(this);
        int skin = prefs.getInt("skin", 0);
        int customAccent = prefs.getInt("custom_accent", -1);
        int primary = CompatHelper.EMPTY_INTS_A[skin];
        int accent = customAccent >= 0 ? AccentSwatches.COLORS[customAccent] : CompatHelper.EMPTY_INTS_B[skin];
        Typeface font = FontLoader.load(this, FontCatalog.FONT_FILES[prefs.getInt("font", 1)]);
        getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = getDelegate().createView(parent, name, context, attrs);
                if (view == null && name.indexOf('.') > 0) {
                    try {
                        view = LayoutInflater.from(context).createView(context, name, null, attrs);
                    } catch (ClassNotFoundException e) {
                        return null;
                    }
                }
                if (view != null) {
                    applySkin(view, primary, accent, MaterialColors.getColor(context, R.attr.colorPrimary, 0), font);
                }
                return view;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    private String appearance() {
        SharedPreferences prefs = PreferenceUtils.getPreferences(this);
        return prefs.getInt("skin", 0) + " " + prefs.getInt("custom_accent", -1) + " " + prefs.getInt("font", 1) + " " + prefs.getInt("nav_style", 1);
    }

    /** A screen the user comes back to shows a skin, accent, font or navigation style changed meanwhile. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!appearance().equals(appearance)) {
            recreate();
        }
    }

    /** Bars take the skin's primary colour, what shows the theme's primary the accent, text the font. */
    private static void applySkin(View view, int primary, int accent, int themePrimary, Typeface font) {
        if (view instanceof Toolbar) {
            Toolbar bar = (Toolbar) view;
            bar.setBackgroundColor(primary);
            bar.setTitleTextColor(Color.WHITE);
            bar.setSubtitleTextColor(Color.WHITE);
            if (bar.getNavigationIcon() != null) {
                bar.getNavigationIcon().mutate().setTint(Color.WHITE);
            }
        } else if (view.getBackgroundTintList() != null && view.getBackgroundTintList().getColorForState(view.getDrawableState(), 0) == themePrimary) {
            view.setBackgroundTintList(withAccent(view.getBackgroundTintList(), accent));
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getCurrentTextColor() == themePrimary) {
                text.setTextColor(withAccent(text.getTextColors(), accent));
            }
            if (font != null) {
                text.setTypeface(font, text.getTypeface() != null ? text.getTypeface().getStyle() : Typeface.NORMAL);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applySkin(((ViewGroup) view).getChildAt(i), primary, accent, themePrimary, font);
            }
        }
    }

    /** The accent in place of the theme's primary; a disabled view keeps its colour. */
    private static ColorStateList withAccent(ColorStateList colors, int accent) {
        int[] disabled = {-android.R.attr.state_enabled};
        return new ColorStateList(new int[][] {disabled, {}}, new int[] {colors.getColorForState(disabled, accent), accent});
    }

    @Override
    protected void onDestroy() {
        if (getApplication() instanceof UnitConverterApplication) {
            ((UnitConverterApplication) getApplication()).purchaseManager.listeners.remove(this);
        }
        super.onDestroy();
    }

    /** The store's answer about the purchases (key 3: premium or not). */
    @Override
    public void onSettingChanged(int key, boolean value) {
    }

    public boolean requiresUnlock() {
        return false;
    }

    public boolean isAccessBlocked() {
        return requiresUnlock() && !((UnitConverterApplication) getApplication()).isPremium();
    }

    /** A locked screen shows the subscribe screen in its place. */
    public void handleBlockedAccess() {
        startActivity(new Intent(this, SubscribeActivity.class));
        finish();
    }

    public boolean showsToolbar() {
        return false;
    }

    /** The classic converter style (converter_style 1) keeps the older screens. */
    public boolean isLegacyMode() {
        return PreferenceUtils.getPreferences(this).getInt("converter_style", 0) == 1;
    }

    /** Opens the older custom units screen in this one's place. */
    public void openLegacyScreen() {
        startActivity(new Intent(this, CustomUnitDisplayActivity.class));
        finish();
    }

    public <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }
}
