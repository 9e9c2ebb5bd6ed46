package com.torlarex.unitconverter.featuredunits;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FeaturedUnitsTest {

    static FeaturedUnitConversion open(int tile) {
        FeaturedUnitsHome home = Robolectric.setupActivity(FeaturedUnitsHome.class);
        home.findViewById(tile).performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FeaturedUnitConversion.class, intent).setup().get();
    }

    static String text(FeaturedUnitConversion activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void centimetresSplitIntoFeetAndInchesAndBack() {
        FeaturedUnitConversion activity = open(R.id.rl_cm_ft);
        ((EditText) activity.findViewById(R.id.et_cm)).setText("180");
        activity.findViewById(R.id.bt_calculate).performClick();
        assertEquals("5", text(activity, R.id.et_ft));
        assertEquals("10.87", text(activity, R.id.et_inches));

        activity.findViewById(R.id.bt_swap).performClick();
        ((EditText) activity.findViewById(R.id.et_ft_cm)).setText("5");
        ((EditText) activity.findViewById(R.id.et_inches_cm)).setText("10");
        activity.findViewById(R.id.bt_calculate).performClick();
        assertEquals("177.80", text(activity, R.id.et_cm_ft));
    }

    @Test
    public void kilogramsSplitIntoStonesAndPounds() {
        FeaturedUnitConversion activity = open(R.id.rl_kg_pound);
        ((EditText) activity.findViewById(R.id.et_cm)).setText("70");
        activity.findViewById(R.id.bt_calculate).performClick();
        assertEquals("11", text(activity, R.id.et_ft));
        assertEquals("0.32", text(activity, R.id.et_inches));
    }
}
