/*
 * Binds TimeZoneItem objects to rows. A tap returns the zone to the calling screen and closes
 * TimeZoneSelectActivity. Unlike the world-time list, the clock is formatted during each bind from
 * the current instant, so it is as fresh as that row's last bind. The item's location field serves
 * as the label, the time-zone lookup key and the returned zone id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.timezone.TimeZoneSelectActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows of the time-zone picker: location, GMT offset and the zone's current time. A tap returns the zone to the caller
 * ("time_zone_id", and "from_flag" as the caller passed it in "is_from_flag").
 */
public final class ZonePickerAdapter extends RecyclerView.Adapter<ZonePickerAdapter.Row> {

    public final TimeZoneSelectActivity activity;
    public List items;

    public ZonePickerAdapter(TimeZoneSelectActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    /** Shows the given zones instead of the current ones. */
    public void setItems(List items) {
        // Swaps in the new list reference and redraws all rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(activity).inflate(R.layout.item_time_zone, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        TimeZoneItem item = (TimeZoneItem) items.get(position);
        row.name.setText(item.location);
        row.detail.setText(item.gmtOffset);
        // A new SimpleDateFormat is built per bind, in 24-hour HH:mm with the default locale.
        // Setting its zone to the item's location is what shifts the time; for example 12:00 UTC
        // shows as 21:00 for Asia/Tokyo. An id that TimeZone does not know falls back to GMT.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeFormat.setTimeZone(TimeZone.getTimeZone(item.location));
        row.time.setText(timeFormat.format(new Date()));
        row.itemView.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("time_zone_id", item.location);
            result.putExtra("from_flag", activity.isFromFlag);
            activity.setResult(Activity.RESULT_OK, result);
            // The keyboard is hidden before finish so that it does not stay open over the
            // returning screen.
            activity.hideKeyboard();
            activity.finish();
        });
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
