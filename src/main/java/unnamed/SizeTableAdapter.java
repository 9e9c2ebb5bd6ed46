package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of the tools' size and reference tables, one cell per column, equally wide.
 */
public final class SizeTableAdapter extends RecyclerView.Adapter<SizeTableAdapter.Row> {

    public final Context context;
    public final String[][] rows;

    public SizeTableAdapter(Context context, String[][] rows) {
        this.context = context;
        this.rows = rows;
    }

    /** A table row of the given cells; a header row is bold. */
    public static LinearLayout makeRow(Context context, int cells, boolean header) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < cells; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            if (header) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /** Puts the texts into the row's cells. */
    public static void fill(LinearLayout row, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            ((TextView) row.getChildAt(i)).setText(texts[i]);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = makeRow(context, rows[0].length, false);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(row);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        fill((LinearLayout) row.itemView, rows[position]);
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        Row(LinearLayout view) {
            super(view);
        }
    }
}
