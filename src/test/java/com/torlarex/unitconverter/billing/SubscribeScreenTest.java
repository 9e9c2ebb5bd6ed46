/*
 * Opens the subscribe screen for a user who has not paid and checks what it offers. The buy bar is
 * shown and the manage button is hidden. The lifetime button shows the default price, since no
 * store price has replaced it. The test then taps both purchase buttons and checks that the app is
 * still not premium, and finally checks that the toolbar's back button closes the screen.
 */
package com.torlarex.unitconverter.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.Screens;
import com.torlarex.unitconverter.application.UnitConverterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubscribeScreenTest {

    @Test
    public void anUnpaidUserSeesBothOffersAndAPurchaseTheStoreCancelsChangesNothing() {
        SubscribeActivity activity = Robolectric.setupActivity(SubscribeActivity.class);
        // The main looper is idled after setup and after each tap, so that work the screen posted
        // has run before any view is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_buy_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_manage).getVisibility());
        assertEquals(activity.getString(R.string.subscribe_btn_lifetime, activity.getString(R.string.subscribe_price_lifetime_default)),
                ((TextView) activity.findViewById(R.id.btn_lifetime)).getText().toString());
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.ll_features)).getChildCount() > 0);

        activity.findViewById(R.id.btn_subscribe).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_lifetime).performClick();
        ShadowLooper.idleMainLooper();
        // Neither the subscription tap nor the lifetime tap makes the application premium, and the
        // subscribe button stays visible.
        assertFalse(((UnitConverterApplication) activity.getApplication()).isPremium());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_subscribe).getVisibility());

        Screens.tapNavigation(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
    }
}
