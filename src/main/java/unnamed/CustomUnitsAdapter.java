/*
 * Binds the stored custom units to rows of item_custom_unit, each showing "1 from = value to"
 * above the unit's notes. A row click starts CustomUnitCalculationActivity with the unit's fields
 * as extras and asks for a result on the display activity. The adapter holds the list it was given
 * rather than a copy, so changes to that list appear only once the adapter is notified.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.customunits.CustomUnit;
import com.torlarex.unitconverter.customunits.CustomUnitCalculationActivity;
import com.torlarex.unitconverter.customunits.CustomUnitDisplayActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The older custom units list: a row opens the unit's calculation screen.
 */
public final class CustomUnitsAdapter extends RecyclerView.Adapter<CustomUnitsAdapter.Holder> {

    public final CustomUnitDisplayActivity activity;
    public final List<CustomUnit> units;

    public CustomUnitsAdapter(CustomUnitDisplayActivity activity, List<CustomUnit> units) {
        this.activity = activity;
        this.units = units;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CustomUnit unit = units.get(position);
        // DecimalFormat "0.######" keeps at most six decimals and drops trailing zeros. For
        // example, a value of 2.5 prints "1 a = 2.5 b" and 0.3333333 prints 0.333333.
        holder.title.setText("1 " + unit.fromUnitName + " = " + new DecimalFormat("0.######").format(unit.value) + " " + unit.toUnitName);
        holder.notes.setText(unit.notes);
        // The listener captures this unit and position at bind time rather than looking them up at
        // click time.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, CustomUnitCalculationActivity.class);
            intent.putExtra("unit_primary_color", R.color.deep_orange);
            intent.putExtra("custom_from_unit_name", unit.fromUnitName);
            intent.putExtra("custom_from_unit_symbol", unit.fromUnitSymbol);
            intent.putExtra("custom_to_unit_name", unit.toUnitName);
            intent.putExtra("custom_to_unit_symbol", unit.toUnitSymbol);
            intent.putExtra("toolbar_title", activity.getString(R.string.custom_unit_text));
            intent.putExtra("custom_to_unit_notes", unit.notes);
            intent.putExtra("custom_unit_value", unit.value);
            intent.putExtra("custom_unit_id", unit.id);
            intent.putExtra("current_selected_position", position);
            // The screen is started for a result with request code 40, so its result comes back to
            // the display activity.
            activity.startActivityForResult(intent, 40);
        });
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    /**
     * Finds the two text views once per row, so binding does not search the layout again.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView notes;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_custom_unit_title);
            notes = itemView.findViewById(R.id.tv_custom_unit_notes);
        }
    }
}
