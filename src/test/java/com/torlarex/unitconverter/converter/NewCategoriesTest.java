/*
 * Tests the unit categories from 72 upward in three ways. A Home tile launch is followed through
 * the intent it starts into LegacyConverterActivity and its keypad. Direct AppUtils.convertUnit
 * calls check affine, power-of-ten, molar-mass and reciprocal conversions. A scan of UnitTable
 * checks that each default pair names units of its own category.
 */
package com.torlarex.unitconverter.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.PreferenceUtils;
import unnamed.UnitEntry;
import unnamed.UnitTable;

/** The Home grid's unit categories 72 to 92 (astronomy ... triglycerides). */
@RunWith(RobolectricTestRunner.class)
public class NewCategoriesTest {

    @Test
    public void theBitcoinTileOpensTheConverterOnBitcoinToSatoshi() {
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        PreferenceUtils.openCategory(home, 0, 77, "Bitcoin", R.drawable.ic_unit_bitcoin, -1);
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        // The converter is built from the captured intent, so it opens with the extras that
        // openCategory put there.
        LegacyConverterActivity converter = Robolectric.buildActivity(LegacyConverterActivity.class, started).setup().get();
        assertEquals("bitcoin - BTC", ConverterScreensTest.text(converter, R.id.tv_from_unit));
        assertEquals("satoshi - sat", ConverterScreensTest.text(converter, R.id.tv_to_unit));
        // Clear first, then 2 . 5 enters 2.5 BTC. At 100,000,000 sat per BTC that is 250,000,000,
        // shown with grouping commas.
        ConverterScreensTest.press(converter, R.id.btn_clear, R.id.btn_2, R.id.btn_dot, R.id.btn_5);
        assertEquals("250,000,000", ConverterScreensTest.text(converter, R.id.tv_to_value));
    }

    @Test
    public void affineHbA1cExactSubunitsAndMolarMasses() {
        // HbA1c: IFCC mmol/mol = 10.929 × (NGSP % − 2.15), both ways.
        assertEquals(47.54, AppUtils.convertUnit(88, 0, 1, 6.5), 0.005);
        // Going back, 47.54 / 10.929 + 2.15 ≈ 6.49985, which is inside the 0.001 tolerance. Going
        // forward, 10.929 × 4.35 = 47.541.
        assertEquals(6.5, AppUtils.convertUnit(88, 1, 0, 47.54), 0.001);
        // Crypto subunits are exact powers of ten.
        assertEquals(1E+09, AppUtils.convertUnit(76, 0, 3, 1), 0);
        assertEquals(150_000_000, AppUtils.convertUnit(77, 0, 3, 1.5), 0);
        // 1.5 sat ÷ 100,000,000 = 1.5E-08, and the 1E-22 tolerance asks for a nearly exact
        // division.
        assertEquals(1.5E-08, AppUtils.convertUnit(77, 3, 0, 1.5), 1E-22);
        assertEquals(2_000_000, AppUtils.convertUnit(80, 0, 1, 2), 0);
        // Per-substance molar masses: 25(OH)D and triglycerides.
        assertEquals(74.88, AppUtils.convertUnit(89, 1, 0, 30), 1e-9);
        assertEquals(177.14, AppUtils.convertUnit(92, 0, 1, 2), 1e-9);
        // Yarn counts are reciprocal: 20 Ne (cotton) is 29.53 tex.
        assertEquals(29.527, AppUtils.convertUnit(82, 5, 2, 20), 0.001);
    }

    @Test
    public void unitTablePairsAndPopularUnitsNameUnitsOfTheirCategories() {
        // The map is iterated raw, so key and value are cast by hand, and a non-Integer key would
        // throw here.
        for (Object e : UnitTable.unitEntries.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            int category = (Integer) entry.getKey();
            UnitEntry pair = (UnitEntry) entry.getValue();
            if (category >= 72) {
                assertTrue(category + " " + pair.primaryName, UnitTable.indexOfUnit(pair.primaryName, category) >= 0);
                assertTrue(category + " " + pair.secondaryName, UnitTable.indexOfUnit(pair.secondaryName, category) >= 0);
                // When altPrimaryName is null, only the two main names are checked.
                assertTrue(category + " " + pair.altPrimaryName, pair.altPrimaryName == null || UnitTable.indexOfUnit(pair.altPrimaryName, category) >= 0);
            }
        }
        // Water hardness: mg/L (as CaCO3) to °dH; in metric regions grains per US gallon to mg/L.
        assertArrayEquals(new int[] {0, 2}, UnitTable.findConversionPair(75, false));
        // The boolean picks the regional default: false gives units 0 to 2, true gives units 5 to
        // 0.
        assertArrayEquals(new int[] {5, 0}, UnitTable.findConversionPair(75, true));
        assertEquals(5, UnitTable.getNameIndices(87).length);
    }
}
