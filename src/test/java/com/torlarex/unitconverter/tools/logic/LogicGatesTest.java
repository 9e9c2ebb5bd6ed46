/*
 * Taps gate buttons in the logic gates list and checks the truth table the screen builds for each
 * gate. It then checks that the detail button starts the detail screen with the tapped gate's
 * number.
 */
package com.torlarex.unitconverter.tools.logic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.logicgates.LogicGateDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LogicGatesTest {

    /**
     * Reads child i of the truth table as text. Child 0 is taken as a header, since a two-input
     * gate has five children for its four rows.
     */
    private static String row(LogicGatesActivity screen, int i) {
        return ((TextView) screen.truthTable.getChildAt(i)).getText().toString();
    }

    @Test
    public void aTappedGateShowsItsTruthTableAndOpensItsDetails() {
        LogicGatesActivity screen = Robolectric.setupActivity(LogicGatesActivity.class);
        LinearLayout gates = screen.findViewById(R.id.ll_gates);
        // Child 1 is NAND: row 1 maps inputs 0 0 to 1 and row 4 maps 1 1 to 0.
        gates.getChildAt(1).performClick();
        assertEquals("NAND gate", screen.gateNameView.getText().toString());
        assertEquals(5, screen.truthTable.getChildCount());
        assertEquals("0   0   →   1", row(screen, 1));
        assertEquals("1   1   →   0", row(screen, 4));

        // Child 6 is a one-input gate with three children, a header plus two rows, and input 1
        // gives 0.
        gates.getChildAt(6).performClick();
        assertEquals(3, screen.truthTable.getChildCount());
        assertEquals("1   →   0", row(screen, 2));
        screen.findViewById(R.id.btn_gate_details).performClick();
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LogicGateDetailActivity.class.getName(), started.getComponent().getClassName());
        // The tapped child at index 6 goes out as 7 in from_and_gate, one above its index. NAND at
        // index 1 likewise opens the detail screen as 2.
        assertEquals(7, started.getIntExtra("from_and_gate", 0));
    }
}
