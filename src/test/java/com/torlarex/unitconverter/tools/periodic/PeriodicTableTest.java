/*
 * Checks the periodic table data and screens. Every atomic number in the cell layout array must
 * appear once, and an element's grid cell shows its number, symbol and name. Search dims cells
 * that don't match, and a tap opens the detail screen, whose property list is read by label. Gold
 * and gadolinium cover a group-11 d-block metal and an f-block element with no group.
 */
package com.torlarex.unitconverter.tools.periodic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.TreeSet;

import unnamed.PeriodicTableData;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTableTest {

    private static View cell(PeriodicTableActivity screen, int atomicNumber) {
        RecyclerView grid = screen.grid;
        // An exact 1000 px width and a 20000 px tall layout give the grid room to bind the cells
        // looked up here.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1000, 20000);
        // An element's adapter position is its index in cellElements. Entries of 0 or below are
        // not elements, which is why the uniqueness check skips them.
        for (int i = 0; i < PeriodicTableData.cellElements.length; i++) {
            if (PeriodicTableData.cellElements[i] == atomicNumber) {
                return grid.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no cell for " + atomicNumber);
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * Scans the detail screen's property list for the label and returns its value, failing the
     * test if the label is absent.
     */
    private static String property(ElementDetailActivity detail, String label) {
        for (unnamed.PropertyItem item : detail.properties) {
            if (item.label.equals(label)) {
                return item.value;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void theGridHoldsEachElementOnceAndATapOpensItsDetails() {
        TreeSet<Integer> numbers = new TreeSet<>();
        for (int n : PeriodicTableData.cellElements) {
            if (n > 0) {
                assertEquals("twice: " + n, true, numbers.add(n));
            }
        }
        // 118 distinct positive numbers with 118 the largest means the array holds exactly 1 to
        // 118.
        assertEquals(118, numbers.size());
        assertEquals(118, (int) numbers.last());

        PeriodicTableActivity screen = Robolectric.setupActivity(PeriodicTableActivity.class);
        View iron = cell(screen, 26);
        assertEquals("26", text(iron, R.id.tv_pt_number));
        assertEquals("Fe", text(iron, R.id.tv_pt_symbol));
        assertEquals("Iron", text(iron, R.id.tv_pt_name));

        ((EditText) screen.findViewById(R.id.et_pt_search)).setText("gold");
        // Searching gold fades the non-matching iron cell to alpha 0.18, while gold keeps full
        // alpha.
        assertEquals(0.18f, cell(screen, 26).getAlpha(), 0.001f);
        View gold = cell(screen, 79);
        assertEquals(1f, gold.getAlpha(), 0.001f);
        gold.performClick();
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        // The tap passes the element in the atomic_number extra.
        assertEquals(79, started.getIntExtra("atomic_number", 0));

        ElementDetailActivity detail = Robolectric.buildActivity(ElementDetailActivity.class, started).setup().get();
        assertEquals("196.97", property(detail, "Atomic mass (u)"));
        assertEquals("Transition metal", property(detail, "Category"));
        assertEquals("11", property(detail, "Group"));
        assertEquals("6", property(detail, "Period"));
        assertEquals("d", property(detail, "Block"));

        Intent gadolinium = new Intent(screen, ElementDetailActivity.class).putExtra("atomic_number", 64);
        detail = Robolectric.buildActivity(ElementDetailActivity.class, gadolinium).setup().get();
        // Gadolinium has no group, shown as a dash, and sits in the f block.
        assertEquals("—", property(detail, "Group"));
        assertEquals("f", property(detail, "Block"));
    }
}
