/*
 * Binds a list of UnitItem objects to rows and turns a row tap into an action that depends on the
 * concrete type of the host passed in. Picker rows and search rows share one layout. Whether a row
 * shows the category name or the translated name is decided per item by its category field. A host
 * that is neither of the two activities gets rows whose taps do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.search.SearchUnitsResultActivity;
import com.torlarex.unitconverter.units.UnitsSelectActivity;

import java.util.ArrayList;

/**
 * The rows of the unit picker and of the unit search results. A tap in the picker returns the
 * unit's position (selected_unit_position); a tap in the search opens the converter on the unit.
 */
public final class UnitItemAdapter extends RecyclerView.Adapter<UnitItemAdapter.Row> {

    public final Context context;
    public final ListCallback host;
    public ArrayList items;

    public UnitItemAdapter(Context context, ListCallback host, ArrayList items) {
        this.context = context;
        this.host = host;
        this.items = items;
    }

    /**
     * Replaces the list reference and redraws every row; there is no per-item diff.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // The list is untyped, so each element must be a UnitItem or this cast throws
        // ClassCastException.
        UnitItem item = (UnitItem) items.get(position);
        row.name.setText(item.name);
        // The category stays -1 unless it is set, so picker items show the translated name. Search
        // items with a category of 0 or more show the category's description.
        row.detail.setText(item.category >= 0 ? item.description : item.translatedName);
        row.code.setText(item.code);
        row.itemView.setOnClickListener(v -> open(item));
    }

    public void open(UnitItem item) {
        if (host instanceof UnitsSelectActivity) {
            Activity picker = (Activity) host;
            picker.setResult(Activity.RESULT_OK, new Intent().putExtra("selected_unit_position", item.position));
            picker.finish();
        } else if (host instanceof SearchUnitsResultActivity) {
            SearchUnitsResultActivity search = (SearchUnitsResultActivity) host;
            // The category goes into fromPosition and the unit's position into toPosition before
            // openConverter reads them back from the activity, so these assignments must come
            // first.
            search.fromPosition = item.category;
            search.toPosition = item.position;
            SearchUnitsResultActivity.openConverter(search);
        }
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView detail;
        public final TextView code;

        public Row(View view) {
            super(view);
            name = view.findViewById(R.id.tv_unit_name);
            detail = view.findViewById(R.id.tv_unit_detail);
            code = view.findViewById(R.id.tv_unit_code);
        }
    }
}
