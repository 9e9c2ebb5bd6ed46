/*
 * Shows a list of string arrays as table rows, where each row is a horizontal LinearLayout built
 * in code. Binding grows the row to as many equal-weight, centred TextViews as its array has cells
 * and blanks any extra cells left in a recycled view.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A table of text rows under a header of equal columns (the table screens of finance and maths):
 * each row is an array of cell texts, one weighted column each.
 */
public class TextRowsAdapter extends RecyclerView.Adapter<TextRowsAdapter.RowHolder> {

    public final List<String[]> rows;

    public TextRowsAdapter(List<String[]> rows) {
        this.rows = rows;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 8 dp in pixels; at density 2.0 this is 16 px at the sides and 8 px at the top and
        // bottom.
        int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        String[] cells = rows.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // Cells are only ever added here, never removed, so a view recycled from a wider row keeps
        // its extra columns, and the loop below blanks them.
        while (row.getChildCount() < cells.length) {
            TextView cell = new TextView(row.getContext());
            cell.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row width equally; three cells each get a third.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setText(i < cells.length ? cells[i] : "");
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(LinearLayout row) {
            super(row);
        }
    }
}
