/*
 * Runs the text tools screen through its transform buttons in sequence, each acting on the text
 * left by the one before, and checks the input field after every step.
 */
package com.torlarex.unitconverter.tools;

import static org.junit.Assert.assertEquals;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextToolsActivityTest {

    @Test
    public void eachTransformRewritesTheText() {
        TextToolsActivity screen = Robolectric.setupActivity(TextToolsActivity.class);
        // A blank line, a double space and a repeated line, so that each transform has something
        // to change.
        screen.inputView.setText("pear\n\napple  pie\npear");
        screen.findViewById(R.id.btn_tt_no_blank).performClick();
        assertEquals("pear\napple  pie\npear", screen.getInputText());
        screen.findViewById(R.id.btn_tt_dedupe).performClick();
        // The later "pear" is dropped and the first one is kept in its place.
        assertEquals("pear\napple  pie", screen.getInputText());
        screen.findViewById(R.id.btn_tt_sort).performClick();
        assertEquals("apple  pie\npear", screen.getInputText());
        screen.findViewById(R.id.btn_tt_tidy).performClick();
        // Tidying collapses the run of two spaces inside the line to one.
        assertEquals("apple pie\npear", screen.getInputText());
        screen.findViewById(R.id.btn_tt_title).performClick();
        assertEquals("Apple Pie\nPear", screen.getInputText());
        screen.findViewById(R.id.btn_tt_upper).performClick();
        assertEquals("APPLE PIE\nPEAR", screen.getInputText());
        screen.findViewById(R.id.btn_tt_sentence).performClick();
        // Sentence case lowercases each line and then capitalises only its first letter.
        assertEquals("Apple pie\nPear", screen.getInputText());

        // An empty input has to stay empty rather than fail.
        screen.inputView.setText("");
        screen.findViewById(R.id.btn_tt_upper).performClick();
        assertEquals("", screen.getInputText());
    }
}
