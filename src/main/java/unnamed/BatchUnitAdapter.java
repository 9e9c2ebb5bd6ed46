/*
 * Keeps no data of its own and reads the unit lists, selected category, from unit, typed text and
 * number format from the activity's public fields at every bind. A change on the screen therefore
 * appears only after the list is rebound. The nested Row holder is shared with BatchResultAdapter,
 * which inflates the same row layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.batchunits.BatchUnitConvertActivity;

/**
 * The batch list: one row per unit of the category, showing the typed value converted from the
 * from unit; a tap copies the row's conversion.
 */
public final class BatchUnitAdapter extends RecyclerView.Adapter<BatchUnitAdapter.Row> {

    public final BatchUnitConvertActivity activity;

    public BatchUnitAdapter(BatchUnitConvertActivity activity) {
        this.activity = activity;
    }

    /** The typed value in unit position, formatted; an unreadable value counts as 0. */
    public String valueText(int position) {
        double value;
        try {
            // The text box is parsed again on every call, so each bound row does its own parse.
            value = NumberInputParser.parseValue(activity.fromUnitEditText.getText().toString());
        } catch (Exception e) {
            // Any parse failure, including an empty box, is treated as 0 and converted like a real
            // value.
            value = 0;
        }
        // Converts from the unit at fromUnitIndex to the row's unit within the selected category,
        // then formats the result with the activity's decimalFormat.
        return activity.decimalFormat.format(UnitCategory.get(activity.categoryPosition).convert(value, activity.fromUnitIndex, position));
    }

    @Override
    public int getItemCount() {
        // A null unitNames gives an empty list instead of throwing.
        return activity.unitNames == null ? 0 : activity.unitNames.length;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_batch_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        String value = valueText(position);
        row.value.setText(value);
        row.name.setText(activity.unitNames[position]);
        // unitCodes is read at the same position, so it must match unitNames in length and order.
        row.code.setText(activity.unitCodes[position]);
        // The click copies the value computed at bind time, not one recomputed at the moment of
        // the tap.
        row.itemView.setOnClickListener(v -> BatchUnitConvertActivity.copyResult(activity, value, activity.unitNames[position]));
    }

    /**
     * Holds the value, name and code views of row_batch_unit, found once when the row is created.
     */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView value;
        public final TextView name;
        public final TextView code;

        public Row(View view) {
            super(view);
            value = view.findViewById(R.id.tv_batch_unit_value);
            name = view.findViewById(R.id.tv_batch_unit_name);
            code = view.findViewById(R.id.tv_batch_unit_code);
        }
    }
}
