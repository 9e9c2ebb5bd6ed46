package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

/** A row of the time-zone list: the city, its region and offset, and its time and date now. */
public final class TimeZoneViewHolder extends ViewHolderBase {

    public final TextView nameView;
    public final TextView offsetView;
    public final TextView timeView;
    public final TextView dateView;

    public TimeZoneViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_zone_name);
        offsetView = itemView.findViewById(R.id.tv_zone_offset);
        timeView = itemView.findViewById(R.id.tv_zone_time);
        dateView = itemView.findViewById(R.id.tv_zone_date);
    }
}
