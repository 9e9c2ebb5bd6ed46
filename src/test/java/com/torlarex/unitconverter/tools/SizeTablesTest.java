/*
 * Opens the wire, capacitor, ring, hat and shoe reference tables and checks row counts, column
 * titles, and the cells of chosen rows. The row helper binds every adapter position itself and
 * returns the first row whose first cell equals the key, joined as "a|b|c". Each expected string
 * is a fixed table entry.
 */
package com.torlarex.unitconverter.tools;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.awg.AwgActivity;
import com.torlarex.unitconverter.tools.capacitor.CapacitorRefTableActivity;
import com.torlarex.unitconverter.tools.hat.HatActivity;
import com.torlarex.unitconverter.tools.ring.RingActivity;
import com.torlarex.unitconverter.tools.shoesize.ShoeActivity;
import com.torlarex.unitconverter.tools.wires.awg2.Awg2Activity;
import com.torlarex.unitconverter.tools.wires.swg.SwgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeTablesTest {

    /** The cells the list shows in the row whose first cell is the key, as "a|b|c". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String row(Activity activity, int list, String key) {
        RecyclerView rows = activity.findViewById(list);
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a holder per position directly through the adapter needs no
            // layout, so every row is reachable whatever the screen height.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Each item view must be a LinearLayout whose children are all TextViews; otherwise
            // the casts throw.
            LinearLayout row = (LinearLayout) holder.itemView;
            if (((TextView) row.getChildAt(0)).getText().toString().equals(key)) {
                StringBuilder cells = new StringBuilder();
                for (int c = 0; c < row.getChildCount(); c++) {
                    // No separator goes before the first cell, so three cells give "a|b|c".
                    cells.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
                }
                return cells.toString();
            }
        }
        // Reached only when no bound row has the key as its first cell.
        throw new AssertionError("no row " + key);
    }

    private static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void wireTablesShowTheirGauges() {
        AwgActivity awg = Robolectric.setupActivity(AwgActivity.class);
        assertEquals(44, ((RecyclerView) awg.findViewById(R.id.rec_common_size)).getAdapter().getItemCount());
        // In these rows the third cell is the second × 25.4: 0.1019 × 25.4 = 2.588.
        assertEquals("10|0.1019|2.588|10.38|5.261", row(awg, R.id.rec_common_size, "10"));
        assertEquals("0000|0.46|11.68|211.6|107.2", row(awg, R.id.rec_common_size, "0000"));

        SwgActivity swg = Robolectric.setupActivity(SwgActivity.class);
        assertEquals(57, ((RecyclerView) swg.findViewById(R.id.rec_common_size)).getAdapter().getItemCount());
        // 0.128 × 25.4 = 3.251, the same column relation as in the AWG table.
        assertEquals("10|0.128|3.251|8.302|0.016", row(swg, R.id.rec_common_size, "10"));

        Awg2Activity materials = Robolectric.setupActivity(Awg2Activity.class);
        assertEquals("Resistance per kilometer @20ºC (Ω/km)", title(materials, R.id.tv_title_4));
        // Material rows are keyed by name rather than by gauge.
        assertEquals("Copper|1.68e-08|5.121|16.8", row(materials, R.id.rec_common_size, "Copper"));

        CapacitorRefTableActivity capacitors = Robolectric.setupActivity(CapacitorRefTableActivity.class);
        // Capacitor code 104 is 10 × 10⁴ pF = 100000 pF = 100 nF = 0.1 µF.
        assertEquals("104|100000|100|0.1", row(capacitors, R.id.rec_capacitor_reference_table, "104"));
    }

    @Test
    public void sizeTablesShowTheirSizes() {
        RingActivity ring = Robolectric.setupActivity(RingActivity.class);
        assertEquals("7|O|14 1/2|55|17.35", row(ring, R.id.rec_common_size, "7"));
        HatActivity hat = Robolectric.setupActivity(HatActivity.class);
        assertEquals("7 1/8|7|57|22 1/4|57", row(hat, R.id.rec_common_size, "7 1/8"));
        ShoeActivity shoe = Robolectric.setupActivity(ShoeActivity.class);
        // Each shoe group is its own RecyclerView, so every lookup passes that group's list id.
        assertEquals("10|9.5|43|27", row(shoe, R.id.rv_shoe_size_men, "10"));
        assertEquals("8|6|38-39|24.1", row(shoe, R.id.rv_shoe_size_women, "8"));
        assertEquals("1|13|32|19.7", row(shoe, R.id.rv_shoe_size_girl, "1"));
    }
}
