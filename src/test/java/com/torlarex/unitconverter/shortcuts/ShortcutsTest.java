/*
 * Reads the launcher's static shortcut definitions from R.xml.shortcuts. For each intent element
 * it starts ShortcutRouterActivity with that intent's action and checks which screens the router
 * starts before it finishes. A map from action to expected screen is emptied as actions are met,
 * and a final count checks that exactly four intents were routed.
 */
package com.torlarex.unitconverter.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.XmlResourceParser;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.currency.CurrencyActivity;
import com.torlarex.unitconverter.favourites.FavouritesActivity;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/** The launcher's static shortcuts, each sent to the router as the launcher sends it. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    /**
     * Namespace URI that getAttributeValue needs to read android:action and android:targetClass.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Common prefix of the shortcut actions; each map key below is this prefix plus a suffix.
     */
    private static final String ACTION = "com.torlarex.unitconverter.shortcut.";

    @Test
    public void eachStaticShortcutOpensItsScreenOverHome() throws Exception {
        // Each entry is removed once its action is seen. A repeated or unknown action makes remove
        // return null and fails with a NullPointerException at getName.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put(ACTION + "PRO", HomeActivity.class);
        screens.put(ACTION + "CURRENCY", CurrencyActivity.class);
        screens.put(ACTION + "SEARCH", SearchActivity.class);
        screens.put(ACTION + "FAVOURITES", FavouritesActivity.class);

        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        int routed = 0;
        // Pull-parser loop over every event; only start tags named "intent" are handled, and all
        // other events are skipped.
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event != XmlPullParser.START_TAG || !"intent".equals(xml.getName())) {
                continue;
            }
            String action = xml.getAttributeValue(ANDROID, "action");
            // Every shortcut intent must target the router rather than a screen directly.
            assertEquals(ShortcutRouterActivity.class.getName(), xml.getAttributeValue(ANDROID, "targetClass"));
            // The intent carries only the action, matching what the XML defines for the shortcut.
            ShortcutRouterActivity router = Robolectric.buildActivity(ShortcutRouterActivity.class, new Intent(action)).setup().get();
            assertTrue(router.isFinishing());

            // A stack is started at once: the screen on top comes first, then Home under it.
            ShadowActivity started = Shadows.shadowOf(router);
            Intent top = started.getNextStartedActivity();
            assertEquals(screens.remove(action).getName(), top.getComponent().getClassName());
            // The PRO shortcut starts only Home, on tab 1 through the home_tab extra (-1 if it
            // were missing). Every other shortcut must also start Home after its own screen, with
            // FLAG_ACTIVITY_CLEAR_TASK.
            if (action.endsWith("PRO")) {
                assertEquals(1, top.getIntExtra("home_tab", -1));
            } else {
                Intent home = started.getNextStartedActivity();
                assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
                assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            }
            routed++;
        }
        // Four equals the number of map entries, so a shortcut missing from the XML also fails.
        assertEquals(4, routed);
    }
}
