/*
 * Shows the batch view's rows by converting baseValue from the unit at baseIndex into each unit
 * during binding. No row value is stored. The screen changes baseIndex or baseValue in place and
 * calls refresh so that every row is converted again. It reuses BatchUnitAdapter.Row with the same
 * row layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

/** The batch view's rows: the base value in every unit of the category (rows as the older batch list's). */
public final class BatchResultAdapter extends RecyclerView.Adapter<BatchUnitAdapter.Row> {
    public final Context context;
    public final int category;
    public final String[] names;
    public final String[] symbols;
    /**
     * baseIndex and baseValue are left non-final so they can be updated before refresh.
     */
    public int baseIndex;
    public double baseValue;
    public final ResultClickHandler handler;

    public BatchResultAdapter(Context context, int category, String[] names, String[] symbols, int baseIndex, double baseValue, ResultClickHandler handler) {
        this.context = context;
        this.category = category;
        this.names = names;
        this.symbols = symbols;
        this.baseIndex = baseIndex;
        this.baseValue = baseValue;
        this.handler = handler;
    }

    public void refresh() {
        // Every row depends on the base, so the whole list is rebound instead of single items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // symbols is indexed by the same position, so it must be at least as long as names.
        return names.length;
    }

    @Override
    public BatchUnitAdapter.Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BatchUnitAdapter.Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_batch_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(BatchUnitAdapter.Row row, int position) {
        // Converted anew at each bind from the current base fields, then formatted with the
        // context's decimal rules.
        String value = AppUtils3.formatDecimal(context, AppUtils.convertUnit(category, baseIndex, position, baseValue));
        row.value.setText(value);
        row.name.setText(names[position]);
        row.code.setText(symbols[position]);
        // The lambda keeps the formatted text, so the click handler receives exactly what the row
        // shows, together with its position.
        row.itemView.setOnClickListener(v -> handler.onResultClick(position, value));
    }
}
