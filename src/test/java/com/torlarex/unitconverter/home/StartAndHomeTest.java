/*
 * Drives the launch flow and the home screen under Robolectric. The splash is built, the main
 * looper is idled past its delay, and the next started activity shows which screen it chose.
 * Shared preferences written between builds change that choice. The first test therefore checks
 * the default path to Home before writing the entry count that sends the user to onboarding
 * instead. The second test opens Home on a requested tab and then calls the drawer handler item by
 * item. It pops each started intent before the next call, so each assertion sees only the screen
 * its own call opened.
 */
package com.torlarex.unitconverter.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.billing.SubscribeActivity;
import com.torlarex.unitconverter.info.AboutActivity;
import com.torlarex.unitconverter.info.MoreAppsActivity;
import com.torlarex.unitconverter.onboarding.OnboardingChoicesActivity;
import com.torlarex.unitconverter.settings.SettingsActivity;
import com.torlarex.unitconverter.splash.SplashScreenActivity;
import com.torlarex.unitconverter.units.UnitsInsightsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start (launcher splash, onboarding) and the Home's bottom bar and drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * Idles the main looper for six seconds of simulated time so any delayed start the splash
     * posts has run, then pops the next started intent. Null comes back if nothing was started,
     * and screen would then throw.
     */
    static Intent next(Activity activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the target class name, so the intent must name a component; implicit intents have none
     * and would throw here.
     */
    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theSplashGoesHomeAndAnEarlierUserSeesOnboardingFirst() {
        // Pauses Robolectric's choreographer so frame callbacks are held back while the looper is
        // idled; it stays paused for the rest of this test.
        ShadowChoreographer.setPaused(true);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), screen(next(splash)));

        Context app = RuntimeEnvironment.getApplication();
        // apply() updates the in-memory preferences at once. The next splash built therefore reads
        // a count of 4 and, as the assertion shows, routes to onboarding instead of Home.
        app.getSharedPreferences("appEntryCountPrefsFile", Context.MODE_PRIVATE).edit().putInt("app_entry_count", 4).apply();
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent onboarding = next(splash);
        assertEquals(OnboardingChoicesActivity.class.getName(), screen(onboarding));
        // The onboarding intent is handed on so the choices screen gets the same extras the splash
        // put on it.
        Activity choices = Robolectric.buildActivity(OnboardingChoicesActivity.class, onboarding).setup().get();
        choices.findViewById(R.id.btn_continue).performClick();
        // No idling here: the continue click starts Home straight away.
        assertEquals(HomeActivity.class.getName(), screen(Shadows.shadowOf(choices).getNextStartedActivity()));
        // Continuing also records that onboarding was shown, in a different preferences file from
        // the entry count.
        assertEquals(true, app.getSharedPreferences("ucV3Prefs", Context.MODE_PRIVATE).getBoolean("onboarding_shown", false));
    }

    @Test
    public void theBottomBarAndTheShortcutTabPickThePageAndTheDrawerOpensItsScreens() {
        // A home_tab extra of 1 lands on pager page 4, as the next assertion checks, so tab
        // numbers and page indices differ.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab", 1)).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_home);
        assertEquals(4, pager.getCurrentItem());
        // Selecting the finance item in the bottom bar moves the pager to page 2.
        home.bottomNavigationView.setSelectedItemId(R.id.item_finance);
        assertEquals(2, pager.getCurrentItem());

        NavigationView drawer = home.findViewById(R.id.home_navigation_view);
        MenuItem insights = drawer.getMenu().findItem(R.id.nav_item_13);
        // Drawer items are passed straight to the handler instead of tapping the drawer. Each
        // getNextStartedActivity pops one intent, so each check sees only the screen opened by the
        // call just before it.
        home.onNavigationItemSelected(insights);
        assertEquals(UnitsInsightsActivity.class.getName(), screen(Shadows.shadowOf(home).getNextStartedActivity()));
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_more_apps));
        assertEquals(MoreAppsActivity.class.getName(), screen(Shadows.shadowOf(home).getNextStartedActivity()));
        // Cloud sync is for subscribers: an unpaid user is sent to the subscribe screen.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_cloud_sync));
        assertEquals(SubscribeActivity.class.getName(), screen(Shadows.shadowOf(home).getNextStartedActivity()));
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_item_2));
        assertEquals(SettingsActivity.class.getName(), screen(Shadows.shadowOf(home).getNextStartedActivity()));
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_about));
        assertEquals(AboutActivity.class.getName(), screen(Shadows.shadowOf(home).getNextStartedActivity()));
        // Checking the purchases tells what the store found, a moment later.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_restore));
        // Two seconds of simulated time let the delayed result post its toast before the text is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(home.getString(R.string.restore_none), ShadowToast.getTextOfLatestToast());
    }
}
