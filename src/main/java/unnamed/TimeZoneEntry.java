package unnamed;

import java.util.Locale;
import java.util.TimeZone;

/**
 * One time zone of the world-time list (AdsUtil.getTimeZones): its id, the city name and the
 * region it is listed under, e.g. "America/Argentina/Buenos_Aires" is "Buenos Aires" in
 * "America/Argentina".
 */
public final class TimeZoneEntry {

    public final String zoneId;
    public final String name;
    public final String region;

    public TimeZoneEntry(String zoneId, String name, String region) {
        this.zoneId = zoneId;
        this.name = name;
        this.region = region;
    }

    /** The zone's offset at the given time, daylight saving included: "GMT+05:30", "GMT-03:00". */
    public String offsetLabel(long time) {
        int minutes = TimeZone.getTimeZone(zoneId).getOffset(time) / 60000;
        return String.format(Locale.US, "GMT%c%02d:%02d",
                minutes < 0 ? '-' : '+', Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
