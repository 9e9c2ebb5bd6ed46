/*
 * Checks the cooking converter's result text as the amount, ingredient and units change, and
 * whether the ingredient note is shown. The result updates as soon as the amount text is set,
 * without any button.
 */
package com.torlarex.unitconverter.tools.cooking;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookingTest {

    @Test
    public void convertsBetweenVolumeAndWeightForTheIngredient() {
        CookingActivity screen = Robolectric.setupActivity(CookingActivity.class);
        screen.amountInput.setText("1");
        // 1 teaspoon of water in cups
        assertEquals("0.0208 cup", screen.resultView.getText().toString());
        assertEquals(View.VISIBLE, screen.ingredientNoteView.getVisibility());

        // The dropdown listeners are called directly with positions 2, 3 and 6; passing null for
        // the parent and the view relies on the listeners using only the position.
        screen.ingredientInput.getOnItemClickListener().onItemClick(null, null, 2, 2);
        screen.fromUnitInput.getOnItemClickListener().onItemClick(null, null, 3, 3);
        screen.toUnitInput.getOnItemClickListener().onItemClick(null, null, 6, 6);
        // 1 cup of flour weighs 120 g; here the ingredient matters.
        assertEquals("120 g", screen.resultView.getText().toString());
        assertEquals(View.GONE, screen.ingredientNoteView.getVisibility());

        screen.amountInput.setText("");
        // Clearing the amount has to clear the result rather than show zero or an error.
        assertEquals("", screen.resultView.getText().toString());
    }
}
