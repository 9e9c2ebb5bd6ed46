/*
 * Rows are filled only by filter, which the constructor runs with an empty query so the list
 * starts unfiltered. Each later filter call rebuilds rows and refreshes the whole list. Binding
 * reads rows: negative markers become header rows, and other values index names and symbols.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The unit picker's list. Its rows are unit positions; with common units, -1 heads them and -2
 * heads the list of all units after them. A search keeps the units whose name or symbol holds the
 * text, without heads. A tap on a unit goes to the sheet's screen (ClickDispatcher kind 8).
 */
public final class ToggleOwner extends RecyclerView.Adapter<PickerViewHolder> {
    public final String[] names;
    public final String[] symbols;
    public final int current;
    public final int[] common;
    public final ToggleHolder holder;
    public final ArrayList<Integer> rows = new ArrayList<>();

    public ToggleOwner(String[] names, String[] symbols, int current, int[] common, ToggleHolder holder) {
        this.names = names;
        this.symbols = symbols;
        this.current = current;
        this.common = common;
        this.holder = holder;
        filter("");
    }

    public void filter(String query) {
        // Null counts as empty. The query is trimmed and lower-cased with the default locale, as
        // the names and symbols are below, so matching ignores case; " m " matches both "Metre"
        // and the symbol "km".
        String q = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        rows.clear();
        // Heads appear only with no query and a non-empty common list. Common units then show
        // twice, once under each head, because the loop below still adds every unit.
        if (q.isEmpty() && common.length > 0) {
            rows.add(-1);
            for (int unit : common) {
                rows.add(unit);
            }
            rows.add(-2);
        }
        for (int i = 0; i < names.length; i++) {
            if (q.isEmpty() || names[i].toLowerCase(Locale.getDefault()).contains(q)
                    || symbols[i].toLowerCase(Locale.getDefault()).contains(q)) {
                rows.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(PickerViewHolder row, int position) {
        int unit = rows.get(position);
        if (unit < 0) {
            row.nameView.setText(unit == -1 ? R.string.picker_common_units : R.string.picker_all_units);
            row.symbolView.setText("");
            // Header rows clear the click listener and the highlight that a recycled unit row may
            // still carry.
            row.itemView.setOnClickListener(null);
            row.itemView.setActivated(false);
            return;
        }
        row.nameView.setText(names[unit]);
        row.symbolView.setText(symbols[unit]);
        // The currently chosen unit is marked activated so that the row layout can highlight it.
        row.itemView.setActivated(unit == current);
        row.itemView.setOnClickListener(new ClickDispatcher(unit, 8, this));
    }
}
