/*
 * Drives the featured unit conversion screen end to end under Robolectric. open() taps a tile on
 * the featured home, then builds a fresh conversion activity from the intent that tap started. The
 * test types values, taps calculate and reads the fields back through text(), first in one
 * direction and then after a swap.
 */
package com.torlarex.unitconverter.featuredunits;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FeaturedUnitsTest {

    /**
     * The conversion activity is built from the intent the tile started, not bare, so it receives
     * the extras the tile put on it.
     */
    static FeaturedUnitConversion open(int tile) {
        FeaturedUnitsHome home = Robolectric.setupActivity(FeaturedUnitsHome.class);
        home.findViewById(tile).performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FeaturedUnitConversion.class, intent).setup().get();
    }

    static String text(FeaturedUnitConversion activity, int id) {
        // Only works for views that are EditTexts; the summary is a TextView and is read with its
        // own cast.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void centimetresSplitIntoFeetAndInchesAndBackThroughTheConvertRunnable() {
        FeaturedUnitConversion activity = open(R.id.rl_cm_ft);
        ((EditText) activity.findViewById(R.id.et_cm)).setText("180");
        activity.findViewById(R.id.bt_calculate).performClick();
        // 180 / 2.54 = 70.866 in; five whole feet take 60 in, which leaves 10.866 in for the
        // inches field.
        assertEquals("5", text(activity, R.id.et_ft));
        assertEquals("10.866", text(activity, R.id.et_inches));
        assertEquals("180 cm = 5 ft 10.866 in", ((TextView) activity.findViewById(R.id.tv_featured_summary)).getText().toString());

        // After the swap the screen reads and writes its own set of fields (et_ft_cm,
        // et_inches_cm, et_cm_ft), so the typing below targets those.
        activity.findViewById(R.id.bt_swap).performClick();
        ((EditText) activity.findViewById(R.id.et_ft_cm)).setText("5");
        ((EditText) activity.findViewById(R.id.et_inches_cm)).setText("10");
        activity.findViewById(R.id.bt_calculate).performClick();
        // 5 ft 10 in is 70 in, and 70 × 2.54 = 177.8 cm; the summary shows the inches as typed,
        // without decimals.
        assertEquals("177.8", text(activity, R.id.et_cm_ft));
        assertEquals("177.8 cm = 5 ft 10 in", ((TextView) activity.findViewById(R.id.tv_featured_summary)).getText().toString());
    }
}
