/*
 * Opens the gate detail screen for the gate number carried in the from_and_gate extra. For NAND
 * (2) it checks the description, title, truth table outputs and that only the NAND layout is
 * visible, then toggles the interactive inputs.
 */
package com.torlarex.unitconverter.tools.logicgates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogicGateDetailTest {

    /**
     * Builds the screen through its full setup with the gate number in the intent, as the list
     * screen sends it.
     */
    private static LogicGateDetailActivity open(int gate) {
        return Robolectric.buildActivity(LogicGateDetailActivity.class,
                new Intent().putExtra("from_and_gate", gate)).setup().get();
    }

    @Test
    public void nandShowsItsTruthTableAndLiveOutput() {
        LogicGateDetailActivity nand = open(2);
        assertTrue(nand.description.getText().toString().endsWith("Otherwise it gives the value of 1."));
        assertEquals("NAND gate", nand.toolbarTitle.getText().toString());
        // The four outputs joined give 1110, which is NAND over the rows 00, 01, 10 and 11.
        assertEquals("1110", "" + nand.output1.getText() + nand.output2.getText() + nand.output3.getText() + nand.output4.getText());
        assertEquals(View.VISIBLE, nand.nandGateLayout.getVisibility());
        assertEquals(View.GONE, nand.andGateLayout.getVisibility());

        // Both inputs start at 0. Tapping the first makes it 1, and 1 with 0 gives 1; tapping the
        // second makes both 1, so the output is 0.
        nand.nandInputOne.performClick();
        assertEquals("1", nand.nandOutput.getText().toString());
        nand.nandInputTwo.performClick();
        assertEquals("0", nand.nandOutput.getText().toString());
        assertEquals("1", nand.nandInputTwo.getText().toString());
    }
}
