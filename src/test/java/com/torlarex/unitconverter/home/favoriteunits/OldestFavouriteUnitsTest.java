/*
 * Ticks and unticks favourite units on the selection screen and checks what accepting writes to
 * shared preferences. Ticked positions are stored as one string joined by a bar, in the order they
 * were ticked. A new screen instance reads that string back to restore its boxes. Unticking every
 * box and accepting removes the key instead of storing an empty list.
 */
package com.torlarex.unitconverter.home.favoriteunits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OldestFavouriteUnitsTest {

    /**
     * Measuring and laying the list out 20000 pixels tall binds the rows up to the positions used
     * here. findViewHolderForAdapterPosition returns null for an unbound row, which would throw on
     * the next call.
     */
    static CheckBox box(FavoriteUnitSelectActivity screen, int position) {
        RecyclerView rows = screen.findViewById(R.id.rec_favorite_units_select);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 20000);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_favorite_unit_select);
    }

    /** Started as Android would (nothing in the app opens it): ticked units are kept in tick order. */
    @Test
    public void tickedUnitsAreKeptAndUntickingAllClearsThem() {
        FavoriteUnitSelectActivity screen = Robolectric.setupActivity(FavoriteUnitSelectActivity.class);
        // Ticking 7 before 3 stores 7|3: tick order, not sorted order.
        box(screen, 7).performClick();
        box(screen, 3).performClick();
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_accept);
        assertEquals("7|3", screen.getSharedPreferences("SavedFavoritesListFile2084", 0).getString("saved_favorites_list", null));

        // A second screen starts from what was saved, so 3 is ticked and an untouched row such as
        // 4 is not.
        FavoriteUnitSelectActivity again = Robolectric.setupActivity(FavoriteUnitSelectActivity.class);
        assertTrue(box(again, 3).isChecked());
        assertFalse(box(again, 4).isChecked());
        box(again, 3).performClick();
        box(again, 7).performClick();
        Shadows.shadowOf(again).clickMenuItem(R.id.action_accept);
        // contains is false: the key is removed, not set to an empty string.
        assertFalse(again.getSharedPreferences("SavedFavoritesListFile2084", 0).contains("saved_favorites_list"));
    }
}
