/*
 * Exercises the skin, font and app-icon pickers. Each picker lists its options in a RecyclerView;
 * tapping an option either stores it in "ucV3Prefs" or, when the option is locked, starts
 * SubscribeActivity and leaves the stored value unchanged. Other screens are then created to check
 * that they read the stored choice: the settings labels, the toolbar colour and typeface, and the
 * launcher alias. The shared helpers tap a list position, pop the next started activity, and find
 * the single launcher entry.
 */
package com.torlarex.unitconverter.theme;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.CompatHelper;
import unnamed.FontLoader;

@RunWith(RobolectricTestRunner.class)
public class ThemeScreensTest {

    /**
     * The list is measured and laid out by hand, 480 wide and 8000 tall, so the RecyclerView binds
     * view holders. Without that layout, findViewHolderForAdapterPosition returns null; the height
     * keeps deeper positions such as 9 on screen.
     */
    static void tap(android.app.Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_options);
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String nextStarted(android.app.Activity activity) {
        // Pops the most recent started intent; if nothing was started it fails with a
        // NullPointerException.
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The one launcher entry of the app. */
    static String launcherEntry(android.app.Activity activity) {
        // Queries MAIN/LAUNCHER activities limited to this package. Exactly one result means a
        // single icon alias is enabled at a time.
        List<ResolveInfo> found = activity.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName()), 0);
        assertEquals(1, found.size());
        return found.get(0).activityInfo.name;
    }

    @Test
    public void aFreeSkinIsChosenAndShownInSettingsWhileALockedOneOpensTheOffer() {
        // The settings screen is created only to obtain the "ucV3Prefs" handle that the pickers
        // also use.
        SharedPreferences prefs = Robolectric.setupActivity(SettingsActivity.class).getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE);
        // custom_accent is seeded with 3 so the test can see that choosing a skin resets it to -1.
        prefs.edit().putInt("custom_accent", 3).apply();
        ThemeActivity themes = Robolectric.setupActivity(ThemeActivity.class);
        // Position 2 is a free skin: it is stored as skin 2.
        tap(themes, 2);
        assertEquals(2, prefs.getInt("skin", 0));
        assertEquals(-1, prefs.getInt("custom_accent", 0));

        ThemeActivity again = Robolectric.setupActivity(ThemeActivity.class);
        // Position 4 is locked: it starts the offer and the stored skin stays 2.
        tap(again, 4);
        assertEquals(SubscribeActivity.class.getName(), nextStarted(again));
        assertEquals(2, prefs.getInt("skin", 0));

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Settings shows the name at the stored skin index in CompatHelper.THEME_NAMES.
        assertEquals(CompatHelper.THEME_NAMES[2], ((TextView) settings.findViewById(R.id.tv_current_skin)).getText().toString());
    }

    @Test
    public void aChosenSkinAndFontShowOnTheScreensOpenedAfterwards() {
        ((UnitConverterApplication) RuntimeEnvironment.getApplication()).purchaseManager.connectionState = 3; // paid: every font
        // Skin position 1 is chosen first and font position 2 second, so both must be visible in
        // the settings screen created afterwards.
        tap(Robolectric.setupActivity(ThemeActivity.class), 1);
        tap(Robolectric.setupActivity(FontActivity.class), 2);

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        MaterialToolbar toolbar = settings.findViewById(R.id.toolbar);
        // The toolbar colour must equal entry 1 of CompatHelper.EMPTY_INTS_A, which matches the
        // chosen skin index.
        assertEquals(CompatHelper.EMPTY_INTS_A[1], ((ColorDrawable) toolbar.getBackground()).getColor());
        TextView skinName = settings.findViewById(R.id.tv_current_skin);
        // Font position 2 must give the same typeface that FontLoader loads for
        // R.font.dejavu_serif.
        assertEquals(FontLoader.load(settings, R.font.dejavu_serif), skinName.getTypeface());
    }

    @Test
    public void aSkinChosenFromTheHomesSettingsShowsOnTheHomeOnReturn() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Selecting nav_item_2 makes Home start settings. That intent is kept so that a result can
        // be delivered for it later.
        home.get().onNavigationItemSelected(home.get().navigationView.getMenu().findItem(R.id.nav_item_2));
        Intent settings = Shadows.shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped as if the settings flow covered it while the skin is chosen.
        home.pause().stop();
        tap(Robolectric.setupActivity(ThemeActivity.class), 1);

        // A RESULT_OK for the settings request is delivered, Home is restarted and resumed, and
        // the main looper is idled so posted work runs before the toolbar colour is read.
        Shadows.shadowOf(home.get()).receiveResult(settings, Activity.RESULT_OK, null);
        home.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CompatHelper.EMPTY_INTS_A[1], ((ColorDrawable) home.get().toolbar.getBackground()).getColor());
    }

    @Test
    public void theFreeFontsAreChosenAndTheOthersOpenTheOffer() {
        FontActivity fonts = Robolectric.setupActivity(FontActivity.class);
        // Font 0 is free and is stored. The getInt default of 1 makes a missing key fail.
        tap(fonts, 0);
        SharedPreferences prefs = fonts.getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE);
        assertEquals(0, prefs.getInt("font", 1));
        FontActivity again = Robolectric.setupActivity(FontActivity.class);
        // Without the paid state set in another test, font 2 is locked: it opens the offer and the
        // stored font stays 0.
        tap(again, 2);
        assertEquals(SubscribeActivity.class.getName(), nextStarted(again));
        assertEquals(0, prefs.getInt("font", 1));
    }

    @Test
    public void aChosenIconBecomesTheOneLauncherEntryAndLockedIconsOpenTheOffer() {
        AppIconActivity icons = Robolectric.setupActivity(AppIconActivity.class);
        // Icon 9 is locked, so tapping it starts the offer.
        tap(icons, 9);
        assertEquals(SubscribeActivity.class.getName(), nextStarted(icons));

        // setAppIcon is called directly, so icon 12 is applied without going through the tap. Its
        // launcher alias AppIcon12 becomes the only entry, and settings labels it as custom.
        icons.setAppIcon(12);
        assertEquals("com.torlarex.unitconverter.AppIcon12", launcherEntry(icons));
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals(settings.getString(R.string.app_icon_custom), ((TextView) settings.findViewById(R.id.tv_current_app_icon)).getText().toString());

        AppIconActivity again = Robolectric.setupActivity(AppIconActivity.class);
        // Icon 0 is free: it is stored (the -1 default would expose a missing key) and its alias
        // AppIcon0 becomes the only launcher entry.
        tap(again, 0);
        assertEquals(0, again.getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getInt("app_icon", -1));
        assertEquals("com.torlarex.unitconverter.AppIcon0", launcherEntry(again));
    }
}
