package unnamed;

import java.util.Comparator;
import java.util.TimeZone;

/**
 * Orders the world-time list (AdsUtil.getTimeZones) by the zones' offsets at one time, west to
 * east, and by name within one offset.
 */
public final class TimeZoneComparator implements Comparator<TimeZoneEntry> {

    public final long timestamp;

    public TimeZoneComparator(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compare(TimeZoneEntry a, TimeZoneEntry b) {
        int byOffset = Integer.compare(TimeZone.getTimeZone(a.zoneId).getOffset(timestamp),
                TimeZone.getTimeZone(b.zoneId).getOffset(timestamp));
        return byOffset != 0 ? byOffset : a.name.compareToIgnoreCase(b.name);
    }
}
