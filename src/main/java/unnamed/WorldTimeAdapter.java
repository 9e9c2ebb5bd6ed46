/*
 * Shows a list of TimeZoneItem objects, each row taking text the item already holds. Nothing is
 * computed or formatted while binding, so the shown time changes only when updateList supplies new
 * items. Rows get no tap handler.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import java.util.List;

/**
 * Rows of the world-time list: zone name, zone id and its current time.
 */
public final class WorldTimeAdapter extends RecyclerView.Adapter<WorldTimeAdapter.Row> {

    public final Context context;
    /**
     * Untyped list; every element must be a TimeZoneItem or onBindViewHolder throws
     * ClassCastException.
     */
    public List items;

    public WorldTimeAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /** Shows the given zones instead of the current ones. */
    public void updateList(List items) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // on the next bind.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the stored context with attachToRoot false, since RecyclerView attaches
        // each row itself.
        return new Row(LayoutInflater.from(context).inflate(R.layout.item_time_zone, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        TimeZoneItem item = (TimeZoneItem) items.get(position);
        row.name.setText(item.displayName);
        row.detail.setText(item.timeZoneId);
        row.time.setText(item.time);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;
        final TextView time;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.tv_zone_name);
            detail = view.findViewById(R.id.tv_zone_detail);
            time = view.findViewById(R.id.tv_zone_time);
        }
    }
}
