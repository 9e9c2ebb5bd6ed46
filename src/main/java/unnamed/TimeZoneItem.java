package unnamed;

/**
 * One time zone of the world-time list (id, display name, current time) and of the time-zone
 * picker (GMT offset, location).
 */
public final class TimeZoneItem {

    public String timeZoneId;
    public String displayName;
    public String time;
    public String gmtOffset;
    public String location;

    /** A row of the world-time list. */
    public TimeZoneItem(String timeZoneId, String displayName, String time) {
        this.timeZoneId = timeZoneId;
        this.displayName = displayName;
        this.time = time;
    }

    /** A row of the time-zone picker; the location is the zone id. */
    public static TimeZoneItem forPicker(String gmtOffset, String location) {
        TimeZoneItem item = new TimeZoneItem(location, location, null);
        item.gmtOffset = gmtOffset;
        item.location = location;
        return item;
    }
}
