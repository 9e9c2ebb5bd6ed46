/*
 * Lists the activity's units in a picker dialog and writes the tapped unit back into the activity.
 * The adapter holds no unit data itself. It reads unitCodes, unitNames and unitNamesEnglish by the
 * same position, and reads the from or to index, chosen by isFrom, straight from the activity each
 * time a row is bound. These arrays must therefore be at least as long as unitCodes.
 */
package com.torlarex.unitconverter.units;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

/**
 * The unit picker list of the US volume screen: one row per unit; a tap makes it the from or to
 * unit, closes the picker and converts again.
 */
public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final VolumeCommonActivity activity;
    private final AlertDialog dialog;
    private final boolean isFrom;

    public UnitListAdapter(Context context, VolumeCommonActivity activity, AlertDialog dialog, boolean isFrom) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.dialog = dialog;
        this.isFrom = isFrom;
    }

    @Override
    public int getItemCount() {
        // The row count follows unitCodes, so the other name arrays are indexed within that
        // length.
        return activity.unitCodes.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.row_common_units, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_unit_symbol)).setText(activity.unitCodes[position]);
        ((TextView) row.findViewById(R.id.tv_unit_name)).setText(activity.unitNamesEnglish[position]);
        ((TextView) row.findViewById(R.id.tv_unit_name_english)).setText(
                "( " + activity.unitNames[position] + " - " + activity.unitCodes[position] + " )");
        int chosen = isFrom ? activity.fromUnitIndex : activity.toUnitIndex;
        // Only the currently chosen unit gets the divider colour; other rows are set back to 0
        // (transparent) because recycled rows may still carry an earlier highlight.
        row.setBackgroundColor(position == chosen ? ContextCompat.getColor(activity, R.color.divider_color) : 0);
        row.setOnClickListener(v -> {
            // The holder's position is read when the row is clicked, not when it is bound, so it
            // matches the row even if the list has moved since binding.
            int unit = holder.getAdapterPosition();
            if (isFrom) {
                activity.fromUnitIndex = unit;
                activity.fromUnitText.setText(activity.unitCodes[unit]);
                activity.fromUnitNameText.setText(activity.unitNamesEnglish[unit]);
            } else {
                activity.toUnitIndex = unit;
                activity.toUnitText.setText(activity.unitCodes[unit]);
                activity.toUnitNameText.setText(activity.unitNamesEnglish[unit]);
            }
            // The index is stored before convertValue() runs, so the conversion uses the new unit.
            dialog.dismiss();
            activity.convertValue();
        });
    }
}
