/*
 * Checks the converter's banner for an unpaid user and for a premium user. The start screen is
 * built first, then the length converter is opened. The main looper's clock is advanced in whole
 * seconds, and pause and resume show whether the banner reloads. The banner's load time is read
 * from a view tag. A premium flag in the app's preferences must then stop a newly opened converter
 * from showing any banner.
 */
package com.torlarex.unitconverter.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.PreferenceUtils;

/** The banner of the converter (AdsUtil.loadBanner), after the start screen asked for ads consent. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    static ActivityController<LegacyConverterActivity> openLength() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LegacyConverterActivity.class)
                .putExtra("category_pos", 2).putExtra("title", "Length");
        return Robolectric.buildActivity(LegacyConverterActivity.class, intent).setup();
    }

    static void idleFor(long seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void anUnpaidUserGetsABannerThatRefreshesAfterItsMinimumLifeAndAPremiumUserNone() {
        // Choreographer frames are paused for the whole test, which leaves the looper clock moved
        // only by idleFor.
        ShadowChoreographer.setPaused(true);
        // The start screen is set up before any converter opens, and the banner checks depend on
        // it having run.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ActivityController<LegacyConverterActivity> unpaid = openLength();
        ViewGroup banner = unpaid.get().findViewById(R.id.ll_banner_ad);
        idleFor(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        View ad = banner.getChildAt(0);
        Object loadedAt = banner.getTag(R.id.tag_banner_loaded_at);

        idleFor(30);
        unpaid.pause().resume();
        // Resuming 30 seconds after the load keeps the same load-time tag, so the banner was not
        // reloaded that early.
        assertEquals(loadedAt, banner.getTag(R.id.tag_banner_loaded_at));
        idleFor(31);
        unpaid.pause().resume();
        // After 31 more seconds (61 in all), resuming gives a new load-time tag. The same AdView
        // object stays in place, so it was reloaded rather than replaced.
        assertNotEquals(loadedAt, banner.getTag(R.id.tag_banner_loaded_at));
        assertSame(ad, banner.getChildAt(0));

        // apply() changes the in-memory preferences at once, so the converter opened on the next
        // line already sees the premium flag.
        PreferenceUtils.getPreferences(unpaid.get()).edit().putBoolean("cached_premium", true).apply();
        ViewGroup none = openLength().get().findViewById(R.id.ll_banner_ad);
        assertEquals(View.GONE, none.getVisibility());
        // For the premium user the banner container is hidden and holds no children, so no ad view
        // was ever added.
        assertEquals(0, none.getChildCount());
    }
}
